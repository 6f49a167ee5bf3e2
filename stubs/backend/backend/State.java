package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's in-memory state: its records, read from the seed file at start and then
 * changed only by the requests the server answers. Tests may read it through
 * BackendServer.state(), holding its lock (synchronized (state) { ... }) while they look.
 * A value that names a file of the server itself starts with "{base}", which is replaced by the
 * server's address when it goes out.
 */
public final class State {

    public static final String BASE = "{base}";
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final class User {
        public String id, name = "", username, email, signInType = "", proPic = "", status = "",
                verified = "", token, referrerId;
        /** A device's user made by publicRegister, as opposed to an account made by signIn. */
        public boolean anonymous, deleted, agreedTerms;
        public final Set<String> following = new LinkedHashSet<>(), blocked = new LinkedHashSet<>(),
                likes = new LinkedHashSet<>(), bookmarks = new LinkedHashSet<>(), read = new LinkedHashSet<>(),
                readMore = new LinkedHashSet<>(), likedVideos = new LinkedHashSet<>(), readVideos = new LinkedHashSet<>(),
                tutorials = new LinkedHashSet<>(), topics = new LinkedHashSet<>(), referred = new LinkedHashSet<>(),
                readPolls = new LinkedHashSet<>();
        public String notifStatus = "1", notifPeriod = "everytime", notifLimit = "5", kidFriendly = "0";
        public String deviceToken;
    }

    public static final class Device {
        public String phoneId, userId, notifId, feedLanguage = "";
        public final Map<String, String> location = new LinkedHashMap<>();
    }

    public static final class Topic {
        public String id, kind, name, shortName, image = "";
    }

    public static final class Tag {
        public String id, topicId, name, image = "";
    }

    public static final class Fact {
        public String id, type, lang = "en", topicId = "", title = "", text = "", url = "", image = "",
                addedBy = "", timestamp, ytUrl = "", bgColor = "", translation;
        public boolean kidFriendly = true;
        public int views;
        public final List<String> tags = new ArrayList<>(), newsplus = new ArrayList<>(), sources = new ArrayList<>();
        /** Each event: event_date, title, url. */
        public final List<Map<String, String>> timeline = new ArrayList<>();
        public final Set<String> likes = new LinkedHashSet<>();
        /** Poll answers, user id to "yes" or "no". */
        public final Map<String, String> answers = new LinkedHashMap<>();
    }

    public static final class Comment {
        public String id, factId, userId, text, timestamp;
        public boolean deleted;
        public final Set<String> likes = new LinkedHashSet<>(), dislikes = new LinkedHashSet<>(), reports = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();
    }

    public static final class Reply {
        public String id, commentId, userId, text, timestamp;
        public boolean deleted;
        public final Set<String> likes = new LinkedHashSet<>(), dislikes = new LinkedHashSet<>(), reports = new LinkedHashSet<>();
    }

    public static final class Notification {
        public String id, userId, fromUserId, type, factId = "", commentId = "", text, timestamp;
        public boolean unread = true;
    }

    public static final class Message {
        public String id, fromUserId, text, timestamp;
        /** Set on the admin's messages in a user's admin chat. */
        public String adminName;
    }

    public static final class Chat {
        public String id, userA, userB;
        public final List<Message> messages = new ArrayList<>();
    }

    public static final class Video {
        public String id, title, url, duration = "", timestamp;
        public final Set<String> likes = new LinkedHashSet<>(), reads = new LinkedHashSet<>();
    }

    /** A fact or news item a user submitted, shown in their stories until it is removed. */
    public static final class Story {
        public String uploadId, userId, type, text, url = "", bgColor = "", main = "", grid = "",
                status = "pending", info = "", infoHeader = "", timestamp;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final Map<String, Tag> tags = new LinkedHashMap<>();
    public final Map<String, Fact> facts = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final Map<String, Reply> replies = new LinkedHashMap<>();
    public final Map<String, Notification> notifications = new LinkedHashMap<>();
    public final Map<String, Chat> chats = new LinkedHashMap<>();
    /** A user's chat with the app's team, by user id. */
    public final Map<String, List<Message>> adminChats = new LinkedHashMap<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final Map<String, Story> stories = new LinkedHashMap<>();
    /** Languages: short_name to name; the ones marked beta in the seed are listed in betaLanguages. */
    public final Map<String, String> languages = new LinkedHashMap<>();
    public final Set<String> betaLanguages = new LinkedHashSet<>();
    /**
     * What the server only records: feedback, reports, language fixes, redesign requests, error
     * reports, push receipts, language suggestions, survey answers, statistics. Each entry has a
     * "kind", the "user_id" that sent it and the request's own fields.
     */
    public final List<Map<String, String>> records = new ArrayList<>();
    /** Blobs the server serves under /uploads/: uploaded pictures. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    public JsonObject app = new JsonObject();
    private int nextId = 1000;

    /** A new id that no record of any kind has yet. */
    String newId(String prefix) {
        String id;
        do {
            id = prefix + (++nextId);
        } while (users.containsKey(id) || facts.containsKey(id) || comments.containsKey(id) || replies.containsKey(id)
                || notifications.containsKey(id) || chats.containsKey(id) || videos.containsKey(id)
                || stories.containsKey(id) || uploads.containsKey(id));
        return id;
    }

    static String now() {
        return hoursAgo(0);
    }

    /** (The clock is read through Date, which a test host that fakes System's clock leaves alone.) */
    static String hoursAgo(double hours) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(new Date().getTime() - (long) (hours * 3600_000)));
    }

    /** A seeded record's time: its "age_hours" before now, or now. */
    private static String seedTime(JsonObject o) {
        return hoursAgo(o.has("age_hours") ? o.get("age_hours").getAsDouble() : 0);
    }

    public User activeUser(String id) {
        User user = id == null ? null : users.get(id);
        return user == null || user.deleted ? null : user;
    }

    public User accountByEmail(String email) {
        for (User user : users.values())
            if (!user.deleted && !user.anonymous && user.email != null && user.email.equalsIgnoreCase(email))
                return user;
        return null;
    }

    public User userByUsername(String username) {
        for (User user : users.values())
            if (!user.deleted && user.username != null && user.username.equalsIgnoreCase(username))
                return user;
        return null;
    }

    public List<Map<String, String>> records(String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> record : records)
            if (kind.equals(record.get("kind")))
                list.add(record);
        return list;
    }

    // ---------------------------------------------------------------- seed

    static State load(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return fromSeed(new Gson().fromJson(reader, JsonObject.class));
        }
    }

    static State fromSeed(JsonObject seed) {
        State s = new State();
        if (seed.has("app"))
            s.app = seed.getAsJsonObject("app");
        for (JsonElement e : array(seed, "languages")) {
            JsonObject o = e.getAsJsonObject();
            s.languages.put(str(o, "short_name"), str(o, "name"));
            if (o.has("is_beta") && o.get("is_beta").getAsBoolean())
                s.betaLanguages.add(str(o, "short_name"));
        }
        for (JsonElement e : array(seed, "topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = str(o, "id");
            t.kind = str(o, "kind");
            t.name = str(o, "name");
            t.shortName = str(o, "short_name");
            t.image = str(o, "image");
            s.topics.put(t.id, t);
        }
        for (JsonElement e : array(seed, "tags")) {
            JsonObject o = e.getAsJsonObject();
            Tag t = new Tag();
            t.id = str(o, "id");
            t.topicId = str(o, "topic_id");
            t.name = str(o, "name");
            t.image = str(o, "image");
            s.tags.put(t.id, t);
        }
        for (JsonElement e : array(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.name = str(o, "name");
            u.username = o.has("username") ? str(o, "username") : null;
            u.email = str(o, "email");
            u.signInType = str(o, "sign_in_type");
            u.proPic = str(o, "pro_pic");
            u.status = str(o, "status");
            u.verified = str(o, "verified_user");
            u.token = o.has("access_token") ? str(o, "access_token") : null;
            u.agreedTerms = o.has("i_agree") && o.get("i_agree").getAsBoolean();
            for (JsonElement f : array(o, "following"))
                u.following.add(f.getAsString());
            for (JsonElement f : array(o, "topics"))
                u.topics.add(f.getAsString());
            s.users.put(u.id, u);
        }
        for (JsonElement e : array(seed, "facts")) {
            JsonObject o = e.getAsJsonObject();
            Fact f = new Fact();
            f.id = str(o, "id");
            f.type = str(o, "type");
            f.lang = o.has("lang") ? str(o, "lang") : "en";
            f.topicId = str(o, "topic_id");
            f.title = str(o, "title");
            f.text = str(o, "text");
            f.url = str(o, "url");
            f.image = str(o, "image");
            f.addedBy = str(o, "added_by");
            f.ytUrl = str(o, "yt_url");
            f.bgColor = str(o, "bg_color");
            f.translation = o.has("translation") ? str(o, "translation") : null;
            f.kidFriendly = !o.has("kid_friendly") || o.get("kid_friendly").getAsBoolean();
            f.timestamp = seedTime(o);
            for (JsonElement t : array(o, "tags"))
                f.tags.add(t.getAsString());
            for (JsonElement t : array(o, "newsplus"))
                f.newsplus.add(t.getAsString());
            for (JsonElement t : array(o, "sources"))
                f.sources.add(t.getAsString());
            for (JsonElement t : array(o, "timeline")) {
                Map<String, String> event = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> entry : t.getAsJsonObject().entrySet())
                    event.put(entry.getKey(), entry.getValue().getAsString());
                f.timeline.add(event);
            }
            for (JsonElement t : array(o, "likes")) {
                f.likes.add(t.getAsString());
                User liker = s.users.get(t.getAsString());
                if (liker != null)
                    liker.likes.add(f.id);
            }
            if (o.has("answers"))
                for (Map.Entry<String, JsonElement> entry : o.getAsJsonObject("answers").entrySet())
                    f.answers.put(entry.getKey(), entry.getValue().getAsString());
            s.facts.put(f.id, f);
        }
        for (JsonElement e : array(seed, "comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = str(o, "id");
            c.factId = str(o, "fact_id");
            c.userId = str(o, "user_id");
            c.text = str(o, "text");
            c.timestamp = seedTime(o);
            for (JsonElement l : array(o, "likes"))
                c.likes.add(l.getAsString());
            for (JsonElement r : array(o, "replies")) {
                JsonObject ro = r.getAsJsonObject();
                Reply reply = new Reply();
                reply.id = str(ro, "id");
                reply.commentId = c.id;
                reply.userId = str(ro, "user_id");
                reply.text = str(ro, "text");
                reply.timestamp = seedTime(ro);
                c.replies.add(reply);
                s.replies.put(reply.id, reply);
            }
            s.comments.put(c.id, c);
        }
        for (JsonElement e : array(seed, "videos")) {
            JsonObject o = e.getAsJsonObject();
            Video v = new Video();
            v.id = str(o, "id");
            v.title = str(o, "title");
            v.url = str(o, "url");
            v.duration = str(o, "duration");
            v.timestamp = seedTime(o);
            for (JsonElement l : array(o, "likes")) {
                v.likes.add(l.getAsString());
                User liker = s.users.get(l.getAsString());
                if (liker != null)
                    liker.likedVideos.add(v.id);
            }
            s.videos.put(v.id, v);
        }
        for (JsonElement e : array(seed, "stories")) {
            JsonObject o = e.getAsJsonObject();
            Story st = new Story();
            st.uploadId = str(o, "upload_id");
            st.userId = str(o, "user_id");
            st.type = str(o, "type");
            st.text = str(o, "text");
            st.url = str(o, "url");
            st.status = o.has("status") ? str(o, "status") : "pending";
            st.info = str(o, "info");
            st.infoHeader = str(o, "info_header");
            st.main = str(o, "main");
            st.grid = str(o, "grid");
            st.timestamp = seedTime(o);
            s.stories.put(st.uploadId, st);
        }
        for (JsonElement e : array(seed, "notifications")) {
            JsonObject o = e.getAsJsonObject();
            Notification n = new Notification();
            n.id = str(o, "id");
            n.userId = str(o, "user_id");
            n.fromUserId = str(o, "from_user_id");
            n.type = str(o, "type");
            n.factId = str(o, "fact_id");
            n.commentId = str(o, "comment_id");
            n.text = str(o, "text");
            n.unread = !o.has("unread") || o.get("unread").getAsBoolean();
            n.timestamp = seedTime(o);
            s.notifications.put(n.id, n);
        }
        for (JsonElement e : array(seed, "chats")) {
            JsonObject o = e.getAsJsonObject();
            Chat c = new Chat();
            c.id = str(o, "id");
            JsonArray between = o.getAsJsonArray("users");
            c.userA = between.get(0).getAsString();
            c.userB = between.get(1).getAsString();
            JsonArray messages = o.getAsJsonArray("messages");
            for (int i = 0; i < messages.size(); i++) {
                JsonObject mo = messages.get(i).getAsJsonObject();
                Message m = new Message();
                m.id = c.id + "-" + (i + 1);
                m.fromUserId = str(mo, "from_user_id");
                m.text = str(mo, "text");
                m.timestamp = seedTime(mo);
                c.messages.add(m);
            }
            s.chats.put(c.id, c);
        }
        return s;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
