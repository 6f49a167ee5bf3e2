/*
 * Holds the result of a login as Gson reads it: status and msg, an access token and user id, a
 * new-user flag and the topic selections.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LoginResponse {
		
	@SerializedName(value = "status")
	@Expose
	private String status;
	/**
	 * Access token as sent by the server, kept as an opaque String.
	 */
	@SerializedName(value = "access_token")
	@Expose
	private String accessToken;
	@SerializedName(value = "user_id")
	@Expose
	private String userId;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	/**
	 * Boxed Boolean that is null when new_user is missing, so compare with Boolean.TRUE.equals
	 * rather than unboxing.
	 */
	@SerializedName(value = "new_user")
	@Expose
	private Boolean newUser;
	/**
	 * Starts null and stays null if the response has no iplus_topic key.
	 */
	@SerializedName(value = "iplus_topic")
	@Expose
	private List<TopicSelection> iplusTopic = null;

	public String getAccessToken() {
		return accessToken;
	}

	public List<TopicSelection> getIplusTopic() {
		return iplusTopic;
	}

	public String getMsg() {
		return msg;
	}

	public Boolean getNewUser() {
		return newUser;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setIplusTopic(List<TopicSelection> iplusTopic) {
		this.iplusTopic = iplusTopic;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNewUser(Boolean newUser) {
		this.newUser = newUser;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
