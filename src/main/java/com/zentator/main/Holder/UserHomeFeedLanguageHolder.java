package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the home feed languages stored for a device. feed_language is the same JSON text
 * the feed request sends, for example {"learn":["en"],"news":["en"]}.
 */
public class UserHomeFeedLanguageHolder {

	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	/**
	 * Kept as text and not parsed here. If the reply held a JSON object under this key instead of
	 * a string, Gson would fail the whole parse.
	 */
	@SerializedName(value = "feed_language")
	@Expose
	private String feedLanguage;

	public String getFeedLanguage() {
		return feedLanguage;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public void setFeedLanguage(String feedLanguage) {
		this.feedLanguage = feedLanguage;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
