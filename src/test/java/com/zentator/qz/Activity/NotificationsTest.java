package com.zentator.qz.Activity;

import static com.zentator.main.AppHost.latestToastText;
import static com.zentator.main.AppHost.pause;
import static com.zentator.main.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.State;

/**
 * The notifications screen, opened from the home screen's "Inbox" tab by the signed-in
 * seeded user Asha (u1001), whose notifications n1 (Ben liked fact 101) and n2 (Ben commented on
 * it) the stand-in holds; and NotificationActivity, another version's screen, started by its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        // (this also closes the screens the test started: their statics are the app's)
        host.stop();
    }

    @Test
    public void inboxListsOpensAndMarksNotificationsRead() throws Exception {
        NewMessagesActivity inbox = openInbox(signedInHome());
        RecyclerView list = inbox.findViewById(R.id.notification_recyclerView);
        waitForFirstLoad(inbox, 2);
        // newest first, both unread
        assertEquals(List.of("Ben Okafor commented on your fact", "an hour ago",
                "Ben Okafor liked your fact", "an hour ago"), AppHost.visibleTexts(list));
        assertTrue(isUnread(list.getChildAt(0)));
        assertTrue(isUnread(list.getChildAt(1)));

        // opening the like shows its fact (101: Asha's, 2 likes, 1 comment) and marks it read
        pause(1000); // the rows' tap guards read the wall clock
        list.getChildAt(1).findViewById(R.id.notificationTextLinear).performClick();
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ShowFact.class.getName(), intent.getComponent().getClassName());
        ShowFact fact = host.startScreen(ShowFact.class, intent);
        View card = fact.findViewById(R.id.showfact_pager);
        AppHost.waitFor("n1 read", () -> !unread("n1"));
        assertTrue(unread("n2"));
        assertEquals("Learn inFact", text(card, R.id.text_infact));
        assertEquals("Asha Rao", text(card, R.id.infactByNameTxt));
        assertEquals("2", text(card, R.id.likesNum));
        assertEquals("1", text(card, R.id.cmtsNumTxt));
        assertTrue(card.findViewById(R.id.SingleImageView).isShown());
        assertFalse(isUnread(list.getChildAt(1)));
        assertTrue(isUnread(list.getChildAt(0)));

        // "Mark all as Read" clears the other one
        chooseOption(inbox, "Mark all as Read");
        AppHost.waitFor("n2 read", () -> !unread("n2"));
        AppHost.waitFor("the rows reset", () -> !isUnread(list.getChildAt(0)));
        assertEquals("All notifications marked as read", latestToastText());
    }

    @Test
    public void aFactWithNoTypeOpensFromItsNotification() throws Exception {
        NewMessagesActivity inbox = openInbox(signedInHome());
        RecyclerView list = inbox.findViewById(R.id.notification_recyclerView);
        waitForFirstLoad(inbox, 2);
        pause(1000);
        list.getChildAt(1).findViewById(R.id.notificationTextLinear).performClick();
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        intent.removeExtra("type");
        ShowFact fact = host.startScreen(ShowFact.class, intent);
        View card = fact.findViewById(R.id.showfact_pager);
        AppHost.waitFor("the fact", () -> card.findViewById(R.id.infactByNameTxt) != null);
        assertEquals("Asha Rao", text(card, R.id.infactByNameTxt));
    }

    @Test
    public void followNotificationFollowsBackAndOpensTheFollowersProfile() throws Exception {
        synchronized (host.server.state()) {
            State.Notification n = new State.Notification();
            n.id = "n3";
            n.userId = "u1001";
            n.fromUserId = "u1002";
            n.type = "follow";
            n.text = "started following you";
            n.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            host.server.state().notifications.put(n.id, n);
        }
        NewMessagesActivity inbox = openInbox(signedInHome());
        RecyclerView list = inbox.findViewById(R.id.notification_recyclerView);
        waitForFirstLoad(inbox, 3);
        View row = list.getChildAt(0);
        assertEquals("Ben Okafor started following you", text(row, R.id.notificationtext));
        View button = row.findViewById(R.id.followBtn);
        assertTrue(button.isShown());
        assertEquals("u1002unfollowing", button.getTag());

        // follow back
        row.findViewById(R.id.followLinear).performClick();
        AppHost.waitFor("the follow", () -> "u1002following".equals(button.getTag()));
        assertTrue(following("u1002"));

        // a notification without a fact opens its sender's profile, and is read
        pause(1000); // the rows' tap guards read the wall clock
        row.findViewById(R.id.notificationTextLinear).performClick();
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Submitter_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("u1002", intent.getStringExtra("added_by_user_id"));
        AppHost.waitFor("n3 read", () -> !unread("n3"));

        // and the button unfollows again
        row.findViewById(R.id.followLinear).performClick();
        AppHost.waitFor("the unfollow", () -> "u1002unfollowing".equals(button.getTag()));
        assertFalse(following("u1002"));
    }

    @Test
    public void optionsFilterTheListByKindAndShowAllAgain() throws Exception {
        NewMessagesActivity inbox = openInbox(signedInHome());
        RecyclerView list = inbox.findViewById(R.id.notification_recyclerView);
        waitForFirstLoad(inbox, 2);
        assertNull("no Show All before a filter", option(inbox, "Show All"));

        chooseOption(inbox, "inFact Likes");
        AppHost.waitFor("the likes", () -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("Ben Okafor liked your fact", text(list.getChildAt(0), R.id.notificationtext));

        chooseOption(inbox, "inFact Comments");
        AppHost.waitFor("the comments", () -> list.getAdapter() != null
                && "Ben Okafor commented on your fact".equals(text(list.getChildAt(0), R.id.notificationtext)));
        assertEquals(1, list.getChildCount());

        chooseOption(inbox, "Show All");
        AppHost.waitFor("all again", () -> list.getAdapter() != null && list.getChildCount() == 2);
        assertNull(option(inbox, "Show All"));
    }

    @Test
    public void aTokenTheStandInNoLongerTakesGetsItsMessageAndNoList() throws Exception {
        MainActivity main = signedInHome();
        synchronized (host.server.state()) {
            host.server.state().users.get("u1001").token = "tok-asha-renewed";
        }
        NewMessagesActivity inbox = openInbox(main);
        AppHost.waitFor("the refusal", () -> ShadowToast.getLatestToast() != null
                && "Invalid access token".equals(latestToastText()));
        RecyclerView list = inbox.findViewById(R.id.notification_recyclerView);
        assertNull(list.getAdapter());
        assertFalse(inbox.findViewById(R.id.loadingRel_inbox).isShown());
    }

    /** Another version's screen, which nothing in the app starts: as Android starts it by its intent. */
    @Test
    public void notificationActivityStartedByItsIntentListsMarksReadAndHoldsTheAdminChat() throws Exception {
        signedInHome();
        NotificationActivity screen = host.startScreen(NotificationActivity.class, new Intent(host.app, NotificationActivity.class));
        RecyclerView list = screen.findViewById(R.id.notification_recyclerView);
        AppHost.waitFor("the notifications", () -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Ben Okafor commented on your fact", text(list.getChildAt(0), R.id.notificationtext));
        assertTrue(isUnread(list.getChildAt(1)));

        chooseOption(screen, "Mark all as Read");
        AppHost.waitFor("all read", () -> !unread("n1") && !unread("n2"));
        AppHost.waitFor("the rows reset", () -> !isUnread(list.getChildAt(1)));

        // the "Inbox" tab is the admin chat, which greets the user
        ViewGroup tabs = screen.findViewById(R.id.viewpagertab);
        findText(tabs, "Inbox").performClick();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        AppHost.waitFor("the Inbox tab", () -> {
            AppHost.drawFrame(pager);
            return pager.getScrollX() == pager.getWidth();
        });
        AppHost.waitFor("the greeting", () -> AppHost.visibleTexts(pager).contains("How can we help you today?"));
        assertTrue(AppHost.visibleTexts(pager).contains("Hi Asha Rao!"));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The list's first load, settled: its rows, and the next page that the list asks for as soon
     * as it is first laid out (NotificationsScrollListener) answered too, so no later answer
     * rebinds the rows under the test.
     */
    private static void waitForFirstLoad(NewMessagesActivity inbox, int rows) {
        RecyclerView list = inbox.findViewById(R.id.notification_recyclerView);
        AppHost.waitFor("the notifications", () -> list.getAdapter() != null && list.getChildCount() == rows
                && inbox.pageNum == 3);
    }

    private boolean unread(String id) {
        synchronized (host.server.state()) {
            return host.server.state().notifications.get(id).unread;
        }
    }

    private boolean following(String id) {
        synchronized (host.server.state()) {
            return host.server.state().users.get("u1001").following.contains(id);
        }
    }

    private static boolean isUnread(View row) {
        int unread = row.getContext().getColor(R.color.comment_bg_color);
        return ((ColorDrawable) row.getBackground()).getColor() == unread;
    }

    /** Opens the screen's options menu (the popup over "optionsLin") and returns the item with this title, if listed. */
    private static MenuItem option(android.app.Activity screen, String title) {
        screen.findViewById(R.id.optionsLin).performClick();
        for (MenuItem item : AppHost.popupMenuItems()) {
            if (item.getTitle().toString().equals(title)) {
                return item;
            }
        }
        return null;
    }

    /** Taps the options menu's item with this title, as a user taps its row (shared with ChatTest). */
    static void chooseOption(android.app.Activity screen, String title) {
        screen.findViewById(R.id.optionsLin).performClick();
        AppHost.tapPopupMenuItem(title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The home feed, then the "Inbox" tab's sign-in popup answered with Asha's Google account. */
    private MainActivity signedInHome() throws Exception {
        MainActivity main = host.launchHome();
        SignInTest.signInFromTab(main, R.id.trend_linear);
        return main;
    }

    /** The "Inbox" tab, as the signed-in user taps it. */
    private NewMessagesActivity openInbox(MainActivity main) {
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.trend_linear).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the inbox", intent);
        return host.startScreen(NewMessagesActivity.class, intent);
    }
}
