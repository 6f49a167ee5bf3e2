/*
 * Robolectric tests that drive MainActivity against the local host, checking the order and content
 * of the trending list and the profile's featured grid. setUp starts a new host for each test,
 * launches the activity and keeps its home feed. tearDown stops the host. Each test first swipes
 * past the tutorial. The helpers open the trending sheet through the Topics tab and read back the
 * ids its pager holds.
 */
package com.zentator.qz.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.zentator.main.AppHost;
import com.zentator.main.CustomClasses.CustomSparkButton.SparkButton;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * From the start, the trending facts (Topics tab, the trending picture) in the order the
 * stand-in computes from likes, and the profile's featured grid, whose items open their fact.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendGridTest {
    private AppHost host;
    private MainActivity activity;
    private ReadPageFragment feed;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        activity = host.launch().get();
        feed = ReadingTest.homeFeed(activity);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void trendingFactsComeInTheOrderOfTheirLikes() {
        // the feed shows 151 before 152 (newer first); a like makes 152 the more liked one
        ReadingTest.swipePastTutorial(activity, feed);
        // The secure user id is the id that waitForLike and the likes sets are checked against.
        String device = new AppPreferences(activity).get_SecureUserId();
        ((SparkButton) feed.verticalView.findViewWithTag("152like")).performClick();
        LikeBookmarkTest.waitForLike(host, device, "152", true);

        // 152 now has 2 likes and 151 has 1. A descending sort on like count, as get_trending_fact
        // does, puts 152 first.
        TrendFragment trend = openNewsTrending();
        assertEquals("daily", trend.mode);
        assertEquals(List.of("152", "151"), shown(trend));
        // The like sets are read while holding the state's monitor, so they are not read partway
        // through an update made under the same lock.
        synchronized (host.server.state()) {
            assertEquals(2, host.fact("152").likes.size());
            assertEquals(1, host.fact("151").likes.size());
        }
        List<String> screen = AppHost.visibleTexts(trend.getView());
        assertTrue(screen.contains("Daily"));
        // The message is the list of visible texts, so a failure shows what was on screen.
        assertTrue(screen + "", screen.contains(author("152")));

        // the trend card's own heart: 151 gets as many likes, and the weekly list puts the newer first
        ReadingTest.swipeFeed(trend.verticalView, +1);
        assertEquals("151", trend.curremtFeedTrend().getId());
        ((SparkButton) trend.verticalView.findViewWithTag("151like")).performClick();
        LikeBookmarkTest.waitForLike(host, device, "151", true);
        Spinner period = trend.getView().findViewById(R.id.spinner);
        // Index 1 of the period spinner is the weekly list. It loads later, so the test waits for
        // both the mode and a new adapter.
        period.setSelection(1);
        AppHost.waitFor("the weekly list", () -> "weekly".equals(trend.mode) && trend.pagerAdapter != null);
        // Both facts now have 2 likes. The tie is broken by timestamp, descending, so 151, the
        // newer, comes first.
        assertEquals(List.of("151", "152"), shown(trend));
        // Settling on position 0 makes the first card, 151, the one whose texts are visible.
        ReadingTest.settle(trend.verticalView, 0);
        screen = AppHost.visibleTexts(trend.getView());
        assertTrue(screen + "", screen.contains(author("151")) && screen.contains(host.fact("151").title));
    }

    @Test
    public void aDoubleTapLikesATrendingFactOnlyOnceTheListHasSettled() {
        ReadingTest.swipePastTutorial(activity, feed);
        String device = new AppPreferences(activity).get_SecureUserId();
        TrendFragment trend = openNewsTrending();
        assertEquals("151", trend.curremtFeedTrend().getId());
        LikeBookmarkTest.doubleTap(trend.verticalView);
        // After only half a second the list has not settled, so the double tap must not have
        // recorded a like.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        synchronized (host.server.state()) {
            assertTrue(!host.fact("151").likes.contains(device));
        }
        // three seconds after the list came
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LikeBookmarkTest.doubleTap(trend.verticalView);
        LikeBookmarkTest.waitForLike(host, device, "151", true);
        assertTrue(((SparkButton) trend.verticalView.findViewWithTag("151like")).isChecked());
    }

    @Test
    public void theFeaturedGridListsTheUsersFactsAndATapOpensThatFact() throws Exception {
        ReadingTest.swipePastTutorial(activity, feed);
        LikeBookmarkTest.signInAsAsha(host, activity);
        ProfileFragment profile = LikeBookmarkTest.profile(activity, null);
        LikeBookmarkTest.openGridTab(profile, R.id.featuredLinearYou);
        // asha's own facts, the most liked first
        assertEquals(List.of("101", "102"), LikeBookmarkTest.gridFacts(host, profile));
        synchronized (host.server.state()) {
            assertEquals("u1001", host.fact("102").addedBy);
            assertTrue(host.fact("101").likes.size() > host.fact("102").likes.size());
        }

        // Index 1 is the second grid item, 102.
        GridClickFragment card = LikeBookmarkTest.openGridItem(activity, profile, 1);
        assertEquals("102", card.getCurrentFactFromGridPage().getId());
        assertTrue(AppHost.visibleTexts(card.getView()).contains("Asha Rao"));
        // the card pages through the grid: a swipe down shows the one before
        ReadingTest.swipeFeed(card.verticalView, -1);
        assertEquals("101", card.getCurrentFactFromGridPage().getId());
    }

    // ---------------------------------------------------------------- helpers

    private String author(String factId) {
        // The fact's addedBy leads to the author's user record, and the name is read from that
        // record inside the host's state.
        return host.inState(s -> s.users.get(s.facts.get(factId).addedBy).name);
    }

    /** Topics tab, then the trending picture above the news topics. */
    private TrendFragment openNewsTrending() {
        ReadingTest.tapTab(activity, R.id.topic_linear);
        // These one-element arrays carry the result out of the waitFor lambdas, which can capture
        // only effectively final locals.
        TopicsFragment2[] news = new TopicsFragment2[1];
        AppHost.waitFor("the news topics", () -> (news[0] = ReadingTest.sheet(activity, TopicsFragment2.class)) != null);
        news[0].getView().findViewById(R.id.img_single_trending).performClick();
        TrendFragment[] trend = new TrendFragment[1];
        // The sheet can appear before its facts arrive, so the wait also requires the pager
        // adapter.
        AppHost.waitFor("the trending facts", () -> {
            trend[0] = ReadingTest.sheet(activity, TrendFragment.class);
            return trend[0] != null && trend[0].pagerAdapter != null;
        });
        ReadingTest.settle(trend[0].verticalView, 0);
        return trend[0];
    }

    /** The facts of the trending pager, in order. */
    private static List<String> shown(TrendFragment trend) {
        List<String> ids = new ArrayList<>();
        for (FeedItem item : trend.newsFeedMainHolder.getFeed())
            ids.add(item.getId());
        // Checks that the holder's feed and the pager's adapter have the same count, so the ids
        // are the ones the pager actually pages through.
        assertEquals(ids.size(), trend.verticalView.getAdapter().getCount());
        return ids;
    }
}
