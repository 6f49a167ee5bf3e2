/*
 * Holds a follow-list reply mapped by Gson: a status string plus follower and following lists of
 * UserProfile, each null when its key is absent.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FollowResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("follower_list")
    private List<UserProfile> follower_list = null;

    /**
     * Key "following_list" fills camel-case followingList while "follower_list" keeps its
     * snake-case field name, so the two getters differ in style.
     */
    @Expose
    @SerializedName("following_list")
    private List<UserProfile> followingList = null;

    public List<UserProfile> getFollower_list() {
        return follower_list;
    }

    public List<UserProfile> getFollowingList() {
        return followingList;
    }

    public String getStatus() {
        return status;
    }

    public void setFollower_list(List<UserProfile> follower_list) {
        this.follower_list = follower_list;
    }

    public void setFollowingList(List<UserProfile> followingList) {
        this.followingList = followingList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
