/*
 * Pairs a list of ReplyComment entries with status and msg strings, all filled by Gson from their
 * keys.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ReplyResult {
	
	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	/**
	 * Starts null and stays null when the JSON has no reply key, so check before iterating.
	 */
	@SerializedName(value = "reply")
	@Expose
	private List<ReplyComment> reply = null;
	
	public String getMsg()
	{
		return msg;
	}
	
	public List<ReplyComment> getReply()
	{
		return reply;
	}

	public String getStatus() {
		return status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setReply(List<ReplyComment> reply) {
		this.reply = reply;
	}
	
	public void setStatus( String status )
	{
		this.status  = status;
	}
	
	

}
