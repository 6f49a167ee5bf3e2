/*
 * Represents one reply to a comment as Gson decodes it. It holds the id, the reply text, the
 * author name, picture and id, a timestamp, like and dislike counts, and flags for whether the
 * viewer liked it, disliked it or added it. Each field passes through its accessors unchanged, and
 * each of the three flags has two getters reading the same field.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplyComment {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Held as a string; isVerified_user returns this text despite its boolean-style name.
     */
    @Expose
    @SerializedName("verified_user")
    private String verified_user;

    @Expose
    @SerializedName("reply")
    private String reply;
    @Expose
    @SerializedName("reply_added_by")
    private String replyAddedBy;
    /**
     * The Java name isaddedby differs from the is_added_by key, and Gson matches on the
     * SerializedName, so renaming the field leaves decoding intact while editing the annotation
     * changes the mapping.
     */
    @Expose
    @SerializedName("is_added_by")
    private boolean isaddedby;
    /**
     * Counts are strings, so dislike_count and like_count must be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("dislike_count")
    private String dislikeCount;
    @Expose
    @SerializedName("added_by_user_id")
    private String added_by_user_id;

    public String getAdded_by_user_id() {
        return added_by_user_id;
    }

    public void setAdded_by_user_id(String added_by_user_id) {
        this.added_by_user_id = added_by_user_id;
    }

    @Expose
    @SerializedName("pro_pic")
    private String proPic;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("like_count")
    private String likeCount;
    /**
     * isdisliked and isliked are independent fields, each false when its key is absent.
     */
    @Expose
    @SerializedName("isdisliked")
    private boolean isdisliked;
    @Expose
    @SerializedName("isliked")
    private boolean isliked;

    public String getId() {
        return id;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyAddedBy() {
        return replyAddedBy;
    }

    /**
     * Reads the same field as isIsaddedby, so either name may be called.
     */
    public boolean isaddedby() {
        return isaddedby;
    }

    public String getDislikeCount() {
        return dislikeCount;
    }

    public String getProPic() {
        return proPic;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getLikeCount() {
        return likeCount;
    }

    /**
     * Returns the same field as isIsdisliked, and isliked below pairs with isIsliked in the same
     * way.
     */
    public boolean isdisliked() {
        return isdisliked;
    }

    public boolean isliked() {
        return isliked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyAddedBy(String replyAddedBy) {
        this.replyAddedBy = replyAddedBy;
    }

    public void setIsaddedby(boolean isaddedby) {
        this.isaddedby = isaddedby;
    }

    public void setDislikeCount(String dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setProPic(String proPic) {
        this.proPic = proPic;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setIsdisliked(boolean isdisliked) {
        this.isdisliked = isdisliked;
    }

    public void setIsliked(boolean isliked) {
        this.isliked = isliked;
    }

    public boolean isIsaddedby() {
        return isaddedby;
    }

    public boolean isIsdisliked() {
        return isdisliked;
    }

    public boolean isIsliked() {
        return isliked;
    }

    public String isVerified_user() {
        return verified_user;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }
}
