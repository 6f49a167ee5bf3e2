/*
 * Robolectric tests for sharing from a fact card: each test starts the app host, opens the feed at
 * its first fact and taps the card's share button. The helpers fake installed apps in the package
 * manager, answer the storage permission request, and wait for the ShareBottomSheet fragment's
 * dialog to show. They then read what the share left behind: the clipboard, the chooser's inner
 * intent, the started WhatsApp intent or the saved image file. The host is started before and
 * stopped after every test. Each test sets activity first, because every helper reads it.
 */
package com.zentator.qz.comments;

import static com.zentator.main.AppHost.latestToastText;
import static com.zentator.main.AppHost.pause;
import static com.zentator.qz.feed.ReportTest.cardButton;
import static com.zentator.qz.feed.ReportTest.startAtFirstFact;
import static com.zentator.qz.feed.ReportTest.swipeUp;
import static com.zentator.qz.feed.ReportTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

/**
 * Sharing a fact from its card. The share sheet copies the fact's link when it opens;
 * the system share hands the card image and the fact's /fact/ID link to the chosen app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private AppHost host;
    /**
     * Null until a test calls startAtFirstFact; each helper dereferences it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void systemShareSendsEachFactsOwnLinkAndCopiesIt() throws Exception {
        activity = startAtFirstFact(host);
        installApp("com.example.messenger", "image/*");

        // without the storage permission the tap only asks for it; granted, the next tap opens the sheet
        pause(1100); // the card's buttons ignore taps less than a second apart
        // Storage is not yet granted, so this tap only records a permission request.
        tap(cardButton(activity, "151", R.id.linear_share));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // No ShareBottomSheet fragment exists yet, because the tap stopped at the permission
        // request.
        assertNull(sheetFragment());
        grantStorage();
        Dialog sheet = openShareSheet("151");
        assertTrue(AppHost.visibleTexts(sheet.getWindow().getDecorView()).containsAll(
                List.of("WhatsApp", "Facebook", "Twitter", "Save image", "More apps")));
        // The link is copied as soon as the sheet opens, before any target is tapped; the copied
        // wording ("news") differs from the wording the system share sends ("inFact").
        assertEquals("Explore more about this news #inFact https://www.quizhub.example/fact/151", clipboardText());
        tap(sheet.findViewById(R.id.otherLinear));
        Intent sent = chosenShare();
        assertEquals("Explore more about this inFact #inFact https://www.quizhub.example/fact/151",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // The file name carries the fact id, and its nonzero length shows the card image was
        // written.
        assertTrue(savedFile(sent).getName().equals("fact-151.png") && savedFile(sent).length() > 0);

        // back to the feed, the next fact: its own link
        sheet.onBackPressed();
        swipeUp(activity);
        sheet = openShareSheet("101");
        assertEquals("Explore more about this inFact #inFact https://www.quizhub.example/fact/101", clipboardText());
        tap(sheet.findViewById(R.id.otherLinear));
        sent = chosenShare();
        assertEquals("Explore more about this inFact #inFact https://www.quizhub.example/fact/101",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("fact-101.png", savedFile(sent).getName());
    }

    @Test
    public void whatsAppGetsTheFactLinkOnlyWhenInstalled() throws Exception {
        activity = startAtFirstFact(host);
        grantStorage();

        Dialog sheet = openShareSheet("151");
        tap(sheet.findViewById(R.id.whatsappLinear));
        // Without the package, the tap only shows this toast and starts no activity, so the next
        // started activity is null.
        assertEquals("Whatsapp not installed", latestToastText());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Installed afterwards into the same open sheet, so the second tap finds the app.
        installApp("com.whatsapp", "image/*");
        tap(sheet.findViewById(R.id.whatsappLinear));
        // peek leaves the intent queued for the get call on the next line.
        AppHost.waitFor("the WhatsApp share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Explore more about this news #inFact https://www.quizhub.example/fact/151",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savingTheCardImageWritesItToTheGalleryFolder() throws Exception {
        activity = startAtFirstFact(host);
        grantStorage();

        Dialog sheet = openShareSheet("151");
        tap(sheet.findViewById(R.id.saveLinear));
        File folder = new File(Environment.getExternalStorageDirectory(), "inFact");
        // listFiles returns null while the folder does not exist, so that is checked before the
        // length.
        AppHost.waitFor("the saved image", () -> folder.listFiles() != null && folder.listFiles().length > 0);
        AppHost.waitFor("the saved toast", () -> "Downloaded".equals(latestToastText()));
        File saved = folder.listFiles()[0];
        // Saved images get a digits-only name, unlike the fact-ID name used for the system share.
        assertTrue(saved.getName().matches("\\d+\\.png") && saved.length() > 0);
    }

    // ------------------------------------------------------------------ helpers

    /** An app on the device that takes ACTION_SEND of this type, as the host would list it. */
    private void installApp(String packageName, String type) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // Implicit startActivity calls resolve only activities whose filter has CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** The user answers the permission screen with "allow". */
    private void grantStorage() {
        // Read before granting. It is null when the app never asked, as in tests that grant before
        // the first share tap; then only the grant is applied.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (request != null) {
            // Drops the activity start queued with the permission request, so the next started
            // activity a test reads comes from the share.
            shadowOf(activity).getNextStartedActivity();
            // Delivers the grant to the app's callback the way the system would.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
        }
    }

    private Dialog openShareSheet(String factId) throws InterruptedException {
        // Waits past the card buttons' one-second tap guard, so consecutive opens are not ignored.
        pause(1100);
        tap(cardButton(activity, factId, R.id.linear_share));
        // The dialog exists before it shows, so all three conditions must hold before it is
        // returned.
        AppHost.waitFor("the share sheet", () -> sheetFragment() != null && sheetFragment().getDialog() != null
                && sheetFragment().getDialog().isShowing());
        return sheetFragment().getDialog();
    }

    private ShareBottomSheet sheetFragment() {
        // Searches only the activity's top-level fragments and returns the first ShareBottomSheet
        // found, or null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareBottomSheet) return (ShareBottomSheet) f;
        }
        return null;
    }

    /** What the chooser hands to the app the user picks: its first target's intent. */
    private Intent chosenShare() {
        AppHost.waitFor("the chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The inner EXTRA_INTENT is what the picked app would receive.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }

    private static File savedFile(Intent sent) {
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Uses only the URI's path, so this assumes the stream points at a local file.
        return new File(stream.getPath());
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the first item of the primary clip; it fails with an exception if nothing was
        // copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
