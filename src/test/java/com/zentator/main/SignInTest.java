/*
 * Tests of signing in from the profile tab, run under Robolectric against the host's backend. Each
 * test starts with openProfileTab, takes the login popup from latestPopup and taps a sign-in
 * button. The outside screens are then answered in the test: Google's through
 * AppHost.answerGoogleSignIn, Facebook's login activity through answerFacebookLogin, and
 * Facebook's Graph "me" request through the FacebookGraph shadow, which serves the JSON held in
 * its static me field. Assertions read backend state only inside a synchronized block on
 * host.server.state(). The public helpers further down are reused by other tests that need a
 * signed-in user.
 */
package com.zentator.main;

import static com.zentator.main.AppHost.latestPopup;
import static com.zentator.main.AppHost.screenTexts;
import static com.zentator.main.AppHost.toastTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;


import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.feed.ProfileFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.State;

/**
 * Signing in with Google or Facebook from the profile tab, and a new user's username.
 * The sign-in screens are answered as the host would: Google's by AppHost.answerGoogleSignIn,
 * Facebook's login activity by its result intent (an access token), and Facebook's Graph "me"
 * request, which can't reach Facebook, by {@link FacebookGraph}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.FacebookGraph.class)
public class SignInTest {

    /**
     * A new host is started in setUp and stopped in tearDown, so no test sees another test's
     * backend state.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
        // me is static, so it outlives a test; clearing it here and in tearDown keeps one test's
        // Graph answer from serving the next test's "me" request.
        FacebookGraph.me = null;
    }

    @After
    public void tearDown() {
        FacebookGraph.me = null;
        host.stop();
    }

    @Test
    public void googleSignInOfNewAccountAsksForUsernameUntilAFreeOneIsRegistered() throws Exception {
        MainActivity activity = openProfileTab(host);
        // Kept so the wait below can tell the username prompt from this popup by identity, because
        // both are PopupWindows.
        PopupWindow signInPopup = latestPopup();
        signInPopup.getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        AppHost.answerGoogleSignIn(activity, "g-5001", "dana@example.com", "Dana Reyes");

        AppHost.waitFor("the username prompt", () -> latestPopup() != signInPopup && latestPopup().isShowing());
        PopupWindow prompt = latestPopup();
        EditText username = prompt.getContentView().findViewById(R.id.usernameEdtTxt);
        // The prompt is prefilled from the Google display name with its space dropped.
        assertEquals("DanaReyes", username.getText().toString());

        // This name is already taken by the seeded user, so the OK tap is refused and the prompt
        // stays open.
        username.setText("asha");
        prompt.getContentView().findViewById(R.id.linearOK).performClick();
        AppHost.waitFor("the refusal", () -> toastTexts().stream().anyMatch(t -> t.contains("Username not available")));
        assertTrue(prompt.isShowing());
        synchronized (host.server.state()) {
            State.User dana = host.server.state().accountByEmail("dana@example.com");
            assertNotNull(dana);
            // Google sign-in has already created the account, but it has no username until one is
            // accepted.
            assertNull(dana.username);
        }

        // This name is free, so it is registered, the prompt closes and the profile shows it as
        // "@dana_r".
        username.setText("dana_r");
        prompt.getContentView().findViewById(R.id.linearOK).performClick();
        AppHost.waitFor("the profile", () -> screenTexts(activity).contains("@dana_r"));
        assertFalse(prompt.isShowing());
        assertTrue(screenTexts(activity).contains("Dana Reyes"));
        synchronized (host.server.state()) {
            State.User dana = host.server.state().userByUsername("dana_r");
            assertEquals("dana@example.com", dana.email);
            assertNotNull(dana.token);
        }
    }

    @Test
    public void facebookLoginOfExistingUserGoesStraightToTheirProfile() throws Exception {
        MainActivity activity = openProfileTab(host);
        latestPopup().getContentView().findViewById(R.id.login_mainLinear).performClick();
        // Set before the Facebook button is tapped, so the Graph "me" request that follows the
        // login finds an answer.
        FacebookGraph.me = new JSONObject().put("id", "fb-2002").put("name", "Ben Okafor").put("email", "ben@example.com");

        ((ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT")).getView()
                .findViewById(R.id.fbLoginBtnLinear).performClick();
        // Answers the activity that the button started for a result, which is Facebook's login
        // screen.
        answerFacebookLogin(activity, "fb-2002");

        // The username comes from the backend's existing account, and no prompt is shown.
        AppHost.waitFor("Ben's profile", () -> screenTexts(activity).contains("@ben"));
        List<String> screen = screenTexts(activity);
        assertTrue(screen.toString(), screen.contains("Ben Okafor"));
        assertTrue(toastTexts().contains("Welcome Ben Okafor"));
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void usernameWithASpaceIsRefusedAndCancellingLeavesTheUserSignedOut() throws Exception {
        MainActivity activity = openProfileTab(host);
        PopupWindow signInPopup = latestPopup();
        signInPopup.getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        AppHost.answerGoogleSignIn(activity, "g-5002", "eve@example.com", "Eve Park");
        AppHost.waitFor("the username prompt", () -> latestPopup() != signInPopup && latestPopup().isShowing());
        PopupWindow prompt = latestPopup();

        ((EditText) prompt.getContentView().findViewById(R.id.usernameEdtTxt)).setText("eve p");
        prompt.getContentView().findViewById(R.id.linearOK).performClick();
        // One idle of the main looper is enough for this toast to appear; the taken-name refusal
        // above is waited for instead.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toastTexts().contains("White space not allowed !"));
        assertTrue(prompt.isShowing());

        prompt.getContentView().findViewById(R.id.linearCancel).performClick();
        AppHost.waitFor("the profile tab", () -> screenTexts(activity).contains("Sign in with Google"));
        assertFalse(prompt.isShowing());
        // An empty access token means the app is signed out.
        assertEquals("", MainActivity.sharedPreference.getAccessToken());
        synchronized (host.server.state()) {
            assertNull(host.server.state().accountByEmail("eve@example.com").username);
        }
    }

    @Test
    public void cancelledGoogleSignInSignsNobodyIn() throws Exception {
        MainActivity activity = openProfileTab(host);
        latestPopup().getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        int users;
        // Counted before the result arrives, so the test can show that a cancelled sign-in adds no
        // user.
        synchronized (host.server.state()) {
            users = host.server.state().users.size();
        }
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The cancelled Status travels in the "googleSignInStatus" extra of the result intent,
        // beside RESULT_CANCELED.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        // Two seconds of main-looper time let any delayed work from the result run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(screenTexts(activity).contains("Sign in with Google"));
        assertEquals("", MainActivity.sharedPreference.getAccessToken());
        synchronized (host.server.state()) {
            assertEquals(users, host.server.state().users.size());
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The Facebook login activity's answer, as it returns it to the activity that started it: a
     * successful result holding an access token for this Facebook user id.
     */
    private static void answerFacebookLogin(Activity activity, String facebookUserId) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no Facebook login screen was started", started);
        // LoginClient's createTokenResult needs the same request object the login screen was
        // started with, so it is read from the starting intent's bundle.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token string is built from the user id, so "fb-2002" gives "fb-token-fb-2002". The
        // token carries the email and public_profile permissions.
        AccessToken token = new AccessToken("fb-token-" + facebookUserId, FacebookSdk.getApplicationId(), facebookUserId,
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        // The factory is looked up by the request's runtime class and made accessible before it is
        // invoked.
        Method create = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        create.setAccessible(true);
        // The result is wrapped under the LoginFragment result key and delivered with RESULT_OK to
        // the intent that started the screen.
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) create.invoke(null, request, token));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    // ------------------------------------------- shared with the other tests that sign in (public)

    /** From the start: the home feed, then the You tab, which asks a signed-out user to sign in. */
    public static MainActivity openProfileTab(AppHost host) {
        MainActivity activity = host.launchHome();
        activity.findViewById(R.id.you_linear).performClick();
        // Idling lets the You tab's login popup show before the caller reads latestPopup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The login popup that shows, answered as the seeded user asha (u1001) answers it. */
    public static void signInAsAsha(Activity activity) throws Exception {
        // This token must be the one the backend issues to the seeded account, because
        // signInWithGoogle waits until the app holds exactly that value.
        signInWithGoogle(activity, "g-asha", "asha@example.com", "Asha Rao", "tok-asha-1001");
    }

    /**
     * The login popup that shows, answered with a Google account: its Google button, then the
     * host's answer with the account; returns once the app holds the account's token.
     */
    public static void signInWithGoogle(Activity activity, String id, String email, String name, String token) throws Exception {
        latestPopup().getContentView().findViewById(R.id.googleLoginBtnLinear).performClick();
        AppHost.answerGoogleSignIn(activity, id, email, name);
        AppPreferences prefs = new AppPreferences(activity);
        // If the expected token is wrong, this wait is never met.
        AppHost.waitFor("the sign-in", () -> token.equals(prefs.getAccessToken()));
    }

    /** A tab that asks a signed-out user to sign in, tapped; its login popup answered as asha. */
    public static void signInFromTab(MainActivity activity, int tab) throws Exception {
        openLoginPopup(activity, tab);
        signInAsAsha(activity);
    }

    /** A tab that asks a signed-out user to sign in, tapped; returns once its login popup shows. */
    public static void openLoginPopup(MainActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        // The check for the Google button is what identifies the login popup among any other
        // popups shown.
        AppHost.waitFor("the sign-in popup", () -> latestPopup() != null && latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(R.id.googleLoginBtnLinear) != null);
    }

    /** The You tab's login popup answered as asha; returns once her profile has loaded. */
    public static MainActivity signInFromYouTab(MainActivity activity) throws Exception {
        signInFromTab(activity, R.id.you_linear);
        AppHost.waitFor("asha's profile", () -> {
            ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag("YOU_FRAGMENT");
            View view = profile == null ? null : profile.getView();
            // The profile counts as loaded only when the handle shows and the loading view is
            // GONE; the handle alone can appear before loading ends.
            return view != null && "@asha".equals(AppHost.text(view, R.id.usernameTxt))
                    && view.findViewById(R.id.loadingRel).getVisibility() == View.GONE;
        });
        return activity;
    }

    /**
     * The host's Facebook Graph server. The SDK's Graph requests can't reach Facebook, so the
     * connection it opens for a "me" request is answered here with the signed-in account
     * ({@link #me}), as Graph would; any other Graph request fails as an unreachable server does.
     */
    @Implements(value = GraphRequest.class, isInAndroidSdk = false)
    public static class FacebookGraph {
        /**
         * volatile, because the SDK opens the connection on a thread other than the test's.
         */
        static volatile JSONObject me;

        @Implementation
        protected static HttpURLConnection toHttpConnection(GraphRequestBatch requests) throws IOException {
            // Read once into a local, so the null check and the answer use the same value.
            JSONObject answer = me;
            // Only a batch of exactly one request for the path "me" is answered. A batch of two, a
            // "me/friends" path, or an unset me all throw, as an unreachable server would.
            if (answer == null || requests.size() != 1 || !"me".equals(requests.get(0).getGraphPath()))
                throw new IOException("graph.facebook.com can't be reached");
            // The URL is only needed by the HttpURLConnection constructor; the content comes from
            // the JSON body.
            return new Answer(new URL("https://graph.facebook.com/me"), answer.toString());
        }
    }

    /**
     * A connection that never opens a socket: it always reports 200 and serves its body from
     * memory.
     */
    private static final class Answer extends HttpURLConnection {
        private final byte[] body;

        Answer(URL url, String json) {
            super(url);
            // Encoded once; each getInputStream call returns a new stream over the same bytes, so
            // the body can be read more than once.
            body = json.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public int getResponseCode() {
            return 200;
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(body);
        }

        /**
         * Nothing is opened or closed, so connect and disconnect do nothing.
         */
        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
