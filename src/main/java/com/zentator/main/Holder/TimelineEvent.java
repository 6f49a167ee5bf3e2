/*
 * Holds one timeline entry, a date, title and url, bound by Gson to the event_date, title and url
 * keys.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimelineEvent {
	
	@SerializedName(value = "event_date")
	@Expose
	private String eventDate;
	@SerializedName(value = "title")
	@Expose
	private String title;
	@SerializedName(value = "url")
	@Expose
	private String url;
	
	public String getEventDate()
	{
		return eventDate;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getUrl()
	{
		return url;
	}
	
	/**
	 * The parameter is named date but writes eventDate, which Gson reads from event_date.
	 */
	public void setEventDate( String date )
	{
		this.eventDate = date;
	}
	
	public void setTitle( String title )
	{
		this.title = title;
	}
	
	public void setUrl( String url )
	{
		this.url = url;
	}
}
