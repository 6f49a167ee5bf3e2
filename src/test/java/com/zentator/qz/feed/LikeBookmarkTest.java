package com.zentator.qz.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zentator.main.AppHost;
import com.zentator.main.CustomClasses.CustomSparkButton.SparkButton;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.data.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.State;

/**
 * From the start: signed in as the seeded asha (u1001), like two facts (a tap and a double
 * tap) and bookmark one on their cards, find them in the profile's likes and bookmarks grids and
 * take the bookmark back on the grid's card. Then the rules around it: a signed-out user's likes
 * go to the device's user and a grid's bookmark asks them to sign in; the heart toggles, a double
 * tap on a liked card sends nothing, the fifth like asks for a rating; the source page's Save
 * follows the bookmark state of the fact shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeBookmarkTest {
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
    public void likedAndBookmarkedFactsAreStoredAndListedInTheProfileGrids() throws Exception {
        ReadingTest.swipePastTutorial(activity, feed);
        signInAsAsha();
        ReadingTest.tapTab(activity, R.id.read_linear);
        // The Read tap puts a new feed on the screen, so the old reference would point at a page
        // no longer shown.
        feed = ReadingTest.homeFeed(activity);
        assertEquals("151", feed.getCurrentItemfromReadPage().getId());

        // a tap on the heart of 151
        SparkButton like151 = feed.verticalView.findViewWithTag("151like");
        TextView count151 = feed.verticalView.findViewWithTag("151liketxt");
        assertFalse(like151.isChecked());
        like151.performClick();
        // a double tap on the card of 101
        ReadingTest.swipeFeed(feed, +1);
        assertEquals("101", feed.getCurrentItemfromReadPage().getId());
        doubleTap(feed.verticalView);
        // the bookmark of 101
        SparkButton bookmark101 = feed.verticalView.findViewWithTag("101bookmark");
        bookmark101.performClick();
        // Waits only on 101's like and bookmark, the last two sent; the asserts below still check
        // 151's like.
        AppHost.waitFor("the stand-in to store them", () -> {
            // The state is read under its own lock, as everywhere in these tests, so the lists are
            // never read part way through a change.
            synchronized (host.server.state()) {
                return host.user("u1001").likes.contains("101") && host.user("u1001").bookmarks.contains("101");
            }
        });

        synchronized (host.server.state()) {
            State.User asha = host.user("u1001");
            assertTrue(asha.likes.containsAll(List.of("151", "101")));
            assertEquals(List.of("101"), new ArrayList<>(asha.bookmarks));
            assertTrue(host.fact("151").likes.contains("u1001"));
            // 151 has one like in the seed (the third test reads "1" after a like and its undo),
            // so asha's like makes 2.
            assertEquals("2", count151.getText().toString());
            // Compared with the server's count rather than a fixed number, so the check holds
            // whatever the seed gave 101.
            assertEquals(String.valueOf(host.fact("101").likes.size()),
                    ((TextView) feed.verticalView.findViewWithTag("101liketxt")).getText().toString());
        }
        assertTrue(like151.isChecked());
        assertTrue(((SparkButton) feed.verticalView.findViewWithTag("101like")).isChecked());
        assertTrue(bookmark101.isChecked());

        // the profile's likes grid: asha's likes, latest first (152 is liked in the seed)
        activity.findViewById(R.id.you_linear).performClick();
        // Null because no profile page was open before, so any one found will do.
        ProfileFragment profile = profile(null);
        profile.getView().findViewById(R.id.likedLinearYou).performClick();
        // Latest first: 101 was liked after 151, and 152 comes from the seed.
        assertEquals(List.of("101", "151", "152"), gridFacts(profile));
        // the bookmarks grid
        openGridTab(profile, R.id.bookmarkLinearYou);
        assertEquals(List.of("101"), gridFacts(profile));

        // a tap on the bookmarked fact opens its card, where the bookmark is taken back
        GridClickFragment card = openGridItem(profile, 0);
        assertEquals("101", card.getCurrentFactFromGridPage().getId());
        SparkButton bookmark = card.verticalView.findViewWithTag("101bookmark");
        assertTrue(bookmark.isChecked());
        bookmark.performClick();
        AppHost.waitFor("the bookmark to go", () -> {
            synchronized (host.server.state()) {
                return host.user("u1001").bookmarks.isEmpty();
            }
        });
        activity.findViewById(R.id.you_linear).performClick();
        // Waits for a new profile page, not the one already read, so the grid comes from a new
        // request after the bookmark was taken back.
        profile = profile(profile);
        profile.getView().findViewById(R.id.likedLinearYou).performClick();
        // The result is not used; the call only waits until the likes grid is loaded and drawn
        // before the bookmarks tab is tapped.
        gridFacts(profile);
        openGridTab(profile, R.id.bookmarkLinearYou);
        assertEquals(List.of(), gridFacts(profile));
    }

    @Test
    public void aSignedOutUserLikesAsTheDeviceAndMustSignInToBookmarkFromTheGrid() {
        ReadingTest.swipePastTutorial(activity, feed);
        SparkButton like151 = feed.verticalView.findViewWithTag("151like");
        like151.performClick();
        // While signed out, the app's user id is the device's id.
        String device = new AppPreferences(activity).get_SecureUserId();
        waitForLike(host, device, "151", true);
        synchronized (host.server.state()) {
            // The server created a user for the device, marked anonymous, when the like came in.
            assertTrue(host.server.state().users.get(device).anonymous);
        }

        // the You tab asks to sign in; the user closes that and opens the likes grid
        activity.findViewById(R.id.you_linear).performClick();
        ProfileFragment profile = profile(null);
        PopupWindow signIn = AppHost.latestPopup();
        // A tap on the popup's main area closes it without signing in.
        signIn.getContentView().findViewById(R.id.login_mainLinear).performClick();
        assertFalse(signIn.isShowing());
        AppHost.waitFor("the signed-out profile", () -> profile.getView().findViewById(R.id.loadingRel).getVisibility() == View.GONE);
        // Goes through openGridTab so the tab is tapped only after the profile's request is done.
        openGridTab(profile, R.id.likedLinearYou);
        assertEquals(List.of("151"), gridFacts(profile));
        GridClickFragment card = openGridItem(profile, 0);
        ((SparkButton) card.verticalView.findViewWithTag("151bookmark")).performClick();
        PopupWindow asked = AppHost.latestPopup();
        // A popup other than the closed sign-in one means the bookmark tap opened its own prompt.
        assertTrue(asked != signIn && asked.isShowing());
        assertEquals("SIGNIN FOR BEST EXPERIENCE",
                ((TextView) asked.getContentView().findViewById(R.id.loginHeadingTxt)).getText().toString());
        // Gives any bookmark request a second to arrive, so the check below would catch one that
        // was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        synchronized (host.server.state()) {
            assertTrue(host.server.state().users.get(device).bookmarks.isEmpty());
        }
    }

    @Test
    public void aSecondTapTakesTheLikeBackADoubleTapOnALikedCardSendsNothingAndTheFifthLikeAsksForARating() {
        ReadingTest.swipePastTutorial(activity, feed);
        String device = new AppPreferences(activity).get_SecureUserId();
        SparkButton like151 = feed.verticalView.findViewWithTag("151like");
        TextView count151 = feed.verticalView.findViewWithTag("151liketxt");
        like151.performClick();
        waitForLike(host, device, "151", true);
        // A second tap on a checked heart takes the like back.
        like151.performClick();
        waitForLike(host, device, "151", false);
        assertFalse(like151.isChecked());
        // The seed's like is still there.
        assertEquals("1", count151.getText().toString());

        // a double tap on a card already liked only plays the heart
        like151.performClick();
        waitForLike(host, device, "151", true);
        doubleTap(feed.verticalView);
        // likes 3, 4 and 5 on the next cards; the fifth asks for a rating
        for (String id : List.of("101", "104", "152")) {
            ReadingTest.swipeFeed(feed, +1);
            assertEquals(id, feed.getCurrentItemfromReadPage().getId());
            ((SparkButton) feed.verticalView.findViewWithTag(id + "like")).performClick();
            waitForLike(host, device, id, true);
        }
        // The rating popup shows after a delay, so the clock runs on before it is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow rating = AppHost.latestPopup();
        assertTrue(rating != null && rating.isShowing());
        // ratebar1 marks the popup as the rating one.
        assertTrue(rating.getContentView().findViewById(R.id.ratebar1) != null);
        synchronized (host.server.state()) {
            // Each fact appears once, in the order it was liked; 151's undo and second like leave
            // it first.
            assertEquals(List.of("151", "101", "104", "152"), new ArrayList<>(host.server.state().users.get(device).likes));
        }
        // (a like sent by the double tap would have been counted, and asked at the fourth)
        assertEquals("5", new AppPreferences(activity).getLikesNum());
    }

    @Test
    public void theSourcePagesMenuSavesTheFactShownAndFollowsTheFeedsBookmarkState() {
        ReadingTest.swipePastTutorial(activity, feed);
        String device = new AppPreferences(activity).get_SecureUserId();
        FactWebFragment web = ReadingTest.swipeToSourcePage(activity);
        // A tap on the page's top bar opens its menu.
        web.getView().findViewById(R.id.web_top_Rel).performClick();
        assertEquals("Save", web.popup.getMenu().getItem(0).getTitle().toString());
        // Runs the menu item's action as a tap on it would.
        web.popup.getMenu().performIdentifierAction(web.popup.getMenu().getItem(0).getItemId(), 0);
        waitForBookmark(device, "151");
        // the stand-in holds the bookmark before its reply reaches the page, which flips the title
        AppHost.waitFor("the Unsave title", () -> "Unsave".equals(web.popup.getMenu().getItem(0).getTitle().toString()));

        // back to the feed with the page's X, on to the next fact and its source page
        web.getView().findViewById(R.id.closeLinear).performClick();
        // Page 1 of the main pager is the feed; the source page is page 2.
        ReadingTest.settle(activity.findViewById(R.id.pager), 1);
        // The bookmark made from the source page shows on the feed's own item.
        assertTrue(feed.getCurrentItemfromReadPage().isBookmarked());
        ReadingTest.swipeFeed(feed, +1);
        assertEquals("101", feed.getCurrentItemfromReadPage().getId());
        // The source page stays in the pager, so web is the same fragment, now showing 101.
        ReadingTest.swipeToSourcePage(activity);
        web.getView().findViewById(R.id.web_top_Rel).performClick();
        // 101 is not bookmarked, so the title has gone back to Save.
        assertEquals("Save", web.popup.getMenu().getItem(0).getTitle().toString());
        web.popup.getMenu().performIdentifierAction(web.popup.getMenu().getItem(0).getItemId(), 0);
        waitForBookmark(device, "101");
        synchronized (host.server.state()) {
            // Bookmarks are kept in the order they were made.
            assertEquals(List.of("151", "101"), new ArrayList<>(host.server.state().users.get(device).bookmarks));
        }
    }

    // ---------------------------------------------------------------- helpers

    private void waitForBookmark(String user, String factId) {
        AppHost.waitFor("the bookmark of " + factId, () -> {
            synchronized (host.server.state()) {
                return host.server.state().users.get(user).bookmarks.contains(factId);
            }
        });
    }

    private void signInAsAsha() throws Exception {
        signInAsAsha(host, activity);
    }

    private ProfileFragment profile(ProfileFragment replaced) {
        return profile(activity, replaced);
    }

    private List<String> gridFacts(ProfileFragment profile) {
        return gridFacts(host, profile);
    }

    private GridClickFragment openGridItem(ProfileFragment profile, int position) {
        return openGridItem(activity, profile, position);
    }

    // ------------------------------------------- shared with the trend and grid tests (package)

    /** The You tab asks a signed-out user to sign in; Google's answer is the seeded asha (u1001). */
    static void signInAsAsha(AppHost host, MainActivity activity) throws Exception {
        activity.findViewById(R.id.you_linear).performClick();
        // the signed-out profile loads underneath first
        ProfileFragment profile = profile(activity, null);
        AppHost.waitFor("the signed-out profile", () -> profile.getView().findViewById(R.id.loadingRel).getVisibility() == View.GONE);
        PopupWindow popup = AppHost.latestPopup();
        assertTrue(popup.isShowing());
        SignInTest.signInAsAsha(activity);
        assertEquals("u1001", new AppPreferences(activity).get_SecureUserId());
    }

    /** The profile page the You tab opens (a new one each time: not the one it replaces). */
    static ProfileFragment profile(MainActivity activity, ProfileFragment replaced) {
        // A one-element array, so the lambda can hand the fragment out.
        ProfileFragment[] profile = new ProfileFragment[1];
        AppHost.waitFor("the profile", () -> {
            profile[0] = ReadingTest.sheet(activity, ProfileFragment.class);
            // Rejecting the replaced page makes the wait last until the tab has built its new one.
            return profile[0] != null && profile[0] != replaced;
        });
        return profile[0];
    }

    static void openGridTab(ProfileFragment profile, int tab) {
        // Taps on the tabs are only taken after the profile's request has succeeded.
        AppHost.waitFor("the tab to take taps", () -> profile.apicallSuccessFlag);
        profile.getView().findViewById(tab).performClick();
    }

    /**
     * The facts the profile's grid shows, in order, once its request has come back: each cell's
     * picture is the stand-in's picture of one fact.
     */
    static List<String> gridFacts(AppHost host, ProfileFragment profile) {
        AppHost.waitFor("the grid", () -> profile.apicallSuccessFlag);
        RecyclerView grid = profile.getView().findViewById(R.id.recyclerView);
        // With no adapter yet, the grid counts as empty.
        int count = grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
        // A RecyclerView holds only its laid-out cells, so every cell must be on the screen for
        // getChildAt to reach them all.
        AppHost.waitFor("the grid's cells", () -> AppHost.drawFrame(grid) && grid.getChildCount() == count);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View cell = grid.getChildAt(i);
            SimpleDraweeView picture = cell.findViewById(R.id.sinlgeGridImage);
            // A cell shows its picture in one of two views; the second is used when the first is
            // hidden.
            if (picture.getVisibility() != View.VISIBLE)
                picture = cell.findViewById(R.id.sinlgeGridImage2);
            // Takes the text after "uri=" up to the next comma in the controller's description,
            // which is the address the picture loads.
            Matcher uri = Pattern.compile("uri=([^,]+)").matcher(String.valueOf(picture.getController()));
            assertTrue(uri.find());
            ids.add(factWithPicture(host, uri.group(1)));
        }
        return ids;
    }

    private static String factWithPicture(AppHost host, String url) {
        synchronized (host.server.state()) {
            for (State.Fact fact : host.server.state().facts.values())
                if (fact.image.replace(State.BASE, host.server.baseUrl()).equals(url))
                    return fact.id;
        }
        // A picture matching no fact fails the test.
        throw new AssertionError("no fact has the picture " + url);
    }

    static GridClickFragment openGridItem(MainActivity activity, ProfileFragment profile, int position) {
        RecyclerView grid = profile.getView().findViewById(R.id.recyclerView);
        // Waits until the cell at this position exists.
        AppHost.waitFor("the grid's items", () -> AppHost.drawFrame(grid) && grid.getChildCount() > position);
        // the grid takes taps 300 ms after it is made (by the app's clock, the wall clock)
        AppHost.runFor(350);
        grid.getChildAt(position).findViewById(R.id.gridItem).performClick();
        GridClickFragment[] card = new GridClickFragment[1];
        AppHost.waitFor("the fact's card", () -> {
            card[0] = ReadingTest.sheet(activity, GridClickFragment.class);
            // The card counts as open only once its items are set.
            return card[0] != null && card[0].itemsSetFlag;
        });
        // The card's pager opens on the tapped item's page, so its index is the grid position.
        ReadingTest.settle(card[0].verticalView, position);
        // (a user looks at the card a moment before tapping on)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return card[0];
    }

    /** Until the stand-in holds the user's like of the fact (or, with liked false, no longer holds it). */
    static void waitForLike(AppHost host, String user, String factId, boolean liked) {
        // liked false waits for the user to be gone from the fact's likes.
        AppHost.waitFor("the like of " + factId, () -> host.inState(s -> s.facts.get(factId).likes.contains(user) == liked));
    }

    /** Two quick taps in the middle of the view, as touch events. */
    static void doubleTap(View v) {
        // The middle of the view, e.g. 540, 960 for a 1080 by 1920 view.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The second touch starts 150 ms after the first, well inside Android's 300 ms double-tap
        // window.
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the clock past that window so the gesture's callbacks have all run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
