/*
 * Holds one badge record as Gson maps it from JSON, each field bound to the snake_case key named
 * in its annotation, with plain getters and setters for reading or changing the values after
 * parsing.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Badge {

	/**
	 * Primitive, so a missing active_badge key leaves it false rather than null; getActiveBagde
	 * and setActiveBagde below read and write it.
	 */
	@SerializedName(value = "active_badge")
	@Expose
	private boolean active_badge;
	@SerializedName(value = "badge_id")
	@Expose
	private String badgeId;
	@SerializedName(value = "badge_name")
	@Expose
	private String badgeName;
	/**
	 * Level arrives as a String, so callers that compare or sort levels must parse it themselves.
	 */
	@SerializedName(value = "level")
	@Expose
	private String level;
	@SerializedName(value = "main_image")
	@Expose
	private String mainImage;
	@SerializedName(value = "description")
	@Expose
	private String description;
	@SerializedName(value = "thumbnail_image")
	@Expose
	private String thumbnailImage;

	public boolean getActiveBagde() {
		return active_badge;
	}

	public String getBadgeId() {
		return badgeId;
	}

	public String getBadgeName() {
		return badgeName;
	}

	public String getDescription() {
		return description;
	}

	public String getLevel() {
		return level;
	}

	public String getMainImage() {
		return mainImage;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public void setActiveBagde(boolean active_badge) {
		this.active_badge = active_badge;
	}

	public void setBadgeId(String badgeId) {
		this.badgeId = badgeId;
	}

	public void setBadgeName(String badgeName) {
		this.badgeName = badgeName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public void setThumbnailImage(String thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

}
