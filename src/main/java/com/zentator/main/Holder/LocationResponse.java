/*
 * Holds one location lookup reply, which Gson fills by matching the serialized key names. Each
 * getter returns its field as stored, so any key absent from the JSON gives null. The setters
 * allow the same object to be built or adjusted by hand.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the device location lookup ("json"). Latitude and longitude are boxed, so a
 * missing key reads as null; the caller saves each optional field only when it is present.
 */
public class LocationResponse {

	@SerializedName(value = "country_code")
	@Expose
	private String countryCode;
	@SerializedName(value = "country_name")
	@Expose
	private String countryName;
	@SerializedName(value = "city")
	@Expose
	private String city;
	@SerializedName(value = "postal")
	@Expose
	private String postal;
	@SerializedName(value = "latitude")
	@Expose
	private Double latitude;
	@SerializedName(value = "longitude")
	@Expose
	private Double longitude;
	/**
	 * The JSON key is the exact text "IPv4". Gson matches key names case-sensitively, so a key
	 * spelled differently leaves this field null.
	 */
	@SerializedName(value = "IPv4")
	@Expose
	private String IPv4;
	@SerializedName(value = "state")
	@Expose
	private String state;

	public String getCity() {
		return city;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getIPv4() {
		return IPv4;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getPostal() {
		return postal;
	}

	public String getState() {
		return state;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setIPv4(String IPv4) {
		this.IPv4 = IPv4;
	}

	/**
	 * Passing null clears the coordinate, so it reads the same as a coordinate the reply never
	 * sent.
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setPostal(String postal) {
		this.postal = postal;
	}

	public void setState(String state) {
		this.state = state;
	}

}
