/*
 * Wraps a list of VideoItem entries with status, msg and a read_more flag, each set by Gson from
 * its key.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class VideoResponse {
	
	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	/**
	 * Null unless the video key is present.
	 */
	@SerializedName(value = "video")
	@Expose
	private List<VideoItem> video = null;
	/**
	 * Primitive, so it is false when the read_more key is missing; isRead_more and setRead_more
	 * below access it.
	 */
	@SerializedName(value = "read_more")
	@Expose
	private boolean read_more;
	
	 public boolean isRead_more() {
	return read_more;
}

public void setRead_more(boolean read_more) {
	this.read_more = read_more;
}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public List<VideoItem> getVideo() {
		return video;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	
	public void setStatus(String status) {
		this.status = status;
	}

	public void setVideo(List<VideoItem> video) {
		this.video = video;
	}

}
