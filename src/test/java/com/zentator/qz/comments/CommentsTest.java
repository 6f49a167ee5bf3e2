package com.zentator.qz.comments;

import static com.zentator.main.AppHost.idle;
import static com.zentator.main.AppHost.pause;
import static com.zentator.main.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.Activity.PollActivity;
import com.zentator.qz.feed.ReadPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on a fact, from the app's start. The fact card's comment button opens
 * PollActivity (comments only, for a fact without a poll) once the user has signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * A fresh host for each test, so every test starts from the same state, in which fact 101 has
     * the one comment c1.
     */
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

        // Posts are appended, so rows 1 and 2 are the two new comments and row 0 is still the
        // earlier one.
        row(screen, 1).findViewById(R.id.likecommentLinear).performClick();
        row(screen, 2).findViewById(R.id.dislikeLinear).performClick();
        // Votes reach the server's state asynchronously. Both are awaited there before any counts
        // are compared.
        AppHost.waitFor("the votes", () -> host.inState(s -> s.comments.get(first).likes.contains("u1001")
                && s.comments.get(second).dislikes.contains("u1001")));
        // Each tap records one vote under the signed-in user: one like for the first comment and
        // one dislike for the second.
        assertEquals(List.of("1", "0"), stored(first));
        assertEquals(List.of("0", "1"), stored(second));
        assertEquals(stored(first), counts(row(screen, 1)));
        assertEquals(stored(second), counts(row(screen, 2)));

        chooseMenu(row(screen, 1), "Edit");
        PopupWindow edit = AppHost.latestPopup();
        ((EditText) edit.getContentView().findViewById(R.id.editedComtEdtTxt)).setText("Venus is the hottest planet.");
        edit.getContentView().findViewById(R.id.updateLinear).performClick();
        AppHost.waitFor("the edited comment", () -> commentTexts(screen).contains("Venus is the hottest planet."));
        assertEquals("Venus is the hottest planet.", host.inState(s -> s.comments.get(first).text));
        // the list came back from the stand-in: its counts are the ones it computed
        assertEquals(stored(first), counts(row(screen, 1)));
        assertEquals(stored(second), counts(row(screen, 2)));

        // Delete only flags the comment in the server's state. The screen drops the row, and the
        // size text counts what is left, 3 - 1 = 2.
        chooseMenu(row(screen, 2), "Delete");
        AppHost.waitFor("the deleted comment", () -> commentTexts(screen).size() == 2);
        assertEquals(List.of("I had no idea! Does the Sun rise in the west there?", "Venus is the hottest planet."),
                commentTexts(screen));
        assertTrue(host.inState(s -> s.comments.get(second).deleted));
        assertEquals("2", text(screen, R.id.commetsSizeTxt));

        // Row 0 is the other user's comment c1, whose menu offers Report.
        chooseMenu(row(screen, 0), "Report");
        AppHost.waitFor("the report", () -> host.inState(s -> s.comments.get("c1").reports.contains("u1001")));
    }

    @Test
    public void refusesEmptyCommentsAndChangesToOthersComments() throws Exception {
        MainActivity main = startSignedIn(host);
        PollActivity screen = openComments(main, "101");
        // Read from the server's state, so a comment that was stored but not listed would still
        // fail the check below.
        int stored = host.inState(s -> s.comments.size());
        // Waits out the screen's two-second hold on sending, so any refusal comes from the empty
        // text and not from timing.
        pause(2100);
        // Both an empty and a whitespace-only text must be refused on the device with a toast, and
        // nothing is sent.
        for (String empty : new String[]{"", "   "}) {
            ((EditText) screen.findViewById(R.id.commentEdtTxt)).setText(empty);
            screen.findViewById(R.id.sendCommentLinear).performClick();
            idle(500);
            assertEquals("Type something!", AppHost.latestToastText());
            // Cleared so that each attempt's assertion sees only its own toast.
            ShadowToast.reset();
        }
        assertEquals(stored, (int) host.inState(s -> s.comments.size()));
        assertEquals(1, commentTexts(screen).size());

        // another user's comment can only be reported (or translated), one's own edited or deleted
        assertEquals(List.of("Report", "Translate"), menuTitles(row(screen, 0)));
        post(screen, "Mine to change.");
        assertEquals(List.of("Edit", "Delete", "Translate"), menuTitles(row(screen, 1)));
    }

    // ------------------------------------------------------------------ helpers

    /** The like and dislike counts the stand-in holds for a comment. */
    private List<String> stored(String commentId) {
        return host.inState(s -> List.of(String.valueOf(s.comments.get(commentId).likes.size()),
                String.valueOf(s.comments.get(commentId).dislikes.size())));
    }

    private String commentId(String text) {
        // Takes the first comment with exactly this text. The tests keep texts unique, so this is
        // the one just posted.
        return host.inState(s -> s.comments.values().stream().filter(c -> c.text.equals(text)).findFirst().get().id);
    }

    static List<String> counts(View row) {
        return List.of(text(row, R.id.cmtlikeNum), text(row, R.id.cmtdislikeNum));
    }

    /** The titles a row's three-dots menu shows; the menu is closed again. */
    private static List<String> menuTitles(View row) {
        row.findViewById(R.id.threedotsLinear).performClick();
        idle(100);
        List<String> titles = new ArrayList<>();
        for (MenuItem item : AppHost.popupMenuItems()) {
            titles.add(String.valueOf(item.getTitle()));
        }
        // Dismissed so that the next latestPopup lookup, such as the edit popup, does not find
        // this menu.
        AppHost.latestPopup().dismiss();
        idle(100);
        return titles;
    }

    // ------------------------------------------- shared with the other comment screens' tests (public)

    /** Starts the app and signs in as asha through the login popup a comment button shows. */
    public static MainActivity startSignedIn(AppHost host) throws Exception {
        MainActivity main = host.launchHome();
        goToCard(main, "101");
        pause(1100); // the card's buttons take no tap in the second after the cards are built
        // While the user is signed out, this tap shows the login popup.
        commentButton(main, "101").performClick();
        AppHost.waitFor("the login popup", () -> AppHost.latestPopup() != null && AppHost.latestPopup().isShowing());
        assertEquals("SIGN IN TO ADD COMMENTS", text(AppHost.latestPopup().getContentView(), R.id.loginHeadingTxt));
        SignInTest.signInAsAsha(main);
        // Gives the sign-in time to settle before the caller taps a comment button again.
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
        // Pages from the first card on every call. A fact that never becomes current fails once
        // the adapter's count is reached.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            idle(400);
            // Checked on every page, because the sheet can open over the pager on the way to the
            // wanted card.
            closeLanguageSheet(main);
            // The current item is null while the page has no item yet.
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
        // The tag is on the count text inside the button. Its parent is the view that takes the
        // tap.
        return (View) main.findViewById(R.id.verticalView).findViewWithTag(factId + "cmttxt").getParent();
    }

    /** Taps the card's comment button and builds the screen it starts, as Android would. */
    public static PollActivity openComments(MainActivity main, String factId) throws InterruptedException {
        return startComments(main, factId).get();
    }

    /** {@link #openComments}, with the screen's controller. */
    public static ActivityController<PollActivity> startComments(MainActivity main, String factId) throws InterruptedException {
        goToCard(main, factId);
        // The same one-second tap guard as in startSignedIn.
        pause(1100);
        commentButton(main, factId).performClick();
        return commentsStartedBy(main);
    }

    /** The comments screen a tap on a comment button started, built as Android builds it, once it has loaded. */
    public static ActivityController<PollActivity> commentsStartedBy(MainActivity main) {
        // Takes the intent off the queue, so a later call sees only later starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the comment button started no screen", intent);
        assertEquals(PollActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the tap's own intent, so the screen reads the same extras it would on a
        // device.
        ActivityController<PollActivity> screen = Robolectric.buildActivity(PollActivity.class, intent).setup();
        // A hidden loading view means the first fetch has returned. The list may still be empty.
        AppHost.waitFor("the comments", () -> screen.get().findViewById(R.id.commentLoadingLin).getVisibility() != View.VISIBLE);
        return screen;
    }

    /** Types a comment and taps send, as a user does once the screen has been open two seconds. */
    public static void post(PollActivity screen, String comment) throws InterruptedException {
        // Counted before typing, so the wait below is for exactly one new row.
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
        // Rows off screen have no view holder. Scrolling and then idling lets the list bind one.
        list.scrollToPosition(index);
        idle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        assertNotNull("no row " + index, holder);
        return holder.itemView;
    }

    public static List<String> commentTexts(PollActivity screen) {
        RecyclerView list = list(screen);
        List<String> texts = new ArrayList<>();
        // No visible list or no adapter counts as no comments, so counting works before the first
        // post.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return texts;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Goes through row(), so reading every text scrolls the list down to its last row.
            texts.add(text(row(screen, i), R.id.comment_Txt));
        }
        return texts;
    }

    /** Opens a row's three-dots menu and taps the item with this title. */
    public static void chooseMenu(View row, String title) {
        row.findViewById(R.id.threedotsLinear).performClick();
        idle(100);
        AppHost.tapPopupMenuItem(title);
        idle(100);
    }
}
