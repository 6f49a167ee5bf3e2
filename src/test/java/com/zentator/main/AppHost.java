package com.zentator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import backend.BackendServer;
import backend.State;

/**
 * What Android itself does for the app before and around its start, done here for Robolectric:
 * the backend stand-in on a free port with the app's setting pointed at it, the content providers
 * of the manifest installed, a device id and a native library folder; then MainActivity started as
 * the launcher starts it, and the main looper run while the app waits for the network.
 * <p>
 * Also what the tests share to drive the app as a user and the device would: the other screens
 * the app starts, the host's answers to the screens it asks for (sign-in, picker, media store),
 * the stand-in's state read under its lock, real time passing for the app's tap guards, frames
 * drawn, fingers on the screen, popups, menus and toasts. (What belongs to one part of the app,
 * such as signing in, the feed or the comments, is shared from that part's test class.)
 */
public final class AppHost {
    public static final String DEVICE_ID = "device-test-1";

    public final BackendServer server;
    public final Application app;
    /** The screens started by {@link #startScreen}, closed by {@link #stop()}. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private AppHost(BackendServer server) {
        this.server = server;
        this.app = RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in and readies the host; call from a Robolectric test's setup. */
    public static AppHost start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        AppHost host = new AppHost(server);
        host.prepare();
        return host;
    }

    /** Closes the screens {@link #startScreen} started (newest first, as a user leaves them), then stops the stand-in. */
    public void stop() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        screens.clear();
        server.stop();
    }

    private void prepare() throws Exception {
        // The app keeps some preferences through FacebookSdk's application context, a static that
        // would still name an earlier test's application.
        Field facebookContext = FacebookSdk.class.getDeclaredField("applicationContext");
        facebookContext.setAccessible(true);
        facebookContext.set(null, app);
        app.getApplicationInfo().nativeLibraryDir = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        List<ProviderInfo> providers = new ArrayList<>(Arrays.asList(info.providers));
        providers.sort(Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    // ------------------------------------------------------------------ the app's screens

    /** MainActivity built as the launcher builds it: its launcher intent, created, started, resumed. */
    public ActivityController<MainActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** MainActivity launched, once its home feed shows (see {@link #waitForHomeFeed}). */
    public MainActivity launchHome() {
        MainActivity activity = launch().get();
        waitForHomeFeed(activity);
        return activity;
    }

    /**
     * Waits until the home screen has loaded its feed and taken its loading quote away, and its
     * update check has answered: on a first start that answer sets the home pages up once more.
     */
    public static void waitForHomeFeed(MainActivity activity) {
        waitFor("the home feed", () -> activity.findViewById(R.id.loadingLinear).getVisibility() != View.VISIBLE
                && activity.updateHolder != null);
    }

    /** The home screen's tab bar ignores taps for 3 s (by the wall clock) after it shows: lets that time pass. */
    public static void waitForTabBar() {
        runFor(3100);
    }

    /** Starts the screen an intent names, as Android starts it; {@link #stop()} closes it. */
    public <T extends Activity> T startScreen(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    // ------------------------------------------------------------------ the stand-in's state

    /** Reads the stand-in's state under its lock. */
    public <T> T inState(Function<State, T> read) {
        State state = server.state();
        synchronized (state) {
            return read.apply(state);
        }
    }

    public State.Fact fact(String id) {
        return inState(s -> s.facts.get(id));
    }

    public State.User user(String id) {
        return inState(s -> s.users.get(id));
    }

    /** The stand-in's user of this device (the one the app registered at its start). */
    public String deviceUser() {
        return inState(s -> s.devices.get(DEVICE_ID).userId);
    }

    // ------------------------------------------------------------------ time

    /** Runs the main looper (and its clock) until the condition holds, or fails after the timeout. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on this long. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A user's pause before a tap: real time passes (the app's tap guards read the wall clock,
     * which the host leaves real), and the main looper's clock as much.
     */
    public static void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle(millis);
    }

    /** Runs the main looper as {@link #waitFor} does until this much wall-clock time has passed. */
    public static void runFor(long millis) {
        long from = System.currentTimeMillis();
        waitFor(millis + " ms", () -> System.currentTimeMillis() - from > millis);
    }

    // ------------------------------------------------------------------ the screen

    /** The texts of the TextViews under a view that show on the screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, true);
        return texts;
    }

    /** The texts on an activity's screen. */
    public static List<String> screenTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under a view as laid out, also those past the screen's edge. */
    public static List<String> laidOutTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, false);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || (onScreen && !view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, onScreen);
            }
        }
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root, in layout order, that shows on the screen and is the one wanted; or null. */
    public static View find(View root, Predicate<View> wanted) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect()))
            return null;
        if (wanted.test(root))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Draws the window of the view once, as the display does every frame: a pager's smooth
     * scroll moves on only when it is drawn (computeScroll), which Robolectric's layout passes
     * alone don't do. Always true, for use inside waitFor conditions.
     */
    public static boolean drawFrame(View view) {
        View screen = view.getRootView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** Lays a view out again in its place (measure and layout), as the next layout pass would. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** A finger's quick drag across a view, as touch events: down, five moves 10 ms apart, up. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    // ------------------------------------------------------------------ popups and toasts

    /** The popup window shown last (a PopupWindow or a PopupMenu's). */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The items of the popup menu shown last, in its order. */
    public static List<MenuItem> popupMenuItems() {
        ListAdapter adapter = popupMenuList().getAdapter();
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((MenuItem) adapter.getItem(i));
        }
        return items;
    }

    /** Taps the item with this title in the popup menu shown last, as a user taps its row. */
    public static void tapPopupMenuItem(String title) {
        ListView items = popupMenuList();
        ListAdapter adapter = items.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) adapter.getItem(i)).getTitle()))) {
                items.performItemClick(items.getChildAt(i - items.getFirstVisiblePosition()), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView popupMenuList() {
        ListView list = listIn(latestPopup().getContentView());
        assertNotNull("no menu", list);
        return list;
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the app's toasts shown so far (its toast layout's text), in order. */
    public static List<String> toastTexts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (toast.getView() != null && toast.getView().findViewById(R.id.text) != null)
                texts.add(((TextView) toast.getView().findViewById(R.id.text)).getText().toString());
        return texts;
    }

    /** The text of the app's toast shown last, or null before any. */
    public static String latestToastText() {
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.text);
    }

    // ------------------------------------------------------------------ the host's answers

    /**
     * Answers the Google sign-in screen the activity started, as the host's Play services would:
     * a successful result carrying an account with this id, e-mail and name.
     */
    public static void answerGoogleSignIn(Activity activity, String id, String email, String name) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            throw new AssertionError("no sign-in screen was started");
        }
        JSONObject json = new JSONObject().put("id", id).put("email", email).put("displayName", name)
                .put("expirationTime", Long.MAX_VALUE / 1000).put("obfuscatedIdentifier", id)
                .put("grantedScopes", new JSONArray());
        Intent data = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa(json.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** The gallery picker's answer to the activity that started it: the chosen picture's address. */
    public static ShadowActivity.IntentForResult answerPicker(Activity activity, Uri picture) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return request;
    }

    /** Installs the device's media store ({@link MediaStoreHost}), which Robolectric has not. */
    public static void installMediaStore() {
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store, as the host provides it: each picture is a row with a file in the
     * shared Pictures folder; insert makes both, the file opens for reading and writing through the
     * resolver, and a query gives the row's file path (_data).
     */
    public static class MediaStoreHost extends ContentProvider {
        private final Map<Long, File> pictures = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            folder.mkdirs();
            long id = pictures.size() + 1;
            File file = new File(folder, "IMG_" + id + ".jpg");
            pictures.put(id, file);
            Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            // the picture's file opens through the resolver (Robolectric's streams for the address)
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            resolver.registerOutputStreamSupplier(picture, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            resolver.registerInputStreamSupplier(picture, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return picture;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            File file = pictures.get(ContentUris.parseId(uri));
            if (file != null)
                cursor.addRow(new Object[]{ContentUris.parseId(uri), file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return pictures.containsKey(ContentUris.parseId(uri)) ? 1 : 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            File file = pictures.remove(ContentUris.parseId(uri));
            return file != null && file.delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
