package com.zentator.qz.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.Activity.PollActivity;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.ReadPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.State;

/**
 * Issue 10: comments on a fact, from the app's start. The fact card's comment button opens
 * PollActivity (comments only, for a fact without a poll) once the user has signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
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
    public void commentsOnAFact() throws Exception {
        MainActivity main = startSignedIn(host);
        PollActivity screen = openComments(main, "101");
        assertEquals("Comments", text(screen, R.id.headingTxt));
        assertEquals(List.of("I had no idea! Does the Sun rise in the west there?"), commentTexts(screen));

        post(screen, "Venus is hotter than Mercury, too.");
        post(screen, "And its clouds are sulphuric acid.");
        assertEquals(List.of("I had no idea! Does the Sun rise in the west there?",
                "Venus is hotter than Mercury, too.", "And its clouds are sulphuric acid."), commentTexts(screen));
        String first = commentId("Venus is hotter than Mercury, too.");
        String second = commentId("And its clouds are sulphuric acid.");

        row(screen, 1).findViewById(R.id.likecommentLinear).performClick();
        row(screen, 2).findViewById(R.id.dislikeLinear).performClick();
        AppHost.waitFor("the votes", () -> inState(s -> s.comments.get(first).likes.contains("u1001")
                && s.comments.get(second).dislikes.contains("u1001")));
        assertEquals(List.of("1", "0"), stored(first));
        assertEquals(List.of("0", "1"), stored(second));
        assertEquals(stored(first), counts(row(screen, 1)));
        assertEquals(stored(second), counts(row(screen, 2)));

        chooseMenu(host, row(screen, 1), "Edit");
        PopupWindow edit = shadowOf(host.app).getLatestPopupWindow();
        ((EditText) edit.getContentView().findViewById(R.id.editedComtEdtTxt)).setText("Venus is the hottest planet.");
        edit.getContentView().findViewById(R.id.updateLinear).performClick();
        AppHost.waitFor("the edited comment", () -> commentTexts(screen).contains("Venus is the hottest planet."));
        assertEquals("Venus is the hottest planet.", inState(s -> s.comments.get(first).text));
        // the list came back from the stand-in: its counts are the ones it computed
        assertEquals(stored(first), counts(row(screen, 1)));
        assertEquals(stored(second), counts(row(screen, 2)));

        chooseMenu(host, row(screen, 2), "Delete");
        AppHost.waitFor("the deleted comment", () -> commentTexts(screen).size() == 2);
        assertEquals(List.of("I had no idea! Does the Sun rise in the west there?", "Venus is the hottest planet."),
                commentTexts(screen));
        assertTrue(inState(s -> s.comments.get(second).deleted));
        assertEquals("2", text(screen, R.id.commetsSizeTxt));

        chooseMenu(host, row(screen, 0), "Report");
        AppHost.waitFor("the report", () -> inState(s -> s.comments.get("c1").reports.contains("u1001")));
    }

    @Test
    public void refusesEmptyCommentsAndChangesToOthersComments() throws Exception {
        MainActivity main = startSignedIn(host);
        PollActivity screen = openComments(main, "101");
        int stored = inState(s -> s.comments.size());
        pause(2100);
        for (String empty : new String[]{"", "   "}) {
            ((EditText) screen.findViewById(R.id.commentEdtTxt)).setText(empty);
            screen.findViewById(R.id.sendCommentLinear).performClick();
            idle(500);
            assertEquals("Type something!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
            ShadowToast.reset();
        }
        assertEquals(stored, (int) inState(s -> s.comments.size()));
        assertEquals(1, commentTexts(screen).size());

        // another user's comment can only be reported (or translated), one's own edited or deleted
        assertEquals(List.of("Report", "Translate"), menuTitles(host, row(screen, 0)));
        post(screen, "Mine to change.");
        assertEquals(List.of("Edit", "Delete", "Translate"), menuTitles(host, row(screen, 1)));
    }

    // ------------------------------------------------------------------ helpers

    public interface Read<T> {
        T from(State s);
    }

    private <T> T inState(Read<T> read) {
        State state = host.server.state();
        synchronized (state) {
            return read.from(state);
        }
    }

    /** The like and dislike counts the stand-in holds for a comment. */
    private List<String> stored(String commentId) {
        return inState(s -> List.of(String.valueOf(s.comments.get(commentId).likes.size()),
                String.valueOf(s.comments.get(commentId).dislikes.size())));
    }

    private String commentId(String text) {
        return inState(s -> s.comments.values().stream().filter(c -> c.text.equals(text)).findFirst().get().id);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets real time pass: the app's tap throttles read the wall clock, which the host leaves real. */
    public static void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle(millis);
    }

    /** Starts the app and signs in as asha through the login popup a comment button shows. */
    public static MainActivity startSignedIn(AppHost host) throws Exception {
        MainActivity main = host.launch().get();
        AppHost.waitFor("the home feed", () -> main.findViewById(R.id.loadingLinear).getVisibility() != View.VISIBLE);
        goToCard(main, "101");
        pause(1100); // the card's buttons take no tap in the second after the cards are built
        commentButton(main, "101").performClick();
        AppHost.waitFor("the login popup", () -> shadowOf(host.app).getLatestPopupWindow() != null
                && shadowOf(host.app).getLatestPopupWindow().isShowing());
        PopupWindow login = shadowOf(host.app).getLatestPopupWindow();
        assertEquals("SIGN IN TO ADD COMMENTS", ((TextView) login.getContentView().findViewById(R.id.loginHeadingTxt)).getText().toString());
        login.getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        AppHost.answerGoogleSignIn(main, "g-asha", "asha@example.com", "Asha Rao");
        AppPreferences prefs = new AppPreferences(main);
        AppHost.waitFor("the sign-in", () -> "tok-asha-1001".equals(prefs.getAccessToken()));
        idle(2500);
        return main;
    }

    public static ReadPageFragment readPage(MainActivity main) {
        return (ReadPageFragment) main.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
    }

    /** Pages the feed (the pager's own paging) until the card of this fact is the current one. */
    public static void goToCard(MainActivity main, String factId) {
        ViewPager pager = main.findViewById(R.id.verticalView);
        ReadPageFragment page = readPage(main);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            idle(400);
            closeLanguageSheet(main);
            if (page.getCurrentItemfromReadPage() != null && factId.equals(page.getCurrentItemfromReadPage().getId())) {
                return;
            }
        }
        throw new AssertionError("no card for fact " + factId);
    }

    /** The language sheet the feed opens once on its second card: closed as a user closes it. */
    static void closeLanguageSheet(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SortSheet && fragment.getView() != null) {
                fragment.getView().findViewById(R.id.closesortsheetLinear).performClick();
                idle(300);
            }
        }
    }

    public static View commentButton(MainActivity main, String factId) {
        return (View) main.findViewById(R.id.verticalView).findViewWithTag(factId + "cmttxt").getParent();
    }

    /** Taps the card's comment button and builds the screen it starts, as Android would. */
    public static PollActivity openComments(MainActivity main, String factId) throws InterruptedException {
        goToCard(main, factId);
        pause(1100);
        commentButton(main, factId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the comment button started no screen", intent);
        assertEquals(PollActivity.class.getName(), intent.getComponent().getClassName());
        PollActivity screen = Robolectric.buildActivity(PollActivity.class, intent).setup().get();
        AppHost.waitFor("the comments", () -> screen.findViewById(R.id.commentLoadingLin).getVisibility() != View.VISIBLE);
        return screen;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types a comment and taps send, as a user does once the screen has been open two seconds. */
    public static void post(PollActivity screen, String comment) throws InterruptedException {
        int before = commentTexts(screen).size();
        pause(2100);
        ((EditText) screen.findViewById(R.id.commentEdtTxt)).setText(comment);
        screen.findViewById(R.id.sendCommentLinear).performClick();
        AppHost.waitFor("the comment " + comment, () -> commentTexts(screen).size() == before + 1);
    }

    static RecyclerView list(PollActivity screen) {
        return screen.findViewById(R.id.commentsRecycler);
    }

    public static View row(PollActivity screen, int index) {
        RecyclerView list = list(screen);
        list.scrollToPosition(index);
        idle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        assertNotNull("no row " + index, holder);
        return holder.itemView;
    }

    public static List<String> commentTexts(PollActivity screen) {
        RecyclerView list = list(screen);
        List<String> texts = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return texts;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(screen, i).findViewById(R.id.comment_Txt)).getText().toString());
        }
        return texts;
    }

    static List<String> counts(View row) {
        return List.of(((TextView) row.findViewById(R.id.cmtlikeNum)).getText().toString(),
                ((TextView) row.findViewById(R.id.cmtdislikeNum)).getText().toString());
    }

    /** Opens a row's three-dots menu and taps the item with this title. */
    public static void chooseMenu(AppHost host, View row, String title) {
        row.findViewById(R.id.threedotsLinear).performClick();
        idle(100);
        PopupWindow menu = shadowOf(host.app).getLatestPopupWindow();
        ListView items = findList(menu.getContentView());
        assertNotNull("no menu", items);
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

    /** The titles a row's three-dots menu shows; the menu is closed again. */
    static List<String> menuTitles(AppHost host, View row) {
        row.findViewById(R.id.threedotsLinear).performClick();
        idle(100);
        PopupWindow menu = shadowOf(host.app).getLatestPopupWindow();
        ListAdapter adapter = findList(menu.getContentView()).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(String.valueOf(((android.view.MenuItem) adapter.getItem(i)).getTitle()));
        }
        menu.dismiss();
        idle(100);
        return titles;
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
