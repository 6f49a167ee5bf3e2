/*
 * Describes one notification as Gson reads it: ids of the notification, fact, user and comment,
 * image and video strings, a list of message strings, a time, a following flag, an unread marker,
 * a type and an embedded FeedItem. Every value passes through its accessor unchanged. The
 * getComment_id method sits among the field declarations, but that order does not affect the JSON
 * mapping, because Gson binds each field by its SerializedName key.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationItem {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("fact_id")
    private String factId;
    @Expose
    @SerializedName("user_id")
    private String user_id;
    @Expose
    @SerializedName("comment_id")
    private String comment_id;

    public String getComment_id() {
        return comment_id;
    }

    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("video")
    private String video;
    /**
     * A list rather than one string, and null when the message key is absent, so callers joining
     * the parts must handle both null and empty.
     */
    @Expose
    @SerializedName("message")
    private List<String> message = null;
    @Expose
    @SerializedName("time")
    private String time;
    /**
     * Primitive boolean, so a missing is_following_user key reads as false, not unknown.
     */
    @Expose
    @SerializedName("is_following_user")
    private boolean is_following_user;
    /**
     * Held as text rather than a boolean; whatever the server sends is kept as is, and checks
     * against it must use string equality.
     */
    @Expose
    @SerializedName("unread")
    private String unread;
    @Expose
    @SerializedName("notif_type")
    private String notifType;

    /**
     * Nested object decoded as a FeedItem; null when the fact key is missing.
     */
    @Expose
    @SerializedName("fact")
    private FeedItem fact;

    public FeedItem getFact() {
        return fact;
    }

    public String getId() {
        return id;
    }

    public String getFactId() {
        return factId;
    }

    public boolean isIs_following_user() {
        return is_following_user;
    }

    public String getImage() {
        return image;
    }

    public List<String> getMessage() {
        return message;
    }

    public String getNotifType() {
        return notifType;
    }

    public String getTime() {
        return time;
    }

    public String getUnread() {
        return unread;
    }

    public String getVideo() {
        return video;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFact(FeedItem fact) {
        this.fact = fact;
    }

    public void setFactId(String factId) {
        this.factId = factId;
    }

    public void setIs_following_user(boolean is_following_user) {
        this.is_following_user = is_following_user;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public void setMessage(List<String> message) {
        this.message = message;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_id() {

        return user_id;

    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
