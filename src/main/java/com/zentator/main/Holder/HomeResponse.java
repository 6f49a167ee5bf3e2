/*
 * Collects the data of a home-screen response as Gson reads it: status and msg, a user feed of
 * FeedItem entries, topic selections, update information, a card image, feed section types and
 * maintenance flags. Fields whose key is missing keep their Java defaults, which differ by field
 * type as noted below.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class HomeResponse {

	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	@SerializedName(value = "iplus_selected")
	@Expose
	private boolean iplus_selected;
	@SerializedName(value = "iplus_topic")
	@Expose
	private List<TopicSelection> iplusTopic = null;
	/**
	 * Unlike the other lists it starts as an empty ArrayList, so if the user_feed key is missing
	 * getUserFeed returns an empty list, not null.
	 */
	@SerializedName(value = "user_feed")
	@Expose
	private List<FeedItem> userFeed = new ArrayList<FeedItem>();
	/**
	 * update_data and update_check are separate keys: the flag defaults to false and the list to
	 * null when absent.
	 */
	@SerializedName(value = "update_data")
	@Expose
	private List<VersionInfo> updateData = null;
	@SerializedName(value = "update_check")
	@Expose
	private boolean updateCheck;
	@SerializedName(value = "card_image")
	@Expose
	private String card_image;
	@SerializedName(value = "feed_types")
	@Expose
	private InfactSections feedTypes;
	/**
	 * Boxed Boolean, so a missing forced key yields null, not false; unboxing getForced() straight
	 * into a boolean condition would then throw NullPointerException.
	 */
	@SerializedName(value = "forced")
	@Expose
	private Boolean forced;
	
	/**
	 * Primitive, so it reads false when the server_maintenance key is absent.
	 */
	@SerializedName(value = "server_maintenance")
	@Expose
	private boolean server_maintenance;

	public String getCard_image() {
		return card_image;
	}

	public InfactSections getFeedTypes() {
		return feedTypes;
	}

	public Boolean getForced() {
		return forced;
	}

	public List<TopicSelection> getIplusTopic() {
		return iplusTopic;
	};

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public List<VersionInfo> getUpdateData() {
		return updateData;
	}

	public List<FeedItem> getUserFeed() {
		return userFeed;
	}

	public boolean isIplus_selected() {
		return iplus_selected;
	}

	public boolean isServer_maintenance() {
		return server_maintenance;
	}

	public boolean isUpdateCheck() {
		return updateCheck;
	}

	public void setCard_image(String card_image) {
		this.card_image = card_image;
	}

	public void setFeedTypes(InfactSections feedTypes) {
		this.feedTypes = feedTypes;
	}

	public void setForced(Boolean forced) {
		this.forced = forced;
	}

	public void setIplusTopic(List<TopicSelection> iplusTopic) {
		this.iplusTopic = iplusTopic;
	}

	public void setIplus_selected(boolean iplus_selected) {
		this.iplus_selected = iplus_selected;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setServer_maintenance(boolean server_maintenance) {
		this.server_maintenance = server_maintenance;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUpdateCheck(boolean updateCheck) {
		this.updateCheck = updateCheck;
	}

	public void setUpdateData(List<VersionInfo> updateData) {
		this.updateData = updateData;
	}

	public void setUserFeed(List<FeedItem> userFeed) {
		this.userFeed = userFeed;
	}

}
