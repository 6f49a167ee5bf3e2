/*
 * Shows a single fact rebuilt from intent extras in a two-page pager: page 0 is the fact, page 1 a
 * web page. The screen also handles Facebook and Google sign-in. Both flows end in
 * onActivityResult, store the profile in AppPreferences and call signinUser, which sends a signed
 * request. enterUserNamePopup runs a separate signed request that registers a username. onCreate
 * must call initViews before getValues, because getValues may turn off paging on the pager, and it
 * must create the callbackManager before the login button registers with it.
 */
package com.zentator.qz.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zentator.main.CustomClasses.CustomViewPager;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.Holder.FeedItem;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.feed.FactWebFragment;
import com.zentator.qz.feed.HomeFragment;
import com.zentator.qz.feed.NotificationFactFragment;
import com.zentator.qz.network.ApiServices;
import com.zentator.qz.notifiers.FactIdNotifier;
import com.zentator.qz.notifiers.IdNotifier;
import com.zentator.qz.notifiers.UrlAndFactIdNotifier;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;

public class ShowFact extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {



    MainPagerAdapter adapter;

    /**
     * The pager view of this activity instance.
     */
    private CustomViewPager viewPager;
    //fb Login
    private LoginButton loginButton;
    /**
     * Receives Facebook login results passed on from onActivityResult and sends them to the
     * callback registered on the login button.
     */
    CallbackManager callbackManager;

    AppPreferences sharedPreference;
    private String profile_pic, vpersonemail, vpersonName;


    PopupWindow popupWindow;
    private String ANDROID_ID;
    String factImage;

    /**
     * Filled field by field from the intent in getValues and passed to the page 0 fragment.
     */
    FeedItem fact=new FeedItem();




    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code that marks a Google sign-in result in onActivityResult.
     */
    private final int RC_SIGN_IN = 1001;
    private boolean mIsResolving = false;
    private String notificationtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_show_fact);

        initViews();

        callbackManager = CallbackManager.Factory.create();

        sharedPreference = new AppPreferences(ShowFact.this);

        // The device's Android ID; it goes into the signed text of both the username and sign-in
        // requests.
        ANDROID_ID = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);


        getValues();


        //START - Fb Login
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.registerCallback(callbackManager, new ShowFactFacebookCallback(this));

        //END - Fb Login


        //START - Google Login

        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gso.requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        gso.requestEmail();
        GoogleSignInOptions mGoogleSignInOptions = gso.build();

        // The field is always null in a new instance, so the client is built once per activity.
        // enableAutoManage ties it to this activity's lifecycle and sends connection failures to
        // onConnectionFailed.
        if (mGoogleApiClient == null) {
            GoogleApiClient.Builder googleBuilder = new GoogleApiClient.Builder(this);

            googleBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, mGoogleSignInOptions);
            googleBuilder.enableAutoManage(this, this);
            mGoogleApiClient = googleBuilder.build();

        }

        //END - Google Login

        adapter = new MainPagerAdapter(getSupportFragmentManager(), 2);
        // Two pages: 0 is the fact fragment and 1 is the web fragment.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    private void getValues() {
        Intent intent = getIntent();
        factImage = intent.getStringExtra("fact_image");

        fact.setId(intent.getStringExtra("id"));
        fact.setType(intent.getStringExtra("type"));
        fact.setFact_id(intent.getStringExtra("fact_id"));
        fact.setDescription(intent.getStringExtra("description"));
        fact.setImage(intent.getStringExtra("fact_image"));
        fact.setImage_footer(intent.getStringExtra("image_footer"));
        fact.setImage_share(intent.getStringExtra("image_share"));
        fact.setImage_grid(intent.getStringExtra("image_grid"));
        fact.setUrl(intent.getStringExtra("url"));
        fact.setLikes(intent.getStringExtra("likes"));
        fact.setAdded_by(intent.getStringExtra("added_by"));
        fact.setFooter_title(intent.getStringExtra("footer_title"));
        fact.setAdded_by_username(intent.getStringExtra("added_by_username"));
        fact.setYt_url(intent.getStringExtra("yt_url"));
        // parseBoolean gives true only for "true" in any case; a missing extra (null) or any other
        // text gives false.
        boolean kid_friendly = Boolean.parseBoolean(intent.getStringExtra("kid_friendly"));
        boolean liked = Boolean.parseBoolean(intent.getStringExtra("liked"));
        boolean bookmarked = Boolean.parseBoolean(intent.getStringExtra("bookmarked"));
        boolean timeline = Boolean.parseBoolean(intent.getStringExtra("timeline"));
        fact.setTimeline(timeline);
        fact.setKid_friendly(kid_friendly);
        fact.setAdded_by_user(intent.getStringExtra("added_by_user"));
        fact.setLiked(liked);
        fact.setBookmarked(bookmarked);
        fact.setComment_count(intent.getStringExtra("comment_count"));
        fact.setTimestamp(intent.getStringExtra("timestamp"));
        fact.setUser_pic(intent.getStringExtra("user_pic"));
        fact.setVideo(intent.getStringExtra("video"));
        fact.setSource_image(intent.getStringExtra("source_image"));
        fact.setSource_url(intent.getStringExtra("source_url"));
        fact.setSource_share(intent.getStringExtra("source_share"));
        fact.setVerified_user(intent.getStringExtra("verified_user"));
        fact.setBgcolor(intent.getStringExtra("bg_color"));

        // Raw-type cast of a serialized extra; a missing extra gives null, which is stored
        // unchanged.
        ArrayList getnewsplusArr=(ArrayList) getIntent().getSerializableExtra("newsplus");
        fact.setNewsplus(getnewsplusArr);
        notificationtype = intent.getStringExtra("notificationtype");

        // Registers the author, URL and fact id with the shared notifier singletons.
        IdNotifier.getInstance().addItem(fact.getAdded_by());
        UrlAndFactIdNotifier.getInstance().addURLItem(fact.getUrl());

        FactIdNotifier.getInstance().addItem(fact.getId());
        UrlAndFactIdNotifier.getInstance().addFactId(fact.getId());

        // Overwrites the "" default declared below; a missing extra leaves this null.
        comentid = intent.getStringExtra("commentid");

        // Newsplus facts stay locked on page 0.
        if ("newsplus".equalsIgnoreCase(fact.getType())) {
            viewPager.setPagingEnabled(false);
        }
    }

    private String comentid = "";

    private void initViews() {
        viewPager = findViewById(R.id.showfact_pager);

    }



    /**
     * Page 0 is built from the fact, comment id and notification type read in getValues, so
     * getValues must run before the adapter asks for pages. Page 1 is a new FactWebFragment on
     * each getItem call.
     */
    public class MainPagerAdapter extends FragmentStatePagerAdapter {


        private int mNumOfTabs;


        MainPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }



        @Override
        public Fragment getItem(int position) {


            switch (position) {
                case 0:
                    return NotificationFactFragment.newInstance(fact,comentid,notificationtype);

                case 1:
                    return new FactWebFragment();

            }
            // Not reached while the page count is 2, as set in onCreate.
            return null;
        }


        @Override
        public int getCount() {
            return mNumOfTabs;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Redraws the pager container after a page is removed.
            container.invalidate();
        }

    }





    /**
     * Shows a full-screen focusable popup where the user picks a username. It is prefilled from
     * the Facebook name with all whitespace removed, so "John Smith" becomes "JohnSmith", and the
     * cursor is placed at the end.
     */
    public void enterUserNamePopup(String name_fb, String email_fb) {


        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.enter_username_popup, null);
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 20);
        popupWindow.setOutsideTouchable(false);


        LinearLayout linearOK = (LinearLayout) popupView.findViewById(R.id.linearOK);
        LinearLayout linearCancel = (LinearLayout) popupView.findViewById(R.id.linearCancel);
        EditText usernameEditText = (EditText) popupView.findViewById(R.id.usernameEdtTxt);
        String spaceFreetext = name_fb.replaceAll("\\s+", "");
        spaceFreetext = name_fb.replaceAll("\\s+", "");

        usernameEditText.setText(spaceFreetext);

        usernameEditText.setSelection(usernameEditText.getText().length());


        // Typed input is capped at 13 characters.
        int maxLength = 13;
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        usernameEditText.setFilters(fArray);


        linearOK.setOnClickListener(v -> {
            // \w* accepts letters, digits and underscores, and also an empty field. "john_12"
            // passes; "john doe" and "john.doe" fail and show the toast.
            String regex = "\\w*";

            if (usernameEditText.getText().toString().matches(regex)) {
                String time = AppUtils.getUtcTime();
                String userId = sharedPreference.get_SecureUserId();
                // Each field name is joined to its value in a fixed order and then signed. The
                // same username, user id and time go into the request, so a change to the request
                // fields needs the same change here.
                String text = "phone_id" + ANDROID_ID + "username" +   usernameEditText.getText().toString() + "user_id" + userId+"timestamp" + time;
                String sign = AppUtils.generateSign(text);

                ApiServices.getApiService()
                        .register_User(ANDROID_ID, usernameEditText.getText().toString(), userId, time, sign)
                        .enqueue(new ShowFactUsernameCallback(ShowFact.this,usernameEditText,name_fb,email_fb));

            } else {

                new ToastHelper().showtoast(ShowFact.this, "White space not allowed !");
            }
        });


        linearCancel.setOnClickListener(v -> popupWindow.dismiss());

        // Runs on every dismissal of the popup, including Cancel.
        popupWindow.setOnDismissListener(() -> HomeFragment.YouPage(""));


    }


    /**
     * Puts the user ID into the Graph picture path. If the URL is malformed, imageURL stays null
     * and String.valueOf returns the text "null".
     */
    public static String getFacebookProfilePicture(String userID) {
        URL imageURL = null;
        try {
            imageURL = new URL("https://graph.facebook.com/" + userID + "/picture?type=large");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return String.valueOf(imageURL);
    }

    /**
     * Asks Facebook for the current user's profile in the background. The callback saves the
     * picture, name and email to preferences, marks the login as "fb", and signs in. If "id",
     * "email" or "name" is missing, getString throws, so nothing after that point runs.
     */
    final void graphapi() {

        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), (object, response) -> {

            try {
                profile_pic = getFacebookProfilePicture(response.getJSONObject().getString("id"));
                loginButton.setVisibility(View.GONE);

                vpersonemail = response.getJSONObject().getString("email");
                vpersonName = response.getJSONObject().getString("name");

                sharedPreference.save_profilepic(profile_pic);
                sharedPreference.save_name(vpersonName);
                sharedPreference.saveEmailId(vpersonemail);
                sharedPreference.logined_using("fb");
                callRegisterAPI_fb(sharedPreference.get_phoneID(), vpersonemail, profile_pic, vpersonName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        Bundle parameters = new Bundle();
        // Lists the profile fields the Graph request asks for; only id, name and email are read
        // back.
        parameters.putString("fields", "id,name,email,gender,age_range,cover,link,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void callRegisterAPI_fb(String android_Id, String vpersonemail, String profile_pic, String vpersonName) {

        // Passes the phone id stored in preferences, not the android_Id argument.
        signinUser(sharedPreference.get_phoneID(), vpersonemail, profile_pic, vpersonName, "fb");

    }

    private void callRegisterAPI_google(String android_Id, String vpersonemail, String profile_pic, String vpersonName) {
        signinUser(sharedPreference.get_phoneID(), vpersonemail, profile_pic, vpersonName, "google");

    }



    /**
     * Clicks the login button in code, which starts the Facebook login flow through the callback
     * registered in onCreate.
     */
    public void fbSignIn() {
        loginButton.callOnClick();
    }


    /**
     * Inflates the custom toast layout, sets its text and shows it near the bottom, 250 px up, for
     * the short duration.
     */
    public void showtoast(String txt) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView textview = layout.findViewById(R.id.text);
        textview.setText(txt);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Facebook's own request codes go to the callbackManager; RC_SIGN_IN (1001) goes to the
        // Google handler; any other code is ignored.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);

        } else if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }


    }

    private void handleSignInResult(GoogleSignInResult result) {

        // A failed or cancelled Google sign-in does nothing here.
        if (result.isSuccess()) {

            GoogleSignInAccount acct = result.getSignInAccount();

            String personName = acct.getDisplayName();
            String personEmail = acct.getEmail();
            // If the account has no photo, getPhotoUrl gives null and the stored value is the text
            // "null".
            profile_pic = String.valueOf(acct.getPhotoUrl());
            sharedPreference.save_profilepic(profile_pic);
            sharedPreference.save_name(personName);
            sharedPreference.saveEmailId(personEmail);
            sharedPreference.logined_using("google");
            callRegisterAPI_google(sharedPreference.get_phoneID(), personEmail, profile_pic, personName);

        }
    }

    /**
     * Starts Google sign-in with RC_SIGN_IN so that onActivityResult can route the result back to
     * handleSignInResult.
     */
    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    @Override
    public void onBackPressed() {

        // From page 1, Back returns to the fact page; only from page 0 does Back leave the
        // activity.
        if (viewPager.getCurrentItem() == 0) {

         super.onBackPressed();

        } else if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        }
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only clears the resolving flag.
        if (mIsResolving) {
            mIsResolving = false;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Called for each of four font family names on every resume.
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");


    }

    /**
     * Signs the user in. The signed text joins each field name to its value in a fixed order: the
     * device's ANDROID_ID, then name, email, picture, sign-in type, stored user id and UTC time.
     * The reply goes to ShowFactLoginCallback with the sign-in type, name and email.
     */
    public void signinUser(String android_Id, String vpersonemail, String profile_pic, String vpersonName, String signintype) {
        String time = AppUtils.getUtcTime();
        String userId = sharedPreference.get_SecureUserId();
        String text = "phone_id" + ANDROID_ID + "name" + vpersonName + "email" + vpersonemail + "pro_pic" + profile_pic + "sign_in_type" + signintype + "user_id" + userId + "timestamp" + time;
        String sign = AppUtils.generateSign(text);

        ApiServices.getApiService()
                .signin_User(android_Id, vpersonName, vpersonemail, profile_pic, signintype, userId, time, sign)
                .enqueue(new ShowFactLoginCallback(this,signintype,vpersonName,vpersonemail));

    }


}
