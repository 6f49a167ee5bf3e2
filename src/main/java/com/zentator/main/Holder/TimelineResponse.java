/*
 * Wraps a list of TimelineEvent entries with status and msg strings, each field set by Gson from
 * its key.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TimelineResponse {
	
	@SerializedName(value = "status")
	@Expose
	private String status;
	@SerializedName(value = "msg")
	@Expose
	private String msg;
	/**
	 * Null unless the JSON carries a timeline key, so callers check before iterating.
	 */
	@SerializedName(value = "timeline")
	@Expose
	private List<TimelineEvent> timeline = null;
	
	
	public String getMsg()
	{
		return msg;
	}
	
	public String getStatus()
	{
		return status;
	}
	
	public List<TimelineEvent> getTimeline()
	{
		return timeline;
	}
	
	public void setMsg( String msg )
	{
		this.msg = msg;
	}
	
	public void setStatus( String status )
	{
		this.status = status;
	}
	
	public void setTimeline( List<TimelineEvent> timeline )
	{
		this.timeline = timeline;
	}

}
