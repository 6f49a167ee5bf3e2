package com.zentator.main.CustomClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zentator.main.AppHost;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.main.SignInTest;
import com.zentator.qz.Activity.InviteActivity;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.ReadPageFragment;
import com.zentator.qz.feed.ReadingTest;
import com.zentator.qz.feed.SettingsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The referrer an install brings (the store's INSTALL_REFERRER broadcast), sent at the
 * first start and counted for the referrer; the auto-start prompt of the feed; the monitor service.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    /**
     * Set anew for each test by AppHost.start() and stopped in tearDown, so no server state
     * carries over between tests.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() throws Exception {
        // registerAPI keeps the referrer in MainActivity's static field for the process; the next
        // test's process starts without one
        Field referrer = MainActivity.class.getDeclaredField("refferreid");
        referrer.setAccessible(true);
        referrer.set(null, null);
        host.stop();
    }

    @Test
    public void anInstallsReferrerIsSentAtTheFirstStartAndCountedOnTheReferrersInviteScreen() throws Exception {
        // the store's broadcast after the install, before the app was ever opened
        host.app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(host.app.getPackageName()).putExtra("referrer", "u1001"));
        // The broadcast is delivered on the main looper, so idling it here stores the referrer
        // before the first start reads it.
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity activity = host.launch().get();
        ReadingTest.homeFeed(activity);
        String device;
        // The host server's state is also changed from its own thread, so reads hold its lock to
        // see one consistent state.
        synchronized (host.server.state()) {
            device = host.server.state().devices.get(AppHost.DEVICE_ID).userId;
            assertEquals("u1001", host.server.state().users.get(device).referrerId);
            // Copying into an ArrayList makes the comparison by elements, whatever collection
            // referred is.
            assertEquals(List.of(device), new ArrayList<>(host.server.state().users.get("u1001").referred));
        }

        // asha's invite screen counts the device she brought
        SignInTest.signInFromYouTab(activity);
        // Sign-in may itself start activities; clearing them makes the next started activity the
        // one the invite row starts.
        shadowOf(activity).clearNextStartedActivities();
        SettingsTest.openSettings(activity).findViewById(R.id.inviteFriends_Linear).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), started.getComponent().getClassName());
        // The shadow only records the intent, so the invite screen is built from it here.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, started).setup().get();
        TextView count = invite.findViewById(R.id.giftedDaysNumTxt);
        // The count arrives from the server after the screen is set up, so it is waited for rather
        // than asserted at once.
        AppHost.waitFor("the count", () -> count.getText().toString().equals("1"));
    }

    @Test
    public void theAutoStartPromptOfTheSixthCardComesBackUntilItIsEnabledAndThenNeverAgain() throws Exception {
        MainActivity activity = host.launch().get();
        ReadPageFragment feed = ReadingTest.homeFeed(activity);
        // past the swipe-up card; the language sheet the app then offers once is closed
        ReadingTest.swipePastTutorial(activity, feed);
        // Index 5 is the sixth card, the one that brings the prompt.
        while (pager(feed).getCurrentItem() < 5)
            ReadingTest.swipeFeed(feed, +1);

        // With null, any showing prompt with an enable button counts.
        PopupWindow prompt = waitForPrompt(null);
        prompt.getContentView().findViewById(R.id.cancelTxt).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("false", new AppPreferences(activity).getAutoStartPermission());
        // Leaving the sixth card and coming back shows the prompt again while the stored answer is
        // "false".
        ReadingTest.swipeFeed(feed, -1);
        ReadingTest.swipeFeed(feed, +1);
        // Passing the first prompt makes only a newly shown one satisfy the wait.
        PopupWindow again = waitForPrompt(prompt);

        // Cleared so the next started activity is the battery-optimisation request the enable
        // button starts.
        shadowOf(activity).clearNextStartedActivities();
        again.getContentView().findViewById(R.id.enableTxt).performClick();
        assertFalse(again.isShowing());
        assertEquals("true", new AppPreferences(activity).getAutoStartPermission());
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:com.zentator.main", request.getData().toString());
        String device = new AppPreferences(activity).get_SecureUserId();
        assertTrue(autoStartClicks().contains("Auto " + device + ":"));

        ReadingTest.swipeFeed(feed, -1);
        ReadingTest.swipeFeed(feed, +1);
        // 3 s is past the prompt's 2 s delay, so a prompt that was going to show would have shown;
        // the latest popup still being the enabled one means none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(again, AppHost.latestPopup());
    }

    @Test
    public void theMonitorServiceResetsTodaysNotificationCountOnANewDayAndStopsOnlyOnAnUnreadableDay() throws Exception {
        AppPreferences prefs = new AppPreferences(host.app);
        // A nonzero count, so the reset to "0" can be seen.
        prefs.save_todaysNotifiactionNum("4");
        // started as Android starts a service; its loop runs on a thread of its own, for good
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class,
                new Intent(host.app, MonitorService.class)).create().startCommand(0, 1);
        // The thread is found before destroy; destroying the service doesn't end it.
        Thread loop = monitorLoop();
        // the service stops itself once its intent is handled, and Android then destroys it
        service.destroy();
        try {
            // an interrupt ends the loop's 10 s sleep (the loop carries on), so a check runs now
            loop.interrupt();
            // The day is read before and after the check; either is accepted in case the check
            // falls across midnight.
            int before = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            // The stored day stays "0" until the loop's first check writes one.
            AppHost.waitFor("the day's check", () -> !prefs.getPresentDate().equals("0"));
            int after = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            assertTrue(prefs.getPresentDate(), List.of(String.valueOf(before), String.valueOf(after)).contains(prefs.getPresentDate()));
            // Read straight from the "InFact" preferences file (mode 0 is MODE_PRIVATE) under its
            // raw key.
            assertEquals("0", host.app.getSharedPreferences("InFact", 0).getString("todays_notification_num", null));
            assertTrue(loop.isAlive());
        } finally {
            // the loop ends only when the stored day can't be read as a number
            prefs.save_PresentDate("none");
            // The interrupt wakes the loop from its sleep, so it reads "none" now; the join is
            // bounded to 5 s so a loop that carries on can't hang the test.
            loop.interrupt();
            loop.join(5000);
        }
        assertFalse(loop.isAlive());
    }

    // ---------------------------------------------------------------- helpers

    /** The thread the monitor service's loop runs on, once it has started. */
    private static Thread monitorLoop() throws InterruptedException {
        // Up to 250 polls 20 ms apart, about 5 s, for the loop's thread to appear.
        for (int i = 0; i < 250; i++) {
            // The loop is an inner class of MonitorService, so it is found by a frame of that
            // class on some thread's stack.
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
                for (StackTraceElement frame : thread.getValue())
                    if (frame.getClassName().startsWith(MonitorService.class.getName() + "$"))
                        return thread.getKey();
            Thread.sleep(20);
        }
        throw new AssertionError("the monitor service started no loop");
    }

    /** The auto-start prompt, shown 2 s after the sixth card comes up (a newer one than this). */
    private PopupWindow waitForPrompt(PopupWindow older) {
        AppHost.waitFor("the auto-start prompt", () -> {
            PopupWindow latest = AppHost.latestPopup();
            return latest != null && latest != older && latest.isShowing()
                    && latest.getContentView().findViewById(R.id.enableTxt) != null;
        });
        return AppHost.latestPopup();
    }

    /** The entries under the realtime database's AutoStartClick node. */
    private static String autoStartClicks() {
        // An array, so the listener can hand the value back; if the read is cancelled it stays
        // null and the wait fails.
        String[] value = new String[1];
        FirebaseDatabase.getInstance().getReference("AutoStartClick").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The node's map as text, "{key=value, ...}", which the caller searches for a
                // substring.
                value[0] = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        AppHost.waitFor("the database", () -> value[0] != null);
        return value[0];
    }

    private static ViewPager pager(ReadPageFragment feed) {
        return feed.getView().findViewById(R.id.verticalView);
    }
}
