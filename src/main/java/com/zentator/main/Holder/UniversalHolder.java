package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a reply that carries only a status and a message, such as the answer to a
 * language suggestion.
 */
public class UniversalHolder {

	/**
	 * Gson leaves a field null when its key is missing from the reply, so status may be null.
	 */
	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
