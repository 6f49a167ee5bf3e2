/*
 * Holds a single version_detail string as read by Gson; HomeResponse keeps a list of these under
 * update_data.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionInfo {
	
	@SerializedName(value = "version_detail")
	@Expose
	private String versionDetail;

	public String getVersionDetail() {
		return versionDetail;
	}

	public void setVersionDetail(String versionDetail) {
		this.versionDetail = versionDetail;
	}

}
