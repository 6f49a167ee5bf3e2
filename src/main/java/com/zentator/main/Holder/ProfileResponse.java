/*
 * Wraps a profile reply: status and msg, a ProfileData object, a read_more flag and a list of
 * featured FeedItem entries, all filled by Gson from their keys.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ProfileResponse {
	
	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	@SerializedName(value = "profile_data")
	@Expose
	private ProfileData profileData;
	/**
	 * getRead_more and isRead_more both return this one field; it is false when the key is
	 * missing.
	 */
	@SerializedName(value = "read_more")
	@Expose
	private boolean read_more;
	/**
	 * No initializer, so it is null when featured_fact is absent.
	 */
	@SerializedName(value = "featured_fact")
	@Expose
	private List<FeedItem> featured_fact;

	  
	
	public List<FeedItem> getFeatured_fact() {
		return featured_fact;
	}

	public String getMsg() {
		return msg;
	}

	public ProfileData getProfileData() {
		return profileData;
	}

	public boolean getRead_more() {
		return read_more;
	}

	public String getStatus() {
		return status;
	}

	public boolean isRead_more() {
		return read_more;
	}

	public void setFeatured_fact(List<FeedItem> featured_fact) {
		this.featured_fact = featured_fact;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setProfileData(ProfileData profileData) {
		this.profileData = profileData;
	}

	public void setRead_more(boolean read_more) {
		this.read_more = read_more;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
