package com.zentator.main;

import static com.zentator.main.AppHost.screenTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.DraweeView;
import com.google.gson.JsonParser;
import com.zentator.qz.adapter.TabPagerAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.feed.ReadPageFragment;
import com.zentator.qz.feed.ReadingTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import backend.BackendServer;
import backend.State;

/**
 * The app starts as the launcher starts it, shows its tabs and the home feed the
 * backend stand-in computed, and the user swipes from card to card; with the stand-in stopped,
 * or the device offline, it shows its own server-problem or no-internet view and recovers when
 * the user taps to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppHost host;
    private BackendServer restarted;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        if (restarted != null)
            restarted.stop();
        host.stop();
    }

    @Test
    public void startShowsTheTabsAndTheFeedsFactsInOrderAsTheUserSwipes() throws Exception {
        MainActivity activity = host.launch().get();
        ViewPager cards = feed(activity);

        ViewPager tabs = activity.findViewById(R.id.pager);
        assertTrue(tabs.getAdapter() instanceof TabPagerAdapter);
        assertEquals(3, tabs.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(screenTexts(activity).containsAll(List.of("Read", "Topics", "Inbox", "Videos", "You")));
        // first start: the tutorial card, and the stand-in's first tutorial over it
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sortTutRel).getVisibility());
        assertTrue(screenTexts(activity).contains("to read the full story"));

        swipeUp(activity, cards);
        State.Fact news = host.fact("151");
        assertTrue(screenTexts(activity).toString(), screenTexts(activity).containsAll(List.of(news.title, "Chen Li")));
        assertEquals(View.GONE, activity.findViewById(R.id.sortTutRel).getVisibility());

        // the app's own language sheet comes up on the second card; the user closes it
        AppHost.waitFor("the language sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.closesortsheetLinear).performClick();
        AppHost.waitFor("the sheet to close", () -> !sheet.isShowing());

        swipeUp(activity, cards);
        State.Fact learn = host.fact("101");
        DraweeView<?> image = cards.findViewWithTag(learn.id);
        assertTrue(image.getGlobalVisibleRect(new Rect()));
        assertTrue(image.getController().toString(), image.getController().toString()
                .contains(learn.image.replace(State.BASE, host.server.baseUrl())));
        assertTrue(screenTexts(activity).containsAll(List.of("Asha Rao", String.valueOf(learn.likes.size()))));
        assertFalse(screenTexts(activity).contains(news.title));

        synchronized (host.server.state()) {
            State.Device device = host.server.state().devices.get(AppHost.DEVICE_ID);
            assertNotNull(device.userId);
            assertTrue(host.server.state().users.get(device.userId).anonymous);
            assertEquals(new JsonParser().parse("{\"learn\":[\"en\"],\"news\":[\"en\"]}"), new JsonParser().parse(device.feedLanguage));
        }
    }

    @Test
    public void withTheStandInStoppedTheServerProblemViewShowsAndTapToRefreshLoadsTheFeedOnceItIsBack() throws Exception {
        host.stop();
        MainActivity activity = host.launch().get();
        AppHost.waitFor("the server-problem view", () -> screenTexts(activity).contains("Tap to refresh"));
        assertTrue(screenTexts(activity).containsAll(List.of("Oops... SIGNAL LOST !", "Keep calm")));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT"));

        restarted = BackendServer.start(0);
        System.setProperty("api.base.url", restarted.baseUrl());
        MainActivity again = tapToRefresh(activity);
        swipeUp(again, feed(again));
        assertTrue(screenTexts(again).contains(host.fact("151").title));
        synchronized (restarted.state()) {
            assertNotNull(restarted.state().devices.get(AppHost.DEVICE_ID).userId);
        }
    }

    @Test
    public void offlineTheNoInternetViewShowsAndTapToRefreshLoadsTheFeedOnceOnline() throws Exception {
        ConnectivityManager connectivity = host.app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity activity = host.launch().get();
        AppHost.waitFor("the no-internet view", () -> screenTexts(activity).contains("Tap to refresh"));
        assertTrue(screenTexts(activity).containsAll(List.of("Oops...  !", "No Internet connection!")));
        // the stand-in stays reachable on this machine: the app's register and update check still
        // answer, and the app, seeing no network, loads nothing from them
        AppHost.waitFor("the update check's answer", () -> !"FNP".equals(new AppPreferences(activity).get_Sorting()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT"));
        assertTrue(screenTexts(activity).contains("No Internet connection!"));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity again = tapToRefresh(activity);
        swipeUp(again, feed(again));
        assertTrue(screenTexts(again).contains(host.fact("151").title));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps "Tap to refresh": the activity finishes and starts itself again, which Android then creates. */
    private static MainActivity tapToRefresh(MainActivity activity) {
        activity.findViewById(R.id.linear_tap_refresh).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    // ------------------------------------------- shared with CacheTest (public)

    /** Waits for the app's start to settle, the loading quote to go and page 1 of the feed to come, and returns the home feed's card pager. */
    public static ViewPager feed(MainActivity activity) {
        AppHost.waitForHomeFeed(activity);
        AppHost.waitFor("the read page", () -> activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT") != null);
        ReadPageFragment read = (ReadPageFragment) activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
        ViewPager cards = read.getView().findViewById(R.id.verticalView);
        AppHost.waitFor("the first cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() > 1);
        // the cards page 1 adds, laid out while a swipe settles, would take the swipe back
        AppHost.waitFor("page 1 of the feed", () -> ReadingTest.pageAnswered(read));
        frame(activity);
        return cards;
    }

    /** A finger moving up the card pager, then the frames the display draws while the page settles. */
    public static void swipeUp(MainActivity activity, View cards) {
        drag(activity, cards, cards.getWidth() / 2f, cards.getHeight() * 0.8f, cards.getWidth() / 2f, cards.getHeight() * 0.2f);
    }

    /** A finger moving left over a pager, then the frames the display draws while the page settles. */
    public static void swipeLeft(MainActivity activity, View pager) {
        drag(activity, pager, pager.getWidth() * 0.9f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
    }

    private static void drag(MainActivity activity, View view, float x0, float y0, float x1, float y1) {
        AppHost.drag(view, x0, y0, x1, y1);
        for (int i = 0; i < 10; i++) {
            AppHost.idle(100);
            frame(activity);
        }
    }

    /** One frame of the screen, as the display draws it (this also runs the pagers' scrolling). */
    public static void frame(MainActivity activity) {
        AppHost.drawFrame(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
