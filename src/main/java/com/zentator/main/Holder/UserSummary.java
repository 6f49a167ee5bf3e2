/*
 * Holds the short form of a user: id, profile picture, verified marker, username and name, each a
 * string filled by Gson and returned unchanged by its accessors.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSummary {

    /**
     * The Java names are camel case while the JSON keys are snake case; the SerializedName values,
     * not the field names, decide the mapping.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("profile_pic")
    private String profilePic;
    /**
     * Kept as text, so its meaning as a flag rests on how callers compare the string.
     */
    @Expose
    @SerializedName("verified_user")
    private String verified_user;

    public String getVerified_user() {
        return verified_user;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }

    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
