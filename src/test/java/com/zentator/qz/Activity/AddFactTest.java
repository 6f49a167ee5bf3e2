/*
 * Drives the add-a-fact screens end to end under Robolectric against the in-process server that
 * AppHost runs, and checks both what the screens show and the stories the server stores. setUp and
 * tearDown give every test a fresh host, so server state starts from its seed each time. The
 * helpers build on one another: signedInProfile yields a signed-in main screen, openAddScreen
 * turns the add button's started intent into a live activity, pasteLink fills the clipboard and
 * waits for the link card, and submitAndWait taps submit and waits for the screen to close. Server
 * state is read only while holding the state object's lock.
 */
package com.zentator.qz.Activity;

import static com.zentator.main.AppHost.latestToastText;
import static com.zentator.main.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soundcloud.android.crop.CropImageActivity;
import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.adapter.PendingFactAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.State;

/**
 * Adding a fact or a news item (AddinFactActivity) from the profile's add button, with
 * a source link whose page title the screen reads, the fact/news choice and pictures; and
 * AddFactActivity, the other version's screen, started by its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFactTest {
    /**
     * Replaced for each test; its server field supplies the base URL and the stored state that the
     * assertions read.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // A new host per test keeps stories added by one test out of another's counts, such as the
        // single seeded story expected at the end of addsTheCodeRefusesAreNotSent.
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Leaves the main screen on the signed-in profile, where the add button exists.
     */
    private MainActivity signedInProfile() throws Exception {
        MainActivity main = host.launchHome();
        return SignInTest.signInFromYouTab(main);
    }

    /** Taps the profile's add button and starts the screen it asks for, as Android would. */
    private AddinFactActivity openAddScreen(MainActivity main) {
        main.findViewById(R.id.addinFactBtnImg).performClick();
        // Robolectric records the started intent but does not start the activity itself, so it is
        // built by hand from that intent and run through create, start and resume by setup().
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddinFactActivity.class.getName(), intent.getComponent().getClassName());
        AddinFactActivity adding = Robolectric.buildActivity(AddinFactActivity.class, intent).setup().get();
        // the link button ignores taps in the screen's first 300 ms
        AppHost.runFor(400);
        return adding;
    }

    /** Copies the link, as a user does in a browser, and taps "Paste link". */
    private void pasteLink(AddinFactActivity adding, String url) {
        // The screen reads the primary clip when "Paste link" is tapped, so the clip must be in
        // place before the click.
        ClipboardManager clipboard = (ClipboardManager) adding.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
        adding.findViewById(R.id.linkLinear).performClick();
        // The page title is fetched asynchronously, so the link card's address text matching the
        // pasted URL is the sign that the paste has finished.
        AppHost.waitFor("the link card", () -> text(adding, R.id.urlTxt).equals(url));
    }

    /**
     * Replaces the whole text, including any page title the paste filled in.
     */
    private static void type(AddinFactActivity adding, String text) {
        ((EditText) adding.findViewById(R.id.edittxt)).setText(text);
    }

    /**
     * Collects into a new list while holding the state's lock, so the stream never iterates the
     * map while server threads change it; the order follows the map's values.
     */
    private List<State.Story> stories(String userId) {
        State state = host.server.state();
        synchronized (state) {
            return state.stories.values().stream().filter(s -> s.userId.equals(userId)).collect(Collectors.toList());
        }
    }

    /**
     * The screen finishes only once it has accepted the input and sent it, so isFinishing marks a
     * completed submit.
     */
    private void submitAndWait(AddinFactActivity adding) {
        adding.findViewById(R.id.addinFactLinear).performClick();
        AppHost.waitFor("the add screen to close", adding::isFinishing);
    }

    @Test
    public void factAndNewsAreStoredAsPendingStoriesAndListedInTheProfile() throws Exception {
        MainActivity main = signedInProfile();
        String base = host.server.baseUrl();

        AddinFactActivity adding = openAddScreen(main);
        // The host serves this page, and its title fills both the text field and the link card's
        // heading.
        pasteLink(adding, base + "pages/104");
        // the page served here fills in its title and the link card
        assertEquals("Octopuses have three hearts", text(adding, R.id.edittxt));
        assertEquals("Octopuses have three hearts", text(adding, R.id.sharelinkheadingTxt));
        // The card shows only the host part of the pasted address, which for the local server's
        // base URL is the loopback address.
        assertEquals("127.0.0.1", text(adding, R.id.sharecontenthosturlTxt));
        type(adding, "Octopus blood is blue because it carries copper.");
        // Switches the kind to fact; the second item below keeps the default kind.
        adding.findViewById(R.id.factLin).performClick();
        submitAndWait(adding);
        assertEquals("Your fact has been submitted for review", latestToastText());

        adding = openAddScreen(main);
        pasteLink(adding, base + "pages/152");
        assertEquals("Rail link between two coastal towns reopens", text(adding, R.id.edittxt));
        type(adding, "The coastal line runs again after a year of sea wall repairs.");
        // News is the kind the screen starts with
        submitAndWait(adding);
        assertEquals("Your news has been submitted for review", latestToastText());

        // The seeded story s1 already belongs to u1001 and is excluded, so exactly the two new
        // stories remain; the fact is expected first in the map's order.
        List<State.Story> added = stories("u1001").stream().filter(s -> !s.uploadId.equals("s1")).collect(Collectors.toList());
        assertEquals(2, added.size());
        assertEquals("fact", added.get(0).type);
        assertEquals("Octopus blood is blue because it carries copper.", added.get(0).text);
        assertEquals(base + "pages/104", added.get(0).url);
        assertEquals("news", added.get(1).type);
        assertEquals("The coastal line runs again after a year of sea wall repairs.", added.get(1).text);
        assertEquals(base + "pages/152", added.get(1).url);
        // Neither item has a picture attached, so each has an empty main picture and waits in the
        // pending state.
        assertTrue(added.stream().allMatch(s -> s.status.equals("pending") && s.main.isEmpty()));

        main.findViewById(R.id.pendingLinear).performClick();
        View screen = main.getWindow().getDecorView();
        // storyList returns null until the list's adapter is the pending-stories one, so this
        // waits for the list to be filled.
        AppHost.waitFor("the stories in the profile", () -> storyList(screen) != null);
        // the list runs below the small screen's edge: its rows, as laid out
        List<String> rows = AppHost.laidOutTexts(storyList(screen));
        assertTrue(rows.toString(), rows.containsAll(List.of(added.get(0).text, added.get(1).text)));
    }

    /** The profile's list once it shows the user's stories. */
    private static RecyclerView storyList(View view) {
        // Depth-first search of the view tree for the first RecyclerView whose adapter is a
        // PendingFactAdapter; null means the list has not been filled yet, which waitFor treats as
        // "keep waiting".
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof PendingFactAdapter)
            return (RecyclerView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = storyList(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void addsTheCodeRefusesAreNotSent() throws Exception {
        // Starts signed out, so the first half checks the sign-in gate and the second the form's
        // own checks.
        MainActivity main = host.launchHome();
        AppHost.waitForTabBar();
        // signed out, the profile's add button only asks to sign in
        main.findViewById(R.id.you_linear).performClick();
        // Runs the queued main-thread work so that the sign-in popup is showing before its content
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.latestPopup().getContentView().findViewById(R.id.login_mainLinear).performClick();
        AppHost.waitFor("the profile", () -> main.findViewById(R.id.addinFactBtnImg) != null
                && main.findViewById(R.id.addinFactBtnImg).isShown());
        main.findViewById(R.id.addinFactBtnImg).performClick();
        assertEquals("Sign in to add inFact", latestToastText());
        // The gate shows only a toast; no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        SignInTest.signInFromTab(main, R.id.trend_linear);
        // Drops any intents queued during sign-in, so openAddScreen reads the add screen's intent
        // and not an earlier one.
        shadowOf(main).clearNextStartedActivities();
        AddinFactActivity adding = openAddScreen(main);
        View submit = adding.findViewById(R.id.addinFactLinear);
        // Each toast names the first missing input: with nothing entered "Fill all fields", with
        // text but no link "Attach link", and with a link but blank text "Type inFact title".
        submit.performClick();
        assertEquals("Fill all fields", latestToastText());
        type(adding, "Bees can recognise human faces.");
        submit.performClick();
        assertEquals("Attach link", latestToastText());
        pasteLink(adding, host.server.baseUrl() + "pages/101");
        type(adding, "");
        submit.performClick();
        assertEquals("Type inFact title", latestToastText());

        // Gives any delayed work a second to run; the screen staying open and u1001 still having
        // only its seeded story show that nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(adding.isFinishing());
        assertEquals(1, stories("u1001").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the add screen decodes the cropped pictures for its previews
    public void picturesArePickedCroppedAndUploadedWithTheFact() throws Exception {
        // Installs the host's media store, which the picker and content resolver need.
        AppHost.installMediaStore();
        AddinFactActivity adding = openAddScreen(signedInProfile());
        adding.findViewById(R.id.attachImageLinear).performClick();
        assertTrue(adding.findViewById(R.id.addImagesLinear).isShown());

        // the first tap asks for the storage permission and picks nothing; the host grants it
        adding.findViewById(R.id.add_mainImgLinear).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(adding).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(adding).getNextStartedActivityForResult().intent.getAction());
        // Granted on the application's shadow, so the next tap passes the permission check.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Each slot is expected to report its own picker request code, 1043 for the main slot and
        // 1023 for the grid slot.
        pickAndCrop(adding, R.id.add_mainImgLinear, 1043);
        pickAndCrop(adding, R.id.add_gridImgLinear, 1023);
        // The cropped pictures are decoded asynchronously into these fields.
        AppHost.waitFor("the pictures", () -> adding.mainImgBitmap != null && adding.gridImgBitmap != null);
        assertEquals("REMOVE", text(adding, R.id.addmainTxt));
        assertEquals("REMOVE", text(adding, R.id.addgridTxt));

        pasteLink(adding, host.server.baseUrl() + "pages/101");
        type(adding, "A day on Venus outlasts its year.");
        adding.findViewById(R.id.factLin).performClick();
        submitAndWait(adding);

        State.Story story = stories("u1001").stream().filter(s -> s.text.equals("A day on Venus outlasts its year."))
                .findFirst().orElseThrow();
        synchronized (host.server.state()) {
            // Each stored address is State.BASE plus "uploads/" plus a key; that key looks up the
            // uploaded bytes, and a non-empty array shows that the picture actually arrived.
            assertTrue(story.main.startsWith(State.BASE + "uploads/"));
            assertTrue(story.grid.startsWith(State.BASE + "uploads/"));
            assertTrue(host.server.state().uploads.get(story.main.substring((State.BASE + "uploads/").length())).length > 0);
            assertTrue(host.server.state().uploads.get(story.grid.substring((State.BASE + "uploads/").length())).length > 0);
        }
    }

    /** Taps an image slot; the host's picker answers with a picture file; the crop screen's Done is tapped. */
    private void pickAndCrop(AddinFactActivity adding, int slot, int pickRequest) throws Exception {
        // The 120 by 180 PNG is named after the request code, so the two slots never share a file.
        adding.findViewById(slot).performClick();
        File picture = new File(host.app.getCacheDir(), "picked-" + pickRequest + ".png");
        ImageIO.write(new BufferedImage(120, 180, BufferedImage.TYPE_INT_RGB), "png", picture);
        assertEquals(pickRequest, AppHost.answerPicker(adding, Uri.fromFile(picture)).requestCode);

        // The crop screen is started for result and is likewise built by hand from its intent.
        IntentForResult crop = shadowOf(adding).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // the crop frame is ready when the screen's "please wait" goes away
        Dialog wait = ShadowDialog.getLatestDialog();
        AppHost.waitFor("the crop frame", () -> !wait.isShowing());
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        AppHost.waitFor("the crop", cropper::isFinishing);
        // Hands the crop screen's result code and data back to the add screen under the same
        // intent, as Android would on return.
        shadowOf(adding).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void otherVersionsAddFactActivityWorksWhenStartedByItsIntent() throws Exception {
        // Signs in first so that the screen has a user to submit as.
        signedInProfile();
        Intent intent = new Intent().setClassName(host.app, "com.zentator.qz.Activity.AddFactActivity");
        // Nothing in the UI starts this screen, so it is started by class name once the manifest
        // is shown to resolve it.
        assertNotNull("declared in the manifest", host.app.getPackageManager().resolveActivity(intent, 0));
        AddFactActivity adding = Robolectric.buildActivity(AddFactActivity.class, intent).setup().get();
        // Wall-clock time at creation, used below to hold off the link-button tap.
        long opened = System.currentTimeMillis();

        View next = adding.findViewById(R.id.linear_buttonFirstNextSubmit);
        // The first tap moves from the opening page to the text page; the second, after the text
        // is entered, moves to the link page.
        next.performClick();
        assertTrue(adding.findViewById(R.id.add_factFirstRel).isShown());
        ((EditText) adding.findViewById(R.id.txt_factEdttxt)).setText("Octopuses taste with their arms.");
        next.performClick();
        assertTrue(adding.findViewById(R.id.addfactSecondPageRel).isShown());

        String url = host.server.baseUrl() + "pages/104";
        ((ClipboardManager) adding.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", url));
        // Waits by the wall clock, not the looper's clock, until 400 ms after the screen was built
        // before tapping the link button.
        AppHost.waitFor("the link button", () -> System.currentTimeMillis() > opened + 400);
        adding.findViewById(R.id.customLinkLinear).performClick();
        AppHost.waitFor("the last page", () -> adding.findViewById(R.id.lastRel).isShown());
        assertEquals("Octopuses have three hearts", text(adding, R.id.finalfactTxt));
        assertEquals(url, text(adding, R.id.finalurlText));

        adding.findViewById(R.id.linear_button_addlast).performClick();
        AppHost.waitFor("the screen to close", adding::isFinishing);
        assertEquals("Your fact has been submitted for review", latestToastText());
        assertTrue(stories("u1001").stream().anyMatch(s -> s.type.equals("fact")
                && s.text.equals("Octopuses taste with their arms.") && s.url.equals(url)));
    }
}
