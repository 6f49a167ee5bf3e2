/*
 * Holds one tag's id, name and image string as Gson reads them from the id, name and tag_image
 * keys; the getters and setters only read and write those fields.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagInfo {

	@SerializedName(value = "id")
	@Expose
	private String id;
	@SerializedName(value = "name")
	@Expose
	private String name;
	@SerializedName(value = "tag_image")
	@Expose
	private String tag_image;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTag_image() {
		return tag_image;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTag_image(String tag_image) {
		this.tag_image = tag_image;
	}

}
