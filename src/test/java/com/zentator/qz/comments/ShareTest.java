package com.zentator.qz.comments;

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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * Issue 8: sharing a fact from its card. The share sheet copies the fact's link when it opens;
 * the system share hands the card image and the fact's /fact/ID link to the chosen app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private AppHost host;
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
        startAtFirstFact();
        installApp("com.example.messenger", "image/*");

        // without the storage permission the tap only asks for it; granted, the next tap opens the sheet
        pause();
        tap(cardButton("151", R.id.linear_share));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(sheetFragment());
        grantStorage();
        Dialog sheet = openShareSheet("151");
        assertTrue(AppHost.visibleTexts(sheet.getWindow().getDecorView()).containsAll(
                List.of("WhatsApp", "Facebook", "Twitter", "Save image", "More apps")));
        assertEquals("Explore more about this news #inFact https://www.quizhub.example/fact/151", clipboardText());
        tap(sheet.findViewById(R.id.otherLinear));
        Intent sent = chosenShare();
        assertEquals("Explore more about this inFact #inFact https://www.quizhub.example/fact/151",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(savedFile(sent).getName().equals("fact-151.png") && savedFile(sent).length() > 0);

        // back to the feed, the next fact: its own link
        sheet.onBackPressed();
        swipeUp();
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
        startAtFirstFact();
        grantStorage();

        Dialog sheet = openShareSheet("151");
        tap(sheet.findViewById(R.id.whatsappLinear));
        assertEquals("Whatsapp not installed", toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());

        installApp("com.whatsapp", "image/*");
        tap(sheet.findViewById(R.id.whatsappLinear));
        AppHost.waitFor("the WhatsApp share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Explore more about this news #inFact https://www.quizhub.example/fact/151",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savingTheCardImageWritesItToTheGalleryFolder() throws Exception {
        startAtFirstFact();
        grantStorage();

        Dialog sheet = openShareSheet("151");
        tap(sheet.findViewById(R.id.saveLinear));
        File folder = new File(Environment.getExternalStorageDirectory(), "inFact");
        AppHost.waitFor("the saved image", () -> folder.listFiles() != null && folder.listFiles().length > 0);
        AppHost.waitFor("the saved toast", () -> "Downloaded".equals(toastText()));
        File saved = folder.listFiles()[0];
        assertTrue(saved.getName().matches("\\d+\\.png") && saved.length() > 0);
    }

    // ------------------------------------------------------------------ helpers

    /** From the start: the feed, past the tutorial card to the first fact, the language sheet closed. */
    private void startAtFirstFact() throws Exception {
        activity = host.launch().get();
        AppHost.waitFor("the home feed", () -> activity.findViewById(R.id.loadingLinear).getVisibility() != View.VISIBLE);
        AppHost.waitFor("the loading overlay to go", () -> activity.findViewById(R.id.aviLoadingRelverical).getVisibility() == View.GONE);
        swipeUp();
        Dialog languages = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleTexts(languages.getWindow().getDecorView()).contains("Languages"));
        languages.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An app on the device that takes ACTION_SEND of this type, as the host would list it. */
    private void installApp(String packageName, String type) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** The user answers the permission screen with "allow". */
    private void grantStorage() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (request != null) {
            shadowOf(activity).getNextStartedActivity();
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
        }
    }

    private Dialog openShareSheet(String factId) throws InterruptedException {
        pause();
        tap(cardButton(factId, R.id.linear_share));
        AppHost.waitFor("the share sheet", () -> sheetFragment() != null && sheetFragment().getDialog() != null
                && sheetFragment().getDialog().isShowing());
        return sheetFragment().getDialog();
    }

    private ShareBottomSheet sheetFragment() {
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
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent;
    }

    private static File savedFile(Intent sent) {
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        return new File(stream.getPath());
    }

    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** A user's pause before a tap: the card's buttons ignore taps less than a second apart. */
    private static void pause() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View cardButton(String factId, int id) {
        View sort = activity.getWindow().getDecorView().findViewWithTag(factId + "sort");
        return ((View) sort.getParent()).findViewById(id);
    }

    /** A finger drawn up the screen, as a user swipes to the next card. */
    private void swipeUp() {
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f, from = root.getHeight() * 0.75f, to = root.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
