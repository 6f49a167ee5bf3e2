/*
 * Drives the app under Robolectric against a host started for each test. It taps through a fact
 * card's options and report sheets, or the video screen's options, then checks the toast and the
 * records kept in the host's server state for each kind of report. Most tests reach fact 151
 * through startAtFirstFact, then open the report sheet through openReportSheet, which waits for
 * the named DialogFragment's dialog to show. Taps go through tap, which asserts the click was
 * handled and drains the main looper; slower work is awaited with AppHost.waitFor. The activity
 * field must point at the screen being driven before any sheet lookup, because fragment searches
 * that activity's fragment manager.
 */
package com.zentator.qz.feed;

import static com.zentator.main.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentator.main.AppHost;
import com.zentator.main.CustomClasses.Youtube.VideoListDemoActivityNew;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Reporting a fact from its card's "More" sheet (with a reason, or a language error and
 * a suggested fix) and reporting a video from the video screen, as the stand-in stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Started before each test and stopped after it; one test also stops it partway through so the
     * app's requests fail.
     */
    private AppHost host;
    /**
     * The activity the current test drives; fragment() searches its fragment manager, so each test
     * sets it before the first dialogOf call.
     */
    private FragmentActivity activity;
    /**
     * Wall-clock time at which startApp returned; waitForTabBar counts its three seconds from
     * here.
     */
    private long shownAt;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void reportingAFactWithAReasonIsStoredAndConfirmed() throws Exception {
        // Returns once the tutorial card is passed and the language sheet closed, so fact 151's
        // card is the one on screen.
        activity = startAtFirstFact(host);

        Dialog report = openReportSheet("151");
        tap(report.findViewById(R.id.misinformationLinear));
        // Waiting for the sheet to close, rather than idling for a fixed time, lets the request
        // finish before the toast and records are read.
        AppHost.waitFor("the confirmation", () -> !report.isShowing());
        assertEquals("Thanks! Your report has been submitted", AppHost.latestToastText());

        List<Map<String, String>> reports = records("report_fact");
        assertEquals(1, reports.size());
        assertEquals("151", reports.get(0).get("fact_id"));
        assertEquals("Misinformation", reports.get(0).get("report_data"));
        // No one signed in, so the report carries the device's user id.
        assertEquals(host.deviceUser(), reports.get(0).get("user_id"));
    }

    @Test
    public void languageErrorIsReportedAndTheSuggestedFixStoredAgainstTheFact() throws Exception {
        activity = startAtFirstFact(host);

        Dialog report = openReportSheet("151");
        tap(report.findViewById(R.id.languageLinear));
        Dialog languageSheet = dialogOf("LanguageErrorSheet");
        // Opening the language sheet dismisses the report sheet.
        assertFalse(report.isShowing());
        tap(languageSheet.findViewById(R.id.spellingmistakeLinear));

        // the report is stored, then the sheet gives way to the edit popup with the card's text
        AppHost.waitFor("the edit popup", () -> shownPopup() != null);
        assertEquals("Thanks! Your report has been submitted", AppHost.latestToastText());
        assertEquals("Spelling Mistake", records("report_fact").get(0).get("report_data"));
        // The popup is found through AppHost.latestPopup, so this is the newest popup the app
        // showed.
        View popup = shownPopup().getContentView();
        assertEquals("Help Us to fix Spelling Mistake", text(popup, R.id.headingtxt));
        EditText editing = popup.findViewById(R.id.editingTxtEdttxt);
        assertEquals("Town library now runs on solar power", editing.getText().toString());

        // OK moves the popup to a review pane that shows the card's unchanged text next to the
        // edited one; only Submit sends the fix.
        editing.setText("The town library now runs on solar power");
        tap(popup.findViewById(R.id.linearOKMain));
        assertEquals("Town library now runs on solar power", text(popup, R.id.oldTxt));
        assertEquals("The town library now runs on solar power", text(popup, R.id.newtxtEdttxt));
        // Kept in a variable because shownPopup returns null once the popup hides, and the wait
        // below needs the window itself.
        PopupWindow window = shownPopup();
        tap(popup.findViewById(R.id.linear_button_submit));
        AppHost.waitFor("the fix to be stored", () -> !records("language_error").isEmpty());
        AppHost.waitFor("the popup to close", () -> !window.isShowing());

        Map<String, String> fix = records("language_error").get(0);
        assertEquals("151", fix.get("fact_id"));
        assertEquals("The town library now runs on solar power", fix.get("language_fix"));
        assertEquals(host.deviceUser(), fix.get("user_id"));
    }

    @Test
    public void suggestingAnEditSendsOnlyTheFix() throws Exception {
        activity = startAtFirstFact(host);

        Dialog report = openReportSheet("151");
        tap(report.findViewById(R.id.languageLinear));
        tap(dialogOf("LanguageErrorSheet").findViewById(R.id.editsuggestLinear));
        // Unlike the spelling path, the popup is read right after the tap with no wait, so it must
        // already show after the idle that tap runs.
        View popup = shownPopup().getContentView();
        ((EditText) popup.findViewById(R.id.editingTxtEdttxt)).setText("Town library runs on solar power");
        tap(popup.findViewById(R.id.linearOKMain));
        PopupWindow window = shownPopup();
        tap(popup.findViewById(R.id.linear_button_submit));
        AppHost.waitFor("the popup to close", () -> !window.isShowing());

        assertEquals("151", records("language_error").get(0).get("fact_id"));
        assertEquals("Town library runs on solar power", records("language_error").get(0).get("language_fix"));
        // The edit-suggestion row stores only the fix; no report_fact record is written.
        assertTrue(records("report_fact").isEmpty());
    }

    @Test
    public void notAppropriateReportOffersTheKidFriendlyFeed() throws Exception {
        activity = startAtFirstFact(host);

        Dialog report = openReportSheet("151");
        tap(report.findViewById(R.id.notappropiateLinear));
        // The offer comes as a popup after the report is stored.
        AppHost.waitFor("the kid-friendly offer", () -> shownPopup() != null);
        assertTrue(AppHost.visibleTexts(shownPopup().getContentView()).contains("Make the feed kid friendly?"));
        assertEquals("Not appropriate", records("report_fact").get(0).get("report_data"));
    }

    @Test
    public void reportThatCannotBeSentKeepsTheSheetOpen() throws Exception {
        activity = startAtFirstFact(host);

        Dialog report = openReportSheet("151");
        // With the host stopped the report request fails, which exercises the app's error path.
        host.stop();
        // Fetched before the tap so its enabled state can be checked after the failure.
        View broken = report.findViewById(R.id.brokenorwrongurlLinear);
        tap(broken);
        AppHost.waitFor("the failure", () -> "Server Problem".equals(AppHost.latestToastText()));
        assertTrue(report.isShowing());
        // After the failure the row is enabled again and the loading overlay hidden, so the user
        // can retry from the same sheet.
        assertTrue(broken.isEnabled());
        assertEquals(View.GONE, report.findViewById(R.id.loadingRelreport).getVisibility());
        assertTrue(records("report_fact").isEmpty());
    }

    @Test
    public void reportingAVideoSendsItsIdWithTheVideoReason() throws Exception {
        MainActivity main = startApp();
        // The tab bar ignores taps for its first three seconds, so the test sleeps until then
        // before tapping a tab.
        waitForTabBar();
        tap(main.findViewById(R.id.video_linear));
        // Robolectric only records the started activity; the test builds VideoListDemoActivityNew
        // from that intent and makes it the current activity so sheet lookups search its
        // fragments.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        VideoListDemoActivityNew videos = Robolectric.buildActivity(VideoListDemoActivityNew.class, intent).setup().get();
        activity = videos;
        // loadView hidden is taken as the sign that the video feed has loaded.
        AppHost.waitFor("the video feed", () -> videos.findViewById(R.id.loadView).getVisibility() == View.GONE);

        tap(videos.findViewById(R.id.optionsLinear));
        Dialog report = dialogOf("ReportBottomSheet");
        // The video report sheet shows video-only reasons and hides the fact-only ones.
        List<String> rows = AppHost.visibleTexts(report.getWindow().getDecorView());
        assertTrue(rows.contains("Video not playing"));
        assertFalse(rows.contains("Language error"));
        assertFalse(rows.contains("Copyrighted content"));
        tap(report.findViewById(R.id.videoNotPlayingLinear));
        AppHost.waitFor("the confirmation", () -> !report.isShowing());
        assertEquals("Thanks! Your report has been submitted", AppHost.latestToastText());

        Map<String, String> stored = records("report_video").get(0);
        assertEquals("v1", stored.get("video_id"));
        assertEquals("Video Not Playing", stored.get("report_data"));
    }

    @Test
    public void authorCanAskForARedesignOfTheirOwnFactOnly() throws Exception {
        // signed in from the profile tab as the seeded author asha, then back to the feed
        MainActivity main = startApp();
        tap(main.findViewById(R.id.you_linear));
        SignInTest.signInAsAsha(main);
        // The profile fragment being added shows the sign-in finished.
        AppHost.waitFor("asha's profile", () -> main.getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT") != null);
        waitForTabBar();
        tap(main.findViewById(R.id.read_linear));
        // The card tagged 101sort existing and the overlay hidden show the feed has reloaded for
        // the signed-in user.
        AppHost.waitFor("the feed again", () -> main.getWindow().getDecorView().findViewWithTag("101sort") != null
                && main.findViewById(R.id.aviLoadingRelverical).getVisibility() == View.GONE);
        swipeUp(main);
        closeLanguageSheet();

        Dialog report = openReportSheet("151");
        // The redesign row is hidden on fact 151, which the signed-in author did not write.
        assertEquals(View.GONE, report.findViewById(R.id.redesignLinear).getVisibility());
        tap(report.findViewById(R.id.closeReportLinear));
        // One swipe moves from 151 to 101, the author's own fact.
        swipeUp(main);
        report = openReportSheet("101");
        assertEquals(View.VISIBLE, report.findViewById(R.id.redesignLinear).getVisibility());
        tap(report.findViewById(R.id.redesignLinear));
        // report is reassigned above, so the lambda below needs this effectively final copy.
        Dialog sheet = report;
        AppHost.waitFor("the confirmation", () -> !sheet.isShowing());
        assertEquals("Your request has been sent", AppHost.latestToastText());
        Map<String, String> stored = records("redesign_fact").get(0);
        assertEquals("101", stored.get("fact_id"));
        // The request carries the signed-in author's id, not the device's.
        assertEquals("u1001", stored.get("user_id"));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity startApp() {
        MainActivity main = launchToFeed(host);
        activity = main;
        // Taken just after the feed shows, as the base for waitForTabBar.
        shownAt = System.currentTimeMillis();
        return main;
    }

    /** The tab bar takes taps 3 seconds after it shows. */
    private void waitForTabBar() throws InterruptedException {
        // 3100 ms is three seconds plus 100 ms; if 1200 ms have passed since shownAt it sleeps
        // 1900 ms, and Math.max keeps the argument from going negative, which Thread.sleep
        // rejects.
        Thread.sleep(Math.max(0, shownAt + 3100 - System.currentTimeMillis()));
    }

    /** The card's "More", then "Report". */
    private Dialog openReportSheet(String factId) throws InterruptedException {
        // 1100 ms keeps a 100 ms margin over that second.
        AppHost.pause(1100); // the card's buttons ignore taps less than a second apart
        // settingsImg is the card's More button.
        tap(cardButton(activity, factId, R.id.settingsImg));
        Dialog options = dialogOf("OptionsBottomSheet");
        tap(options.findViewById(R.id.reportLinear));
        Dialog report = dialogOf("ReportBottomSheet");
        // The options sheet is dismissed once the report sheet opens.
        assertFalse(options.isShowing());
        return report;
    }

    private Dialog dialogOf(String sheet) {
        // Polls until the fragment is added and its dialog exists and shows; matching is by simple
        // class name, so renaming a sheet class breaks every lookup of it.
        AppHost.waitFor(sheet, () -> fragment(sheet) != null && fragment(sheet).getDialog() != null
                && fragment(sheet).getDialog().isShowing());
        return fragment(sheet).getDialog();
    }

    private DialogFragment fragment(String simpleName) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips instances that are no longer attached; the cast assumes the matched
            // fragment is a DialogFragment.
            if (f.getClass().getSimpleName().equals(simpleName) && f.isAdded()) return (DialogFragment) f;
        }
        // dialogOf treats null as not yet shown and keeps waiting.
        return null;
    }

    private static PopupWindow shownPopup() {
        PopupWindow window = AppHost.latestPopup();
        // Gives null for a popup that exists but is hidden, so callers can wait for a non-null
        // result.
        return window != null && window.isShowing() ? window : null;
    }

    private List<Map<String, String>> records(String kind) {
        // host.inState runs the lambda against the server state; each record is a map of field
        // names such as fact_id to string values.
        return host.inState(s -> s.records(kind));
    }

    // ------------------------------------------- shared with ShareTest (public): a fact card's buttons

    /** From the start: past the tutorial card to the first fact, the language sheet closed. */
    public static MainActivity startAtFirstFact(AppHost host) {
        MainActivity main = launchToFeed(host);
        // The swipe comes first because the language sheet is offered only once the first fact
        // shows.
        swipeUp(main);
        closeLanguageSheet();
        return main;
    }

    /** MainActivity launched, once its home feed shows and the loading overlay over it has gone. */
    private static MainActivity launchToFeed(AppHost host) {
        MainActivity main = host.launchHome();
        // The overlay going away is taken as the sign that the feed has loaded.
        AppHost.waitFor("the loading overlay to go", () -> main.findViewById(R.id.aviLoadingRelverical).getVisibility() == View.GONE);
        return main;
    }

    /** The language sheet the feed offers on its first fact, closed with "back". */
    private static void closeLanguageSheet() {
        // Assumes the language sheet is the latest dialog; the assert checks its title before it
        // is dismissed.
        Dialog languages = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.visibleTexts(languages.getWindow().getDecorView()).contains("Languages"));
        languages.onBackPressed();
        // Idling runs the dismissal posted by onBackPressed before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view) {
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails the test here.
        assertTrue(view.performClick());
        // Draining the looper runs the work the click posted, so later assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button with this id on the card of this fact. */
    public static View cardButton(Activity activity, String factId, int id) {
        // Cards are found by a tag such as 151sort, then the button is searched under that view's
        // parent; this fails with a NullPointerException if the card is not in the view tree.
        View sort = activity.getWindow().getDecorView().findViewWithTag(factId + "sort");
        return ((View) sort.getParent()).findViewById(id);
    }

    /** A finger drawn up the screen, as a user swipes to the next card. */
    public static void swipeUp(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // For a root 1000 px wide and tall the finger goes down at x 500, y 750 and ends at y 200.
        float x = root.getWidth() / 2f, from = root.getHeight() * 0.75f, to = root.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each i/10 of the way; in the example above the fifth move is
            // at y 475.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // Lifted 10 ms after the last move, at the end point.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        // A second of idle time lets the feed's scroll settle on the next card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
