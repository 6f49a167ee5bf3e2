/*
 * Bundles a notification list with a NotificationSettings object and the status and msg strings
 * returned alongside them. The list and the settings come from separate keys, so either can be
 * present without the other.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    /**
     * Null when the notification key is absent, so to callers a missing list and an empty list
     * look different.
     */
    @Expose
    @SerializedName("notification")
    private List<NotificationItem> notification = null;
    @Expose
    @SerializedName("notification_data")
    private NotificationSettings notificationData;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    public List<NotificationItem> getNotification() {
        return notification;
    }

    public NotificationSettings getNotificationData() {
        return notificationData;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNotification(List<NotificationItem> notification) {
        this.notification = notification;
    }

    public void setNotificationData(NotificationSettings notificationData) {
        this.notificationData = notificationData;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
