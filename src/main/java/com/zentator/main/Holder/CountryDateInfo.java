/*
 * Holds a country, a date string and a loader image value read by Gson from the matching JSON
 * keys.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryDateInfo {

	@SerializedName(value = "country")
	@Expose
	private String country;
	@SerializedName(value = "date")
	@Expose
	private String date;

	public String getCountry() {
		return country;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Typed as Object, so Gson fills it with whatever shape the JSON holds, for example a String,
	 * a Map or a List, and callers must check the type before casting.
	 */
	@SerializedName(value = "loader_image")
	@Expose
	private Object loaderImage;

	public Object getLoaderImage() {
		return loaderImage;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLoaderImage(Object loaderImage) {
		this.loaderImage = loaderImage;
	}

}
