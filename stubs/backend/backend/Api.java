package backend;

import backend.BackendServer.Request;
import backend.BackendServer.Upload;
import backend.State.Chat;
import backend.State.Comment;
import backend.State.Device;
import backend.State.Fact;
import backend.State.Message;
import backend.State.Notification;
import backend.State.Reply;
import backend.State.Story;
import backend.State.Tag;
import backend.State.Topic;
import backend.State.User;
import backend.State.Video;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The endpoints of InfactApiService, each written from what the app sends and what its callbacks
 * read. Every reply carries "status" ("Success" or "Failed") and "msg"; a refused request is
 * answered with HTTP 200 and {"status":"Failed","msg":reason}, the shape the callbacks read.
 * Each request must carry a sign: the lower-case hex SHA-256 of its fields (all but "sign"),
 * joined as name + value in the order they arrive; user_id must name a known user, and a user
 * who has an access token must send it.
 */
final class Api {

    private static final int PAGE = 10;
    private static final List<String> TUTORIALS = List.of("swipe_right", "language_switch", "news_plus",
            "topic_switch", "add_fact", "read_calendar", "read_news_video");
    private static final Set<String> NEWS_TYPES = Set.of("news", "newslink", "newsplus");
    /** The only endpoint whose form has no sign (the app sends a profile picture without one). */
    private static final Set<String> UNSIGNED = Set.of("update_profile_image");
    private static final String ADMIN_NAME = "Support";

    private final State s;
    private final Map<String, Function<Call, Object>> routes = new LinkedHashMap<>();

    /** A refusal; extra fields join the {"status":"Failed","msg":...} reply. */
    static final class Fail extends RuntimeException {
        final Map<String, Object> extra = new LinkedHashMap<>();

        Fail(String msg) {
            super(msg);
        }
    }

    /** One request being answered. */
    final class Call {
        final Request r;
        final String base;

        Call(Request r) {
            this.r = r;
            this.base = r.base;
        }

        String f(String name) {
            return r.fields.getOrDefault(name, "");
        }

        boolean has(String name) {
            return r.fields.containsKey(name);
        }

        /** A field that must not be empty. */
        String need(String name) {
            String value = f(name).trim();
            if (value.isEmpty())
                throw new Fail(name + " is required");
            return value;
        }

        User user() {
            User user = s.activeUser(f("user_id"));
            if (user == null)
                throw new Fail("User not found");
            if (has("access_token") && user.token != null && !user.token.equals(f("access_token")))
                throw new Fail("Invalid access token");
            return user;
        }

        /** A signed-in user (an account with a username and token). */
        User account() {
            User user = user();
            if (user.anonymous || user.token == null)
                throw new Fail("Please sign in first");
            return user;
        }

        Fact fact(String field) {
            Fact fact = s.facts.get(need(field));
            if (fact == null)
                throw new Fail("Fact not found");
            return fact;
        }

        User otherUser(String field) {
            User other = s.activeUser(need(field));
            if (other == null)
                throw new Fail("User not found");
            return other;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(f("page").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        String abs(String value) {
            return value == null ? "" : value.startsWith(State.BASE) ? base + value.substring(State.BASE.length()) : value;
        }
    }

    Api(State state) {
        this.s = state;
        // start, devices and accounts
        routes.put("publicRegister", this::publicRegister);
        routes.put("secure_app_update_check", this::updateCheck);
        routes.put("getUserHomeFeedLanguage", this::homeFeedLanguage);
        routes.put("signIn", this::signIn);
        routes.put("registerUser", this::registerUser);
        routes.put("update_device_notif_id", this::deviceNotifId);
        routes.put("updateUserLocation", this::updateLocation);
        routes.put("notification_received", c -> record(c, "notification_received", "Received"));
        routes.put("get_error_response", c -> record(c, "error_response", "Error reported"));
        routes.put("read_user_tutorial", this::readTutorial);
        routes.put("user_suggest_language", c -> record(c, "suggest_language", "Thanks for the suggestion", "language"));
        routes.put("agree_terms", this::agreeTerms);
        routes.put("deactivateUserAccount", this::deactivate);
        // feed, facts, likes and bookmarks
        routes.put("get_read_page", this::readPage);
        routes.put("getReadPageDefaultFact", this::defaultFact);
        routes.put("get_trending_fact", this::trending);
        routes.put("like_fact", this::likeFact);
        routes.put("bookmark_fact", this::bookmarkFact);
        routes.put("get_user_likes", c -> userFacts(c, u -> u.likes));
        routes.put("get_user_bookmarks", c -> userFacts(c, u -> u.bookmarks));
        routes.put("get_user_featured", this::featured);
        routes.put("update_user_statistics", this::statistics);
        routes.put("get_timeline_news", this::timeline);
        routes.put("get_multiple_source", this::sources);
        routes.put("searchFact", c -> search(c, "search_facts", f -> !NEWS_TYPES.contains(f.type)));
        routes.put("search_news", c -> search(c, "search_news", f -> NEWS_TYPES.contains(f.type)));
        // topics
        routes.put("get_topics", c -> topics(c, "learn"));
        routes.put("news_get_topics", c -> topics(c, "news"));
        routes.put("topicFollow", this::topicFollow);
        routes.put("newsTopicFollow", this::topicFollow);
        routes.put("get_read_fact", c -> topicFacts(c, f -> !NEWS_TYPES.contains(f.type)));
        routes.put("getTopicReadNews", c -> topicFacts(c, f -> NEWS_TYPES.contains(f.type)));
        // reports
        routes.put("user_report_fact", this::reportFact);
        routes.put("redesignUserFact", this::redesignFact);
        routes.put("user_report_video", this::reportVideo);
        routes.put("fact_language_error_update", this::languageError);
        routes.put("reportProfile", this::reportProfile);
        routes.put("reportUser", this::reportProfile);
        // comments and replies
        routes.put("get_fact_comments", this::comments);
        routes.put("add_user_comment", this::addComment);
        routes.put("like_comment", c -> voteComment(c, true));
        routes.put("dislike_comment", c -> voteComment(c, false));
        routes.put("comment_action", this::commentAction);
        routes.put("report_comment", this::reportComment);
        routes.put("add_comment_reply", this::addReply);
        routes.put("like_reply", c -> voteReply(c, true));
        routes.put("dislike_reply", c -> voteReply(c, false));
        routes.put("reply_action", this::replyAction);
        routes.put("repjsoort_reply", this::reportReply);
        // profiles, follows, blocks
        routes.put("get_profile_data", this::profile);
        routes.put("get_profile_search", this::profileSearch);
        routes.put("editUserData", this::editUser);
        routes.put("update_profile_image", this::profileImage);
        routes.put("update_user_status", this::updateStatus);
        routes.put("followUser", this::followUser);
        routes.put("getUserFollowersList", c -> followList(c, true));
        routes.put("getUserFollowingList", c -> followList(c, false));
        routes.put("blockUser", this::blockUser);
        routes.put("getReferredUserCount", this::referred);
        // stories (added facts and news)
        routes.put("add_user_facts", c -> addStory(c, "fact", "fact", "fact_url"));
        routes.put("add_user_news", c -> addStory(c, "news", "news", "news_url"));
        routes.put("getUserStory", this::stories);
        routes.put("removeUserStory", this::removeStory);
        // notifications and settings
        routes.put("get_user_notification", this::notifications);
        routes.put("read_user_notification", this::readNotification);
        routes.put("read_notification", this::readAllNotifications);
        routes.put("updateUserNotification", this::updateNotificationSettings);
        routes.put("getUserNotificationPeriod", this::notificationSettings);
        routes.put("add_user_feedback", c -> record(c, "feedback", "Thanks for your feedback", "feedback"));
        // chats
        routes.put("getUserChatList", this::chatList);
        routes.put("getUserMessage", this::chatMessages);
        routes.put("sendUserMessage", this::sendMessage);
        routes.put("getAdminMessage", this::adminMessages);
        routes.put("sendAdminMessage", this::sendAdminMessage);
        // polls and videos
        routes.put("set_user_poll", this::answerPoll);
        routes.put("read_user_poll", this::readPoll);
        routes.put("submitUserPoll", c -> record(c, "survey", "Answer saved", "option", "poll_id"));
        routes.put("get_video_feed", this::videoFeed);
        routes.put("like_video", this::likeVideo);
        routes.put("read_video", this::readVideo);
    }

    boolean handles(String path) {
        return routes.containsKey(path);
    }

    Object call(String path, Request request) {
        Call c = new Call(request);
        try {
            if (!UNSIGNED.contains(path))
                checkSign(c);
            return routes.get(path).apply(c);
        } catch (Fail fail) {
            Map<String, Object> reply = reply("Failed", fail.getMessage());
            reply.putAll(fail.extra);
            return reply;
        }
    }

    private static void checkSign(Call c) {
        String sign = c.f("sign");
        if (sign.isEmpty())
            throw new Fail("sign is required");
        c.need("timestamp");
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> field : c.r.fields.entrySet())
            if (!field.getKey().equals("sign"))
                data.append(field.getKey()).append(field.getValue());
        if (!sha256(data.toString()).equalsIgnoreCase(sign))
            throw new Fail("Invalid sign");
    }

    static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> reply(String status, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, Object> ok(String msg) {
        return reply("Success", msg);
    }

    /** Stores a request that the server only records; the named fields must not be empty. */
    private Object record(Call c, String kind, String msg, String... required) {
        User user = c.user();
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("kind", kind);
        for (String field : required)
            c.need(field);
        for (Map.Entry<String, String> field : c.r.fields.entrySet())
            if (!field.getKey().equals("sign") && !field.getKey().equals("access_token"))
                entry.put(field.getKey(), field.getValue());
        entry.put("user_id", user.id);
        entry.put("time", State.now());
        s.records.add(entry);
        return ok(msg);
    }

    // ---------------------------------------------------------------- JSON of records

    private Map<String, Object> item(Call c, Fact f, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        User author = s.users.get(f.addedBy);
        Topic topic = s.topics.get(f.topicId);
        m.put("id", f.id);
        m.put("fact_id", f.id);
        m.put("type", f.type);
        m.put("description", f.text);
        m.put("footer_title", f.title);
        m.put("image", c.abs(f.image));
        m.put("image_grid", c.abs(f.image));
        m.put("image_share", c.abs(f.image));
        m.put("image_footer", "");
        m.put("url", c.abs(f.url));
        m.put("source_url", c.abs(f.url));
        String host = BackendServer.hostOf(c.abs(f.url));
        // the source's credit picture that the share sheet draws on the card image
        m.put("source_share", host.isEmpty() ? "" : c.base + "img/credit-" + f.id + ".png");
        m.put("source_image", host.isEmpty() ? "" : c.base + "icons/" + host + ".png");
        m.put("topic_name", topic == null ? "" : topic.name);
        m.put("topic_image", topic == null ? "" : c.abs(topic.image));
        m.put("is_following_topic", topic != null && viewer != null && viewer.topics.contains(topic.id));
        m.put("kid_friendly", f.kidFriendly);
        m.put("liked", viewer != null && f.likes.contains(viewer.id));
        m.put("bookmarked", viewer != null && viewer.bookmarks.contains(f.id));
        m.put("likes", String.valueOf(f.likes.size()));
        m.put("comment_count", String.valueOf(commentsOf(f.id).size()));
        m.put("added_by", f.addedBy);
        m.put("added_by_user", author == null ? "" : author.name);
        m.put("added_by_username", author == null || author.username == null ? "" : author.username);
        m.put("user_pic", author == null ? "" : c.abs(author.proPic));
        m.put("verified_user", author == null ? "" : c.abs(author.verified));
        m.put("timestamp", f.timestamp);
        m.put("timeline", !f.timeline.isEmpty());
        m.put("newsplus", f.newsplus.stream().map(c::abs).collect(Collectors.toList()));
        m.put("video", "");
        m.put("yt_url", f.ytUrl);
        m.put("bg_color", f.bgColor);
        m.put("unread", viewer == null || !viewer.read.contains(f.id));
        m.put("can_redesign_fact", viewer != null && f.addedBy.equals(viewer.id));
        if (f.type.equals("poll")) {
            Map<String, Object> poll = new LinkedHashMap<>();
            String answer = viewer == null ? null : f.answers.get(viewer.id);
            poll.put("question", f.title);
            poll.put("read", answer != null);
            poll.put("review", "yes".equals(answer));
            poll.put("yes", String.valueOf(Collections.frequency(f.answers.values(), "yes")));
            poll.put("no", String.valueOf(Collections.frequency(f.answers.values(), "no")));
            m.put("user_poll", poll);
            m.put("question", f.title);
        }
        return m;
    }

    private List<Map<String, Object>> items(Call c, List<Fact> facts, User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Fact f : facts)
            list.add(item(c, f, viewer));
        return list;
    }

    private List<Comment> commentsOf(String factId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : s.comments.values())
            if (comment.factId.equals(factId) && !comment.deleted)
                list.add(comment);
        list.sort(Comparator.comparing((Comment x) -> x.timestamp).thenComparing(x -> x.id));
        return list;
    }

    private Map<String, Object> commentJson(Call c, Comment comment, User viewer) {
        User author = s.users.get(comment.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", comment.id);
        m.put("added_by_user_id", comment.userId);
        m.put("added_by_user", displayName(author));
        m.put("is_added_by", comment.userId.equals(viewer.id));
        m.put("pro_pic", author == null ? "" : c.abs(author.proPic));
        m.put("timestamp", comment.timestamp);
        m.put("comment", comment.text);
        m.put("like_count", String.valueOf(comment.likes.size()));
        m.put("dislike_count", String.valueOf(comment.dislikes.size()));
        m.put("isliked", comment.likes.contains(viewer.id));
        m.put("isdisliked", comment.dislikes.contains(viewer.id));
        m.put("verified_user", author == null ? "" : c.abs(author.verified));
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Reply reply : comment.replies)
            if (!reply.deleted)
                replies.add(replyJson(c, reply, viewer));
        m.put("reply", replies);
        return m;
    }

    private Map<String, Object> replyJson(Call c, Reply reply, User viewer) {
        User author = s.users.get(reply.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", reply.id);
        m.put("verified_user", author == null ? "" : c.abs(author.verified));
        m.put("reply", reply.text);
        m.put("reply_added_by", displayName(author));
        m.put("is_added_by", reply.userId.equals(viewer.id));
        m.put("dislike_count", String.valueOf(reply.dislikes.size()));
        m.put("added_by_user_id", reply.userId);
        m.put("pro_pic", author == null ? "" : c.abs(author.proPic));
        m.put("timestamp", reply.timestamp);
        m.put("like_count", String.valueOf(reply.likes.size()));
        m.put("isdisliked", reply.dislikes.contains(viewer.id));
        m.put("isliked", reply.likes.contains(viewer.id));
        return m;
    }

    private static String displayName(User user) {
        if (user == null)
            return "";
        return !user.name.isEmpty() ? user.name : user.username != null ? user.username : "";
    }

    /** UserSummary (search) and UserProfile (follow lists) share these keys but the picture's. */
    private Map<String, Object> person(Call c, User user, String picKey) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", user.id);
        m.put("name", user.name);
        m.put("username", user.username == null ? "" : user.username);
        m.put(picKey, c.abs(user.proPic));
        m.put("verified_user", c.abs(user.verified));
        return m;
    }

    private List<Fact> factsBy(User user) {
        return sorted(s.facts.values().stream().filter(f -> f.addedBy.equals(user.id)).collect(Collectors.toList()));
    }

    private static List<Fact> sorted(List<Fact> facts) {
        facts.sort(Comparator.comparing((Fact f) -> f.timestamp).thenComparing(f -> f.id).reversed());
        return facts;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static boolean more(List<?> list, int page, int size) {
        return list.size() > page * size;
    }

    private Map<String, Object> profileData(Call c, User p, User viewer, List<Fact> facts) {
        List<Fact> own = factsBy(p);
        int likes = 0, views = 0;
        for (Fact f : own) {
            likes += f.likes.size();
            views += f.views;
        }
        long followers = s.users.values().stream().filter(u -> !u.deleted && u.following.contains(p.id)).count();
        boolean self = p.id.equals(viewer.id);
        boolean blockedViewer = p.blocked.contains(viewer.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pro_pic", c.abs(p.proPic));
        m.put("verified_user", c.abs(p.verified));
        m.put("name", p.name);
        m.put("username", p.username == null ? "" : p.username);
        m.put("fact", String.valueOf(own.size()));
        m.put("likes", String.valueOf(likes));
        m.put("views", String.valueOf(views));
        m.put("followers", String.valueOf(followers));
        m.put("following", String.valueOf(p.following.stream().filter(id -> s.activeUser(id) != null).count()));
        m.put("is_following_user", viewer.following.contains(p.id));
        m.put("email", self && p.email != null ? p.email : "");
        m.put("can_add_news", !p.anonymous && p.token != null);
        m.put("user_status", p.status);
        m.put("news_user", false);
        m.put("facts", blockedViewer ? List.of() : items(c, facts, viewer));
        m.put("i_agree", p.agreedTerms);
        m.put("is_blocked", blockedViewer || viewer.blocked.contains(p.id));
        m.put("toast_message", blockedViewer ? "This profile is not available" : "");
        m.put("show_follow_btn", !self && !viewer.anonymous && viewer.token != null);
        m.put("follow_back", p.following.contains(viewer.id) && !viewer.following.contains(p.id));
        List<Map<String, Object>> badges = new ArrayList<>();
        badges.add(badge(c, "1", "Contributor", "Added a fact", own.size() >= 1));
        badges.add(badge(c, "2", "Liked", "Facts liked 3 times", likes >= 3));
        badges.add(badge(c, "3", "Followed", "Has a follower", followers >= 1));
        m.put("user_badge", badges);
        return m;
    }

    private static Map<String, Object> badge(Call c, String id, String name, String description, boolean active) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("active_badge", active);
        m.put("badge_id", id);
        m.put("badge_name", name);
        m.put("level", "1");
        m.put("main_image", c.base + "img/badge-" + id + ".png");
        m.put("description", description);
        m.put("thumbnail_image", c.base + "img/badge-" + id + "-small.png");
        return m;
    }

    // ---------------------------------------------------------------- start, devices, accounts

    private Device device(String phoneId) {
        return s.devices.computeIfAbsent(phoneId, id -> {
            Device d = new Device();
            d.phoneId = id;
            return d;
        });
    }

    private Object publicRegister(Call c) {
        Device device = device(c.need("phone_id"));
        User user = s.activeUser(device.userId);
        if (user == null) {
            user = new User();
            user.id = s.newId("d");
            user.anonymous = true;
            s.users.put(user.id, user);
            device.userId = user.id;
        }
        String referrer = c.f("referrer_id").trim();
        User referrerUser = s.activeUser(referrer);
        if (referrerUser != null && user.referrerId == null && !referrerUser.id.equals(user.id)) {
            user.referrerId = referrerUser.id;
            referrerUser.referred.add(user.id);
        }
        Map<String, Object> reply = ok("Registered");
        Map<String, Object> data = person(c, user, "profile_pic");
        reply.put("user_data", data);
        reply.put("user_feed", items(c, page(feed(user, languages(""), List.of(), false, ""), 1, PAGE), user));
        return reply;
    }

    private Object updateCheck(Call c) {
        User user = c.user();
        Device device = device(c.need("phone_id"));
        if (!c.f("feed_language").isEmpty())
            device.feedLanguage = c.f("feed_language");
        int latest = s.app.has("latest_version_code") ? s.app.get("latest_version_code").getAsInt() : 0;
        int version;
        try {
            version = Integer.parseInt(c.f("version_code").trim());
        } catch (NumberFormatException e) {
            version = 0;
        }
        Map<String, Object> reply = ok("");
        reply.put("update_check", version < latest);
        reply.put("forced", s.app.has("forced") && s.app.get("forced").getAsBoolean() && version < latest);
        reply.put("update_data", version < latest
                ? List.of(Map.of("version_detail", s.app.has("update_detail") ? s.app.get("update_detail").getAsString() : ""))
                : List.of());
        reply.put("server_maintenance", false);
        reply.put("card_image", "");
        List<Map<String, Object>> learn = new ArrayList<>(), news = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, String> language : s.languages.entrySet()) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("id", ++index);
            option.put("name", language.getValue());
            option.put("short_name", language.getKey());
            option.put("is_beta", s.betaLanguages.contains(language.getKey()));
            learn.add(option);
            news.add(option);
        }
        Map<String, Object> feedTypes = new LinkedHashMap<>();
        feedTypes.put("learn infact", learn);
        feedTypes.put("news infact", news);
        reply.put("feed_types", feedTypes);
        reply.put("iplus_topic", iplusTopics(user));
        reply.put("iplus_selected", s.topics.values().stream().anyMatch(t -> t.kind.equals("news") && user.topics.contains(t.id)));
        reply.put("user_feed", items(c, page(feed(user, languages(c.f("feed_language")), List.of(), false, ""), 1, PAGE), user));
        return reply;
    }

    private List<Map<String, Object>> iplusTopics(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Topic topic : s.topics.values())
            if (topic.kind.equals("news")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("is_selected", user.topics.contains(topic.id));
                m.put("name", topic.name);
                m.put("short_name", topic.shortName);
                list.add(m);
            }
        return list;
    }

    private Object homeFeedLanguage(Call c) {
        Device device = s.devices.get(c.need("phone_id"));
        if (device == null)
            throw new Fail("Device not found");
        Map<String, Object> reply = ok("");
        reply.put("feed_language", device.feedLanguage);
        return reply;
    }

    private Object signIn(Call c) {
        c.need("phone_id");
        String email = c.need("email");
        String type = c.f("sign_in_type");
        // the app sends String.valueOf(photoUrl): "null" when the account has no picture
        String picture = c.f("pro_pic").equals("null") ? "" : c.f("pro_pic");
        User user = s.accountByEmail(email);
        if (user == null) {
            user = new User();
            user.id = s.newId("u");
            user.email = email;
            user.name = c.f("name");
            user.proPic = picture;
            user.signInType = type;
            s.users.put(user.id, user);
        } else if (user.proPic.isEmpty()) {
            user.proPic = picture;
        }
        Map<String, Object> reply = ok(user.username == null ? "Choose a username" : "Welcome back");
        reply.put("user_id", user.id);
        reply.put("new_user", user.username == null);
        if (user.username != null)
            reply.put("access_token", user.token);
        reply.put("iplus_topic", iplusTopics(user));
        return reply;
    }

    private Object registerUser(Call c) {
        c.need("phone_id");
        User user = s.activeUser(c.f("user_id"));
        if (user == null || user.anonymous)
            throw new Fail("User not found");
        String username = c.need("username");
        if (!username.matches("[A-Za-z0-9._]{3,30}"))
            throw new Fail("Username may have 3 to 30 letters, digits, dots and underscores");
        User holder = s.userByUsername(username);
        if (holder != null && holder != user)
            throw new Fail("Username not available");
        user.username = username;
        if (user.token == null)
            user.token = UUID.randomUUID().toString();
        Map<String, Object> reply = ok("Username registered");
        reply.put("access_token", user.token);
        reply.put("user_id", user.id);
        return reply;
    }

    private Object deviceNotifId(Call c) {
        User user = c.user();
        String token = c.need("device_notif_id");
        device(c.need("phone_id")).notifId = token;
        user.deviceToken = token;
        return ok("Device id updated");
    }

    private Object updateLocation(Call c) {
        c.user();
        Device device = device(c.need("phone_id"));
        for (String key : new String[]{"device_country_code", "device_location", "device_city", "device_state",
                "device_postal", "device_lat", "device_long", "device_ip", "timezone", "timezone_id", "device_name", "device_size"})
            device.location.put(key, c.f(key));
        return ok("Location updated");
    }

    private Object readTutorial(Call c) {
        User user = c.user();
        String type = c.need("tut_type");
        if (!TUTORIALS.contains(type))
            throw new Fail("Unknown tutorial");
        user.tutorials.add(type);
        return ok("Tutorial read");
    }

    private Object agreeTerms(Call c) {
        c.user().agreedTerms = true;
        return ok("Terms accepted");
    }

    private Object deactivate(Call c) {
        User user = c.account();
        user.deleted = true;
        user.token = null;
        return ok("Account deleted");
    }

    // ---------------------------------------------------------------- feed

    /** {"learn":[..],"news":[..]} (or any text naming language codes); both empty means English. */
    private Map<String, List<String>> languages(String json) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        result.put("learn", new ArrayList<>());
        result.put("news", new ArrayList<>());
        try {
            JsonObject o = new JsonParser().parse(json).getAsJsonObject();
            for (String key : result.keySet())
                if (o.has(key))
                    for (JsonElement e : o.getAsJsonArray(key))
                        result.get(key).add(e.getAsString());
        } catch (RuntimeException notJson) {
            // not the JSON form: no languages chosen
        }
        if (result.get("learn").isEmpty() && result.get("news").isEmpty()) {
            result.get("learn").add("en");
            result.get("news").add("en");
        }
        return result;
    }

    private static List<String> jsonList(String json, String key) {
        List<String> list = new ArrayList<>();
        try {
            JsonObject o = new JsonParser().parse(json).getAsJsonObject();
            if (o.has(key))
                for (JsonElement e : o.getAsJsonArray(key))
                    list.add(e.getAsString());
        } catch (RuntimeException notJson) {
            // an empty or plain value carries no list
        }
        return list;
    }

    /** The items a user's feed holds: learn facts and polls in the learn languages, news in the news ones. */
    private List<Fact> feed(User user, Map<String, List<String>> languages, List<String> newsTopics, boolean kidsOnly, String date) {
        List<Fact> list = new ArrayList<>();
        for (Fact f : s.facts.values()) {
            boolean news = NEWS_TYPES.contains(f.type);
            boolean inLanguage = news ? languages.get("news").contains(f.lang)
                    : languages.get("learn").contains(f.lang) || (f.type.equals("poll") && languages.get("news").contains(f.lang));
            Topic topic = s.topics.get(f.topicId);
            if (!inLanguage || (kidsOnly && !f.kidFriendly) || (!date.isEmpty() && !f.timestamp.startsWith(date)))
                continue;
            if (news && !newsTopics.isEmpty() && (topic == null || !newsTopics.contains(topic.shortName)))
                continue;
            list.add(f);
        }
        return sorted(list);
    }

    private Object readPage(Call c) {
        User user = c.user();
        Device device = device(c.need("phone_id"));
        device.feedLanguage = c.f("feed_language");
        // what the app reports back: items read, shown, liked, bookmarked and opened
        user.read.addAll(jsonList(c.f("json_read_by_user"), "read_by_user"));
        for (String id : jsonList(c.f("json_read_by_page"), "user_like"))
            if (s.facts.containsKey(id) && user.likes.add(id))
                s.facts.get(id).likes.add(user.id);
        for (String id : jsonList(c.f("json_read_by_page"), "user_bookmark"))
            if (s.facts.containsKey(id))
                user.bookmarks.add(id);
        for (String id : jsonList(c.f("json_read_by_page"), "user_read_more"))
            if (s.facts.containsKey(id) && user.readMore.add(id))
                s.facts.get(id).views++;
        int page = c.page();
        List<Fact> all = feed(user, languages(c.f("feed_language")), jsonList(c.f("iplus_topic"), "iplus_topic"),
                "1".equals(c.f("kid_friendly")), date(c.f("order_date")));
        Map<String, Object> reply = ok("");
        reply.put("feed", items(c, page(all, page, PAGE), user));
        reply.put("read_more", more(all, page, PAGE));
        reply.put("unread_count", String.valueOf(all.stream().filter(f -> !user.read.contains(f.id)).count()));
        reply.put("notification", s.notifications.values().stream().anyMatch(n -> n.userId.equals(user.id) && n.unread));
        reply.put("new_message", false);
        String tutorial = "";
        if (page == 1)
            for (String type : TUTORIALS)
                if (!user.tutorials.contains(type)) {
                    tutorial = type;
                    break;
                }
        reply.put("tutorial", tutorial);
        return reply;
    }

    /** An order date as "yyyy-MM-dd"; "dd-MM-yyyy" and "dd/MM/yyyy" are turned round. */
    private static String date(String text) {
        String t = text.trim();
        if (t.matches("\\d{2}[-/]\\d{2}[-/]\\d{4}"))
            return t.substring(6) + "-" + t.substring(3, 5) + "-" + t.substring(0, 2);
        return t;
    }

    private Object defaultFact(Call c) {
        User user = c.user();
        Fact fact = c.fact("fact_id");
        Map<String, Object> reply = ok("");
        reply.put("feed", List.of(item(c, fact, user)));
        return reply;
    }

    private Object trending(Call c) {
        User user = c.user();
        String mode = c.f("mode").trim().toLowerCase();
        double days = mode.equals("daily") ? 1 : mode.equals("weekly") ? 7 : mode.equals("monthly") ? 30 : 3650;
        String since = State.hoursAgo(days * 24);
        String type = c.f("type").trim().toLowerCase();
        boolean kidsOnly = "1".equals(c.f("kid_friendly"));
        List<Fact> list = new ArrayList<>();
        for (Fact f : s.facts.values()) {
            if (f.type.equals("poll") || f.timestamp.compareTo(since) < 0 || (kidsOnly && !f.kidFriendly))
                continue;
            if ((type.equals("news") && !NEWS_TYPES.contains(f.type)) || (type.equals("learn") && NEWS_TYPES.contains(f.type)))
                continue;
            list.add(f);
        }
        list.sort(Comparator.comparing((Fact f) -> f.likes.size()).thenComparing(f -> f.timestamp).reversed());
        Map<String, Object> reply = ok(list.isEmpty() ? "No trending facts yet" : "");
        reply.put("feed", items(c, list, user));
        return reply;
    }

    private Object likeFact(Call c) {
        User user = c.user();
        Fact fact = c.fact("fact_id");
        String action = c.need("action");
        if (action.equals("1")) {
            user.likes.remove(fact.id);
            user.likes.add(fact.id);
            if (fact.likes.add(user.id))
                notify(fact.addedBy, user, "like", fact.id, "", "liked your fact");
        } else if (action.equals("0")) {
            fact.likes.remove(user.id);
            user.likes.remove(fact.id);
        } else {
            throw new Fail("Unknown action");
        }
        Map<String, Object> reply = ok(action.equals("1") ? "Liked" : "Unliked");
        reply.put("likes", String.valueOf(fact.likes.size()));
        return reply;
    }

    private Object bookmarkFact(Call c) {
        User user = c.user();
        Fact fact = c.fact("fact_id");
        String action = c.need("action");
        if (action.equals("1"))
            user.bookmarks.add(fact.id);
        else if (action.equals("0"))
            user.bookmarks.remove(fact.id);
        else
            throw new Fail("Unknown action");
        return ok(action.equals("1") ? "Bookmarked" : "Bookmark removed");
    }

    /** A user's liked or bookmarked facts, latest first: as FeedResponse, or ProfileResponse2 for submitter_id. */
    private Object userFacts(Call c, Function<User, Set<String>> which) {
        User viewer = c.user();
        User owner = c.has("submitter_id") ? c.otherUser("submitter_id") : viewer;
        List<Fact> list = latestFirst(which.apply(owner));
        if ("1".equals(c.f("kid_friendly")))
            list.removeIf(f -> !f.kidFriendly);
        int page = c.page();
        Map<String, Object> reply = ok("");
        reply.put(c.has("submitter_id") ? "user_facts" : "feed", items(c, page(list, page, PAGE), viewer));
        reply.put("read_more", more(list, page, PAGE));
        return reply;
    }

    /** The facts of a user's likes or bookmarks, the latest added first. */
    private List<Fact> latestFirst(Set<String> ids) {
        List<Fact> list = new ArrayList<>();
        for (String id : ids)
            if (s.facts.containsKey(id))
                list.add(0, s.facts.get(id));
        return list;
    }

    /** A user's own facts, most liked first (ProfileResponse.featured_fact). */
    private Object featured(Call c) {
        User user = c.user();
        List<Fact> list = factsBy(user);
        list.sort(Comparator.comparing((Fact f) -> f.likes.size()).reversed());
        int page = c.page();
        Map<String, Object> reply = ok("");
        reply.put("featured_fact", items(c, page(list, page, PAGE), user));
        reply.put("read_more", more(list, page, PAGE));
        return reply;
    }

    private Object statistics(Call c) {
        c.user();
        Fact fact = c.fact("fact_id");
        c.need("action");
        fact.views++;
        return record(c, "statistics", "Updated");
    }

    private Object timeline(Call c) {
        c.user();
        Fact fact = c.fact("fact_id");
        Map<String, Object> reply = ok(fact.timeline.isEmpty() ? "No timeline for this fact" : "");
        List<Map<String, String>> events = new ArrayList<>();
        for (Map<String, String> event : fact.timeline) {
            Map<String, String> e = new LinkedHashMap<>(event);
            e.put("url", c.abs(e.getOrDefault("url", "")));
            events.add(e);
        }
        reply.put("timeline", events);
        return reply;
    }

    private Object sources(Call c) {
        c.user();
        Fact fact = c.fact("infact_id");
        List<Map<String, String>> list = new ArrayList<>();
        for (String source : fact.sources) {
            String url = c.abs(source);
            String host = BackendServer.hostOf(url);
            list.add(Map.of("url", url, "web_icon", host.isEmpty() ? "" : c.base + "icons/" + host + ".png"));
        }
        Map<String, Object> reply = ok("");
        reply.put("news_source", list);
        return reply;
    }

    private Object search(Call c, String key, Predicate<Fact> kind) {
        User user = c.user();
        String word = c.f("search_key").trim().toLowerCase();
        if (word.isEmpty())
            throw new Fail("Enter a word to search");
        boolean kidsOnly = "1".equals(c.f("kid_friendly"));
        List<Fact> found = new ArrayList<>();
        for (Fact f : s.facts.values())
            if (kind.test(f) && (!kidsOnly || f.kidFriendly)
                    && (f.text.toLowerCase().contains(word) || f.title.toLowerCase().contains(word)))
                found.add(f);
        Map<String, Object> reply = ok(found.isEmpty() ? "No results found" : "");
        reply.put(key, items(c, sorted(found), user));
        return reply;
    }

    // ---------------------------------------------------------------- topics

    private Map<String, Object> topicItem(Call c, Topic topic, User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", topic.id);
        m.put("type", "topic");
        m.put("topic_name", topic.name);
        m.put("topic_image", c.abs(topic.image));
        m.put("is_following_topic", user.topics.contains(topic.id));
        return m;
    }

    private Object topics(Call c, String kind) {
        User user = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Topic topic : s.topics.values())
            if (topic.kind.equals(kind))
                list.add(topicItem(c, topic, user));
        Map<String, Object> reply = ok("");
        reply.put("feed", list);
        return reply;
    }

    private Object topicFollow(Call c) {
        User user = c.user();
        Topic topic = s.topics.get(c.need("topic_id"));
        if (topic == null)
            throw new Fail("Topic not found");
        String action = c.need("action");
        if (action.equals("1"))
            user.topics.add(topic.id);
        else if (action.equals("0"))
            user.topics.remove(topic.id);
        else
            throw new Fail("Unknown action");
        return ok(action.equals("1") ? "Followed" : "Unfollowed");
    }

    /** A topic's (topic_id) or a tag's (tag_id) facts of one kind, with the topic's tags. */
    private Object topicFacts(Call c, Predicate<Fact> kind) {
        User user = c.user();
        Topic topic;
        Tag tag = null;
        if (!c.f("tag_id").trim().isEmpty()) {
            tag = s.tags.get(c.f("tag_id").trim());
            if (tag == null)
                throw new Fail("Tag not found");
            topic = s.topics.get(tag.topicId);
        } else {
            topic = s.topics.get(c.need("topic_id"));
        }
        if (topic == null)
            throw new Fail("Topic not found");
        final Tag chosen = tag;
        List<Fact> list = sorted(s.facts.values().stream()
                .filter(f -> kind.test(f) && f.topicId.equals(topic.id) && (chosen == null || f.tags.contains(chosen.id))
                        && (!"1".equals(c.f("kid_friendly")) || f.kidFriendly))
                .collect(Collectors.toList()));
        int page = c.page();
        Map<String, Object> reply = ok(list.isEmpty() ? "No facts in this category" : "");
        reply.put("feed", items(c, page(list, page, PAGE), user));
        reply.put("read_more", more(list, page, PAGE));
        reply.put("topic_name", chosen != null ? chosen.name : topic.name);
        reply.put("is_following_topic", user.topics.contains(topic.id));
        List<Map<String, String>> tags = new ArrayList<>();
        for (Tag t : s.tags.values())
            if (t.topicId.equals(topic.id))
                tags.add(Map.of("id", t.id, "name", t.name, "tag_image", c.abs(t.image)));
        reply.put("tag", tags);
        return reply;
    }

    // ---------------------------------------------------------------- reports

    private Object reportFact(Call c) {
        c.user();
        c.fact("fact_id");
        return record(c, "report_fact", "Thanks! Your report has been submitted", "report_data");
    }

    private Object redesignFact(Call c) {
        c.user();
        c.fact("fact_id");
        // the app sends the sheet's last report reason here, empty for a plain redesign request
        return record(c, "redesign_fact", "Your request has been sent");
    }

    private Object reportVideo(Call c) {
        c.user();
        if (!s.videos.containsKey(c.need("video_id")))
            throw new Fail("Video not found");
        return record(c, "report_video", "Thanks! Your report has been submitted", "report_data");
    }

    private Object languageError(Call c) {
        c.user();
        c.fact("fact_id");
        return record(c, "language_error", "Thanks! We will fix the language", "language_fix");
    }

    private Object reportProfile(Call c) {
        c.user();
        c.otherUser("report_user_id");
        return record(c, "report_profile", "Profile reported");
    }

    // ---------------------------------------------------------------- comments and replies

    private Object commentList(Call c, String msg, String factId, User viewer) {
        Map<String, Object> reply = ok(msg);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment comment : commentsOf(factId))
            list.add(commentJson(c, comment, viewer));
        reply.put("comment", list);
        return reply;
    }

    private Object comments(Call c) {
        User user = c.user();
        return commentList(c, "", c.fact("fact_id").id, user);
    }

    private Object addComment(Call c) {
        User user = c.account();
        Fact fact = c.fact("fact_id");
        String text = c.f("comment").trim();
        if (text.isEmpty())
            throw new Fail("Comment can't be empty");
        Comment comment = new Comment();
        comment.id = s.newId("c");
        comment.factId = fact.id;
        comment.userId = user.id;
        comment.text = text;
        comment.timestamp = State.now();
        s.comments.put(comment.id, comment);
        notify(fact.addedBy, user, "comment", fact.id, comment.id, "commented on your fact");
        return commentList(c, "Comment added", fact.id, user);
    }

    private Comment comment(Call c) {
        Comment comment = s.comments.get(c.need("comment_id"));
        if (comment == null || comment.deleted)
            throw new Fail("Comment not found");
        return comment;
    }

    private Object voteComment(Call c, boolean like) {
        User user = c.user();
        Comment comment = comment(c);
        String msg = vote(c.need("action"), user.id, like ? comment.likes : comment.dislikes, like ? comment.dislikes : comment.likes, like);
        Map<String, Object> reply = ok(msg);
        reply.put("comment", List.of(commentJson(c, comment, user)));
        return reply;
    }

    /** action "1" adds the user to mine (and takes them out of the opposite set), "0" takes them out. */
    private static String vote(String action, String userId, Set<String> mine, Set<String> opposite, boolean like) {
        if (action.equals("1")) {
            mine.add(userId);
            opposite.remove(userId);
            return like ? "Liked" : "Disliked";
        } else if (action.equals("0")) {
            mine.remove(userId);
            return like ? "Like removed" : "Dislike removed";
        }
        throw new Fail("Unknown action");
    }

    private Object commentAction(Call c) {
        User user = c.account();
        Comment comment = comment(c);
        if (!comment.userId.equals(user.id))
            throw new Fail("You can only change your own comment");
        String action = c.need("action");
        if (action.equals("edit")) {
            String text = c.f("comment").trim();
            if (text.isEmpty())
                throw new Fail("Comment can't be empty");
            comment.text = text;
            return commentList(c, "Comment updated", comment.factId, user);
        } else if (action.equals("delete")) {
            comment.deleted = true;
            return commentList(c, "Comment deleted", comment.factId, user);
        }
        throw new Fail("Unknown action");
    }

    private Object reportComment(Call c) {
        User user = c.user();
        Comment comment = comment(c);
        comment.reports.add(user.id);
        record(c, "report_comment", "");
        return ok("Comment reported");
    }

    /** Replies to the comment newer than last_reply_time, and always the one just added. */
    private Object addReply(Call c) {
        User user = c.account();
        Comment comment = comment(c);
        String text = c.f("reply").trim();
        if (text.isEmpty())
            throw new Fail("Reply can't be empty");
        Reply reply = new Reply();
        reply.id = s.newId("r");
        reply.commentId = comment.id;
        reply.userId = user.id;
        reply.text = text;
        reply.timestamp = State.now();
        comment.replies.add(reply);
        s.replies.put(reply.id, reply);
        notify(comment.userId, user, "reply", comment.factId, comment.id, "replied to your comment");
        String since = c.f("last_reply_time").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Reply r : comment.replies)
            if (!r.deleted && (r == reply || r.timestamp.compareTo(since) > 0))
                list.add(replyJson(c, r, user));
        Map<String, Object> result = ok("Reply added");
        result.put("reply", list);
        return result;
    }

    private Reply reply(Call c) {
        Reply reply = s.replies.get(c.need("reply_id"));
        if (reply == null || reply.deleted)
            throw new Fail("Reply not found");
        return reply;
    }

    private Object voteReply(Call c, boolean like) {
        User user = c.user();
        Reply reply = reply(c);
        return ok(vote(c.need("action"), user.id, like ? reply.likes : reply.dislikes, like ? reply.dislikes : reply.likes, like));
    }

    private Object replyAction(Call c) {
        User user = c.account();
        Reply reply = reply(c);
        if (!reply.userId.equals(user.id))
            throw new Fail("You can only change your own reply");
        String action = c.need("action");
        if (action.equals("edit")) {
            String text = c.f("reply").trim();
            if (text.isEmpty())
                throw new Fail("Reply can't be empty");
            reply.text = text;
            return ok("Reply updated");
        } else if (action.equals("delete")) {
            reply.deleted = true;
            return ok("Reply deleted");
        }
        throw new Fail("Unknown action");
    }

    private Object reportReply(Call c) {
        User user = c.user();
        reply(c).reports.add(user.id);
        record(c, "report_reply", "");
        return ok("Reply reported");
    }

    // ---------------------------------------------------------------- profiles

    /**
     * Own profile (ProfileResponse) with its bookmarks, as get_user_bookmarks lists them, or with
     * submitter_id another user's (ProfileResponse2) with their facts.
     */
    private Object profile(Call c) {
        User viewer = c.user();
        User p = c.has("submitter_id") ? c.otherUser("submitter_id") : viewer;
        List<Fact> all = c.has("submitter_id") ? factsBy(p) : latestFirst(p.bookmarks);
        String last = c.f("last_fact_id").trim();
        List<Fact> rest = all;
        int page = c.page();
        if (!last.isEmpty()) {
            int at = all.stream().map(f -> f.id).collect(Collectors.toList()).indexOf(last);
            rest = at < 0 ? all : all.subList(at + 1, all.size());
            page = 1;
        }
        Map<String, Object> reply = ok("");
        reply.put("profile_data", profileData(c, p, viewer, page(rest, page, PAGE)));
        reply.put("read_more", more(rest, page, PAGE));
        return reply;
    }

    private Object profileSearch(Call c) {
        User viewer = c.user();
        String word = c.f("profile_search").trim().toLowerCase();
        if (word.isEmpty())
            throw new Fail("Enter a name to search");
        List<Map<String, Object>> found = new ArrayList<>();
        for (User u : s.users.values())
            if (!u.deleted && !u.anonymous && u.username != null && !u.blocked.contains(viewer.id)
                    && (u.name.toLowerCase().contains(word) || u.username.toLowerCase().contains(word)))
                found.add(person(c, u, "profile_pic"));
        Map<String, Object> reply = ok(found.isEmpty() ? "No profiles found" : "");
        reply.put("profile", found);
        return reply;
    }

    /** The reply the app expects: a taken username is "Success" with msg "Username not available". */
    private Object editUser(Call c) {
        User user = c.account();
        String name = c.f("name").trim();
        if (name.isEmpty())
            throw new Fail("Name can't be empty");
        String username = c.need("username");
        User holder = s.userByUsername(username);
        if (holder != null && holder != user)
            return ok("Username not available");
        if (!username.matches("[A-Za-z0-9._]{3,30}"))
            throw new Fail("Username may have 3 to 30 letters, digits, dots and underscores");
        user.name = name;
        user.username = username;
        user.status = c.f("status").trim();
        return ok("Profile Updated");
    }

    private Object profileImage(Call c) {
        User user = c.account();
        Upload file = c.r.files.get("uploaded_file");
        if (file == null || file.bytes.length == 0)
            throw new Fail("Choose a picture");
        String name = s.newId("p") + (file.filename != null && file.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        s.uploads.put(name, file.bytes);
        user.proPic = State.BASE + "uploads/" + name;
        Map<String, Object> reply = ok("Profile picture updated");
        reply.put("profile_pic", c.abs(user.proPic));
        return reply;
    }

    private Object updateStatus(Call c) {
        User user = c.account();
        user.status = c.f("user_status").trim();
        return ok("Status updated");
    }

    private Object followUser(Call c) {
        User user = c.account();
        User other = c.otherUser("following_id");
        if (other == user)
            throw new Fail("You can't follow yourself");
        String action = c.need("action");
        if (action.equals("1")) {
            if (other.blocked.contains(user.id) || user.blocked.contains(other.id))
                throw new Fail("You can't follow this user");
            if (user.following.add(other.id))
                notify(other.id, user, "follow", "", "", "started following you");
            return ok("Followed");
        } else if (action.equals("0")) {
            user.following.remove(other.id);
            return ok("Unfollowed");
        }
        throw new Fail("Unknown action");
    }

    /** submitter_id's list, else username's, else the caller's own. */
    private Object followList(Call c, boolean followers) {
        User viewer = c.user();
        User p = !c.f("submitter_id").trim().isEmpty() ? c.otherUser("submitter_id")
                : !c.f("username").trim().isEmpty() ? s.userByUsername(c.f("username").trim()) : viewer;
        if (p == null)
            throw new Fail("User not found");
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : s.users.values())
            if (!u.deleted && (followers ? u.following.contains(p.id) : p.following.contains(u.id)))
                list.add(person(c, u, "pro_pic"));
        Map<String, Object> reply = ok("");
        reply.put(followers ? "follower_list" : "following_list", list);
        return reply;
    }

    private Object blockUser(Call c) {
        User user = c.account();
        User other = c.otherUser("block_user_id");
        if (other == user)
            throw new Fail("You can't block yourself");
        String action = c.need("action");
        if (action.equals("1")) {
            user.blocked.add(other.id);
            return ok("User blocked");
        } else if (action.equals("0")) {
            user.blocked.remove(other.id);
            return ok("User unblocked");
        }
        throw new Fail("Unknown action");
    }

    /** ref_id: the code of the user's referral link (their id); days: how many users it brought. */
    private Object referred(Call c) {
        User user = c.user();
        Map<String, Object> reply = ok("");
        reply.put("ref_id", user.id);
        reply.put("days", String.valueOf(user.referred.size()));
        reply.put("count", String.valueOf(user.referred.size()));
        return reply;
    }

    // ---------------------------------------------------------------- stories

    private Object addStory(Call c, String type, String textField, String urlField) {
        User user = c.account();
        String text = c.f(textField).trim();
        if (text.isEmpty())
            throw new Fail("Write your " + type + " first");
        String uploadId = c.f("upload_id").trim();
        Story story = uploadId.isEmpty() ? null : s.stories.get(uploadId);
        if (story != null && !story.userId.equals(user.id))
            throw new Fail("Story not found");
        if (story == null) {
            story = new Story();
            story.uploadId = s.newId("s");
            story.userId = user.id;
            s.stories.put(story.uploadId, story);
        }
        story.type = type;
        story.text = text;
        story.url = c.f(urlField).trim();
        story.bgColor = c.f("bgcolor");
        story.status = "pending";
        story.info = "Waiting for review";
        story.infoHeader = "Pending";
        story.timestamp = State.now();
        for (Map.Entry<String, Upload> file : c.r.files.entrySet()) {
            String name = s.newId("i") + ".jpg";
            s.uploads.put(name, file.getValue().bytes);
            if (file.getKey().startsWith("grid"))
                story.grid = State.BASE + "uploads/" + name;
            else
                story.main = State.BASE + "uploads/" + name;
        }
        Map<String, Object> reply = ok("Your " + type + " has been submitted for review");
        reply.put("upload_id", story.uploadId);
        return reply;
    }

    private Object stories(Call c) {
        User user = c.user();
        List<Story> list = s.stories.values().stream().filter(st -> st.userId.equals(user.id))
                .sorted(Comparator.comparing((Story st) -> st.timestamp).reversed()).collect(Collectors.toList());
        int page = c.page();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Story st : page(list, page, PAGE)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("upload_id", st.uploadId);
            m.put("type", st.type);
            m.put("fact", st.text);
            m.put("fact_url", st.url);
            m.put("status", st.status);
            m.put("info", st.info);
            m.put("info_header", st.infoHeader);
            m.put("main", c.abs(st.main));
            m.put("grid", c.abs(st.grid));
            out.add(m);
        }
        Map<String, Object> reply = ok(list.isEmpty() ? "No stories yet" : "");
        reply.put("infact_status", out);
        reply.put("read_more", more(list, page, PAGE));
        return reply;
    }

    /** upload_id is one id or the app's {"upload_id":[ids]}. */
    private Object removeStory(Call c) {
        User user = c.account();
        String field = c.need("upload_id");
        List<String> ids = field.startsWith("{") ? jsonList(field, "upload_id") : List.of(field);
        int removed = 0;
        for (String id : ids) {
            Story story = s.stories.get(id);
            if (story != null && story.userId.equals(user.id)) {
                s.stories.remove(id);
                removed++;
            }
        }
        if (removed == 0)
            throw new Fail("Story not found");
        return ok("Story removed");
    }

    // ---------------------------------------------------------------- notifications

    private void notify(String toUserId, User from, String type, String factId, String commentId, String text) {
        User to = s.activeUser(toUserId);
        if (to == null || to == from || to.anonymous || to.blocked.contains(from.id))
            return;
        Notification n = new Notification();
        n.id = s.newId("n");
        n.userId = to.id;
        n.fromUserId = from.id;
        n.type = type;
        n.factId = factId;
        n.commentId = commentId;
        n.text = text;
        n.timestamp = State.now();
        s.notifications.put(n.id, n);
    }

    private Object notifications(Call c) {
        User user = c.user();
        String order = c.f("order_type").trim().toLowerCase();
        List<Notification> list = s.notifications.values().stream()
                .filter(n -> n.userId.equals(user.id) && (!Set.of("like", "comment", "follow").contains(order) || n.type.equals(order)))
                .sorted(Comparator.comparing((Notification n) -> n.timestamp).thenComparing(n -> n.id).reversed())
                .collect(Collectors.toList());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Notification n : page(list, c.page(), 20)) {
            User from = s.users.get(n.fromUserId);
            Fact fact = s.facts.get(n.factId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", n.id);
            m.put("fact_id", n.factId);
            m.put("user_id", n.fromUserId);
            m.put("comment_id", n.commentId);
            m.put("image", from == null ? "" : c.abs(from.proPic));
            m.put("video", "");
            m.put("message", List.of(displayName(from), n.text));
            m.put("time", n.timestamp);
            m.put("is_following_user", user.following.contains(n.fromUserId));
            m.put("unread", n.unread ? "1" : "0");
            m.put("notif_type", n.type);
            if (fact != null)
                m.put("fact", item(c, fact, user));
            out.add(m);
        }
        Map<String, Object> reply = ok("");
        reply.put("notification", out);
        return reply;
    }

    private Object readNotification(Call c) {
        User user = c.user();
        Notification n = s.notifications.get(c.need("notification_id"));
        if (n == null || !n.userId.equals(user.id))
            throw new Fail("Notification not found");
        n.unread = false;
        return ok("Notification read");
    }

    private Object readAllNotifications(Call c) {
        User user = c.user();
        for (Notification n : s.notifications.values())
            if (n.userId.equals(user.id))
                n.unread = false;
        return ok("All notifications marked as read");
    }

    private Map<String, Object> settings(User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", user.notifStatus);
        m.put("time_period", user.notifPeriod);
        m.put("notification_limit", user.notifLimit);
        m.put("kid_friendly", user.kidFriendly);
        return m;
    }

    /** Empty values keep the stored setting; others must be one the settings screen offers. */
    private Object updateNotificationSettings(Call c) {
        User user = c.user();
        String status = choice(c, "status", Set.of("0", "1"), user.notifStatus);
        String period = choice(c, "time_period", Set.of("everytime", "day", "night"), user.notifPeriod);
        String limit = choice(c, "limit", Set.of("1", "3", "5"), user.notifLimit);
        String kid = choice(c, "kid_friendly", Set.of("0", "1"), user.kidFriendly);
        user.notifStatus = status;
        user.notifPeriod = period;
        user.notifLimit = limit;
        user.kidFriendly = kid;
        Map<String, Object> reply = ok("Notification settings updated");
        reply.put("notification_data", settings(user));
        return reply;
    }

    private static String choice(Call c, String field, Set<String> allowed, String current) {
        String value = c.f(field).trim();
        if (value.isEmpty())
            return current;
        if (!allowed.contains(value))
            throw new Fail("Invalid " + field);
        return value;
    }

    private Object notificationSettings(Call c) {
        Map<String, Object> reply = ok("");
        reply.put("notification_data", settings(c.user()));
        return reply;
    }

    // ---------------------------------------------------------------- chats

    private Chat chatBetween(String a, String b) {
        for (Chat chat : s.chats.values())
            if ((chat.userA.equals(a) && chat.userB.equals(b)) || (chat.userA.equals(b) && chat.userB.equals(a)))
                return chat;
        return null;
    }

    private static String otherOf(Chat chat, String userId) {
        return chat.userA.equals(userId) ? chat.userB : chat.userA;
    }

    private Object chatList(Call c) {
        User user = c.account();
        List<Chat> chats = s.chats.values().stream()
                .filter(ch -> (ch.userA.equals(user.id) || ch.userB.equals(user.id)) && !ch.messages.isEmpty()
                        && s.activeUser(otherOf(ch, user.id)) != null)
                .sorted(Comparator.comparing((Chat ch) -> ch.messages.get(ch.messages.size() - 1).timestamp).reversed())
                .collect(Collectors.toList());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Chat chat : chats) {
            User other = s.users.get(otherOf(chat, user.id));
            Message last = chat.messages.get(chat.messages.size() - 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("chat_id", chat.id);
            m.put("chat_name", displayName(other));
            m.put("chat_image", c.abs(other.proPic));
            m.put("last_msg", last.text);
            m.put("last_msg_time", last.timestamp);
            m.put("from_user_id", user.id);
            m.put("to_user_id", other.id);
            m.put("verified_user", c.abs(other.verified));
            list.add(m);
        }
        Map<String, Object> reply = ok("");
        reply.put("chat_list", list);
        return reply;
    }

    private Map<String, Object> messageJson(Message m, User viewer, String chatId, String toUserId) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", m.id);
        out.put("chat_id", chatId);
        out.put("message", m.text);
        out.put("from_user_id", m.fromUserId);
        out.put("to_user_id", toUserId);
        out.put("timestamp", m.timestamp);
        out.put("send", viewer.id.equals(m.fromUserId));
        if (m.adminName != null) {
            out.put("admin_name", m.adminName);
            out.put("is_reply", true);
        }
        return out;
    }

    /** The chat chat_id names, else the one with to_user_id (empty until a first message). */
    private Object chatMessages(Call c) {
        User user = c.account();
        Chat chat = c.f("chat_id").trim().isEmpty() ? null : s.chats.get(c.f("chat_id").trim());
        if (chat != null && !chat.userA.equals(user.id) && !chat.userB.equals(user.id))
            throw new Fail("Chat not found");
        User other = chat != null ? s.activeUser(otherOf(chat, user.id)) : c.otherUser("to_user_id");
        if (other == null)
            throw new Fail("User not found");
        if (chat == null)
            chat = chatBetween(user.id, other.id);
        List<Map<String, Object>> content = new ArrayList<>();
        if (chat != null)
            for (Message m : chat.messages)
                content.add(messageJson(m, user, chat.id, otherOf(chat, m.fromUserId)));
        Map<String, Object> reply = ok("");
        reply.put("chat_id", chat == null ? "" : chat.id);
        reply.put("chat_pic", c.abs(other.proPic));
        reply.put("to_user_id", other.id);
        reply.put("is_blocked", other.blocked.contains(user.id));
        reply.put("user_status", user.blocked.contains(other.id));
        reply.put("chat_content", content);
        return reply;
    }

    private Object sendMessage(Call c) {
        User user = c.account();
        String text = c.f("message").trim();
        if (text.isEmpty())
            throw new Fail("Message can't be empty");
        Chat chat = c.f("chat_id").trim().isEmpty() ? null : s.chats.get(c.f("chat_id").trim());
        User other = chat != null && (chat.userA.equals(user.id) || chat.userB.equals(user.id))
                ? s.activeUser(otherOf(chat, user.id)) : c.otherUser("to_user_id");
        if (other == null || other == user)
            throw new Fail("User not found");
        if (other.blocked.contains(user.id) || user.blocked.contains(other.id)) {
            Fail refused = new Fail("You can't message this user");
            refused.extra.put("status", "failed");
            refused.extra.put("blocked", true);
            throw refused;
        }
        if (chat == null)
            chat = chatBetween(user.id, other.id);
        if (chat == null) {
            chat = new Chat();
            chat.id = s.newId("ch");
            chat.userA = user.id;
            chat.userB = other.id;
            s.chats.put(chat.id, chat);
        }
        Message m = new Message();
        m.id = s.newId("m");
        m.fromUserId = user.id;
        m.text = text;
        m.timestamp = State.now();
        chat.messages.add(m);
        Map<String, Object> reply = ok("Message sent");
        reply.put("chat_id", chat.id);
        reply.put("to_user_id", other.id);
        reply.put("messages", List.of(messageJson(m, user, chat.id, other.id)));
        return reply;
    }

    /** The user's chat with the team; before a first message, the team's greeting as custom_message. */
    private Object adminMessages(Call c) {
        User user = c.user();
        List<Message> thread = s.adminChats.getOrDefault(user.id, List.of());
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Message m : thread)
            messages.add(messageJson(m, user, "admin", m.adminName != null ? user.id : "admin"));
        Map<String, Object> reply = ok("");
        reply.put("messages", messages);
        List<Map<String, Object>> greeting = new ArrayList<>();
        if (thread.isEmpty())
            for (String text : new String[]{"Hi " + (user.name.isEmpty() ? "there" : user.name) + "!", "typing",
                    "How can we help you today?"}) {
                Message m = new Message();
                m.id = "greeting-" + (greeting.size() + 1);
                m.fromUserId = "admin";
                m.text = text;
                m.timestamp = State.now();
                m.adminName = ADMIN_NAME;
                greeting.add(messageJson(m, user, "admin", user.id));
            }
        reply.put("custom_message", greeting);
        return reply;
    }

    private Object sendAdminMessage(Call c) {
        User user = c.user();
        String text = c.f("message").trim();
        if (text.isEmpty())
            throw new Fail("Message can't be empty");
        Message m = new Message();
        m.id = s.newId("m");
        m.fromUserId = user.id;
        m.text = text;
        m.timestamp = State.now();
        s.adminChats.computeIfAbsent(user.id, id -> new ArrayList<>()).add(m);
        return ok("Message sent");
    }

    // ---------------------------------------------------------------- polls and videos

    private Fact poll(Call c) {
        Fact fact = c.fact("infact_id");
        if (!fact.type.equals("poll"))
            throw new Fail("Not a poll");
        return fact;
    }

    private Object answerPoll(Call c) {
        User user = c.user();
        Fact poll = poll(c);
        String answer = c.need("review").toLowerCase();
        if (!answer.equals("yes") && !answer.equals("no"))
            throw new Fail("Answer yes or no");
        if (poll.answers.containsKey(user.id))
            throw new Fail("You have already answered this poll");
        poll.answers.put(user.id, answer);
        Map<String, Object> reply = ok("Answer saved");
        reply.put("yes", String.valueOf(Collections.frequency(poll.answers.values(), "yes")));
        reply.put("no", String.valueOf(Collections.frequency(poll.answers.values(), "no")));
        return reply;
    }

    private Object readPoll(Call c) {
        User user = c.user();
        user.readPolls.add(poll(c).id);
        return ok("Poll read");
    }

    private Object videoFeed(Call c) {
        User user = c.user();
        List<Video> list = s.videos.values().stream()
                .sorted(Comparator.comparing((Video v) -> v.timestamp).reversed()).collect(Collectors.toList());
        int page = c.page();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Video v : page(list, page, PAGE)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", v.id);
            m.put("title", v.title);
            m.put("type", "youtube");
            m.put("url", v.url);
            m.put("timestamp", v.timestamp);
            m.put("likes", String.valueOf(v.likes.size()));
            m.put("is_liked", v.likes.contains(user.id));
            m.put("duration", v.duration);
            out.add(m);
        }
        Map<String, Object> reply = ok("");
        reply.put("video", out);
        reply.put("read_more", more(list, page, PAGE));
        return reply;
    }

    private Video video(Call c) {
        Video video = s.videos.get(c.need("video_id"));
        if (video == null)
            throw new Fail("Video not found");
        return video;
    }

    private Object likeVideo(Call c) {
        User user = c.user();
        Video video = video(c);
        String action = c.need("action");
        if (action.equals("1")) {
            video.likes.add(user.id);
            user.likedVideos.add(video.id);
        } else if (action.equals("0")) {
            video.likes.remove(user.id);
            user.likedVideos.remove(video.id);
        } else {
            throw new Fail("Unknown action");
        }
        Map<String, Object> reply = ok(action.equals("1") ? "Liked" : "Unliked");
        reply.put("likes", String.valueOf(video.likes.size()));
        return reply;
    }

    private Object readVideo(Call c) {
        User user = c.user();
        Video video = video(c);
        video.reads.add(user.id);
        user.readVideos.add(video.id);
        return ok("Video read");
    }
}
