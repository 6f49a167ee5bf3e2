/*
 * Wraps one feed reply as Gson maps it: the lists feed, search_facts and search_news hold FeedItem
 * objects, alongside tag and custom_loader lists and status, message, count and flag values.
 * Accessors only get or set fields, so a list whose key is absent is null rather than empty, and a
 * missing flag is false. Two getters and two setters share is_following_topic, as in FeedItem.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FeedResponse {

    /**
     * feed, search_facts and search_news are each null until their matching key appears; a reply
     * carrying only "search_facts" leaves feed null, so callers check each list before looping.
     */
    @Expose
    @SerializedName("feed")
    private List<FeedItem> feed = null;

    @Expose
    @SerializedName("is_following_topic")
    private boolean is_following_topic;

    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * new_message, notification and read_more are primitive flags that read false whenever their
     * key is missing.
     */
    @Expose
    @SerializedName("new_message")
    private boolean new_message;

    @Expose
    @SerializedName("notification")
    private boolean notification;

    @Expose
    @SerializedName("read_more")
    private boolean read_more;

    @Expose
    @SerializedName("search_facts")
    private List<FeedItem> search_facts = null;

    @Expose
    @SerializedName("search_news")
    private List<FeedItem> search_news = null;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Has no initializer, yet it still starts null as any reference field does, the same as the
     * lists declared with = null.
     */
    @Expose
    @SerializedName("tag")
    private List<TagInfo> tag;

    /**
     * Key "topic_name" fills camel-case topicName.
     */
    @Expose
    @SerializedName("topic_name")
    private String topicName;

    @Expose
    @SerializedName("tutorial")
    private String tutorial;

    /**
     * Count held as text; "unread_count": 3 is stored as "3", so compute with Integer.parseInt
     * after a null check.
     */
    @Expose
    @SerializedName("unread_count")
    private String unread_count;

    /**
     * Key "custom_loader" fills customLoader, a list of CountryDateInfo values passed through
     * untouched.
     */
    @Expose
    @SerializedName("custom_loader")
    private List<CountryDateInfo> customLoader = null;

    public List<CountryDateInfo> getCustomLoader() {
        return customLoader;
    }

    public List<FeedItem> getFeed() {
        return feed;
    }

    public String getMsg() {
        return msg;
    }

    public List<FeedItem> getSearch_facts() {
        return search_facts;
    }

    public List<FeedItem> getSearch_news() {
        return search_news;
    }

    public String getStatus() {
        return status;
    }

    public List<TagInfo> getTag() {
        return tag;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTutorial() {
        return tutorial;
    }

    public String getUnread_count() {
        return unread_count;
    }

    /**
     * Both getters read is_following_topic; setIs_following and setIs_following_topic below
     * likewise both write it.
     */
    public boolean isIs_followingTopic() {
        return is_following_topic;
    }

    public boolean isIs_following_topic() {
        return is_following_topic;
    }

    public boolean isNew_message() {
        return new_message;
    }

    public boolean isNotification() {
        return notification;
    }

    public boolean isRead_more() {
        return read_more;
    }

    public void setCustomLoader(List<CountryDateInfo> customLoader) {
        this.customLoader = customLoader;
    }

    public void setFeed(List<FeedItem> feed) {
        this.feed = feed;
    }

    public void setIs_following(boolean is_following_topic) {
        this.is_following_topic = is_following_topic;
    }

    public void setIs_following_topic(boolean is_following_topic) {
        this.is_following_topic = is_following_topic;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNew_message(boolean new_message) {
        this.new_message = new_message;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public void setRead_more(boolean read_more) {
        this.read_more = read_more;
    }

    public void setSearch_facts(List<FeedItem> search_facts) {
        this.search_facts = search_facts;
    }

    public void setSearch_news(List<FeedItem> search_news) {
        this.search_news = search_news;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(List<TagInfo> tag) {
        this.tag = tag;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTutorial(String tutorial) {
        this.tutorial = tutorial;
    }

    public void setUnread_count(String unread_count) {
        this.unread_count = unread_count;
    }

}
