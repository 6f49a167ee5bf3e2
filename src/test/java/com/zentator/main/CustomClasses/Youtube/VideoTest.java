/*
 * Drives the video list screen and the fact-video player through Robolectric against the
 * in-process server that AppHost starts. Setup swaps Picasso's static singleton for one whose
 * extra request handler answers YouTube thumbnail requests with a blank bitmap and records each
 * requested address. Teardown puts the earlier instance back and shuts down the test one, then
 * stops the host. openVideos reaches the video list from the home screen and returns once its
 * loading view is gone. The tests then check on-screen text and the server's stored likes and
 * reads, reading those under a lock on the state object.
 */
package com.zentator.main.CustomClasses.Youtube;

import static com.zentator.main.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.zentator.main.AppHost;
import com.zentator.main.CustomClasses.CustomSparkButton.SparkButton;
import com.zentator.main.CustomClasses.VerticalViewPagerNew;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.Activity.VideoActivity;
import com.zentator.qz.comments.CommentSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.State;

/**
 * The video feed from the home screen's "Videos" tab, playing in the player stand-in,
 * liking and reading; and a fact's video in VideoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Created fresh for each test in setUp; gives the tests the app context, the server and the
     * helpers that launch and wait on screens.
     */
    private AppHost host;
    /**
     * The Picasso singleton that was in place before setUp, kept so tearDown can restore it.
     */
    private Picasso appPicasso;
    /** The thumbnail addresses the screen asked for (YouTube's picture server, answered here). */
    private final List<String> thumbnails = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // The thumbnails come from YouTube's picture server, which a run can't reach: the host
        // answers them with a blank picture and notes what was asked for.
        appPicasso = swapPicasso(new Picasso.Builder(host.app).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Only requests whose host is YouTube's thumbnail host are claimed here; requests
                // for any other host are left to Picasso's own handlers.
                return "img.youtube.com".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                // Recorded before answering, so a test can wait on the list to learn that a
                // thumbnail was asked for; the list is copy-on-write because Picasso loads off the
                // main thread while the test reads it.
                thumbnails.add(request.uri.toString());
                // A blank 4x4 ARGB bitmap reported as loaded from the network is enough to
                // complete the image request.
                return new Result(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
    }

    @After
    public void tearDown() throws Exception {
        // swapPicasso returns the instance it replaces, which here is the test's own one, so that
        // one is shut down only after the earlier singleton is back in place.
        swapPicasso(appPicasso).shutdown();
        host.stop();
    }

    /**
     * Writes Picasso's private static singleton field by reflection and returns what it held
     * before, possibly null, so the same call both installs the test instance and restores the
     * earlier one.
     */
    private static Picasso swapPicasso(Picasso picasso) throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso old = (Picasso) singleton.get(null);
        singleton.set(null, picasso);
        return old;
    }

    private VideoListDemoActivityNew openVideos() {
        MainActivity main = host.launchHome();
        AppHost.waitForTabBar();
        main.findViewById(R.id.video_linear).performClick();
        // Robolectric records the intent instead of launching it, so the video list is built by
        // hand from exactly that intent; getNextStartedActivityForResult matches a start made for
        // a result.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        VideoListDemoActivityNew videos = Robolectric.buildActivity(VideoListDemoActivityNew.class, intent).setup().get();
        // The feed is ready only once the loading view is GONE; returning earlier would leave the
        // list and player empty.
        AppHost.waitFor("the video feed", () -> videos.findViewById(R.id.loadView).getVisibility() == View.GONE);
        return videos;
    }

    /**
     * Returns the server's live object, not a copy, so callers that read its sets hold the state's
     * lock.
     */
    private State.Video video(String id) {
        return host.server.state().videos.get(id);
    }

    /**
     * Uses the laid-out child at that position, so only rows already on screen can be tapped.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void feedListsPlaysLikesAndReads() {
        VideoListDemoActivityNew videos = openVideos();
        View screen = videos.getWindow().getDecorView();
        List<String> texts = AppHost.visibleTexts(screen);
        // the newest video goes to the player (which plays it if it was ready first), the next
        // ones to the list below it
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("video VolcanoVid1 (")));
        assertTrue(texts.toString(), texts.contains("Why the tides rise and fall"));
        assertTrue(texts.toString(), texts.contains("4:05"));
        assertEquals("1", text(screen, R.id.likeNumTxt));
        // Waited for rather than asserted, because Picasso fetches the thumbnail off the main
        // thread.
        AppHost.waitFor("the thumbnail", () -> thumbnails.contains("https://img.youtube.com/vi/OceanTides2/hqdefault.jpg"));

        // listFragment is a static field of the activity, so it refers to the list of the screen
        // opened last.
        ListView list = VideoListDemoActivityNew.listFragment.getListView();
        // Row 0 of the list is OceanTides2, the video after the newest one, which sits in the
        // player.
        tapRow(list, 0);
        AppHost.waitFor("the tapped video to play", () -> AppHost.visibleTexts(screen).contains("video OceanTides2 (playing)"));
        String user = host.deviceUser();
        // The read is stored against the device user's id, and the lock keeps the server from
        // changing the set while it is checked.
        AppHost.waitFor("the read to be recorded", () -> {
            synchronized (host.server.state()) {
                return video("v2").reads.contains(user);
            }
        });
        // An empty label stands for no likes on the video now in the player.
        assertEquals("", text(screen, R.id.likeNumTxt));

        screen.findViewById(R.id.spark_likeVideo).performClick();
        AppHost.waitFor("the like count", () -> text(screen, R.id.likeNumTxt).equals("1"));
        synchronized (host.server.state()) {
            assertTrue(video("v2").likes.contains(user));
        }

        // A second click on the same button takes the like back, both on screen and in the
        // server's set.
        screen.findViewById(R.id.spark_likeVideo).performClick();
        AppHost.waitFor("the like taken back", () -> text(screen, R.id.likeNumTxt).equals(""));
        synchronized (host.server.state()) {
            assertFalse(video("v2").likes.contains(user));
        }
    }

    /**
     * With the server stopped before the click, the button shows checked at once, then turns back
     * when the send fails, and the count keeps its earlier value of 1.
     */
    @Test
    public void likeThatCannotBeSentIsTakenBack() {
        VideoListDemoActivityNew videos = openVideos();
        SparkButton like = videos.findViewById(R.id.spark_likeVideo);
        host.stop();
        like.performClick();
        assertTrue(like.isChecked());
        AppHost.waitFor("the like button to turn back", () -> !like.isChecked());
        assertEquals("1", text(videos.getWindow().getDecorView(), R.id.likeNumTxt));
    }

    @Test
    public void commentsThatCannotLoadSaySoAndStopLoading() {
        VideoListDemoActivityNew videos = openVideos();
        host.stop();
        videos.findViewById(R.id.commentVideoLinear).performClick();
        AppHost.waitFor("the message", () -> "Something went wrong!".equals(AppHost.latestToastText()));
        // Picks the first CommentSheet among the activity's fragments; get() throws if the sheet
        // was never added.
        View sheet = ((CommentSheet) videos.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentSheet).findFirst().get()).getView();
        assertEquals(View.GONE, sheet.findViewById(R.id.cmtLoadingRel).getVisibility());
    }

    @Test
    public void factVideoPlaysInVideoActivityAndSwipeUpCloses() {
        // The video id is set on fact 151 before launching, so the feed the app loads already
        // carries it.
        synchronized (host.server.state()) {
            host.server.state().facts.get("151").ytUrl = "SolarRoof151";
        }
        MainActivity main = host.launchHome();
        AppHost.waitForTabBar();
        // past the tutorial card, as the pager pages on a swipe up
        VerticalViewPagerNew feed = main.findViewById(R.id.verticalView);
        // Jumps one page without smooth scrolling, and idling the main looper runs the layout that
        // follows.
        feed.setCurrentItem(feed.getCurrentItem() + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View videoButton = AppHost.find(main.getWindow().getDecorView(), v -> v.getId() == R.id.videoImg);
        assertNotNull("the fact card's video button", videoButton);
        videoButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The player is built from the recorded intent, as Robolectric does not start it.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        View screen = player.getWindow().getDecorView();
        AppHost.waitFor("the fact's video to play", () -> AppHost.visibleTexts(screen).contains("video SolarRoof151 (playing)"));

        View body = player.findViewById(R.id.videoMainLinear);
        swipeUp(body);
        assertTrue(player.isFinishing());
    }

    /**
     * Sends down, move and up events at the view's horizontal centre over 100 ms, from 80% to 20%
     * of its height; for a view 1000 px tall that is down at 800, move at 500 and up at 200.
     */
    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, from = view.getHeight() * 0.8f, to = view.getHeight() * 0.2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }
}
