/*
 * Carries notification preferences as four strings: status, time_period, notification_limit and
 * kid_friendly, each mapped by Gson and passed through plain accessors.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSettings {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("time_period")
    private String timePeriod;
    /**
     * A limit held as text, so a caller that compares or counts with it must parse it first and
     * handle a value that is not a number.
     */
    @Expose
    @SerializedName("notification_limit")
    private String notificationLimit;
    /**
     * Also a string rather than a boolean, so its truth depends on how callers read the text.
     */
    @Expose
    @SerializedName("kid_friendly")
    private String kidFriendly;

    public String getKidFriendly() {
        return kidFriendly;
    }

    public String getNotificationLimit() {
        return notificationLimit;
    }

    public String getStatus() {
        return status;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setKidFriendly(String kidFriendly) {
        this.kidFriendly = kidFriendly;
    }

    public void setNotificationLimit(String notificationLimit) {
        this.notificationLimit = notificationLimit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }
}
