/*
 * Models one comment as Gson reads it from JSON, with author data, text, like and dislike counts,
 * like state flags and a nested list of ReplyComment entries. The like, dislike and added-by flags
 * have several accessors each, plain-named, is-prefixed and Boolean-returning, all reading the
 * same primitive fields, so any of them gives the same value.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Comment {
	@SerializedName(value = "id")
	@Expose
	private String id;
	@SerializedName(value = "added_by_user_id")
	@Expose
	private String added_by_user_id;
	@SerializedName(value = "added_by_user")
	@Expose
	private String addedByUser;
	@SerializedName(value = "is_added_by")
	@Expose
	private boolean isaddedby;
	@SerializedName(value = "pro_pic")
	@Expose
	private String proPic;
	@SerializedName(value = "timestamp")
	@Expose
	private String timestamp;
	@SerializedName(value = "comment")
	@Expose
	private String comment;
	/**
	 * Both counts are Strings, so arithmetic on them, such as adding one after a like, needs
	 * parsing first.
	 */
	@SerializedName(value = "like_count")
	@Expose
	private String likeCount;
	@SerializedName(value = "dislike_count")
	@Expose
	private String dislikeCount;
	@SerializedName(value = "isliked")
	@Expose
	private boolean isliked;
	@SerializedName(value = "isdisliked")
	@Expose
	private boolean isdisliked;
	/**
	 * verified_user is text, not a boolean; isVerified_user below returns that String as is.
	 */
	@SerializedName(value = "verified_user")
	@Expose
	private String verified_user;
	/**
	 * Null when the JSON has no reply key, so a comment without that key gives null instead of an
	 * empty list.
	 */
	@SerializedName(value = "reply")
	@Expose
	private List<ReplyComment> reply = null;

	public String getAddedByUser() {
		return addedByUser;
	}

	public String getAdded_by_user_id() {
		return added_by_user_id;
	}

	public String getComment() {
		return comment;
	}

	public String getDislikeCount() {
		return dislikeCount;
	}

	public String getId() {
		return id;
	}

	/**
	 * Autoboxes the primitive field, so the result is never null: false when the key was absent.
	 */
	public Boolean getIsdisliked() {
		return isdisliked;
	}

	public Boolean getIsliked() {
		return isliked;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public String getProPic() {
		return proPic;
	}

	public List<ReplyComment> getReply() {
		return reply;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public boolean isIsaddedby() {
		return isaddedby;
	}

	public boolean isIsdisliked() {
		return isdisliked;
	}

	public boolean isIsliked() {
		return isliked;
	}

	public String isVerified_user() {
		return verified_user;
	}

	public boolean isaddedby() {
		return isaddedby;
	}

	public boolean isdisliked() {
		return isdisliked;
	}

	public boolean isliked() {
		return isliked;
	}

	public void setAddedByUser(String addedByUser) {
		this.addedByUser = addedByUser;
	}

	public void setAdded_by_user_id(String added_by_user_id) {
		this.added_by_user_id = added_by_user_id;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDislikeCount(String dislikeCount) {
		this.dislikeCount = dislikeCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsaddedby(boolean isaddedby) {
		this.isaddedby = isaddedby;
	}

	public void setIsdisliked(boolean isdisliked) {
		this.isdisliked = isdisliked;
	}

	public void setIsliked(boolean isliked) {
		this.isliked = isliked;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setProPic(String proPic) {
		this.proPic = proPic;
	}

	public void setReply(List<ReplyComment> reply) {
		this.reply = reply;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setVerified_user(String verified_user) {
		this.verified_user = verified_user;
	}

	/**
	 * The Boolean overloads unbox into the primitive field, so passing null throws
	 * NullPointerException; a literal true or false resolves to the boolean overloads above
	 * instead.
	 */
	public void setIsdisliked(Boolean value) {
		this.isdisliked = value;
	}

	public void setIsliked(Boolean value) {
		this.isliked = value;
	}

}
