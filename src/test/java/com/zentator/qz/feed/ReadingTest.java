package com.zentator.qz.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.qz.comments.SortSheet;
import com.zentator.qz.comments.TimelineSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/**
 * Reading the feed from the start. Swipes are touch events on the screen; the stand-in
 * holds the facts, their addresses, sources and timelines.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private AppHost host;
    private MainActivity activity;
    private ReadPageFragment feed;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        activity = host.launch().get();
        feed = homeFeed(activity);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void swipingShowsNextAndPreviousFactAndSwipingSidewaysOpensItsSource() {
        // the app's own first card is its swipe-up tutorial
        assertEquals("tutorial", feed.feedMainList.get(0).getType());
        swipePastTutorial();
        assertShown("151");
        assertTrue(screen().toString(), screen().contains(host.fact("151").title));
        swipeUp();
        assertShown("101");
        assertTrue(screen().contains(host.user(host.fact("101").addedBy).name));
        swipeDown();
        assertShown("151");
        assertTrue(screen().toString(), screen().contains(host.fact("151").title));

        // a sideways swipe over the card brings the source page with this fact's address
        FactWebFragment web = swipeToSourcePage(activity);
        assertEquals(host.fact("151").url, shadowOf(web.webView).getLastLoadedUrl());
        // ...and its sources, as the stand-in lists them; a tap on one loads it
        RecyclerView sources = web.multipleSourceRecycler;
        int count = host.fact("151").sources.size();
        AppHost.waitFor("the sources", () -> AppHost.drawFrame(sources) && sources.getAdapter() != null && sources.getChildCount() == count);
        assertEquals(count, sources.getAdapter().getItemCount());
        sources.getChildAt(1).findViewById(R.id.sourceitemLinear).performClick();
        assertEquals(host.fact("151").sources.get(1), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void timelineListsTheFactsEventsAndAnEventOpensInTheBrowser() {
        swipePastTutorial();
        assertShown("151");
        View card = feed.verticalView.findViewWithTag("151");
        timelineButtonOf(card).performClick();
        AppHost.waitFor("the timeline", () -> timelineList() != null && timelineList().getAdapter() != null
                && AppHost.drawFrame(timelineList()) && timelineList().getChildCount() == host.fact("151").timeline.size());
        List<String> titles = new ArrayList<>();
        for (Map<String, String> event : host.fact("151").timeline)
            titles.add(event.get("title"));
        List<String> shown = AppHost.visibleTexts(timelineList());
        assertTrue(shown + " has " + titles, shown.containsAll(titles));

        timelineList().getChildAt(0).findViewById(R.id.timelineItemLin).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(host.fact("151").timeline.get(0).get("url"), started.getStringExtra("url"));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        assertEquals(host.fact("151").timeline.get(0).get("url"),
                shadowOf((WebView) browser.findViewById(R.id.mainWebView)).getLastLoadedUrl());
    }

    @Test
    public void sourceRowOpensTheBrowserWithTheFactsAddressAndAFactWithoutOneHasNoWayThere() {
        swipePastTutorial();
        View card = feed.verticalView.findViewWithTag("151");
        View sourceRow = rowOf(card, R.id.imageSourceLin);
        assertEquals(View.VISIBLE, sourceRow.getVisibility());
        sourceRow.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(host.fact("151").url, started.getStringExtra("url"));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        assertEquals(host.fact("151").url, shadowOf((WebView) browser.findViewById(R.id.mainWebView)).getLastLoadedUrl());

        // the poll has no address: no source row, the main pager keeps the card, and the
        // source page drops the last fact's page for a blank one
        while (!"201".equals(feed.getCurrentItemfromReadPage().getId()))
            swipeUp();
        assertEquals("", host.fact("201").url);
        View poll = feed.verticalView.findViewWithTag("201");
        assertEquals(View.GONE, rowOf(poll, R.id.imageSourceLin).getVisibility());
        ViewPager pager = activity.findViewById(R.id.pager);
        swipe(activity.getWindow().getDecorView(), pager.getWidth() * 0.9f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
        assertEquals(1, pager.getCurrentItem());
        FactWebFragment web = sheet(activity, FactWebFragment.class);
        assertEquals("about:blank", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.GONE, web.multipleSourceRecycler.getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private List<String> screen() {
        return AppHost.screenTexts(activity);
    }

    private void assertShown(String factId) {
        assertNotNull(feed.getCurrentItemfromReadPage());
        assertEquals(factId, feed.getCurrentItemfromReadPage().getId());
    }

    private RecyclerView timelineList() {
        Fragment sheet = sheet(activity, TimelineSheet.class);
        return sheet == null ? null : sheet.getView().findViewById(R.id.timelineRecycler);
    }

    /** The card's own row with this id: the card is the page whose image is tagged with the fact id. */
    static View rowOf(View cardImage, int id) {
        View page = cardImage;
        while (!(page.getParent() instanceof ViewPager))
            page = (View) page.getParent();
        return page.findViewById(id);
    }

    private static View timelineButtonOf(View cardImage) {
        return rowOf(cardImage, R.id.timelineImg);
    }

    private void swipeUp() {
        swipeFeed(feed, +1);
    }

    private void swipeDown() {
        swipeFeed(feed, -1);
    }

    private void swipePastTutorial() {
        swipePastTutorial(activity, feed);
    }

    // ------------------------------------------------ shared with the other feed tests (public)

    /** Wall-clock time of the last bottom tab tap (or of the home screen's start). */
    private static long lastTabTap;

    /** The home feed once the app has loaded it from the stand-in and closed its loading screen. */
    public static ReadPageFragment homeFeed(MainActivity activity) {
        ReadPageFragment[] feed = new ReadPageFragment[1];
        AppHost.waitFor("the home feed", () -> {
            // (not by its tag: a feed taken off the screen keeps the tag on the back stack)
            feed[0] = sheet(activity, ReadPageFragment.class);
            return feed[0] != null && feed[0].mainPageAdapter != null && feed[0].feedMainList.size() > 2
                    && activity.findViewById(R.id.loadingLinear).getVisibility() != View.VISIBLE;
        });
        lastTabTap = Math.max(lastTabTap, System.currentTimeMillis());
        return feed[0];
    }

    /** Whether no page request of the feed waits for its answer (the read page asks for page 1 as it opens). */
    public static boolean pageAnswered(ReadPageFragment feed) {
        return feed.canCallApi;
    }

    /**
     * A tap on a bottom tab. The home screen ignores Read and Topics taps within 3 s (by the wall
     * clock) of its start or of the last such tap, so a user's tap comes after that.
     */
    public static void tapTab(MainActivity activity, int tab) {
        AppHost.waitFor("the tabs to take taps", () -> System.currentTimeMillis() - lastTabTap > 3100);
        activity.findViewById(tab).performClick();
        lastTabTap = System.currentTimeMillis();
    }

    /** Past the tutorial card; the app then offers its language sheet once, which the user closes. */
    public static void swipePastTutorial(MainActivity activity, ReadPageFragment feed) {
        swipeFeed(feed, +1);
        AppHost.waitFor("the language sheet", () -> sheet(activity, SortSheet.class) != null);
        sheet(activity, SortSheet.class).getView().findViewById(R.id.closesortsheetLinear).performClick();
        AppHost.waitFor("the sheet to close", () -> sheet(activity, SortSheet.class) == null);
    }

    /** A shown fragment (sheet, page, or a page inside one) of this type, or null. */
    public static <T extends Fragment> T sheet(MainActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null)
                return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    /** A swipe to the left over the card: the main screen's pager brings the source page. */
    public static FactWebFragment swipeToSourcePage(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        swipe(activity.getWindow().getDecorView(), pager.getWidth() * 0.9f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
        settle(pager, 2);
        return sheet(activity, FactWebFragment.class);
    }

    /** A vertical swipe over the card (step +1 up to the next, -1 down to the previous), then the feed settled there. */
    public static void swipeFeed(ReadPageFragment feed, int step) {
        swipeFeed(feed.verticalView, step);
    }

    public static void swipeFeed(ViewPager v, int step) {
        int target = v.getCurrentItem() + step;
        float from = step > 0 ? 0.8f : 0.2f;
        swipe(v, v.getWidth() / 2f, v.getHeight() * from, v.getWidth() / 2f, v.getHeight() * (1 - from));
        settle(v, target);
    }

    /** Waits until the pager shows this page, still, as the screen's frames go by. */
    public static void settle(ViewPager pager, int page) {
        int[] last = {Integer.MIN_VALUE};
        AppHost.waitFor("page " + page, () -> {
            AppHost.drawFrame(pager);
            boolean still = pager.getScrollX() == last[0];
            last[0] = pager.getScrollX();
            return pager.getCurrentItem() == page && still;
        });
        // the pager ends its scroll on the next frames
        for (int i = 0; i < 3; i++) {
            AppHost.drawFrame(pager);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A finger's quick drag from one point to another, as touch events, then the screen settles. */
    static void swipe(View v, float fromX, float fromY, float toX, float toY) {
        AppHost.drag(v, fromX, fromY, toX, toY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }
}
