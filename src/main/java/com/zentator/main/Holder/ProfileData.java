/*
 * Models a user profile as Gson decodes it. It holds display fields such as picture, name,
 * username and email, counts for likes, views, followers and following, relationship and
 * permission flags, a facts list of FeedItem and a user_badge list of Badge. Fields and accessors
 * are interleaved in the class, but Gson binds by the SerializedName keys, so that order does not
 * matter. Each accessor returns or stores its field unchanged, and is_following_user and
 * verified_user each have two getters that read the same field.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileData {

    @Expose
    @SerializedName("pro_pic")
    private String proPic;
    /**
     * Typed as String even though it reads like a flag; isVerified_user and getVerified_user both
     * return this same text.
     */
    @Expose
    @SerializedName("verified_user")
    private String verified_user;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("username")
    private String username;
    /**
     * A single string under the fact key, separate from the facts list further down.
     */
    @Expose
    @SerializedName("fact")
    private String fact;
    /**
     * Likes, views, followers and following are all strings, so any arithmetic needs parsing
     * first, and sorting the raw text puts "10" before "9".
     */
    @Expose
    @SerializedName("likes")
    private String likes;
    @Expose
    @SerializedName("views")
    private String views;
    @Expose
    @SerializedName("followers")
    private String followers;
    /**
     * Primitive flag, false when the key is missing; both isIs_following_user and
     * getIs_following_user read it.
     */
    @Expose
    @SerializedName("is_following_user")
    private boolean is_following_user;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("following")
    private String following;
    /**
     * Like the other primitive booleans here, can_add_news reads as false when absent, so a
     * missing key and an explicit false cannot be told apart.
     */
    @Expose
    @SerializedName("can_add_news")
    private boolean can_add_news;
    @Expose
    @SerializedName("user_status")
    private String user_status;
    @Expose
    @SerializedName("news_user")
    private boolean news_user;
    /**
     * Null when facts is missing from the JSON, not an empty list.
     */
    @Expose
    @SerializedName("facts")
    private List<FeedItem> facts = null;

    /**
     * Declared above the is_blocked field it reads; Java resolves fields regardless of where they
     * are declared in the class.
     */
    public boolean isIs_blocked() {
        return is_blocked;
    }

    public boolean isI_agree() {
        return i_agree;
    }

    @Expose
    @SerializedName("i_agree")
    private boolean i_agree;
    @Expose
    @SerializedName("is_blocked")
    private boolean is_blocked;
    @Expose
    @SerializedName("toast_message")
    private String toast_message;

    @Expose
    @SerializedName("show_follow_btn")
    private boolean show_follow_btn;

    public boolean isFollow_back() {
        return follow_back;
    }

    @Expose
    @SerializedName("follow_back")
    private boolean follow_back;

    /**
     * Null when user_badge is absent; setUserBadge stores the given reference as it is.
     */
    @Expose
    @SerializedName("user_badge")
    private List<Badge> userBadge = null;

    public List<Badge> getUserBadge() {
        return userBadge;
    }

    public void setUserBadge(List<Badge> userBadge) {
        this.userBadge = userBadge;
    }

    public boolean isShow_follow_btn() {
        return show_follow_btn;
    }

    public void setShow_follow_btn(boolean show_follow_btn) {
        this.show_follow_btn = show_follow_btn;
    }

    public void setFollow_back(boolean follow_back) {
        this.follow_back = follow_back;
    }

    public void setIs_blocked(boolean is_blocked) {
        this.is_blocked = is_blocked;
    }

    public void setI_agree(boolean i_agree) {
        this.i_agree = i_agree;
    }

    public boolean isIs_following_user() {
        return is_following_user;
    }

    public String getToast_message() {
        return toast_message;
    }

    public void setToast_message(String toast_message) {
        this.toast_message = toast_message;
    }

    public String getProPic() {
        return proPic;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getFact() {
        return fact;
    }

    public String getLikes() {
        return likes;
    }

    public String getViews() {
        return views;
    }

    public String getFollowers() {
        return followers;
    }

    /**
     * Returns the same value as isIs_following_user under a second getter name.
     */
    public boolean getIs_following_user() {
        return is_following_user;
    }

    public String getEmail() {

        return email;

    }

    public String getFollowing() {
        return following;
    }

    public boolean isCan_add_news() {
        return can_add_news;
    }

    public String getUser_status() {
        return user_status;
    }

    public boolean isNews_user() {
        return news_user;
    }

    /**
     * Despite the is prefix, this returns the verified_user string, the same value as
     * getVerified_user.
     */
    public String isVerified_user() {
        return verified_user;
    }

    public List<FeedItem> getFacts() {
        return facts;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProPic(String proPic) {
        this.proPic = proPic;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public void setIs_following_user(boolean is_following_user) {
        this.is_following_user = is_following_user;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public void setCan_add_news(boolean can_add_news) {
        this.can_add_news = can_add_news;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public void setNews_user(boolean news_user) {
        this.news_user = news_user;
    }

    public void setFacts(List<FeedItem> facts) {
        this.facts = facts;
    }

}
