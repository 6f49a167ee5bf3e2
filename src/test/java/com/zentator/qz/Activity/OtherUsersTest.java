/*
 * Drives the app under Robolectric against the server that AppHost starts. Tests go from launch
 * through the home feed to another user's profile screen, then check both what that screen shows
 * and the server's State. Most tests sign in with signInAsAsha and then call openAuthorOfCard,
 * which pages the feed to a given fact and taps its author's name. Server checks read
 * host.server.state() inside a block synchronized on that State, or go through host.inState. The
 * open helper takes the next Intent that Robolectric recorded, so each tap that starts a screen is
 * followed by open before another screen is started.
 */
package com.zentator.qz.Activity;

import static com.zentator.main.AppHost.latestPopup;
import static com.zentator.main.AppHost.layOut;
import static com.zentator.main.AppHost.text;
import static com.zentator.main.AppHost.toastTexts;
import static com.zentator.qz.feed.ProfileTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.comments.ProfileOptionsSheet;
import com.zentator.qz.feed.ReadPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.State;

/**
 * Another user's profile, opened from the author of a fact in the home feed; following
 * and unfollowing them, the follow lists, reporting and blocking the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUsersTest {

    /**
     * Replaced before every test in setUp and stopped in tearDown, which JUnit runs even when a
     * test fails.
     */
    private AppHost host;
    /**
     * Set by each test or by signInAsAsha; openAuthorOfCard and followingListOfUser read it, so
     * one of those must run first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void followingAnAuthorFromTheirProfileAndUnfollowingAgain() throws Exception {
        signInAsAsha();
        Submitter_Activity ben = openAuthorOfCard("104", "Ben Okafor");

        assertEquals("@ben", text(ben, R.id.submitterusernameTxt));
        assertEquals("Facts over coffee", text(ben, R.id.txt_submitter_status));
        assertEquals("0", text(ben, R.id.followersNumTxt));
        // his facts, latest first, each shown by its picture
        List<String> pictures = new ArrayList<>();
        // Builds the expected row order from the server: only facts added by u1002, newest
        // timestamp first, each cut to its image path from the last '/' on. A path ending "/x.jpg"
        // gives "/x.jpg", which each row's picture must contain after "/img".
        synchronized (host.server.state()) {
            host.server.state().facts.values().stream().filter(f -> f.addedBy.equals("u1002"))
                    .sorted(Comparator.comparing((State.Fact f) -> f.timestamp).reversed())
                    .forEach(f -> pictures.add(f.image.substring(f.image.lastIndexOf('/'))));
        }
        RecyclerView facts = ben.findViewById(R.id.recyclerView);
        // Forces a layout pass so the RecyclerView has child views; the count check below holds
        // only if every fact's row gets laid out.
        layOut(facts);
        assertEquals(pictures.size(), facts.getChildCount());
        for (int i = 0; i < pictures.size(); i++)
            assertTrue(picture(facts.getChildAt(i)).contains("/img" + pictures.get(i)));

        assertEquals("Follow", text(ben, R.id.followTxt));
        ben.findViewById(R.id.followLin).performClick();
        // Polls until the label flips rather than reading it right after the click.
        AppHost.waitFor("the follow", () -> "Unfollow".equals(text(ben, R.id.followTxt)));
        // followersOf counts users whose following list holds u1002; the screen showed 0 before,
        // so 1 means only the signed-in account now follows.
        assertEquals(1, followersOf("u1002"));
        assertTrue(followingListOfUser().contains("Ben Okafor"));

        // A tap on an already followed profile does not unfollow at once; it opens a confirmation
        // popup, and only its unfollowLinear row sends the unfollow.
        ben.findViewById(R.id.followLin).performClick();
        PopupWindow confirm = latestPopup();
        assertEquals("Unfollow @ben", ((TextView) confirm.getContentView().findViewById(R.id.unfollowTxt)).getText().toString());
        confirm.getContentView().findViewById(R.id.unfollowLinear).performClick();
        AppHost.waitFor("the unfollow", () -> "Follow".equals(text(ben, R.id.followTxt)));
        assertFalse(confirm.isShowing());
        assertEquals(0, followersOf("u1002"));
        assertFalse(followingListOfUser().contains("Ben Okafor"));
    }

    @Test
    public void reportingAFollowedAuthorsProfileIsStored() throws Exception {
        signInAsAsha();
        Submitter_Activity chen = openAuthorOfCard("151", "Chen Li");
        // In the seeded state the signed-in account already follows u1003, so the button starts as
        // Unfollow.
        assertEquals("Unfollow", text(chen, R.id.followTxt));

        chen.findViewById(R.id.profile_OptionsLinear).performClick();
        // Runs the pending main-thread work so the sheet's fragment transaction is committed
        // before optionsSheet looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileOptionsSheet sheet = optionsSheet(chen);
        // The edit row is hidden because this profile is not the viewer's own.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.editProfileLinear).getVisibility());
        sheet.getView().findViewById(R.id.reportProfileLinear).performClick();
        AppHost.waitFor("the report", () -> toastTexts().contains("Profile reported"));
        State state = host.server.state();
        synchronized (state) {
            List<Map<String, String>> reports = state.records("report_profile");
            // Exactly one report record: report_user_id is the reported profile (u1003) and
            // user_id is the reporter (u1001).
            assertEquals(1, reports.size());
            assertEquals("u1003", reports.get(0).get("report_user_id"));
            assertEquals("u1001", reports.get(0).get("user_id"));
        }
    }

    @Test
    public void blockingAnAuthorFromTheirProfileOptionsIsStored() throws Exception {
        signInAsAsha();
        Submitter_Activity chen = openAuthorOfCard("151", "Chen Li");

        chen.findViewById(R.id.profile_OptionsLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        optionsSheet(chen).getView().findViewById(R.id.blockProfileLinear).performClick();
        AppHost.waitFor("the block", () -> toastTexts().contains("User blocked"));
        // The block is stored as u1003 in the viewer's blocked list. After idling the looper the
        // sheet is gone from the fragment manager, so optionsSheet returns null.
        assertTrue(host.inState(s -> s.users.get("u1001").blocked.contains("u1003")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(optionsSheet(chen));
    }

    @Test
    public void profileOptionsOpenAfterAFollowersProfileWasOpenedAndClosed() throws Exception {
        main = host.launch();
        AppHost.waitForHomeFeed(main.get());
        SignInTest.openLoginPopup(main.get(), R.id.you_linear);
        // Signs in as u1003 through the Google flow directly, so u1001's profile is someone else's
        // and shows the block row.
        SignInTest.signInWithGoogle(main.get(), "g-chen", "chen@example.com", "Chen Li", "tok-chen-1003");

        // asha's profile, her followers, Ben's profile, back to asha's
        Submitter_Activity asha = openAuthorOfCard("101", "Asha Rao");
        asha.findViewById(R.id.followersLin).performClick();
        // Goes from u1001's profile to her followers, waits for a list of exactly one row, and
        // opens that follower's profile from it. It then destroys both activities, newest first,
        // so u1001's profile is the screen left to use.
        ActivityController<FollowersActivity> followers = open(asha, FollowersActivity.class);
        RecyclerView rows = followers.get().findViewById(R.id.folowrecyclerView);
        AppHost.waitFor("the list", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layOut(rows);
        rows.getChildAt(0).findViewById(R.id.follow_ItemLinear).performClick();
        ActivityController<Submitter_Activity> ben = open(followers.get(), Submitter_Activity.class);
        AppHost.waitFor("Ben's profile", () -> "Ben Okafor".equals(text(ben.get(), R.id.byprofilenameTxt)));
        ben.pause().stop().destroy();
        followers.pause().stop().destroy();

        // The options button must still open the sheet after the other profile screens were
        // created and destroyed.
        asha.findViewById(R.id.profile_OptionsLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, optionsSheet(asha).getView().findViewById(R.id.blockProfileLinear).getVisibility());
    }

    @Test
    public void aVerifiedAuthorsBadgeOpensTheBadgePicture() throws Exception {
        main = host.launch();
        AppHost.waitForHomeFeed(main.get());
        Submitter_Activity asha = openAuthorOfCard("101", "Asha Rao");
        // The badge is polled for because it shows only after the profile has loaded.
        AppHost.waitFor("the badge", () -> asha.findViewById(R.id.verifiedImg).isShown());

        // the stand-in sends an empty toast_message for a profile the viewer may see
        asha.findViewById(R.id.verifiedImg).performClick();
        // latestPopup gives the popup opened most recently; the badge popup must be showing and
        // hold the popupimg view.
        PopupWindow badge = latestPopup();
        assertNotNull(badge);
        assertTrue(badge.isShowing());
        assertNotNull(badge.getContentView().findViewById(R.id.popupimg));
    }

    @Test
    public void signedOutViewerCanOnlySignInFromAnAuthorsProfile() throws Exception {
        main = host.launch();
        AppHost.waitForHomeFeed(main.get());
        Submitter_Activity chen = openAuthorOfCard("151", "Chen Li");
        assertEquals("@chen", text(chen, R.id.submitterusernameTxt));
        // With no account signed in, the follow button is hidden.
        assertEquals(View.GONE, chen.findViewById(R.id.followLin).getVisibility());

        // Signed out, the options button opens a login popup instead of the sheet, and the Google
        // button closes that popup before sign-in completes.
        chen.findViewById(R.id.profile_OptionsLinear).performClick();
        PopupWindow prompt = latestPopup();
        assertEquals("Please Login", ((TextView) prompt.getContentView().findViewById(R.id.loginHeadingTxt)).getText().toString());
        prompt.getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        assertFalse(prompt.isShowing());
        // Delivers the Google sign-in result to the profile activity, which started the flow.
        AppHost.answerGoogleSignIn(chen, "g-1001", "asha@example.com", "Asha Rao");
        AppHost.waitFor("the welcome", () -> toastTexts().contains("Welcome Asha Rao"));

        // signed in now, the same button opens the profile's options
        chen.findViewById(R.id.profile_OptionsLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(optionsSheet(chen));
    }

    // ------------------------------------------------------------------ helpers

    /** From the start: the profile tab, its sign-in prompt, Google, the seeded account asha. */
    private void signInAsAsha() throws Exception {
        // Launches the app, waits for the home feed and signs in through the profile tab as the
        // seeded account u1001.
        main = host.launch();
        AppHost.waitForHomeFeed(main.get());
        SignInTest.signInFromYouTab(main.get());
    }

    /** The Read tab, the home feed paged (the pager's own paging) to this fact's card, a tap on its author. */
    private Submitter_Activity openAuthorOfCard(String factId, String author) {
        MainActivity activity = main.get();
        // Returns true once the profile tab's fragment is absent or detached. Otherwise it taps
        // the Read tab again and returns false, so waitFor keeps retrying until a tap lands
        // outside the tab's 3 s ignore window.
        AppHost.waitFor("the read tab", () -> {
            Fragment profile = activity.getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
            if (profile == null || !profile.isAdded())
                return true;
            // the tab ignores taps for 3 s (wall clock) after the home screen or a tab tap: the user taps again
            activity.findViewById(R.id.read_linear).performClick();
            return false;
        });
        AppHost.waitFor("the card of " + factId, () -> {
            // the feed reloads after the tap: page the pager that shows once it holds the card
            ViewPager pager = activity.findViewById(R.id.verticalView);
            // While the feed reloads, the pager may be missing or have no adapter yet; returning
            // false lets waitFor try again.
            if (pager == null || pager.getAdapter() == null)
                return false;
            ReadPageFragment feed = (ReadPageFragment) activity.getSupportFragmentManager().findFragmentByTag("READ_FRAGMENT");
            // Checks the current item, then steps setCurrentItem from 0 upward until the current
            // item's id matches or every page is tried. For a card at page 3 it sets 0, 1, 2 and
            // 3, then stops at the check for i = 4. If the card is not found, it returns false and
            // the reloaded feed is paged again.
            for (int i = 0; i < pager.getAdapter().getCount() && !factId.equals(feed.getCurrentItemfromReadPage().getId()); i++)
                pager.setCurrentItem(i);
            return factId.equals(feed.getCurrentItemfromReadPage().getId());
        });
        // findViewWithTag may return a view deep inside a page. Climbing to the pager's direct
        // child keeps the name lookup within this card and not a neighbouring page.
        View card = ((View) activity.findViewById(R.id.verticalView)).findViewWithTag(factId);
        while (!(card.getParent() instanceof ViewPager))
            card = (View) card.getParent();
        TextView name = card.findViewById(R.id.infactByNameTxt);
        assertEquals(author, name.getText().toString());
        name.performClick();
        // open asserts that the author tap started Submitter_Activity before creating it.
        Submitter_Activity profile = open(activity, Submitter_Activity.class).get();
        AppHost.waitFor("the author's profile", () -> author.equals(text(profile, R.id.byprofilenameTxt)));
        return profile;
    }

    /** The signed-in user's own following list, from the profile tab. */
    private List<String> followingListOfUser() {
        MainActivity activity = main.get();
        // Skips the tap when the tab is disabled, and waits for "@asha" either way.
        if (activity.findViewById(R.id.you_linear).isEnabled())
            activity.findViewById(R.id.you_linear).performClick();
        AppHost.waitFor("the profile", () -> AppHost.screenTexts(activity).contains("@asha"));
        activity.findViewById(R.id.followingLin).performClick();
        FollowersActivity list = open(activity, FollowersActivity.class).get();
        // Waits for the loading overlay to go rather than for a row count, so an empty list, as
        // after the unfollow, also returns.
        AppHost.waitFor("the list", () -> list.findViewById(R.id.loadingRelsub).getVisibility() == View.GONE);
        RecyclerView rows = list.findViewById(R.id.folowrecyclerView);
        layOut(rows);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.followernameTxt)).getText().toString());
        // Finishes the list so the next call finds the main activity's views again.
        list.finish();
        return names;
    }

    /**
     * The first ProfileOptionsSheet among the profile's fragments, or null when none is attached;
     * tests use the null to check that the sheet has closed.
     */
    private static ProfileOptionsSheet optionsSheet(Submitter_Activity profile) {
        return (ProfileOptionsSheet) profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileOptionsSheet).findFirst().orElse(null);
    }

    private long followersOf(String userId) {
        State state = host.server.state();
        synchronized (state) {
            // Counts users, not entries, so a user whose following list holds userId twice still
            // counts once.
            return state.users.values().stream().filter(u -> u.following.contains(userId)).count();
        }
    }

    /** The activity the given one started, created as Android creates it. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the oldest Intent not yet read. The method asserts that one
        // exists and targets the requested class, then builds that activity with the Intent and
        // runs setup, which creates, starts and resumes it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }
}
