/*
 * Declares the backend contract used by the app's network layer. Each method maps one relative
 * path to a request, and Retrofit builds that request from the annotated arguments, returning an
 * unexecuted Call. Nearly all calls are form-encoded POSTs. Three are multipart uploads, and
 * getLocationDetails is a bare GET. Most calls carry phone_id, user_id and access_token plus
 * trailing timestamp and sign fields, which the caller must supply each time; the interface only
 * forwards them. Replies are decoded into the Holder types or a raw Gson JsonObject by the
 * converter set on the Retrofit instance, and no state is kept between calls.
 */
package com.zentator.qz.network;

import com.zentator.main.Holder.ReplyResult;
import com.zentator.main.Holder.LoginResponse;
import com.zentator.main.Holder.TimelineResponse;
import com.zentator.main.Holder.HomeResponse;
import com.zentator.main.Holder.VideoResponse;
import com.zentator.main.Holder.ProfileResponse;
import com.zentator.main.Holder.ChatResponse;
import com.zentator.main.Holder.CommentResponse;
import com.zentator.main.Holder.FollowResponse;
import com.zentator.main.Holder.LocationResponse;
import com.zentator.main.Holder.FeedResponse;
import com.zentator.main.Holder.NewsSourceResponse;
import com.zentator.main.Holder.NotificationResponse;
import com.zentator.main.Holder.InfactStatusResponse;
import com.zentator.main.Holder.ProfileResponse2;
import com.zentator.main.Holder.UserFeedResponse;
import com.zentator.main.Holder.UniversalHolder;
import com.zentator.main.Holder.UserHomeFeedLanguageHolder;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit.create turns this interface into a proxy, so every abstract method here must carry
 * exactly one HTTP method annotation. None of the paths starts with a slash, so each one resolves
 * against the instance's base URL, which Retrofit requires to end in a slash. A returned Call can
 * run once through execute or enqueue; a retry needs clone.
 */
public interface InfactApiService {

    /**
     * This is the only GET and takes no parameters. The request is the base URL plus "json", with
     * no query string and no body, and the reply is decoded into LocationResponse.
     */
    @GET("json")
    Call<LocationResponse> getLocationDetails();

    @FormUrlEncoded
    @POST("secure_app_update_check")
    Call<HomeResponse> updateCheck(
            @Field("phone_id") String phoneId,
            @Field("data_access_source") String dataAccessSource,
            @Field("version_code") String versionCode,
            @Field("first_open") String firstOpen,
            @Field("feed_language") String feedLanguage,
            @Field("user_id") String userId,
            @Field("access_token") String accessToken,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * Unlike most calls, sign-in sends no access_token field. The profile_image argument goes out
     * under the key pro_pic, because only the annotation value reaches the wire and the Java
     * parameter name does not. The reply is decoded into LoginResponse.
     */
    @FormUrlEncoded
    @POST("signIn")
    Call<LoginResponse> signin_User(
            @Field("phone_id") String phoneId,
            @Field("name") String name,
            @Field("email") String email,
            @Field("pro_pic") String profile_image,
            @Field("sign_in_type") String sign_in_type,
            @Field("user_id") String user_id,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The reply stays a raw JsonObject rather than a Holder type, so callers read its keys by name
     * and no converter model needs changing when the server adds keys.
     */
    @FormUrlEncoded
    @POST("registerUser")
    Call<JsonObject> register_User(
            @Field("phone_id") String phoneId,
            @Field("username") String username,
            @Field("user_id") String user_id,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * Only phone_id, referrer_id, timestamp and sign are sent. No user_id or access_token goes
     * with it, so the call needs nothing but the device id and a referrer value. A null
     * referrer_id is dropped from the body.
     */
    @FormUrlEncoded
    @POST("publicRegister")
    Call<UserFeedResponse> publicRegister(
            @Field("phone_id") String phoneId,
            @Field("referrer_id") String referrer_id,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This is the smallest authenticated-looking request in the interface, with three fields. The
     * reply is decoded into UserHomeFeedLanguageHolder.
     */
    @FormUrlEncoded
    @POST("getUserHomeFeedLanguage")
    Call<UserHomeFeedLanguageHolder> getUserHomeFeedLanguage(
            @Field("phone_id") String phoneId,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * The nsfwtag argument is sent under the key kid_friendly, the same key the feed and profile
     * calls use for their kid_friendly argument. The mode and type values are free strings whose
     * accepted values are set by the server.
     */
    @FormUrlEncoded
    @POST("get_trending_fact")
    Call<FeedResponse> getTrending(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("mode") String mode,
            @Field("kid_friendly") String nsfwtag,
            @Field("type") String type,
            @Field("user_id") String user_id,
            @Field("access_token") String accessToken,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This sends fifteen fields, all typed String, including page, which other feed calls take as
     * an int. The two json_read fields carry whatever text the caller builds, and form encoding
     * percent-escapes it. For example, {"a":1} travels as %7B%22a%22%3A1%7D and the server sees
     * the original text after decoding.
     */
    @FormUrlEncoded
    @POST("get_read_page")
    Call<FeedResponse> get_read_page(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("json_read_by_user") String json_read_by_user,
            @Field("json_read_by_page") String json_read_by_page,
            @Field("page") String page,
            @Field("kid_friendly") String kid_friendly,
            @Field("feed_language") String feed_language,
            @Field("order_date") String order_date,
            @Field("iplus_topic") String iplus_topic,
            @Field("user_country") String user_country,
            @Field("first_open") String first_open,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The like, video-like, bookmark, block and follow calls share one shape: a target id plus an
     * action string. The values accepted for action are decided by the server, not here. The raw
     * JsonObject reply lets the caller check whatever status key comes back.
     */
    @FormUrlEncoded
    @POST("like_fact")
    Call<JsonObject> like(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("fact_id") String fact_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This mirrors like field for field, except that the target goes out as video_id instead of
     * fact_id.
     */
    @FormUrlEncoded
    @POST("like_video")
    Call<JsonObject> likeVideo(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("video_id") String video_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * Unlike likeVideo there is no action field; only the video_id and the usual identity fields
     * are sent.
     */
    @FormUrlEncoded
    @POST("read_video")
    Call<JsonObject> readVideo(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("video_id") String video_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * The reply text goes with last_reply_time, which the caller supplies as a string. This is the
     * only call that decodes into ReplyResult; the blank line inside the parameter list has no
     * effect on the request.
     */
    @FormUrlEncoded
    @POST("add_comment_reply")
    Call<ReplyResult> addCmtreplay(

            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("comment_id") String comment_id,
            @Field("reply") String reply,
            @Field("last_reply_time") String last_reply_time,
            @Field("user_id") String user_id,
            @Field("access_token") String accessToken,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * CommentResponse is shared by eleven calls here, including comment posting, listing, voting,
     * editing and reporting. A change to that holder's fields therefore affects how every one of
     * those replies is parsed.
     */
    @FormUrlEncoded
    @POST("add_user_comment")
    Call<CommentResponse> commentFactApi(

            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("fact_id") String fact_id,
            @Field("comment") String comment,
            @Field("last_comment_time") String last_comment_time,
            @Field("user_id") String user_id,
            @Field("access_token") String accessToken,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This lists the comments for one fact_id. It decodes into the same CommentResponse that the
     * comment-posting call returns.
     */
    @FormUrlEncoded
    @POST("get_fact_comments")
    Call<CommentResponse> getFactComments(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("fact_id") String fact_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);




    /**
     * likeComment and dislikeComment have identical field lists and differ only in path, so
     * swapping the two methods by mistake still builds a valid-looking request.
     */
    @FormUrlEncoded
    @POST("like_comment")
    Call<CommentResponse> likeComment(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("comment_id") String comment_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This carries an action field just like likeComment, so both endpoints can take the same set
     * of action values from the caller.
     */
    @FormUrlEncoded
    @POST("dislike_comment")
    Call<CommentResponse> dislikeComment(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("comment_id") String comment_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * One endpoint serves both editing and deleting; the action string tells them apart. The
     * comment text is sent with it, and a null comment is dropped from the body rather than sent
     * as an empty value.
     */
    @FormUrlEncoded
    @POST("comment_action")
    Call<CommentResponse> edit_or_delete_Comment(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("comment_id") String comment_id,
            @Field("comment") String comment,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This is the reply-level counterpart of likeComment, keyed by reply_id instead of comment_id.
     */
    @FormUrlEncoded
    @POST("like_reply")
    Call<CommentResponse> likeReply(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("reply_id") String reply_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * It has the same fields as likeReply on a separate path.
     */
    @FormUrlEncoded
    @POST("dislike_reply")
    Call<CommentResponse> dislikeReply(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("reply_id") String reply_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * As with comments, one path handles both edit and delete for replies. The reply text field is
     * optional on the wire, since a null value is skipped.
     */
    @FormUrlEncoded
    @POST("reply_action")
    Call<CommentResponse> edit_or_delete_Reply(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("reply_id") String reply_id,
            @Field("reply") String reply,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * reportUser and reportProfile send identical fields, including report_user_id, and differ
     * only in the path they post to.
     */
    @FormUrlEncoded
    @POST("reportUser")
    Call<JsonObject> reportUser(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("report_user_id") String report_user_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * Only the path differs from reportUser; the same report_user_id key names the target.
     */
    @FormUrlEncoded
    @POST("reportProfile")
    Call<JsonObject> reportProfile(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("report_user_id") String report_user_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This reports one comment_id and decodes into CommentResponse rather than a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("report_comment")
    Call<CommentResponse> reportComment(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("comment_id") String comment_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This is the reply counterpart of reportComment, keyed by reply_id.
     */
    @FormUrlEncoded
    @POST("repjsoort_reply")
    Call<CommentResponse> reportReply(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("reply_id") String reply_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * Because page is a primitive int it can never be null, so page is sent on every call. It is
     * written as its decimal text; page 3 becomes page=3. The reply uses InfactStatusResponse, the
     * holder shared with the follow calls.
     */
    @FormUrlEncoded
    @POST("getUserStory")
    Call<InfactStatusResponse> getInfactStatus(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("page") int page,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * Unlike most calls it sends no phone_id or email; upload_id and type identify what to remove.
     */
    @FormUrlEncoded
    @POST("removeUserStory")
    Call<JsonObject> removeUserStory(
            @Field("upload_id") String upload_id,
            @Field("type") String type,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * status, time_period, limit and kid_friendly all travel as strings. This request carries
     * user_id but no access_token field.
     */
    @FormUrlEncoded
    @POST("updateUserNotification")
    Call<NotificationResponse> updateUserNotification(
            @Field("phone_id") String phoneId,
            @Field("user_id") String user_id,
            @Field("status") String status,
            @Field("time_period") String time_period,
            @Field("limit") String limit,
            @Field("kid_friendly") String kid_friendly,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This reads back what updateUserNotification stores, decoded into the same
     * NotificationResponse holder.
     */
    @FormUrlEncoded
    @POST("getUserNotificationPeriod")
    Call<NotificationResponse> getUserNotificationPeriod(
            @Field("phone_id") String phoneId,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * Unlike setUserNotification_read it names no notification_id, and it returns a raw
     * JsonObject.
     */
    @FormUrlEncoded
    @POST("read_notification")
    Call<JsonObject> setAll_asRead(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This marks one notification_id as read and decodes into NotificationResponse.
     */
    @FormUrlEncoded
    @POST("read_user_notification")
    Call<NotificationResponse> setUserNotification_read(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("notification_id") String notification_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This is paged by an int page that cannot be null, plus an order_type string. With identical
     * arguments, page 1 and page 2 differ only in that one field.
     */
    @FormUrlEncoded
    @POST("get_user_notification")
    Call<NotificationResponse> getUserNotification(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("order_type") String order_type,
            @Field("page") int page,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * The review text is sent with infact_id, the key also used by get_Multiple_source.
     */
    @FormUrlEncoded
    @POST("set_user_poll")
    Call<JsonObject> sentuserPoll(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("infact_id") String infact_id,
            @Field("review") String review,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This sends the same infact_id key as sentuserPoll but no review field.
     */
    @FormUrlEncoded
    @POST("read_user_poll")
    Call<JsonObject> setUserReadPoll(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("infact_id") String infact_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The chosen option and the poll_id are both sent as strings. The raw JsonObject reply leaves
     * result parsing to the caller.
     */
    @FormUrlEncoded
    @POST("submitUserPoll")
    Call<JsonObject> submitUserPoll(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("option") String option,
            @Field("poll_id") String poll_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * tut_type picks which tutorial is recorded as read; its values come from the caller.
     */
    @FormUrlEncoded
    @POST("read_user_tutorial")
    Call<JsonObject> read_user_tutorial(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("tut_type") String tut_type,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * Despite the get prefix this posts the feedback text to add_user_feedback. The text is
     * form-encoded, so characters such as & and = inside it stay part of the one field.
     */
    @FormUrlEncoded
    @POST("add_user_feedback")
    Call<JsonObject> getUserFeedback(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("feedback") String feedback,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * Both to_user_id and chat_id are sent, and either may be null, in which case it is dropped
     * from the body. ChatResponse is shared with the chat list, message history and admin message
     * calls.
     */
    @FormUrlEncoded
    @POST("sendUserMessage")
    Call<ChatResponse> sendUserMessage(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("to_user_id") String to_user_id,
            @Field("chat_id") String chat_id,
            @Field("message") String message,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * This has only the identity fields plus timestamp and sign; the list returned depends on
     * user_id on the server side.
     */
    @FormUrlEncoded
    @POST("getUserChatList")
    Call<ChatResponse> getUserChatList(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * It takes the same to_user_id and chat_id pair as sendUserMessage, without a message field.
     */
    @FormUrlEncoded
    @POST("getUserMessage")
    Call<ChatResponse> getUserMessage(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("to_user_id") String to_user_id,
            @Field("chat_id") String chat_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This decodes into ChatResponse, while sendAdminMessage below decodes into
     * NotificationResponse.
     */
    @FormUrlEncoded
    @POST("getAdminMessage")
    Call<ChatResponse> getAdminMessage(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The following and followers calls send identical fields, username and submitter_id, and
     * differ only in path. Both decode into FollowResponse.
     */
    @FormUrlEncoded
    @POST("getUserFollowingList")
    Call<FollowResponse> getUserFollowingList(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("username") String username,
            @Field("submitter_id") String submitter_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * Only the path differs from getUserFollowingList.
     */
    @FormUrlEncoded
    @POST("getUserFollowersList")
    Call<FollowResponse> getUserFollowersList(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("username") String username,
            @Field("submitter_id") String submitter_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * getTopics and getNewsTopics take identical fields and both decode into FeedResponse, so one
     * parser handles both topic lists.
     */
    @FormUrlEncoded
    @POST("get_topics")
    Call<FeedResponse> getTopics(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * Only the path differs from getTopics.
     */
    @FormUrlEncoded
    @POST("news_get_topics")
    Call<FeedResponse> getNewsTopics(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * This is keyed by fact_id and is the only call decoding into TimelineResponse.
     */
    @FormUrlEncoded
    @POST("get_timeline_news")
    Call<TimelineResponse> getTimelineNews(
            @Field("phone_id") String phoneId,
            @Field("fact_id") String fact_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * get_read_fact is reached by three methods here; this one sends tag_id, the others topic_id.
     * page comes first in the body because form fields follow parameter order, and as an int it is
     * never omitted.
     */
    @FormUrlEncoded
    @POST("get_read_fact")
    Call<FeedResponse> getTagDetails(
            @Field("page") int page,
            @Field("email") String email,
            @Field("tag_id") String tag_id,
            @Field("phone_id") String phoneId,
            @Field("kid_friendly") String kid_friendly,
            @Field("show_add_infact") String show_add_infact,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * getTopicReadNews and getTopicReadNewsTag share this path and differ only in sending topic_id
     * or tag_id. With matching arguments they build the same body apart from that one key.
     */
    @FormUrlEncoded
    @POST("getTopicReadNews")
    Call<FeedResponse> getTopicReadNews(
            @Field("page") int page,
            @Field("email") String email,
            @Field("topic_id") String topic_id,
            @Field("phone_id") String phoneId,
            @Field("kid_friendly") String kid_friendly,
            @Field("show_add_infact") String show_add_infact,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The tag-keyed variant of getTopicReadNews, it otherwise has the same field order and types.
     */
    @FormUrlEncoded
    @POST("getTopicReadNews")
    Call<FeedResponse> getTopicReadNewsTag(
            @Field("page") int page,
            @Field("email") String email,
            @Field("tag_id") String tag_id,
            @Field("phone_id") String phoneId,
            @Field("kid_friendly") String kid_friendly,
            @Field("show_add_infact") String show_add_infact,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This and getinFactTopicDetails have identical signatures and paths. For the same arguments
     * they build the same request, and both decode into FeedResponse.
     */
    @FormUrlEncoded
    @POST("get_read_fact")
    Call<FeedResponse> get_newsTopicDetails(
            @Field("page") int page,
            @Field("email") String email,
            @Field("topic_id") String topic_id,
            @Field("phone_id") String phoneId,
            @Field("kid_friendly") String kid_friendly,
            @Field("show_add_infact") String show_add_infact,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * Its request is identical to get_newsTopicDetails, posting topic_id to get_read_fact.
     */
    @FormUrlEncoded
    @POST("get_read_fact")
    Call<FeedResponse> getinFactTopicDetails(
            @Field("page") int page,
            @Field("email") String email,
            @Field("topic_id") String topic_id,
            @Field("phone_id") String phoneId,
            @Field("kid_friendly") String kid_friendly,
            @Field("show_add_infact") String show_add_infact,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);




    /**
     * The free-text report_data goes with fact_id; form encoding keeps any punctuation in it
     * within the one field.
     */
    @FormUrlEncoded
    @POST(" user_report_fact")
    Call<JsonObject> reportFact(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("fact_id") String fact_id,
            @Field("report_data") String report_data,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * It sends the same field list as reportFact, including report_data, to a different path.
     */
    @FormUrlEncoded
    @POST("redesignUserFact")
    Call<JsonObject> redesignUserFact(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("fact_id") String fact_id,
            @Field("report_data") String report_data,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This is the video counterpart of reportFact, keyed by video_id.
     */
    @FormUrlEncoded
    @POST(" user_report_video")
    Call<JsonObject> user_report_Video(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("video_id") String video_id,
            @Field("report_data") String report_data,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This uses the same id-plus-action shape as like. Bookmark state is reported back in a raw
     * JsonObject.
     */
    @FormUrlEncoded
    @POST("bookmark_fact")
    Call<JsonObject> bookmark(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("fact_id") String fact_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * It is multipart, so each text value must be wrapped in a RequestBody by the caller. The two
     * unnamed file parts must be built as MultipartBody.Part with their own form-data name, since
     * Retrofit forbids a name in the annotation for that type. A null file part is skipped, so a
     * post with one image or none still sends. The fact_url argument goes out as news_url.
     */
    @Multipart
    @POST("add_user_news")
    Call<JsonObject> addNews(
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part file2,
            @Part("phone_id") RequestBody phoneId,
            @Part("email") RequestBody email,
            @Part("news") RequestBody news,
            @Part("news_url") RequestBody fact_url,
            @Part("upload_id") RequestBody upload_id,
            @Part("bgcolor") RequestBody background,
            @Part("user_id") RequestBody user_id,
            @Part("access_token") RequestBody access_token,
            @Part("timestamp") RequestBody timestamp,
            @Part("sign") RequestBody sign);


    /**
     * block_user_id names the target, and action chooses what happens to it, as in the other
     * action calls.
     */
    @FormUrlEncoded
    @POST("blockUser")
    Call<JsonObject> blockUser(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("block_user_id") String block_user_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This follows a user by following_id. It decodes into InfactStatusResponse, the same holder
     * returned by getInfactStatus and the two topic-follow calls.
     */
    @FormUrlEncoded
    @POST("followUser")
    Call<InfactStatusResponse> FollowUser(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("following_id") String following_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * newsTopicFollow and topicFollow send identical fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("newsTopicFollow")
    Call<InfactStatusResponse> newsTopicFollow(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("topic_id") String topic_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * Only the path differs from newsTopicFollow.
     */
    @FormUrlEncoded
    @POST("topicFollow")
    Call<InfactStatusResponse> topicFollow(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("topic_id") String topic_id,
            @Field("action") String action,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * The third argument, named edit_reason in Java, reaches the server under the key fact_id.
     * language_fix carries the suggested text.
     */
    @FormUrlEncoded
    @POST("fact_language_error_update")
    Call<CommentResponse> fact_language_error_update(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("fact_id") String edit_reason,
            @Field("language_fix") String language_fix,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * There are two overloads on this path. Java chooses between them by argument count: eight
     * arguments give Call<FeedResponse>, while nine, starting with submitter_id, give
     * Call<ProfileResponse2>. The server sees the same path either way.
     */
    @FormUrlEncoded
    @POST("get_user_likes")
    Call<FeedResponse> getuserLikes(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("kid_friendly") String kid_friendly,
            @Field("page") int page,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The extra leading submitter_id is written first in the body, and the reply is decoded into
     * ProfileResponse2 instead of FeedResponse.
     */
    @FormUrlEncoded
    @POST("get_user_likes")
    Call<ProfileResponse2> getuserLikes(
            @Field("submitter_id") String submitter_id,
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("kid_friendly") String kid_friendly,
            @Field("page") int page,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * It is paged by both an int page and a last_fact_id string, and it decodes into
     * ProfileResponse like getProfileData.
     */
    @FormUrlEncoded
    @POST("get_user_featured")
    Call<ProfileResponse> getFeaturedFacts(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("kid_friendly") String kid_friendly,
            @Field("page") int page,
            @Field("last_fact_id") String last_fact_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * action and fact_id lead the field list here rather than phone_id. Order only affects body
     * layout, not which keys are sent.
     */
    @FormUrlEncoded
    @POST("update_user_statistics")
    Call<JsonObject> UpdateUserStatistics(
            @Field("action") String action,
            @Field("fact_id") String fact_id,
            @Field("phone_id") String phoneId,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This follows the same overload pattern as getuserLikes. Eight arguments give FeedResponse,
     * and nine, with submitter_id first, give ProfileResponse2.
     */
    @FormUrlEncoded
    @POST("get_user_bookmarks")
    Call<FeedResponse> getBookmarks(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("kid_friendly") String kid_friendly,
            @Field("page") int page,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * Its submitter_id-first overload decodes into ProfileResponse2.
     */
    @FormUrlEncoded
    @POST("get_user_bookmarks")
    Call<ProfileResponse2> getBookmarks(
            @Field("submitter_id") String submitter_id,
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("kid_friendly") String kid_friendly,
            @Field("page") int page,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * It has the same twelve-part multipart layout as addNews, but the text goes out as fact and
     * fact_url instead of news and news_url. Null file parts are skipped here too.
     */
    @Multipart
    @POST("add_user_facts")
    Call<JsonObject> addFact(
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part file2,
            @Part("phone_id") RequestBody phoneId,
            @Part("email") RequestBody email,
            @Part("fact") RequestBody fact,
            @Part("fact_url") RequestBody fact_url,
            @Part("upload_id") RequestBody upload_id,
            @Part("bgcolor") RequestBody background,
            @Part("user_id") RequestBody user_id,
            @Part("access_token") RequestBody access_token,
            @Part("timestamp") RequestBody timestamp,
            @Part("sign") RequestBody sign);


    /**
     * One unnamed file part and four named text parts make up the whole request: phone_id, email,
     * user_id and access_token.
     */
    @Multipart
    @POST("update_profile_image")
    Call<JsonObject> uploadImage(
            @Part MultipartBody.Part file,
            @Part("phone_id") RequestBody phoneId,
            @Part("email") RequestBody email,
            @Part("user_id") RequestBody user_id,
            @Part("access_token") RequestBody access_token);


    /**
     * It sends only the identity fields, and the count comes back inside a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("getReferredUserCount")
    Call<JsonObject> getReferredUserCount(

            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * name, username and status are sent together. A null in any of them drops that key from the
     * body, so the server receives only the fields that were given.
     */
    @FormUrlEncoded
    @POST("editUserData")
    Call<JsonObject> editUserData(

            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("name") String name,
            @Field("username") String username,
            @Field("status") String status,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This is keyed by infact_id and is the only call decoding into NewsSourceResponse.
     */
    @FormUrlEncoded
    @POST("get_multiple_source")
    Call<NewsSourceResponse> get_Multiple_source(

            @Field("phone_id") String phoneId,
            @Field("infact_id") String infact_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * Here page is a String, unlike the int page used by most paged calls. The caller converts it,
     * and a null page is dropped rather than sent as zero.
     */
    @FormUrlEncoded
    @POST("get_video_feed")
    Call<VideoResponse> getVideoFeed(

            @Field("phone_id") String phoneId,
            @Field("page") String page,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * Eighteen string fields are sent. Coordinates are formatted by the caller; for example,
     * String.valueOf(12.5) sends device_lat=12.5. Any null value is dropped, so partial location
     * data still produces a request.
     */
    @FormUrlEncoded
    @POST("updateUserLocation")
    Call<JsonObject> updateUserLocation(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("device_country_code") String device_country_code,
            @Field("device_location") String device_location,
            @Field("device_city") String device_city,
            @Field("device_state") String device_state,
            @Field("device_postal") String device_postal,
            @Field("device_lat") String device_lat,
            @Field("device_long") String device_long,
            @Field("device_ip") String device_ip,
            @Field("timezone") String timezone,
            @Field("timezone_id") String timezone_id,
            @Field("device_name") String device_name,
            @Field("device_size") String device_size,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * This sends only phone_id, user_id, access_token, timestamp and sign.
     */
    @FormUrlEncoded
    @POST("deactivateUserAccount")
    Call<JsonObject> deactivateUserAccount(
            @Field("phone_id") String phoneId,

            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);



    /**
     * The reply is decoded into UniversalHolder, which no other call here uses.
     */
    @FormUrlEncoded
    @POST("user_suggest_language")
    Call<UniversalHolder> user_suggest_language(
            @Field("phone_id") String phoneId,
            @Field("language") String language,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * It posts to get_error_response even though it sends data. response and report_error may hold
     * long text, which form encoding escapes but does not truncate.
     */
    @FormUrlEncoded
    @POST("get_error_response")
    Call<JsonObject> sent_error_response(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("report_api") String report_api,
            @Field("response") String response,
            @Field("report_type") String report_type,
            @Field("report_error") String report_error,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * This carries the identity fields plus timestamp and sign and returns a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("agree_terms")
    Call<JsonObject> agree_Terms(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * As in fact_language_error_update, the argument named edit_reason is sent as fact_id.
     * access_type rides along as a free string.
     */
    @FormUrlEncoded
    @POST("getReadPageDefaultFact")
    Call<FeedResponse> getReadPageDefaultFact(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("fact_id") String edit_reason,
            @Field("access_type") String access_type,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * The search text goes in profile_search, and matches decode into ProfileResponse2.
     */
    @FormUrlEncoded
    @POST("get_profile_search")
    Call<ProfileResponse2> getProfiles(
            @Field("phone_id") String phoneId,
            @Field("profile_search") String profile_search,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * getProfileData and getProfileBy share this path. This form omits submitter_id, kid_friendly
     * and is_search and decodes into ProfileResponse.
     */
    @FormUrlEncoded
    @POST("get_profile_data")
    Call<ProfileResponse> getProfileData(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("page") int page,
            @Field("last_fact_id") String last_fact_id,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * Adding submitter_id, kid_friendly and is_search switches the reply holder to
     * ProfileResponse2. Omitting any of them by passing null drops that key from the body.
     */
    @FormUrlEncoded
    @POST("get_profile_data")
    Call<ProfileResponse2> getProfileBy(
            @Field("submitter_id") String submitter_id,
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("kid_friendly") String kid_friendly,
            @Field("page") int page,
            @Field("last_fact_id") String last_fact_id,
            @Field("is_search") String is_search,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * The new value travels under user_status, not status as in editUserData.
     */
    @FormUrlEncoded
    @POST("update_user_status")
    Call<JsonObject> updateStatus(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_status") String user_status,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);


    /**
     * device_notif_id leads the field list. Apart from the identity fields it is the only value
     * sent.
     */
    @FormUrlEncoded
    @POST("update_device_notif_id")
    Call<JsonObject> UpdateDeviceId(
            @Field("device_notif_id") String device_notif_id,
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * Unlike getAdminMessage, this decodes into NotificationResponse rather than ChatResponse.
     */
    @FormUrlEncoded
    @POST("sendAdminMessage")
    Call<NotificationResponse> sendAdminMessage(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("message") String message,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * The argument named message is sent as notif_type, and notification_data is sent as
     * notif_data. Any of the three notification fields may be null and is then left out.
     */
    @FormUrlEncoded
    @POST("notification_received")
    Call<JsonObject> notificationGetAPI(
            @Field("phone_id") String phoneId,
            @Field("notif_type") String message,
            @Field("notif_data") String notification_data,
            @Field("fact_id") String fact_id,

            @Field("email") String email,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * search_key is form-encoded, so a key such as a&b stays one field instead of splitting the
     * body. nsfwtag is sent as kid_friendly.
     */
    @FormUrlEncoded
    @POST("searchFact")
    Call<FeedResponse> searchFact(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("search_key") String search_key,
            @Field("kid_friendly") String nsfwtag,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

    /**
     * It has the same fields and encoding as searchFact, posted to search_news instead.
     */
    @FormUrlEncoded
    @POST("search_news")
    Call<FeedResponse> searchNews(
            @Field("phone_id") String phoneId,
            @Field("email") String email,
            @Field("search_key") String search_key,
            @Field("kid_friendly") String nsfwtag,
            @Field("user_id") String user_id,
            @Field("access_token") String access_token,
            @Field("timestamp") String timestamp,
            @Field("sign") String sign);

}
