/*
 * Describes one video entry, its id, title, type, url, timestamp, like count, duration and an
 * is_liked flag, each mapped by Gson from its JSON key.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {
	
	@SerializedName(value = "id")
	@Expose
	private String id;
	@SerializedName(value = "title")
	@Expose
	private String title;
	@SerializedName(value = "type")
	@Expose
	private String type;
	/**
	 * Url is kept as raw text; nothing here checks its form.
	 */
	@SerializedName(value = "url")
	@Expose
	private String url;
	@SerializedName(value = "timestamp")
	@Expose
	private String timestamp;
	/**
	 * likes and duration are Strings, so counting or timing with them needs parsing first.
	 */
	@SerializedName(value = "likes")
	@Expose
	private String likes;
	/**
	 * The field name differs from its key is_liked; the annotation does the mapping, and a missing
	 * key leaves it false.
	 */
	@SerializedName(value = "is_liked")
	@Expose
	private boolean is_Liked;
	@SerializedName(value = "duration")
	@Expose
	private String duration;
	
	public String getDuration() {
		return duration;
	}

	public String getId() {
		return id;
	}

	public String getLikes() {
		return likes;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public boolean isIs_Liked() {
		return is_Liked;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_Liked(boolean is_Liked) {
		this.is_Liked = is_Liked;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

}
