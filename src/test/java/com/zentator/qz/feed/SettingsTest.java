/*
 * Signs in as the seeded user through SignInTest, walks the settings screen reached through
 * ProfileFragment and ProfileOptionsSheet, and checks both the screen and the host's server state.
 * The tests read server state inside synchronized blocks on host.server.state(), or through
 * host.inState, because app requests are answered alongside the test. Writes are awaited by
 * polling that state, then waiting for the loadingRel overlay to hide. Screens the app starts
 * through intents are taken with startedScreen and built with Robolectric, which does not launch
 * them itself. The rating tests drive likes through helpers from ReadingTest and LikeBookmarkTest
 * until the app asks for a rating and then shows a feedback form.
 */
package com.zentator.qz.feed;

import static com.zentator.main.AppHost.latestPopup;
import static com.zentator.main.AppHost.toastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentator.main.AppHost;
import com.zentator.main.CustomClasses.CustomSparkButton.SparkButton;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.qz.Activity.InviteActivity;
import com.zentator.qz.comments.PrivacyPolicyBottomSheet;
import com.zentator.qz.comments.ProfileOptionsSheet;
import com.zentator.qz.data.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import backend.State;

/**
 * The settings screen of the signed-in seeded user asha (u1001), opened from the
 * profile's options sheet: notifications on/off, their period and daily limit, feedback, the
 * invite screen, the privacy policy, account deletion; the feedback a low rating asks for
 * (FeedbackPopup when signed in, the read page's own form otherwise); the terms a new user is
 * offered. (Logout is not here: Google's sign-out needs Play services' client connected, which the
 * host doesn't have, so the app answers "Something went wrong!".)
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppHost host;
    /**
     * The home screen every test starts from, signed out until a test signs in.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        activity = host.launchHome();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void notificationSettingsFeedbackInviteAndDeletingTheAccount() throws Exception {
        SignInTest.signInFromYouTab(activity);
        View settings = openSettings(activity);
        // Notifications start switched on for the seeded user.
        assertTrue(settings.<CompoundButton>findViewById(R.id.toggleSwitchmainNotification).isChecked());

        // a period, then notifications off: both stored, and the period's rows hide
        settings.findViewById(R.id.day_Linear).performClick();
        // The wait checks the server rather than the screen, because the tap only sends a request.
        waitUntilStored(settings, u -> u.notifPeriod.equals("day"));
        settings.findViewById(R.id.toggleSwitchmainNotification).performClick();
        // Turning notifications off keeps the stored period.
        waitUntilStored(settings, u -> u.notifStatus.equals("0") && u.notifPeriod.equals("day"));
        assertFalse(AppHost.visibleTexts(settings).contains("Only in the day"));

        // shown again on reopening; switched on, the stored period is ticked
        settings.findViewById(R.id.settings_back).performClick();
        View reopened = openSettings(activity);
        assertFalse(reopened.<CompoundButton>findViewById(R.id.toggleSwitchmainNotification).isChecked());
        assertFalse(AppHost.visibleTexts(reopened).contains("Only in the day"));
        reopened.findViewById(R.id.toggleSwitchmainNotification).performClick();
        waitUntilStored(reopened, u -> u.notifStatus.equals("1") && u.notifPeriod.equals("day"));
        assertTrue(AppHost.visibleTexts(reopened).contains("Only in the day"));
        // The ticks are tracked through "on" and "off" view tags, not through visibility.
        assertEquals("on", reopened.findViewById(R.id.day_tic).getTag());
        assertEquals("off", reopened.findViewById(R.id.everytime_tic).getTag());

        // feedback: empty is refused as the code checks; two messages are stored
        reopened.findViewById(R.id.leave_feedback_Linear).performClick();
        PopupWindow feedback = latestPopup();
        feedback.getContentView().findViewById(R.id.send_feedback_txt).performClick();
        // A second of idle time lets any toast or request run; the popup stays open and nothing is
        // stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(toastTexts().contains("Enter feedback !!"));
        assertTrue(feedback.isShowing());
        assertEquals(List.of(), feedbackStored());
        sendFeedback(feedback, "Love the facts");
        // The feedback popup closes after sending, so the row is tapped again for the second
        // message.
        reopened.findViewById(R.id.leave_feedback_Linear).performClick();
        sendFeedback(latestPopup(), "More space facts please");
        // feedbackStored keeps the server's order, so this also checks the order the messages were
        // sent.
        assertEquals(List.of("Love the facts", "More space facts please"), feedbackStored());
        // anyMatch with contains looks for the phrase inside any toast, and the message argument
        // prints every toast if it fails.
        assertTrue(toastTexts().toString(), toastTexts().stream().anyMatch(t -> t.contains("Thanks for your feedback")));

        // the invite screen: the referral link with the user's id, and the stand-in's count
        reopened.findViewById(R.id.inviteFriends_Linear).performClick();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, startedScreen()).setup().get();
        TextView link = invite.findViewById(R.id.urlTxt);
        AppHost.waitFor("the referral link", () -> link.getText().toString().endsWith("/referrer/u1001"));
        synchronized (host.server.state()) {
            // The gifted-days count shown equals the number of users the seeded user referred.
            assertEquals(String.valueOf(host.user("u1001").referred.size()),
                    ((TextView) invite.findViewById(R.id.giftedDaysNumTxt)).getText().toString());
        }

        // the privacy policy opens in the app's browser
        reopened.findViewById(R.id.linear_privacy).performClick();
        Intent privacy = startedScreen();
        assertEquals(BrowserActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://appsite.example/privacy", privacy.getStringExtra("url"));

        // deleting the account: the user is gone from the stand-in, and the app starts again signed out
        reopened.findViewById(R.id.destroy_Linear).performClick();
        PopupWindow confirm = latestPopup();
        confirm.getContentView().findViewById(R.id.deleteLinear).performClick();
        // A started activity is the sign that the app restarted after the deletion.
        AppHost.waitFor("the restart", () -> shadowOf(activity).peekNextStartedActivity() != null);
        synchronized (host.server.state()) {
            assertTrue(host.user("u1001").deleted);
            // The user is flagged deleted and is no longer found as an active user.
            assertNull(host.server.state().activeUser("u1001"));
        }
        assertTrue(toastTexts().contains("Account deleted"));
        assertFalse(confirm.isShowing());
        // The restarted MainActivity is built from the intent the old one sent.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, startedScreen()).setup().get();
        AppHost.waitForHomeFeed(restarted);
        // Deletion leaves the stored access token as an empty string.
        assertEquals("", new AppPreferences(restarted).getAccessToken());
        restarted.findViewById(R.id.you_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.visibleTexts(restarted.getWindow().getDecorView()).contains("Sign in with Google"));
    }

    @Test
    public void choosingAnotherDailyLimitIsStoredAndTappingTheChosenOneSendsNothing() throws Exception {
        SignInTest.signInFromYouTab(activity);
        View settings = openSettings(activity);
        TextView five = settings.findViewById(R.id.num_5_Txt);
        // Five is the limit selected when settings open.
        assertEquals("on", five.getTag());

        settings.findViewById(R.id.num_notification_5_Linear).performClick();
        // Tapping the selected limit leaves the overlay hidden, checked right after the click, so
        // no request went out.
        assertEquals(View.GONE, settings.findViewById(R.id.loadingRel).getVisibility());
        settings.findViewById(R.id.num_notification_1_Linear).performClick();
        waitUntilStored(settings, u -> u.notifLimit.equals("1"));
        assertEquals("on", settings.findViewById(R.id.num_1_Txt).getTag());
        assertEquals("off", five.getTag());
    }

    @Test
    public void aLowRatingAfterTheFifthLikeSendsTheSignedInUsersFeedbackToTheTeamChat() throws Exception {
        ReadPageFragment feed = ReadingTest.homeFeed(activity);
        ReadingTest.swipePastTutorial(activity, feed);
        SignInTest.signInFromYouTab(activity);
        // The feed is looked up again after the tab switch instead of reusing the earlier
        // fragment.
        ReadingTest.tapTab(activity, R.id.read_linear);
        PopupWindow form = rateAfterFiveLikes(ReadingTest.homeFeed(activity), "u1001", 2);

        form.getContentView().findViewById(R.id.send_feedback_txt).performClick();
        // An empty form is refused with a toast and stays open.
        assertTrue(toastTexts().contains("Enter feedback !!"));
        ((EditText) form.getContentView().findViewById(R.id.feedback_Txt)).setText("The pictures load slowly");
        form.getContentView().findViewById(R.id.send_feedback_txt).performClick();
        AppHost.waitFor("the form to close", () -> !form.isShowing());
        assertTrue(toastTexts().contains("Thank you for your feedback"));
        synchronized (host.server.state()) {
            List<State.Message> chat = host.server.state().adminChats.get("u1001");
            // A signed-in user's feedback arrives as the newest message in that user's admin chat.
            assertEquals("The pictures load slowly", chat.get(chat.size() - 1).text);
        }
    }

    @Test
    public void aLowRatingFromASignedOutReaderIsStoredAsTheDevicesFeedback() {
        ReadPageFragment feed = ReadingTest.homeFeed(activity);
        ReadingTest.swipePastTutorial(activity, feed);
        // A signed-out reader's likes and feedback carry this device id.
        String device = new AppPreferences(activity).get_SecureUserId();
        PopupWindow form = rateAfterFiveLikes(feed, device, 1);

        ((EditText) form.getContentView().findViewById(R.id.feedback_Txt)).setText("Too many news cards");
        form.getContentView().findViewById(R.id.send_feedback_txt).performClick();
        AppHost.waitFor("the form to close", () -> !form.isShowing());
        assertTrue(toastTexts().contains("Thanks for your feedback"));
        // The feedback record is stored under the device id.
        assertTrue(host.inState(s -> s.records("feedback").stream().anyMatch(r -> r.get("user_id").equals(device)
                && r.get("feedback").equals("Too many news cards"))));
    }

    @Test
    public void aNewUserIsOfferedTheTermsWhoseLinkOpensThePrivacyPolicyAndTheirAgreementIsStored() throws Exception {
        activity.findViewById(R.id.you_linear).performClick();
        AppHost.waitFor("the sign-in prompt", () -> latestPopup() != null && latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(R.id.googleLoginBtnLinear) != null);
        latestPopup().getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        // AppHost.answerGoogleSignIn supplies the Google account result, which leads to the
        // username prompt for a new user.
        AppHost.answerGoogleSignIn(activity, "g-5001", "dana@example.com", "Dana Reyes");
        AppHost.waitFor("the username prompt", () -> latestPopup().getContentView().findViewById(R.id.usernameEdtTxt) != null);
        ((EditText) latestPopup().getContentView().findViewById(R.id.usernameEdtTxt)).setText("dana_r");
        latestPopup().getContentView().findViewById(R.id.linearOK).performClick();

        // The terms sheet follows the username prompt.
        AppHost.waitFor("the terms", () -> ReadingTest.sheet(activity, PrivacyPolicyBottomSheet.class) != null);
        View terms = ReadingTest.sheet(activity, PrivacyPolicyBottomSheet.class).getView();
        terms.findViewById(R.id.termsLinkTxt).performClick();
        Intent policy = startedScreen();

        assertEquals(BrowserActivity.class.getName(), policy.getComponent().getClassName());
        // This link's address differs from the one behind the settings screen's privacy row.
        assertEquals("http://company.example/privacy", policy.getStringExtra("url"));

        terms.findViewById(R.id.agreeBtn).performClick();
        AppHost.waitFor("the agreement", () -> "true".equals(new AppPreferences(activity).getPrivacyPolicy()));
        // Agreeing dismisses the sheet, stores the preference and marks the user on the server.
        assertNull(ReadingTest.sheet(activity, PrivacyPolicyBottomSheet.class));
        synchronized (host.server.state()) {
            assertTrue(host.server.state().userByUsername("dana_r").agreedTerms);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The profile's options sheet, then its Settings row; the screen once its settings have loaded. */
    public static View openSettings(MainActivity activity) {
        AppHost.waitFor("the profile", () -> ReadingTest.sheet(activity, ProfileFragment.class) != null);
        // The profile's options row opens ProfileOptionsSheet; each idle lets the next sheet
        // attach before it is read.
        ReadingTest.sheet(activity, ProfileFragment.class).getView().findViewById(R.id.settingsLinear2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReadingTest.sheet(activity, ProfileOptionsSheet.class).getView().findViewById(R.id.settingsLinear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View settings = ReadingTest.sheet(activity, SettingsFragment.class).getView();
        // The overlay hides once the settings have loaded from the server.
        AppHost.waitFor("the settings", () -> settings.findViewById(R.id.loadingRel).getVisibility() == View.GONE);
        return settings;
    }

    /** Until the stand-in holds asha's settings so and the screen has taken the answer. */
    private void waitUntilStored(View settings, java.util.function.Predicate<State.User> stored) {
        // The server check comes first; the overlay wait then makes sure the screen has applied
        // the answer before the caller reads it.
        AppHost.waitFor("the settings to be stored", () -> {
            synchronized (host.server.state()) {
                return stored.test(host.user("u1001"));
            }
        });
        AppHost.waitFor("the answer", () -> settings.findViewById(R.id.loadingRel).getVisibility() == View.GONE);
    }

    private void sendFeedback(PopupWindow popup, String text) {
        ((EditText) popup.getContentView().findViewById(R.id.feedback_Txt)).setText(text);
        popup.getContentView().findViewById(R.id.send_feedback_txt).performClick();
        // The popup closing is the sign that the feedback was sent.
        AppHost.waitFor("the feedback to be sent", () -> !popup.isShowing());
    }

    private List<String> feedbackStored() {
        // Only this user's records, in stored order.
        return host.inState(s -> s.records("feedback").stream().filter(r -> r.get("user_id").equals("u1001"))
                .map(r -> r.get("feedback")).collect(Collectors.toList()));
    }

    /**
     * Five likes on the feed standing at 151 (151 liked, taken back and liked twice more; then 101
     * and 104): the fifth asks for a rating, which is given by a tap on the stars; the feedback
     * form it leads to.
     */
    private PopupWindow rateAfterFiveLikes(ReadPageFragment feed, String user, int stars) {
        // Assumes the feed stands at fact 151.
        assertEquals("151", feed.getCurrentItemfromReadPage().getId());
        SparkButton like151 = feed.verticalView.findViewWithTag("151like");
        for (int tap = 0; tap < 5; tap++) {
            // The expected state is taken before each tap: taps 1, 3 and 5 like and taps 2 and 4
            // unlike, so three likes here plus 101 and 104 make five.
            boolean liking = !like151.isChecked();
            like151.performClick();
            LikeBookmarkTest.waitForLike(host, user, "151", liking);
        }
        for (String id : List.of("101", "104")) {
            // Each swipe moves one card forward, from 151 to 101 and then to 104.
            ReadingTest.swipeFeed(feed, +1);
            ((SparkButton) feed.verticalView.findViewWithTag(id + "like")).performClick();
            LikeBookmarkTest.waitForLike(host, user, id, true);
        }
        AppHost.waitFor("the rating", () -> latestPopup().getContentView().findViewById(R.id.ratebar1) != null);
        RatingBar bar = latestPopup().getContentView().findViewById(R.id.ratebar1);
        // Touches the middle of the chosen star; with two stars on a bar 500 px wide, x is 500 ×
        // 1.5 ÷ 5 = 150.
        tap(bar, bar.getWidth() * (stars - 0.5f) / 5, bar.getHeight() / 2f);
        // The rating must equal the star count exactly, with zero tolerance.
        assertEquals(stars, bar.getRating(), 0f);
        AppHost.waitFor("the feedback form", () -> latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(R.id.feedback_Txt) != null);
        return latestPopup();
    }

    /** The screen the activity started last (the ones started before it are passed over). */
    private Intent startedScreen() {
        // (the host hands the started screens back newest first)
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // Clearing the queue means the next call sees only screens started after this one.
        shadowOf(activity).clearNextStartedActivities();
        return started;
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down then up 50 ms later at the same point, so the rating bar sets its rating from the
        // touch position.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
