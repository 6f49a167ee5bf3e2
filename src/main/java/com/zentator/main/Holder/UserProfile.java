/*
 * Maps one user entry through Gson into name, picture, id, username and verified fields, all
 * Strings, with accessors that only get or set; FollowResponse holds lists of these.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Key "pro_pic" fills camel-case proPic.
     */
    @Expose
    @SerializedName("pro_pic")
    private String proPic;

    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("verified_user")
    private String verified_user;

    public String getName() {
        return name;
    }

    public String getProPic() {
        return proPic;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns the verified_user String despite the is-prefix; a missing key gives null, so compare
     * its text with a null-safe check.
     */
    public String isVerified_user() {
        return verified_user;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProPic(String proPic) {
        this.proPic = proPic;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }

}
