/*
 * Wraps a list of Comment objects with status and msg strings, each read by Gson from the matching
 * key; the comment list stays null if that key is missing, so callers check it before iterating.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CommentResponse {

	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	@SerializedName(value = "comment")
	@Expose
	private List<Comment> comment = null;

	public List<Comment> getComment() {
		return comment;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public void setComment(List<Comment> comment) {
		this.comment = comment;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
