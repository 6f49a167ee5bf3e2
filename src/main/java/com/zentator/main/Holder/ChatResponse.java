/*
 * Carries the reply to a chat-related request, with status and msg strings, chat identity fields,
 * two separate blocking flags and four lists of ChatThread entries, each filled by Gson from its
 * annotated key. Keys absent from the JSON leave strings and lists null and booleans false, so
 * callers should null-check whichever list their request returns.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ChatResponse {
	
	/**
	 * Status is kept as the raw JSON text, not parsed to a number or enum.
	 */
	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	@SerializedName(value = "chat_id")
	@Expose
	private String chat_id;
	@SerializedName(value = "chat_pic")
	@Expose
	private String chat_pic;
	/**
	 * is_blocked and blocked come from two distinct JSON keys and are stored independently;
	 * isIs_blocked and isBlocked each return only their own field, so one being true says nothing
	 * about the other.
	 */
	@SerializedName(value = "is_blocked")
	@Expose
	private boolean is_blocked;
	@SerializedName(value = "blocked")
	@Expose
	private boolean blocked;
	@SerializedName(value = "to_user_id")
	@Expose
	private String to_user_id;
	@SerializedName(value = "user_status")
	@Expose
	private boolean user_status;
	/**
	 * The four ChatThread lists are bound to different keys and start as null, so a response that
	 * carries only one of them leaves the other three null.
	 */
	@SerializedName(value = "messages")
	@Expose
	private List<ChatThread> messages = null;
	@SerializedName(value = "chat_content")
	@Expose
	private List<ChatThread> chat_content = null;
	@SerializedName(value = "chat_list")
	@Expose
	private List<ChatThread> chat_list = null;
	
	@SerializedName( value = "custom_message")
	@Expose
	private List<ChatThread> customMessage = null;
	
	public List<ChatThread> getCustomMessage() {  
		return customMessage;
	}

	public void setCustomMessage( List<ChatThread> customMessage ) {
		this.customMessage = customMessage;
	}

	public List<ChatThread> getChat_content() {
		return chat_content;
	}

	public String getChat_id() {
		return chat_id;
	}

	public List<ChatThread> getChat_list() {
		return chat_list;
	}

	public String getChat_pic() {
		return chat_pic;
	}

	public List<ChatThread> getMessages() {
		return messages;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public String getTo_user_id() {
		return to_user_id;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public boolean isIs_blocked() {
		return is_blocked;
	}

	public boolean isUser_status() {
		return user_status;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public void setChat_content(List<ChatThread> chat_content) {
		this.chat_content = chat_content;
	}

	public void setChat_id(String chat_id) {
		this.chat_id = chat_id;
	}

	public void setChat_list(List<ChatThread> chat_list) {
		this.chat_list = chat_list;
	}

	public void setChat_pic(String chat_pic) {
		this.chat_pic = chat_pic;
	}

	public void setIs_blocked(boolean is_blocked) {
		this.is_blocked = is_blocked;
	}

	public void setMessages(List<ChatThread> messages) {
		this.messages = messages;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTo_user_id(String to_user_id) {
		this.to_user_id = to_user_id;
	}

	public void setUser_status(boolean user_status) {
		this.user_status = user_status;
	}

}
