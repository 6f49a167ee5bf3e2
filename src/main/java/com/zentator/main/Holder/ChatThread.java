/*
 * Carries one chat thread entry as a plain Gson-mapped object: each field is tied to a JSON key by
 * @SerializedName, and each accessor only reads or writes its field, with no checks or conversion.
 * Ids, times and the verified value stay as raw strings, so parsing them falls to the caller. A
 * key absent from the JSON leaves a String field null and a boolean field false.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatThread {

    /**
     * Bound to JSON key "admin_name"; the annotation alone decides the key, so the Java field can
     * be renamed freely, but the string must match the JSON exactly.
     */
    @Expose
    @SerializedName("admin_name")
    private String adminName;

    @Expose
    @SerializedName("chat_id")
    private String chat_id;

    @Expose
    @SerializedName("chat_image")
    private String chat_image;

    @Expose
    @SerializedName("chat_name")
    private String chat_name;

    @Expose
    @SerializedName("from_user_id")
    private String from_user_id;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Primitive boolean: an absent "is_reply" key, or a JSON null, leaves false, so false here
     * cannot show whether the value was sent at all.
     */
    @Expose
    @SerializedName("is_reply")
    private boolean is_reply;

    @Expose
    @SerializedName("last_msg")
    private String last_msg;

    /**
     * Held as the text received; nothing in this class parses it into a time, so sorting or
     * display must interpret the string itself.
     */
    @Expose
    @SerializedName("last_msg_time")
    private String last_msg_time;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("send")
    private boolean send;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("to_user_id")
    private String to_user_id;

    @Expose
    @SerializedName("verified_user")
    private String verified_user;

    /**
     * Gson fills fields by reflection rather than through these getters and setters, so logic
     * added to an accessor would not run while parsing.
     */
    public String getAdminName() {
        return adminName;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getChat_image() {
        return chat_image;
    }

    public String getChat_name() {
        return chat_name;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getId() {
        return id;
    }

    public String getLast_msg() {
        return last_msg;
    }

    public String getLast_msg_time() {
        return last_msg_time;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public boolean isIs_reply() {
        return is_reply;
    }

    public boolean isSend() {
        return send;
    }

    /**
     * Returns the stored String despite the is-prefix; callers test its text, and a missing key
     * yields null.
     */
    public String isVerified_user() {
        return verified_user;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setChat_image(String chat_image) {
        this.chat_image = chat_image;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_reply(boolean is_reply) {
        this.is_reply = is_reply;
    }

    public void setLast_msg(String last_msg) {
        this.last_msg = last_msg;
    }

    public void setLast_msg_time(String last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }

}
