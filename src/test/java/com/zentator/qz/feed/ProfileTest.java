/*
 * Checks the signed-in user's profile tab under Robolectric. Each test starts AppHost, may change
 * the server state through inState, then signs in as u1001 from home with SignInTest. The last
 * test stays signed out and opens the tab through SignInTest.openProfileTab. ProfileFragment is
 * then found by its "YOU_FRAGMENT" tag and its view asserted on. Server-side effects such as a
 * deleted story or a stored status are read back under a lock on the state object. Popups come
 * through latestPopup, and grid tiles are identified by the image their Fresco controller names.
 */
package com.zentator.qz.feed;

import static com.zentator.main.AppHost.latestPopup;
import static com.zentator.main.AppHost.layOut;
import static com.zentator.main.AppHost.text;
import static com.zentator.main.AppHost.toastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile tab of the signed-in user (signed in from the start with Google as the
 * seeded user asha): their data, counts, badges and bookmarks, their pending stories, their status.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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
    public void profileTabShowsTheUsersDataCountsBadgesAndBookmarks() throws Exception {
        // Bookmarks are added before sign-in, so the first bookmark load already includes them.
        host.inState(s -> s.users.get("u1001").bookmarks.addAll(List.of("104", "152")));
        MainActivity activity = signInAsAsha();
        View profile = profileView(activity);

        assertEquals("Asha Rao", text(profile, R.id.profilenameTxt));
        assertEquals("Curious about everything", text(profile, R.id.statusTxt));
        assertEquals("1", text(profile, R.id.followersNumTxt));
        assertEquals("1", text(profile, R.id.followingNumTxt));
        assertEquals("2", text(profile, R.id.featuredTxt));
        assertEquals("3", text(profile, R.id.likesTxt));

        RecyclerView badges = profile.findViewById(R.id.badgesRecycler);
        // Counting the adapter's items holds before any layout; layOut then gives row 0 a child
        // view to tap.
        assertEquals(3, badges.getAdapter().getItemCount());
        layOut(badges);
        badges.getChildAt(0).findViewById(R.id.badgeItem).performClick();
        PopupWindow badgePopup = latestPopup();
        View badge = badgePopup.getContentView();
        assertEquals("Contributor", text(badge, R.id.badgeNameTxt));
        assertEquals("Added a fact", text(badge, R.id.badgeDescriptionTxt));
        // Tapping the popup's content dismisses it.
        badge.performClick();
        assertFalse(badgePopup.isShowing());

        // the grid opens on the Bookmarks tab: the user's bookmarks by their pictures, latest first
        RecyclerView grid = profile.findViewById(R.id.recyclerView);
        layOut(grid);
        assertEquals(2, grid.getChildCount());
        // The bookmarks were added as 104 then 152, so latest first puts 152 at row 0 and 104 at
        // row 1.
        assertTrue(picture(grid.getChildAt(0)).contains("/img/fact-152.png"));
        assertTrue(picture(grid.getChildAt(1)).contains("/img/fact-104.png"));
    }

    @Test
    public void aFeaturedLoadRefusedWithAnErrorStatusLetsTheTabsBeUsedAgain() throws Exception {
        host.inState(s -> s.users.get("u1001").bookmarks.add("104"));
        MainActivity activity = signInAsAsha();
        View profile = profileView(activity);
        RecyclerView grid = profile.findViewById(R.id.recyclerView);

        // a fact without a date makes the stand-in's listing fail with an error status
        String date = host.fact("101").timestamp;
        host.inState(s -> s.facts.get("101").timestamp = null);
        profile.findViewById(R.id.featuredLinearYou).performClick();
        // The loader becoming GONE marks the refused request as handled; the bookmarks load that
        // follows shows the tabs respond again.
        AppHost.waitFor("the loader to go", () -> profile.findViewById(R.id.loadingRel).getVisibility() == View.GONE);

        host.inState(s -> s.facts.get("101").timestamp = date);
        profile.findViewById(R.id.bookmarkLinearYou).performClick();
        AppHost.waitFor("the bookmarks", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void removingAPendingStoryRemovesItFromTheListAndTheServer() throws Exception {
        MainActivity activity = signInAsAsha();
        View profile = profileView(activity);
        RecyclerView list = profile.findViewById(R.id.recyclerView);

        profile.findViewById(R.id.pendingLinear).performClick();
        // Matching a text prefix finds the seeded story s1 among everything its row shows.
        AppHost.waitFor("the stories", () -> itemTexts(list).stream().anyMatch(t -> t.startsWith("Sharks are older than trees")));
        list.getChildAt(0).findViewById(R.id.infoLinear).performClick();
        View info = latestPopup().getContentView();
        assertEquals("Pending", text(info, R.id.infoheaderTxt));
        assertEquals("Waiting for review", text(info, R.id.infoTxt));

        info.findViewById(R.id.deleteLinear).performClick();
        // Both the server-side deletion and the list's reload are awaited, since each completes
        // later than the tap.
        AppHost.waitFor("the story to go", () -> {
            synchronized (host.server.state()) {
                return !host.server.state().stories.containsKey("s1");
            }
        });
        AppHost.waitFor("the list to refresh", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 0);
        assertFalse(itemTexts(list).stream().anyMatch(t -> t.startsWith("Sharks")));
    }

    @Test
    public void editingTheStatusStoresIt() throws Exception {
        MainActivity activity = signInAsAsha();
        View profile = profileView(activity);
        EditText status = profile.findViewById(R.id.statusTxt);
        // The status field stays disabled until the edit icon is tapped.
        assertFalse(status.isEnabled());

        profile.findViewById(R.id.editStatusImg).performClick();
        assertTrue(status.isEnabled());
        status.setText("Reading about volcanoes");
        // The Done action ends editing at once, while the new status reaches the server later.
        status.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(status.isEnabled());

        AppHost.waitFor("the status to be stored", () -> {
            synchronized (host.server.state()) {
                return host.server.state().users.get("u1001").status.equals("Reading about volcanoes");
            }
        });
        AppHost.waitFor("the reply", () -> toastTexts().stream().anyMatch(t -> t.contains("Status updated")));
    }

    @Test
    public void signedOutProfileOffersSignInAndRefusesStories() {
        MainActivity activity = SignInTest.openProfileTab(host);
        // Taps the popup's login_mainLinear view, then checks the tab's signed-out layout: the
        // sign-in row is visible and the details are gone.
        latestPopup().getContentView().findViewById(R.id.login_mainLinear).performClick();
        View profile = profileView(activity);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.loginLinear_profile).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profiledetailsLinear).getVisibility());

        profile.findViewById(R.id.pendingLinear).performClick();
        // Idles the main looper so any work the tap posted runs before the toasts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toastTexts().contains("Signin to view stories"));
        profile.findViewById(R.id.addinFactBtnImg).performClick();
        assertTrue(toastTexts().contains("Sign in to add inFact"));
    }

    // ------------------------------------------------------------------ helpers

    /** From the start: the profile tab, its sign-in prompt, Google, the seeded account asha. */
    private MainActivity signInAsAsha() throws Exception {
        return SignInTest.signInFromYouTab(host.launchHome());
    }

    private static View profileView(MainActivity activity) {
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
        // Null when no fragment is added under that tag; callers then fail on their first
        // findViewById.
        return fragment == null ? null : fragment.getView();
    }

    /** The texts of a list's laid-out items. */
    private static List<String> itemTexts(RecyclerView list) {
        // Reads only laid-out children, so the list must already be laid out.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.addAll(AppHost.laidOutTexts(list.getChildAt(i)));
        return texts;
    }

    // ------------------------------------------- shared with OtherUsersTest (public)

    /** What a grid tile's picture shows: its Fresco controller names the image it loads. */
    public static String picture(View tile) {
        // String.valueOf gives the controller's text, or "null" when none is set; callers look for
        // an image path in it, such as /img/fact-152.png.
        return String.valueOf(((SimpleDraweeView) tile.findViewById(R.id.sinlgeGridImage)).getController());
    }
}
