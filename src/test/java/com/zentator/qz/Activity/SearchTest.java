/*
 * Drives the search screen under Robolectric with native graphics. Each test launches home through
 * AppHost, taps the topics tab's search button and builds SearchPageActivity from the intent that
 * tap started. Words are typed into the search field and sent by either the keyboard's search
 * action or the search button. Tabs are switched by tapping their TabLayout view and waiting until
 * the view pager has scrolled to that page. Result tiles are tapped and their started intents read
 * for fact and user ids, and opened screens are built only where their content is asserted.
 * openSearch sets the search and screen fields that every other helper reads, so it must run
 * first.
 */
package com.zentator.qz.Activity;

import static com.zentator.main.AppHost.drawFrame;
import static com.zentator.main.AppHost.find;
import static com.zentator.main.AppHost.latestToastText;
import static com.zentator.main.AppHost.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The search screen (SearchPageActivity with SearchNewsFragment, SearchFactFragment and
 * the profile SearchFragment), opened from the topics tab of MainActivity and answered by the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    /**
     * Started before each test and stopped after it.
     */
    private AppHost host;
    private SearchPageActivity search;
    /**
     * The activity's decor view: the root that find and visibleTexts search and drawFrame lays
     * out.
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void findsFactsNewsAndProfilesAndOpensThem() throws Exception {
        openSearch();
        type("year");
        searchKey().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Sets compare without order, and several tiles opening the same fact count once.
        assertEquals(Set.of("152"), openEachResult(results()));

        // Another tab runs the same word when it is first shown.
        showTab(1);
        Set<String> facts = openEachResult(results());
        assertEquals(Set.of("101", "102"), facts);

        runFor(400);
        // openEachResult has already popped the earlier intents, so the next started activity is
        // this tap's.
        tiles().getChildAt(0).findViewById(R.id.gridItem).performClick();
        View fact = start(ShowFact.class, shadowOf(search).getNextStartedActivity());
        AppHost.waitFor("the fact", () -> AppHost.visibleTexts(fact).contains("Asha Rao"));
        assertTrue(AppHost.visibleTexts(fact).contains("Learn inFact"));

        showTab(2);
        type("Ben");
        search.findViewById(R.id.searchLinear).performClick();
        AppHost.waitFor("the profiles", () -> AppHost.visibleTexts(screen).contains("Ben Okafor"));
        // Asha Rao's absence shows the profile results are narrowed by the word, not a list of
        // every user.
        assertFalse(AppHost.visibleTexts(screen).contains("Asha Rao"));
        runFor(400);
        // The tapped profile row's intent names u1002 as added_by_user_id, which the opened
        // profile screen then loads.
        find(screen, v -> v.getId() == R.id.profileListitemLinear).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals("u1002", opened.getStringExtra("added_by_user_id"));
        View profile = start(Submitter_Activity.class, opened);
        AppHost.waitFor("the profile", () -> AppHost.visibleTexts(profile).contains("Facts over coffee"));
        assertTrue(AppHost.visibleTexts(profile).contains("@ben"));
    }

    /**
     * An empty word is tried both ways: the keyboard action refuses it with a local toast, while
     * the button sends it and toasts the server's refusal. An unmatched word then leaves the tabs
     * with their empty messages.
     */
    @Test
    public void anEmptyOrUnmatchedQuery() throws Exception {
        openSearch();

        // The keyboard's search key refuses an empty word itself.
        searchKey().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Enter keyword", latestToastText());
        runFor(500);
        // After 500 ms the latest toast is still the local one, so the keyboard path sent no
        // request whose refusal would have replaced it.
        assertEquals("Enter keyword", latestToastText());

        // The search button sends it, and shows the stand-in's refusal.
        search.findViewById(R.id.searchLinear).performClick();
        AppHost.waitFor("the refusal", () -> "Enter a word to search".equals(latestToastText()));

        type("zebra");
        searchKey().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor("no news", () -> AppHost.visibleTexts(screen).contains("We couldn't find any news!"));
        showTab(2);
        AppHost.waitFor("no profile", () -> AppHost.visibleTexts(screen).contains("We couldn't find any profile!"));

        // A word sent by the search button is run too on a tab first shown after it.
        type("year");
        search.findViewById(R.id.searchLinear).performClick();
        showTab(1);
        // These are the same ids the keyboard path gives in the other test, so the button also
        // keeps the word for tabs not yet shown.
        assertEquals(Set.of("101", "102"), openEachResult(results()));
    }

    // ------------------------------------------------------------------ helpers

    /** From MainActivity's start: the topics tab, then its search button. */
    private void openSearch() {
        MainActivity main = host.launchHome();
        AppHost.waitForTabBar();
        main.findViewById(R.id.topic_linear).performClick();
        View mainScreen = main.getWindow().getDecorView();
        // The search button lives in the topics content, so that content is awaited through
        // topicTabs before the button is looked up.
        AppHost.waitFor("the topics", () -> find(mainScreen, v -> v.getId() == R.id.topicTabs) != null);
        find(mainScreen, v -> v.getId() == R.id.searchLinear).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchPageActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume to visible, as the system
        // would when starting it from that intent.
        search = Robolectric.buildActivity(SearchPageActivity.class, intent).setup().get();
        screen = search.getWindow().getDecorView();
    }

    private EditText searchKey() {
        return search.findViewById(R.id.searchEdtTxt);
    }

    private void type(String word) {
        searchKey().setText(word);
    }

    /**
     * Taps the tab's view, then draws frames until the pager's scroll offset equals index times
     * the screen width. For example, tab 2 on a 320 px wide screen waits for scrollX 640.
     */
    private void showTab(int index) {
        ((TabLayout) search.findViewById(R.id.searchTabs)).getTabAt(index).view.performClick();
        AppHost.waitFor("tab " + index, () -> {
            drawFrame(screen);
            return search.findViewById(R.id.searchViewpager).getScrollX() == index * screen.getWidth();
        });
    }

    /** The shown tab's result tiles, once its search has answered. */
    private RecyclerView results() {
        AppHost.waitFor("the results", () -> {
            // Each poll draws a frame so the list lays out its children; getChildCount counts only
            // laid-out rows and stays 0 without layout.
            drawFrame(screen);
            RecyclerView tiles = tiles();
            return tiles != null && tiles.getAdapter() != null && tiles.getChildCount() > 0;
        });
        return tiles();
    }

    private RecyclerView tiles() {
        // Looked up afresh on each call rather than cached, since the tabs' lists share this id.
        return (RecyclerView) find(screen, v -> v.getId() == R.id.searchrecyclerView);
    }

    /** Taps every result tile and returns the fact ids of the screens they open. */
    private Set<String> openEachResult(RecyclerView tiles) {
        Set<String> ids = new LinkedHashSet<>();
        // Only laid-out children are tapped, so tiles outside the drawn area are not opened.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            runFor(400);
            tiles.getChildAt(i).findViewById(R.id.gridItem).performClick();
            // Popping the intent right after each tap keeps intents in step with the tiles.
            Intent opened = shadowOf(search).getNextStartedActivity();
            assertEquals(ShowFact.class.getName(), opened.getComponent().getClassName());
            ids.add(opened.getStringExtra("fact_id"));
        }
        return ids;
    }

    private static View start(Class<? extends android.app.Activity> type, Intent intent) {
        // One frame is drawn so the new screen's texts are laid out for visibleTexts; only its
        // decor view is kept.
        View view = Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
        drawFrame(view);
        return view;
    }
}
