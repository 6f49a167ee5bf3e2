package com.zentator.main.CustomClasses;

import static com.zentator.main.AppHost.idle;
import static com.zentator.main.AppHost.screenTexts;
import static com.zentator.main.StartTest.feed;
import static com.zentator.main.StartTest.swipeLeft;
import static com.zentator.main.StartTest.swipeUp;
import static com.zentator.qz.comments.CommentsTest.chooseMenu;
import static com.zentator.qz.comments.CommentsTest.post;
import static com.zentator.qz.comments.CommentsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.CustomClasses.icon.IconFetcher;
import com.zentator.main.Holder.FeedItem;
import com.zentator.qz.Activity.PollActivity;
import com.zentator.qz.comments.CommentsTest;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.FactWebFragment;
import com.zentator.qz.feed.ReadPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import backend.State;

/**
 * The offline feed cache (FeedDatabase), translation (TranslationHelper with the key
 * from the realtime database), source icons (IconFetcher) and seen tutorials (TutorialApi), from
 * the app's start, against the backend stand-in, which also answers the translation and icon
 * services.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theLoadedFeedIsCachedAndTheReadPageShowsTheCacheWhileTheStandInIsDown() throws Exception {
        MainActivity first = host.launch().get();
        ViewPager cards = feed(first);
        // the code caches only "learn" cards; the feed list holds the update check's quick list and page 1
        List<String> learn = learnFactsInFeedOrder();
        assertEquals(twice(learn), ids(cached()));
        for (FeedItem row : cached()) {
            State.Fact fact = host.fact(row.getId());
            assertEquals(abs(fact.image), row.getImage());
            assertEquals(abs(fact.url), row.getUrl());
            assertEquals(fact.title, row.getFooter_title());
            assertEquals(String.valueOf(fact.likes.size()), row.getLikes());
            assertEquals(fact.kidFriendly, row.isKid_friendly());
        }

        // the language sheet that comes up on the second card: the user drops the news language
        swipeUp(first, cards);
        AppHost.waitFor("the language sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView news = sheet.findViewById(R.id.newslanguage_Recycler);
        Thread.sleep(400); // the list takes taps 300 ms after it shows
        news.findViewWithTag("en").performClick();
        sheet.findViewById(R.id.closesortsheetLinear).performClick();
        idle(1000);
        assertTrue(first.isFinishing());
        Intent restart = shadowOf(first).getNextStartedActivity();
        MainActivity second = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        feed(second);
        assertEquals(twice(learn), ids(cached()));

        // the stand-in goes down; the user taps Read (the tab takes taps 3 s after it shows)
        host.stop();
        Thread.sleep(3100);
        second.findViewById(R.id.read_linear).performClick();
        AppHost.waitFor("the server-problem view", () -> screenTexts(second).contains("Tap to refresh"));
        assertTrue(screenTexts(second).contains("Oops... SIGNAL LOST !"));
        ReadPageFragment read = (ReadPageFragment) second.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
        ViewPager reloaded = read.getView().findViewById(R.id.verticalView);
        // the read page holds the cached cards; a refresh moves past the first and drops it from the cache
        assertEquals(2 * learn.size(), reloaded.getAdapter().getCount());
        assertEquals(1, reloaded.getCurrentItem());
        assertEquals(learn.get(1), read.getCurrentItemfromReadPage().getId());
        List<String> rest = new ArrayList<>(learn.subList(1, learn.size()));
        assertEquals(twice(rest), ids(cached()));
    }

    @Test
    public void aSeenTutorialIsRecordedByTheStandInAndNotShownAgain() throws Exception {
        ActivityController<MainActivity> controller = host.launch();
        MainActivity first = controller.get();
        feed(first);
        // the stand-in asks for its first tutorial with the feed
        assertEquals(View.VISIBLE, first.findViewById(R.id.sortTutRel).getVisibility());
        assertTrue(screenTexts(first).containsAll(List.of("Swipe left", "to read the full story")));

        // it goes as the user swipes on past the tutorial card; on the next card the user swipes left to the story
        toCard(first, "151");
        assertEquals(View.GONE, first.findViewById(R.id.sortTutRel).getVisibility());
        ViewPager tabs = first.findViewById(R.id.pager);
        swipeLeft(first, tabs);
        assertEquals(2, tabs.getCurrentItem());
        FactWebFragment web = null;
        for (Fragment fragment : first.getSupportFragmentManager().getFragments())
            if (fragment instanceof FactWebFragment)
                web = (FactWebFragment) fragment;
        WebView page = web.getView().findViewById(R.id.mainWebView);
        // the web engine finishes the page the fragment loaded
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String userId = new AppPreferences(first).get_SecureUserId();
        AppHost.waitFor("the stand-in to record the tutorial", () -> {
            synchronized (host.server.state()) {
                return host.server.state().users.get(userId).tutorials.contains("swipe_right");
            }
        });

        controller.pause().stop().destroy();
        MainActivity again = host.launch().get();
        feed(again);
        AppHost.waitFor("page 1 of the feed", () -> !cached().isEmpty());
        idle(1000);
        assertEquals(View.GONE, again.findViewById(R.id.sortTutRel).getVisibility());
        assertFalse(screenTexts(again).contains("to read the full story"));
    }

    @Test
    public void translatingAGermanCommentShowsTheStandInsTranslationOnceTheKeyIsInTheDatabase() throws Exception {
        FirebaseDatabase.getInstance().getReference("TranslationKey").setValue(null);
        MainActivity main = host.launch().get();
        feed(main);
        PollActivity comments = openCommentsSignedIn(main, "101");
        State.Fact german = host.fact("103");
        post(comments, german.text);
        View row = row(comments, 1);
        TextView translated = row.findViewById(R.id.commentTranslated_Txt);

        // no key in the database yet: the app sends its placeholder key, the service refuses it, nothing shows
        chooseMenu(row, "Translate");
        CountDownLatch refused = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(refused::countDown);
        refused.await();
        idle(100);
        assertEquals("", translated.getText().toString());

        // the key as the console puts it in the realtime database
        String issued;
        synchronized (host.server.state()) {
            issued = host.server.state().app.get("translation_key").getAsString();
        }
        FirebaseDatabase.getInstance().getReference("TranslationKey").setValue(issued);
        idle(100);
        // while the service is busy the tap returns at once, and the translation shows when it answers
        AtomicBoolean busy = new AtomicBoolean(true);
        CountDownLatch held = new CountDownLatch(1), answer = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (host.server.state()) {
                held.countDown();
                try {
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                busy.set(false);
            }
        }).start();
        held.await();
        chooseMenu(row, "Translate");
        assertTrue("the tap waited for the service", busy.get());
        answer.countDown();
        AppHost.waitFor("the translation", () -> german.translation.equals(translated.getText().toString()));
        assertEquals(german.text, ((TextView) row.findViewById(R.id.comment_Txt)).getText().toString());
    }

    @Test
    public void iconFetcherReadsTheIconServicesFirstIconAndGivesNullWhenItIsDown() {
        String site = host.fact("151").url;
        assertEquals(host.server.baseUrl() + "icons/example.com.png", new IconFetcher().GetImageFromURL(site));
        host.stop();
        assertNull(new IconFetcher().GetImageFromURL(site));
    }

    // ------------------------------------------------------------------ helpers

    private List<FeedItem> cached() {
        return new FeedDatabase(host.app).getAllInfact();
    }

    private static List<String> ids(List<FeedItem> items) {
        return items.stream().map(FeedItem::getId).collect(Collectors.toList());
    }

    private static List<String> twice(List<String> list) {
        List<String> both = new ArrayList<>(list);
        both.addAll(list);
        return both;
    }

    /** The stand-in's English learn facts, newest first, as its feed serves them. */
    private List<String> learnFactsInFeedOrder() {
        synchronized (host.server.state()) {
            return host.server.state().facts.values().stream()
                    .filter(f -> f.type.equals("learn") && f.lang.equals("en"))
                    .sorted((a, b) -> b.timestamp.compareTo(a.timestamp))
                    .map(f -> f.id).collect(Collectors.toList());
        }
    }

    private String abs(String value) {
        return value.replace(State.BASE, host.server.baseUrl());
    }

    /** Goes to the fact's card, taps its comment button, signs in as asha when asked, and opens the comments. */
    private PollActivity openCommentsSignedIn(MainActivity main, String factId) throws Exception {
        View button = toCard(main, factId);
        Thread.sleep(1100); // the card's buttons take taps 1 s after the last one (or after the cards show)
        button.performClick();
        AppHost.waitFor("the sign-in popup", () -> AppHost.latestPopup() != null && AppHost.latestPopup().isShowing());
        SignInTest.signInAsAsha(main);
        idle(2500);
        button = toCard(main, factId);
        Thread.sleep(1100);
        button.performClick();
        return CommentsTest.commentsStartedBy(main).get();
    }

    /** Swipes up to the fact's card (closing the language sheet if it comes up) and returns its comment button. */
    private static View toCard(MainActivity main, String factId) {
        ReadPageFragment read = (ReadPageFragment) main.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
        ViewPager cards = read.getView().findViewById(R.id.verticalView);
        for (int i = 0; i < 10 && (read.getCurrentItemfromReadPage() == null || !factId.equals(read.getCurrentItemfromReadPage().getId())); i++) {
            swipeUp(main, cards);
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet != null && sheet.isShowing() && sheet.findViewById(R.id.closesortsheetLinear) != null)
                sheet.findViewById(R.id.closesortsheetLinear).performClick();
        }
        assertEquals(factId, read.getCurrentItemfromReadPage().getId());
        return (View) cards.findViewWithTag(factId + "cmttxt").getParent();
    }
}
