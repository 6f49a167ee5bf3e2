package com.zentator.main.CustomClasses;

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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.CustomClasses.icon.IconFetcher;
import com.zentator.main.Holder.FeedItem;
import com.zentator.qz.Activity.PollActivity;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.State;

/**
 * Issue 27: the offline feed cache (FeedDatabase), translation (TranslationHelper with the key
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
            State.Fact fact = fact(row.getId());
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
        AppHost.waitFor("the server-problem view", () -> texts(second).contains("Tap to refresh"));
        assertTrue(texts(second).contains("Oops... SIGNAL LOST !"));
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
        assertTrue(texts(first).containsAll(List.of("Swipe left", "to read the full story")));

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
        assertFalse(texts(again).contains("to read the full story"));
    }

    @Test
    public void translatingAGermanCommentShowsTheStandInsTranslationOnceTheKeyIsInTheDatabase() throws Exception {
        FirebaseDatabase.getInstance().getReference("TranslationKey").setValue(null);
        MainActivity main = host.launch().get();
        feed(main);
        PollActivity comments = openCommentsSignedIn(main, "101");
        State.Fact german = fact("103");
        post(comments, german.text);
        View row = row(comments, 1);
        TextView translated = row.findViewById(R.id.commentTranslated_Txt);

        // no key in the database yet: the app sends its placeholder key, the service refuses it, nothing shows
        chooseMenu(row, "Translate");
        assertEquals("", translated.getText().toString());

        // the key as the console puts it in the realtime database
        String issued;
        synchronized (host.server.state()) {
            issued = host.server.state().app.get("translation_key").getAsString();
        }
        FirebaseDatabase.getInstance().getReference("TranslationKey").setValue(issued);
        idle(100);
        chooseMenu(row, "Translate");
        assertEquals(german.translation, translated.getText().toString());
        assertEquals(german.text, ((TextView) row.findViewById(R.id.comment_Txt)).getText().toString());
    }

    @Test
    public void iconFetcherReadsTheIconServicesFirstIconAndGivesNullWhenItIsDown() {
        String site = fact("151").url;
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

    private State.Fact fact(String id) {
        synchronized (host.server.state()) {
            return host.server.state().facts.get(id);
        }
    }

    private String abs(String value) {
        return value.replace(State.BASE, host.server.baseUrl());
    }

    private static List<String> texts(MainActivity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app's start to settle and the loading quote to go and returns the home feed's card pager. */
    private static ViewPager feed(MainActivity activity) {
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

    private static void swipeUp(MainActivity activity, View cards) {
        drag(activity, cards, cards.getWidth() / 2f, cards.getHeight() * 0.8f, cards.getWidth() / 2f, cards.getHeight() * 0.2f);
    }

    private static void swipeLeft(MainActivity activity, View pager) {
        drag(activity, pager, pager.getWidth() * 0.9f, pager.getHeight() / 2f, pager.getWidth() * 0.1f, pager.getHeight() / 2f);
    }

    /** A finger dragged across a view, then the frames the display draws while its pager settles. */
    private static void drag(MainActivity activity, View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        for (int i = 0; i < 10; i++) {
            idle(100);
            frame(activity);
        }
    }

    private static void frame(MainActivity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes to the fact's card, taps its comment button, signs in as asha when asked, and opens the comments. */
    private PollActivity openCommentsSignedIn(MainActivity main, String factId) throws Exception {
        View button = toCard(main, factId);
        Thread.sleep(1100); // the card's buttons take taps 1 s after the last one (or after the cards show)
        button.performClick();
        AppHost.waitFor("the sign-in popup", () -> shadowOf(host.app).getLatestPopupWindow() != null
                && shadowOf(host.app).getLatestPopupWindow().isShowing());
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        AppHost.answerGoogleSignIn(main, "g-asha", "asha@example.com", "Asha Rao");
        AppPreferences prefs = new AppPreferences(main);
        AppHost.waitFor("the sign-in", () -> "tok-asha-1001".equals(prefs.getAccessToken()));
        idle(2500);
        button = toCard(main, factId);
        Thread.sleep(1100);
        button.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        PollActivity screen = Robolectric.buildActivity(PollActivity.class, intent).setup().get();
        AppHost.waitFor("the comments", () -> screen.findViewById(R.id.commentLoadingLin).getVisibility() != View.VISIBLE);
        return screen;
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

    /** Types a comment and taps send, once the screen has been open two seconds as its throttle asks. */
    private static void post(PollActivity screen, String comment) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.commentsRecycler);
        int before = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        Thread.sleep(2100);
        idle(2100);
        ((EditText) screen.findViewById(R.id.commentEdtTxt)).setText(comment);
        screen.findViewById(R.id.sendCommentLinear).performClick();
        AppHost.waitFor("the comment", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == before + 1);
    }

    private static View row(PollActivity screen, int index) {
        RecyclerView list = screen.findViewById(R.id.commentsRecycler);
        list.scrollToPosition(index);
        idle(50);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Opens a comment's three-dots menu and taps the item with this title. */
    private void chooseMenu(View row, String title) {
        row.findViewById(R.id.threedotsLinear).performClick();
        idle(100);
        PopupWindow menu = shadowOf(host.app).getLatestPopupWindow();
        ListView items = list(menu.getContentView());
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) adapter.getItem(i)).getTitle()))) {
                items.performItemClick(items.getChildAt(i - items.getFirstVisiblePosition()), i, adapter.getItemId(i));
                idle(100);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView list(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
