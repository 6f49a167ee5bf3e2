/*
 * Combines a UserSummary under user_data with a user_feed list of FeedItem and the status and msg
 * strings, all mapped by Gson through the annotated keys.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserFeedResponse {

    @Expose
    @SerializedName("user_data")
    private UserSummary userData;
    /**
     * Starts as an empty ArrayList, so when user_feed is missing from the JSON callers get an
     * empty list instead of null; setUserFeed can still replace it with null.
     */
    @Expose
    @SerializedName("user_feed")
    private List<FeedItem> userFeed = new ArrayList<FeedItem>();
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public UserSummary getUserData() {
        return userData;
    }

    public List<FeedItem> getUserFeed() {
        return userFeed;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserData(UserSummary userData) {
        this.userData = userData;
    }

    public void setUserFeed(List<FeedItem> userFeed) {
        this.userFeed = userFeed;
    }
}
