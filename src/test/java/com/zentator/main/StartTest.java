package com.zentator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.DraweeView;
import com.google.gson.JsonParser;
import com.zentator.qz.adapter.TabPagerAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.feed.ReadPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import backend.State;

/**
 * Issue 5: the app starts as the launcher starts it, shows its tabs and the home feed the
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
        assertTrue(texts(activity).containsAll(List.of("Read", "Topics", "Inbox", "Videos", "You")));
        // first start: the tutorial card, and the stand-in's first tutorial over it
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sortTutRel).getVisibility());
        assertTrue(texts(activity).contains("to read the full story"));

        swipeUp(activity, cards);
        State.Fact news = fact("151");
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of(news.title, "Chen Li")));
        assertEquals(View.GONE, activity.findViewById(R.id.sortTutRel).getVisibility());

        // the app's own language sheet comes up on the second card; the user closes it
        AppHost.waitFor("the language sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.closesortsheetLinear).performClick();
        AppHost.waitFor("the sheet to close", () -> !sheet.isShowing());

        swipeUp(activity, cards);
        State.Fact learn = fact("101");
        DraweeView<?> image = cards.findViewWithTag(learn.id);
        assertTrue(image.getGlobalVisibleRect(new Rect()));
        assertTrue(image.getController().toString(), image.getController().toString()
                .contains(learn.image.replace(State.BASE, host.server.baseUrl())));
        assertTrue(texts(activity).containsAll(List.of("Asha Rao", String.valueOf(learn.likes.size()))));
        assertFalse(texts(activity).contains(news.title));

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
        AppHost.waitFor("the server-problem view", () -> texts(activity).contains("Tap to refresh"));
        assertTrue(texts(activity).containsAll(List.of("Oops... SIGNAL LOST !", "Keep calm")));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT"));

        restarted = BackendServer.start(0);
        System.setProperty("api.base.url", restarted.baseUrl());
        MainActivity again = tapToRefresh(activity);
        swipeUp(again, feed(again));
        assertTrue(texts(again).contains(fact("151").title));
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
        AppHost.waitFor("the no-internet view", () -> texts(activity).contains("Tap to refresh"));
        assertTrue(texts(activity).containsAll(List.of("Oops...  !", "No Internet connection!")));
        // the stand-in stays reachable on this machine: the app's register and update check still
        // answer, and the app, seeing no network, loads nothing from them
        AppHost.waitFor("the update check's answer", () -> !"FNP".equals(new AppPreferences(activity).get_Sorting()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT"));
        assertTrue(texts(activity).contains("No Internet connection!"));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity again = tapToRefresh(activity);
        swipeUp(again, feed(again));
        assertTrue(texts(again).contains(fact("151").title));
    }

    // ------------------------------------------------------------------ helpers

    /** Waits for the app's start to settle and the loading quote to go and returns the home feed's card pager. */
    static ViewPager feed(MainActivity activity) {
        // on a first start the register's answer loads the tabs, and the update check's answer (which
        // sets the sort mode from its default "FNP") loads them again
        AppHost.waitFor("the update check's answer", () -> !"FNP".equals(new AppPreferences(activity).get_Sorting()));
        AppHost.waitFor("the home feed", () -> activity.findViewById(R.id.loadingLinear).getVisibility() != View.VISIBLE
                && activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT") != null);
        ReadPageFragment read = (ReadPageFragment) activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
        ViewPager cards = read.getView().findViewById(R.id.verticalView);
        AppHost.waitFor("the first cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() > 1);
        frame(activity);
        return cards;
    }

    /** Taps "Tap to refresh": the activity finishes and starts itself again, which Android then creates. */
    private static MainActivity tapToRefresh(MainActivity activity) {
        activity.findViewById(R.id.linear_tap_refresh).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** A finger moving up the card pager, then the frames the display draws while the page settles. */
    static void swipeUp(MainActivity activity, View cards) {
        long t = SystemClock.uptimeMillis();
        float x = cards.getWidth() / 2f, from = cards.getHeight() * 0.8f, to = cards.getHeight() * 0.2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 5; i++)
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, to, 0));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            frame(activity);
        }
    }

    /** One frame of the screen, as the display draws it (this also runs the pagers' scrolling). */
    static void frame(MainActivity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(MainActivity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    private State.Fact fact(String id) {
        synchronized (host.server.state()) {
            return host.server.state().facts.get(id);
        }
    }
}
