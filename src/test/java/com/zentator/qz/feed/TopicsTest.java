package com.zentator.qz.feed;

import static com.zentator.main.AppHost.drawFrame;
import static com.zentator.main.AppHost.find;
import static com.zentator.main.AppHost.latestToastText;
import static com.zentator.main.AppHost.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentator.main.AppHost;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.data.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The topics tab (TopicsSwitchingFragment with TopicsFragment2 for news and
 * TopicsFragment for learn, TopicAdapter's follow toggle, TopicFragment for one topic) and the
 * first tab (CustomizeFragment with the language adapters), driven from MainActivity's start
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicsTest {
    private AppHost host;
    private MainActivity activity;
    /**
     * The activity's decor view, set by start(); every search by id or text starts here, so the
     * helpers only work after start().
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        // Only the host starts here; each test launches the activity itself through start().
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void listsFollowsAndOpensTopics() throws Exception {
        start();
        openTopicsTab();
        // The tab shown first lists Technology and World, while Science only appears once the tab
        // at index 1 is chosen.
        assertTrue(AppHost.visibleTexts(screen).containsAll(Arrays.asList("Technology", "World")));
        assertFalse(AppHost.visibleTexts(screen).contains("Science"));
        showTab(1, "History");
        assertTrue(AppHost.visibleTexts(screen).contains("Science"));

        // Signed out, the follow toggle asks to sign in and sends nothing.
        runFor(1100);
        followToggle("History").performClick();
        AppHost.waitFor("the sign-in popup", () -> AppHost.latestPopup() != null
                && AppHost.visibleTexts(AppHost.latestPopup().getContentView()).contains("Login to follow"));
        synchronized (host.server.state()) {
            assertTrue(host.server.state().users.values().stream().noneMatch(u -> u.topics.contains("2")));
        }
        // Signed in, the same toggle tap now stores a follow.
        SignInTest.signInAsAsha(activity);

        runFor(1100);
        followToggle("History").performClick();
        showTab(0, "Technology");
        runFor(1100);
        followToggle("Technology").performClick();
        // The account u1001 already follows one topic (Science, as the later checks and the
        // unfollow test show), so two new follows give three ids.
        AppHost.waitFor("two follows stored", () -> topicsOf("u1001").size() == 3);
        assertEquals(Set.of("1", "2", "11"), topicsOf("u1001"));

        // Opened again, the topics screen shows what the stand-in has as followed.
        openTopicsTab();
        assertTrue(followed("Technology"));
        assertFalse(followed("World"));
        showTab(1, "History");
        assertTrue(followed("History"));
        assertTrue(followed("Science"));

        TopicFragment topic = openTopic("Science");
        // ids() drops items whose id is null or empty, so only the topic's three facts are
        // compared.
        assertEquals(Set.of("101", "104", "103"), ids(topic.feedList));
        assertEquals(3, ((RecyclerView) find(screen, v -> v.getId() == R.id.tagsFactsRecycler)).getChildCount());
        assertTrue(AppHost.visibleTexts(screen).containsAll(Arrays.asList("Science", "#Space", "#Animals")));

        // A tag narrows the topic to that tag's facts.
        runFor(1100);
        RecyclerView tags = (RecyclerView) find(screen, v -> v.getId() == R.id.tagsRecycler);
        View space = find(tags, v -> v instanceof TextView && "#Space".equals(((TextView) v).getText().toString()));
        // The tag chip gets a down and up touch pair through the list, the way its item listener
        // detects a tap.
        tap(tags, space);
        // Of Science's three facts only 101 carries #Space, so the list narrows to that one id.
        AppHost.waitFor("the tag's facts", () -> ids(topic.feedList).equals(Set.of("101")));
        assertTrue(AppHost.visibleTexts(screen).contains("Space"));
    }

    @Test
    public void aTopicRefusedWithAnErrorStatusStopsLoading() throws Exception {
        start();
        openTopicsTab();
        showTab(1, "Science");
        System.setProperty("api.base.url", host.server.baseUrl() + "down/");
        tapTopic("Science");
        // The test passes once the topic fragment, found by its tag, hides its loader despite the
        // failed request.
        AppHost.waitFor("the loader to go", () -> {
            TopicFragment topic = (TopicFragment) activity.getSupportFragmentManager().findFragmentByTag("TAGS_FRAGMENT");
            return topic != null && topic.loadingRel.getVisibility() == View.GONE;
        });
    }

    @Test
    public void aNewsTopicListsItsNewsAndAFollowedTopicCanBeUnfollowed() throws Exception {
        start();
        openTopicsTab();
        TopicFragment topic = openTopic("Technology");
        // openTopic waits only for the adapter and a hidden loader; the news list itself is
        // awaited here before its ids are read.
        AppHost.waitFor("the topic's news", () -> topic.feedList != null && !topic.feedList.isEmpty());
        assertEquals(Set.of("151"), ids(topic.feedList));
        assertEquals("Technology", ((TextView) find(screen, v -> v.getId() == R.id.topicTxt)).getText().toString());

        // After signing in from the You tab, the topics tab is opened again so its grid shows the
        // account's follows.
        SignInTest.signInFromTab(activity, R.id.you_linear);
        openTopicsTab();
        showTab(1, "Science");
        assertTrue(followed("Science"));
        runFor(1100);
        followToggle("Science").performClick();
        assertFalse(followed("Science"));
        AppHost.waitFor("the unfollow stored", () -> topicsOf("u1001").isEmpty());
    }

    @Test
    public void changingTheFeedLanguageChangesWhatTheHomeFeedLoads() throws Exception {
        start();
        // With the starting languages the home feed holds 101 but not 103.
        assertTrue(ids(readPage(activity).feedMainList).contains("101"));
        assertFalse(ids(readPage(activity).feedMainList).contains("103"));

        View customize = swipeToFirstTab();
        View factLanguages = find(customize, v -> v.getId() == R.id.language_Recycler);
        // Deutsch is added and English then removed, leaving only "de" for facts; turning news off
        // empties its list, so the saved choice is learn ["de"] and news [].
        languageButton(factLanguages, "Deutsch").performClick();
        runFor(400);
        languageButton(factLanguages, "English").performClick();
        find(customize, v -> v.getId() == R.id.newsButton).performClick();
        find(customize, v -> v.getId() == R.id.continue_Linear).performClick();

        // SAVE restarts the app, which loads the feed in the chosen languages.
        MainActivity restarted = restarted();
        // The restarted app's feed holds only 103.
        assertEquals(Set.of("103"), ids(readPage(restarted).feedMainList));
        synchronized (host.server.state()) {
            // The device's feedLanguage is stored as a JSON string with a learn and a news array,
            // parsed here to compare each.
            JsonObject sent = new JsonParser().parse(host.server.state().devices.get(AppHost.DEVICE_ID).feedLanguage).getAsJsonObject();
            assertEquals("[\"de\"]", sent.get("learn").toString());
            assertEquals("[]", sent.get("news").toString());
        }
    }

    @Test
    public void theFirstTabKeepsOneLanguageAndDropsUnsavedChanges() throws Exception {
        start();
        View customize = swipeToFirstTab();
        AppPreferences preferences = new AppPreferences(activity);

        // With news off, the last fact language can't be removed, nor can facts be turned off.
        find(customize, v -> v.getId() == R.id.newsButton).performClick();
        // Turning news off empties the news language list at once, before any SAVE.
        assertEquals(List.of(), preferences.get_SelectedNewsinFact_languagesList());
        View factLanguages = find(customize, v -> v.getId() == R.id.language_Recycler);
        runFor(400);
        languageButton(factLanguages, "English").performClick();
        // Removing the only fact language is refused with a toast and the list stays ["en"].
        assertEquals("Select atleast one!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("en"), preferences.get_SelectedLearninFact_languagesList());
        runFor(1100);
        // Turning facts off while news is already off is refused too, again keeping ["en"].
        find(customize, v -> v.getId() == R.id.factButton).performClick();
        assertEquals("Atleast one", latestToastText());
        assertEquals(List.of("en"), preferences.get_SelectedLearninFact_languagesList());

        // Leaving without SAVE puts the languages back; back again, SAVE with nothing changed does nothing.
        find(customize, v -> v.getId() == R.id.cancel_Linear).performClick();
        // Cancel restores the news languages to English, the state before news was turned off.
        AppHost.waitFor("the languages put back", () -> List.of("en").equals(preferences.get_SelectedNewsinFact_languagesList()));
        customize = swipeToFirstTab();
        find(customize, v -> v.getId() == R.id.continue_Linear).performClick();
        runFor(500);
        // Unlike a save that changes something (see restarted()), no activity starts and this one
        // keeps running.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // With news off, choosing a country turns news on with English.
        runFor(1100);
        find(customize, v -> v.getId() == R.id.newsButton).performClick();
        assertEquals(List.of(), preferences.get_SelectedNewsinFact_languagesList());
        find(customize, v -> v.getId() == R.id.indiannewsBtn).performClick();
        // The country button turns news back on with ["en"].
        assertEquals(List.of("en"), preferences.get_SelectedNewsinFact_languagesList());
    }

    // ------------------------------------------------------------------ helpers

    /** MainActivity from the launcher, until its home feed shows and the tabs take taps. */
    private void start() {
        activity = host.launch().get();
        screen = activity.getWindow().getDecorView();
        // Waits until the loading screen is gone and the read fragment holds feed items.
        AppHost.waitFor("the home feed", () -> activity.findViewById(R.id.loadingLinear).getVisibility() != View.VISIBLE
                && readPage(activity) != null && !readPage(activity).feedMainList.isEmpty());
        AppHost.waitForTabBar();
    }

    /** The app as it starts itself again after SAVE, once its new feed is loaded. */
    private MainActivity restarted() {
        // A one-element array lets the polling lambda hand back the intent it finds.
        Intent[] restart = new Intent[1];
        AppHost.waitFor("the restart", () -> (restart[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // SAVE finishes the old activity; the new one is built from the intent it started, as the
        // system would.
        assertTrue(activity.isFinishing());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart[0]).setup().get();
        AppHost.waitFor("the new feed", () -> readPage(restarted) != null && !readPage(restarted).feedMainList.isEmpty());
        return restarted;
    }

    private void openTopicsTab() {
        // A pause before the tab tap, so repeated openings in one test are spaced out.
        runFor(600);
        // The fragment held before the tap lets the wait require a new instance, so a second
        // opening doesn't pass on the old one.
        Object before = activity.getSupportFragmentManager().findFragmentByTag("TOPIC_SWITCHING_FRAGMENT");
        activity.findViewById(R.id.topic_linear).performClick();
        AppHost.waitFor("the topics", () -> {
            drawFrame(screen);
            Object topics = activity.getSupportFragmentManager().findFragmentByTag("TOPIC_SWITCHING_FRAGMENT");
            return topics != null && topics != before && AppHost.visibleTexts(screen).contains("Technology");
        });
    }

    /** Taps a tab of the topics screen, as a user does, until its grid shows the text. */
    private void showTab(int index, String text) {
        ((TabLayout) find(screen, v -> v.getId() == R.id.topicTabs)).getTabAt(index).view.performClick();
        // Frames are drawn on each poll so the chosen tab's grid lays out its cells.
        AppHost.waitFor(text, () -> {
            drawFrame(screen);
            return AppHost.visibleTexts(screen).contains(text);
        });
    }

    /** Taps a topic of the shown grid and waits for its list. */
    private TopicFragment openTopic(String name) {
        tapTopic(name);
        AppHost.waitFor("the topic " + name, () -> {
            drawFrame(screen);
            // The topic screen counts as open once its fact adapter exists and the loader is no
            // longer visible.
            TopicFragment topic = (TopicFragment) activity.getSupportFragmentManager().findFragmentByTag("TAGS_FRAGMENT");
            return topic != null && topic.tagsFactAdapter != null && topic.loadingRel.getVisibility() != View.VISIBLE;
        });
        return (TopicFragment) activity.getSupportFragmentManager().findFragmentByTag("TAGS_FRAGMENT");
    }

    private void tapTopic(String name) {
        // Only the grid holding a cell with this name is taken, since the screen may contain
        // another grid.
        GridView grid = (GridView) find(screen, v -> v.getId() == R.id.gridView
                && find(v, t -> t instanceof TextView && name.equals(((TextView) t).getText().toString())) != null);
        View cell = find(grid, v -> v instanceof TextView && name.equals(((TextView) v).getText().toString()));
        // Climbs from the label to the grid's direct child, the view that getPositionForView and
        // performItemClick expect.
        while (cell.getParent() != grid)
            cell = (View) cell.getParent();
        runFor(400);
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }

    /** A tap on a RecyclerView item as RecyclerItemClickListener sees it: down and up on the item. */
    private static void tap(RecyclerView list, View item) {
        // The hit rectangle starts in the item's parent's coordinates; each climb adds that
        // parent's offset, so r ends up in list coordinates, e.g. a label at (10, 5) in a cell at
        // (0, 200) becomes (10, 205).
        Rect r = new Rect();
        item.getHitRect(r);
        while (item.getParent() != list) {
            item = (View) item.getParent();
            Rect parent = new Rect();
            item.getHitRect(parent);
            r.offset(parent.left, parent.top);
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down at the rectangle's centre, then up at the same point 50 ms later.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /** The main pager paged to the first tab, as a swipe to the right does. */
    private View swipeToFirstTab() {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Sets the page directly rather than dragging, then waits until the scroll reaches 0.
        pager.setCurrentItem(0);
        AppHost.waitFor("the first tab", () -> {
            drawFrame(screen);
            return pager.getScrollX() == 0;
        });
        runFor(1100);
        // Returns the view of the first CustomizeFragment in the manager; get() throws if none is
        // attached.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CustomizeFragment).findFirst().get().getView();
    }

    private View followToggle(String topic) {
        // Matches the follow control whose sibling topic label equals the name; followed() asserts
        // that one was found.
        return find(screen, v -> v.getId() == R.id.followRel
                && topic.equals(((TextView) ((View) v.getParent()).findViewById(R.id.txt_single_topic)).getText().toString()));
    }

    private boolean followed(String topic) {
        View toggle = followToggle(topic);
        assertNotNull(topic, toggle);
        // Followed only when the icon's tag reads "true".
        return "true".equals(toggle.findViewById(R.id.followTopicImg).getTag().toString());
    }

    private static View languageButton(View list, String name) {
        // Prefix match, so a label with more text after the language name still matches.
        return find(list, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(name));
    }

    private Set<String> topicsOf(String userId) {
        synchronized (host.server.state()) {
            return new LinkedHashSet<>(host.server.state().users.get(userId).topics);
        }
    }

    private static ReadPageFragment readPage(MainActivity activity) {
        // The home feed is found by its fragment tag; null before it has been added.
        return (ReadPageFragment) activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
    }

    private static Set<String> ids(List<FeedItem> items) {
        // Items with a null or empty id are left out, and duplicates collapse in the set.
        return items.stream().map(FeedItem::getId).filter(id -> id != null && !id.isEmpty()).collect(Collectors.toSet());
    }
}
