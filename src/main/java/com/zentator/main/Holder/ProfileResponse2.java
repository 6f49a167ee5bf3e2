/*
 * Gathers the parts of a profile reply: a ProfileData object, a list of UserSummary entries, a
 * user_facts list of FeedItem, a single feed item, a read_more flag and the status and msg
 * strings. Gson binds each field by its key, so the interleaving of getters and fields has no
 * effect on decoding.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse2 {

    @Expose
    @SerializedName("profile_data")
    private ProfileData profileData;
    /**
     * Null when the profile key is absent.
     */
    @Expose
    @SerializedName("profile")
    private List<UserSummary> profile = null;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * Returns the same read_more field as isRead_more; both names exist side by side.
     */
    public boolean getRead_more() {
        return read_more;
    }

    @Expose
    @SerializedName("read_more")
    private boolean read_more;

    public List<FeedItem> getUser_facts() {
        return user_facts;
    }

    /**
     * Has no initializer, so like the other list here it stays null when user_facts is missing.
     */
    @Expose
    @SerializedName("user_facts")
    private List<FeedItem> user_facts;

    @Expose
    @SerializedName("feed")
    private FeedItem feed;

    public FeedItem getFeed() {
        return feed;
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    public String getStatus() {
        return status;
    }

    public boolean isRead_more() {
        return read_more;
    }

    public void setFeed(FeedItem feed) {
        this.feed = feed;
    }

    public void setProfileData(ProfileData profileData) {
        this.profileData = profileData;
    }

    public List<UserSummary> getProfile() {
        return profile;
    }

    public void setProfile(List<UserSummary> profile) {
        this.profile = profile;
    }

    public void setUser_facts(List<FeedItem> user_facts) {
        this.user_facts = user_facts;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRead_more(boolean read_more) {
        this.read_more = read_more;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
