/*
 * Represents one feed entry as parsed by Gson: each field is tied to its JSON key by
 * @SerializedName and read or written through accessors that only get or set it. Several booleans
 * have two getters, and the topic-follow flag has two setters, each pair sharing one field, so a
 * change through either name shows through both. Counts and ids arrive as Strings, booleans
 * default to false when their key is missing, and the nested userPoll and newsplus values stay
 * null unless the JSON supplies them.
 */
package com.zentator.main.Holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FeedItem {

    /**
     * Three related keys, "added_by", "added_by_user" and "added_by_username", fill three separate
     * fields; nothing here links or checks them against each other.
     */
    @Expose
    @SerializedName("added_by")
    private String added_by;

    @Expose
    @SerializedName("added_by_user")
    private String added_by_user;

    @Expose
    @SerializedName("added_by_username")
    private String added_by_username;

    /**
     * JSON key "bg_color" maps to bgcolor without the underscore, so the accessors are getBgcolor
     * and setBgcolor while the JSON keeps "bg_color".
     */
    @Expose
    @SerializedName("bg_color")
    private String bgcolor;

    /**
     * Primitive booleans such as this one stay false when the key is absent or null, so a false
     * value does not prove the JSON sent false.
     */
    @Expose
    @SerializedName("bookmarked")
    private boolean bookmarked;

    /**
     * Kept as a String: Gson's String reading also accepts a JSON number and stores its text, so
     * "comment_count": 12 becomes "12", and callers need Integer.parseInt or similar before doing
     * arithmetic.
     */
    @Expose
    @SerializedName("comment_count")
    private String comment_count;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("fact_id")
    private String fact_id;

    @Expose
    @SerializedName("footer_title")
    private String footer_title;

    /**
     * id and fact_id are separate keys stored independently; nothing here requires them to match
     * or differ.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("image_footer")
    private String image_footer;

    /**
     * The image, image_footer, image_grid and image_share keys are kept apart; a missing one stays
     * null, with no fallback to image.
     */
    @Expose
    @SerializedName("image_grid")
    private String image_grid;

    @Expose
    @SerializedName("image_share")
    private String image_share;

    @Expose
    @SerializedName("is_following_topic")
    private boolean is_following_topic;

    @Expose
    @SerializedName("kid_friendly")
    private boolean kid_friendly;

    @Expose
    @SerializedName("liked")
    private boolean liked;

    @Expose
    @SerializedName("likes")
    private String likes;

    /**
     * The explicit null initializer matches what Gson leaves when "newsplus" is missing, so
     * callers iterating getNewsplus() must check for null first.
     */
    @Expose
    @SerializedName("newsplus")
    private List<String> newsplus = null;

    /**
     * The four option strings and the question are separate fields with no link between them; any
     * number of filled options, including none, is kept as parsed.
     */
    @Expose
    @SerializedName("option1")
    private String option1;

    @Expose
    @SerializedName("option2")
    private String option2;

    @Expose
    @SerializedName("option3")
    private String option3;

    @Expose
    @SerializedName("option4")
    private String option4;

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("source_image")
    private String source_image;

    @Expose
    @SerializedName("source_share")
    private String source_share;

    @Expose
    @SerializedName("source_url")
    private String source_url;

    /**
     * timeline and unread are read only through isTimeline and isUnread, with no get-prefixed
     * twin, unlike bookmarked and liked.
     */
    @Expose
    @SerializedName("timeline")
    private boolean timeline;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("topic_image")
    private String topic_image;

    @Expose
    @SerializedName("topic_name")
    private String topic_name;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("unread")
    private boolean unread;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("user_pic")
    private String user_pic;

    /**
     * verified_user is a String, not a boolean, and its getter returns the text unchanged.
     */
    @Expose
    @SerializedName("verified_user")
    private String verified_user;

    @Expose
    @SerializedName("video")
    private String video;

    /**
     * yt_url and video are separate fields; nothing here chooses between them.
     */
    @Expose
    @SerializedName("yt_url")
    private String yt_url;

    /**
     * Has only isCan_redesign_fact and setCan_redesign_fact as accessors; like the other primitive
     * flags it reads false when absent.
     */
    @Expose
    @SerializedName("can_redesign_fact")
    private boolean can_redesign_fact;

    /**
     * Nested object under "user_poll", held as a QuizQuestion; it is null when the key is missing
     * or the JSON value is null.
     */
    @Expose
    @SerializedName("user_poll")
    private QuizQuestion userPoll;

    public String getAdded_by() {
        return added_by;
    }

    public String getAdded_by_user() {
        return added_by_user;
    }

    public String getAdded_by_username() {
        return added_by_username;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    /**
     * getBookmarked and isBookmarked both return the one bookmarked field, so either name gives
     * the same value.
     */
    public boolean getBookmarked() {
        return bookmarked;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getDescription() {
        return description;
    }

    public String getFact_id() {
        return fact_id;
    }

    public String getFooter_title() {
        return footer_title;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_footer() {
        return image_footer;
    }

    public String getImage_grid() {
        return image_grid;
    }

    public String getImage_share() {
        return image_share;
    }

    /**
     * Same as isLiked: both return the liked field.
     */
    public boolean getLiked() {
        return liked;
    }

    /**
     * Raw like count as text; parse it before comparing, since string order puts "9" after "10".
     */
    public String getLikes() {
        return likes;
    }

    public List<String> getNewsplus() {
        return newsplus;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getQuestion() {
        return question;
    }

    public String getSource_image() {
        return source_image;
    }

    public String getSource_share() {
        return source_share;
    }

    public String getSource_url() {
        return source_url;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTopic_image() {
        return topic_image;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getVerified_user() {
        return verified_user;
    }

    public String getVideo() {
        return video;
    }

    public String getYt_url() {
        return yt_url;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isCan_redesign_fact() {
        return can_redesign_fact;
    }

    /**
     * isIs_followingTopic and isIs_following_topic are two names for reading is_following_topic,
     * so they always agree.
     */
    public boolean isIs_followingTopic() {
        return is_following_topic;
    }

    public boolean isIs_following_topic() {
        return is_following_topic;
    }

    public boolean isKid_friendly() {
        return kid_friendly;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isTimeline() {
        return timeline;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }

    public void setAdded_by_user(String added_by_user) {
        this.added_by_user = added_by_user;
    }

    public void setAdded_by_username(String added_by_username) {
        this.added_by_username = added_by_username;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setCan_redesign_fact(boolean can_redesign_fact) {
        this.can_redesign_fact = can_redesign_fact;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFact_id(String fact_id) {
        this.fact_id = fact_id;
    }

    public void setFooter_title(String footer_title) {
        this.footer_title = footer_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_footer(String image_footer) {
        this.image_footer = image_footer;
    }

    public void setImage_grid(String image_grid) {
        this.image_grid = image_grid;
    }

    public void setImage_share(String image_share) {
        this.image_share = image_share;
    }

    /**
     * setIs_following and setIs_following_topic both write is_following_topic, so the last call
     * through either one wins.
     */
    public void setIs_following(boolean is_following_topic) {
        this.is_following_topic = is_following_topic;
    }

    public void setIs_following_topic(boolean is_following_topic) {
        this.is_following_topic = is_following_topic;
    }

    public void setKid_friendly(boolean kid_friendly) {
        this.kid_friendly = kid_friendly;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show in this
     * item.
     */
    public void setNewsplus(List<String> newsplus) {
        this.newsplus = newsplus;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSource_image(String source_image) {
        this.source_image = source_image;
    }

    public void setSource_share(String source_share) {
        this.source_share = source_share;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public void setTimeline(boolean timeline) {
        this.timeline = timeline;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopic_image(String topic_image) {
        this.topic_image = topic_image;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the nested poll object itself, so edits made through the result change this item's
     * poll too.
     */
    public QuizQuestion getUserPoll() {
        return userPoll;
    }

    public void setUserPoll(QuizQuestion userPoll) {
        this.userPoll = userPoll;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public void setVerified_user(String verified_user) {
        this.verified_user = verified_user;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setYt_url(String yt_url) {
        this.yt_url = yt_url;
    }
}
