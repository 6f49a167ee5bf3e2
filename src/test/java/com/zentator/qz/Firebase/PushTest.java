package com.zentator.qz.Firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.Activity.ChatActivity;
import com.zentator.qz.Activity.NewMessagesActivity;
import com.zentator.qz.feed.ReadPageFragment;
import com.zentator.qz.feed.ReadingTest;
import com.zentator.qz.feed.SettingsTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Push messages delivered to FireBaseMessagingService as the host's messaging service
 * delivers them (a RemoteMessage whose "data" entry holds the payload the service reads), the
 * notifications they post and what a tap on one opens; and a new device token handed to the
 * service, as messaging hands it to the one service that takes its events.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppHost host;
    private ActivityController<MainActivity> app;
    /**
     * Set only by messagingService; tearDown destroys it only when a test created it.
     */
    private ServiceController<FireBaseMessagingService> messaging;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        app = host.launch();
    }

    @After
    public void tearDown() {
        if (messaging != null)
            messaging.destroy();
        host.stop();
    }

    @Test
    public void factAndChatPushesPostNotificationsThatOpenThemAndANewTokenReachesTheStandIn() throws Exception {
        signInAsAsha();
        // The signed-in screen is torn down before the pushes; the taps below build new activities
        // from the notifications' intents.
        app.pause().stop().destroy();
        FireBaseMessagingService service = messagingService();

        service.onMessageReceived(push(new JSONObject().put("type", "notification").put("title", "Did you know?")
                .put("message", "Octopuses have three hearts").put("image", "").put("fact", "104").put("fact_type", "learn")));
        // The chat's message is a nested object, and its empty fact gives the receipt "u1001
        // user_message:".
        service.onMessageReceived(push(new JSONObject().put("type", "user_message").put("title", "New message").put("fact", "")
                .put("message", new JSONObject().put("message", "See you there").put("chat_id", "ch1")
                        .put("chat_name", "Ben Okafor").put("from_user_id", "u1002"))));
        // a kind the service doesn't name: shown as a plain notification that opens its fact
        service.onMessageReceived(push(new JSONObject().put("type", "weekly_digest").put("title", "This week")
                .put("message", "Five facts you missed").put("fact", "101")));

        Notification fact = posted("Did you know?");
        assertEquals("Octopuses have three hearts", fact.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification chat = posted("New message");
        // The chat text is chat_name, " : " and the message.
        assertEquals("Ben Okafor : See you there", chat.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification digest = posted("This week");
        assertEquals("Five facts you missed", digest.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent digestTap = tapOf(digest);
        assertEquals(MainActivity.class.getName(), digestTap.getComponent().getClassName());
        assertEquals("101", digestTap.getStringExtra("fact_from_notification"));

        // the stand-in records each receipt for the signed-in user
        AppHost.waitFor("the receipts", () -> receipts().size() == 3);
        // For example, user u1001, type weekly_digest and fact 101 give "u1001 weekly_digest:101".
        assertEquals(List.of("u1001 notification:104", "u1001 user_message:", "u1001 weekly_digest:101"), receipts());

        // a tap on the fact's notification starts the app on that fact (after its swipe-up card)
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tapOf(fact)).setup().get();
        ReadPageFragment feed = ReadingTest.homeFeed(opened);
        // The feed opens on the tutorial card; a single swipe reaches the pushed fact 104.
        assertEquals("tutorial", feed.getCurrentItemfromReadPage().getType());
        ReadingTest.swipeFeed(feed, +1);
        assertEquals("104", feed.getCurrentItemfromReadPage().getId());

        // a tap on the chat's notification opens that chat with Ben
        NewMessagesActivity inbox = Robolectric.buildActivity(NewMessagesActivity.class, tapOf(chat)).setup().get();
        // the screens started so far (the sign-in screen) are passed over, so the next one is the tap's
        shadowOf(inbox).clearNextStartedActivities();
        // The chat is started asynchronously, so the queue is polled without taking the intent.
        AppHost.waitFor("the chat", () -> shadowOf(inbox).peekNextStartedActivity() != null);
        Intent chatScreen = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatScreen.getComponent().getClassName());
        ChatActivity chatActivity = Robolectric.buildActivity(ChatActivity.class, chatScreen).setup().get();
        AppHost.waitFor("the chat's messages", () -> AppHost.visibleTexts(chatActivity.getWindow().getDecorView())
                .containsAll(List.of("Ben Okafor", "Loved your Venus fact!", "Thanks Ben!")));

        // a new token, handed to the service, is stored for asha and her device
        service.onNewToken("token-new-1");
        AppHost.waitFor("the token", () -> {
            synchronized (host.server.state()) {
                // The token must reach both the user's row and this device's row.
                return "token-new-1".equals(host.server.state().users.get("u1001").deviceToken)
                        && "token-new-1".equals(host.server.state().devices.get(AppHost.DEVICE_ID).notifId);
            }
        });
    }

    @Test
    public void whileNotificationsAreOffAFactPushShowsNothingButAChatMessageDoesAndBothAreReported() throws Exception {
        signInAsAsha();
        View settings = SettingsTest.openSettings(app.get());
        settings.findViewById(R.id.toggleSwitchmainNotification).performClick();
        AppHost.waitFor("notifications off", () -> {
            synchronized (host.server.state()) {
                return host.server.state().users.get("u1001").notifStatus.equals("0");
            }
        });
        // The settings request has finished before any push arrives.
        AppHost.waitFor("the answer", () -> settings.findViewById(R.id.loadingRel).getVisibility() == View.GONE);

        FireBaseMessagingService service = messagingService();
        service.onMessageReceived(push(new JSONObject().put("type", "notification").put("title", "Did you know?")
                .put("message", "Octopuses have three hearts").put("image", "").put("fact", "104").put("fact_type", "learn")));
        service.onMessageReceived(push(new JSONObject().put("type", "user_message").put("title", "New message").put("fact", "")
                .put("message", new JSONObject().put("message", "See you there").put("chat_id", "ch1")
                        .put("chat_name", "Ben Okafor").put("from_user_id", "u1002"))));

        // Both pushes are reported, though only the chat message is shown.
        AppHost.waitFor("the receipts", () -> receipts().size() == 2);
        assertEquals(1, notifications().size());
        assertNotNull(posted("New message"));
    }

    @Test
    public void aFactPushWithAPictureIsShownOnceThePictureHasLoadedAndNotWhenItCannotBe() throws Exception {
        ReadingTest.homeFeed(app.get());
        FireBaseMessagingService service = messagingService();
        service.onMessageReceived(push(new JSONObject().put("type", "notification").put("title", "Did you know?")
                .put("message", "Venus spins backwards").put("image", host.server.baseUrl() + "img/fact-101.png")
                .put("fact", "101").put("fact_type", "learn")));
        // The notification is posted only once its picture has loaded, so its arrival is awaited.
        AppHost.waitFor("the notification", () -> notifications().size() == 1);
        Notification shown = notifications().get(0);
        // the expanded view holds the picture; the title the code gives it is the app's
        assertNotNull(shown.bigContentView);
        // The title here is "inFact", not the push's own title.
        assertEquals("inFact", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("101", tapOf(shown).getStringExtra("fact_from_notification"));

        service.onMessageReceived(push(new JSONObject().put("type", "notification").put("title", "Did you know?")
                .put("message", "Sharks are older than trees").put("image", host.server.baseUrl() + "uploads/missing.png")
                .put("fact", "102").put("fact_type", "learn")));
        // The second push is reported even though its picture cannot load.
        AppHost.waitFor("the receipts", () -> receipts().size() == 2);
        // (the picture's request fails at once; a second is plenty for Picasso to give up on it)
        AppHost.runFor(1000);
        // Still one: a push whose picture fails to load posts nothing.
        assertEquals(1, notifications().size());
    }

    // ---------------------------------------------------------------- helpers

    /** The service that takes the messaging events, as Android creates it. */
    private FireBaseMessagingService messagingService() {
        // Only onCreate runs; the tests then call the service's callbacks directly.
        messaging = Robolectric.buildService(FireBaseMessagingService.class).create();
        return messaging.get();
    }

    /** A data message as the messaging service hands it over: the payload under "data". */
    private static RemoteMessage push(JSONObject data) {
        // The payload travels as JSON text under the single key "data".
        return new RemoteMessage.Builder("sender@gcm.googleapis.com").addData("data", data.toString()).build();
    }

    private List<Notification> notifications() {
        // Runs pending main-thread work so notifications posted from it are listed.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The posted notification with this title. */
    private Notification posted(String title) {
        for (Notification n : notifications())
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                return n;
        throw new AssertionError("no notification titled " + title);
    }

    /** What a tap on the notification starts. */
    private static Intent tapOf(Notification notification) {
        // The intent saved in the notification's PendingIntent, without starting it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The stand-in's receipts of pushes, as "user type:fact", sorted (they arrive in any order). */
    private List<String> receipts() {
        return host.inState(s -> s.records("notification_received").stream()
                .map(r -> r.get("user_id") + " " + r.get("notif_type") + ":" + r.get("fact_id")).sorted()
                .collect(Collectors.toList()));
    }

    private void signInAsAsha() throws Exception {
        AppHost.waitForHomeFeed(app.get());
        SignInTest.signInFromYouTab(app.get());
    }
}
