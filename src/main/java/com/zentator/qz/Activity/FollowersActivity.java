/*
 * Shows either the followers or the following list for a profile, chosen by the "list" extra, in a
 * single-column vertical RecyclerView. onCreate reads the extras and shows the loading overlay.
 * When online, it sends one signed request whose reply goes to FollowersCallback or
 * FollowingListCallback, each given this activity; when offline, it shows a toast instead. The
 * "from" extra decides whether submitter_id is added to the signature string. This class creates
 * an empty list and sets the layout manager but does not attach an adapter itself.
 */
package com.zentator.qz.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.zentator.main.Holder.UserProfile;
import com.zentator.main.CustomClasses.GoogleAnalytics.AnalyticsApplication;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.FontUtils;
import com.zentator.main.R;
import com.zentator.qz.adapter.FollowerAdapter;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.util.ArrayList;
import java.util.List;

public class FollowersActivity extends Activity {

    private LinearLayout backLinear;
    /**
     * Stays empty unless the "profileId" extra is non-empty; even an empty value is still passed
     * to the API as the profile argument.
     */
    private String profileID = "";
    private AppPreferences sharedPreference;
    TextView emptyTxt;
    RecyclerView recyclerView;
    List<UserProfile> list;
    FollowerAdapter folowersAdapter;
    private TextView headingTxt;
    GridLayoutManager recyclerLayoutmanager;

    RelativeLayout loadingRelsub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.follwers_activity);
        initViews();
        sharedPreference = new AppPreferences(FollowersActivity.this);
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
        // Screen tracking is best effort: any exception here is ignored, including a
        // ClassCastException when the application is not an AnalyticsApplication.
        try {
            Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
            mTracker.enableAdvertisingIdCollection(true);
            mTracker.setScreenName("FollowersPage");
        }catch (Exception e){}

        Intent intent = getIntent();
        if(intent.getStringExtra("profileId")!=null){
            if(!intent.getStringExtra("profileId").equalsIgnoreCase("")){
                profileID = intent.getStringExtra("profileId");
            }
        }
        // The overlay is shown before the request so it covers the screen until the reply is
        // handled.
        loadingRelsub.setVisibility(View.VISIBLE);

        // The "list" and "from" extras must be present. Any "list" value other than "followers"
        // (ignoring case) shows the following list.
        if(intent.getStringExtra("list").equalsIgnoreCase("followers")) {
            headingTxt.setText("Followers");
            if(NetChecker.isConnected(FollowersActivity.this)) {
                getFollowers(intent.getStringExtra("from").toString(), profileID);
            }else{
                showtoast("No internet connection");
            }
        }else{
            headingTxt.setText("Following");
            if(NetChecker.isConnected(FollowersActivity.this)) {
                getFollowing(intent.getStringExtra("from").toString(), profileID);
            }else{
                showtoast("No internet connection");
            }
        }

        list = new ArrayList<UserProfile>();
        // A grid with one column lays items out one below another, like a plain vertical list.
        recyclerLayoutmanager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerLayoutmanager);
        backLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initViews() {
        recyclerView=(RecyclerView) findViewById(R.id.folowrecyclerView);
        headingTxt= (TextView) findViewById(R.id.headingTxt);
        emptyTxt = (TextView) findViewById(R.id.emptyTxt);
        backLinear= (LinearLayout) findViewById(R.id.backLinear);
        loadingRelsub = (RelativeLayout) findViewById(R.id.loadingRelsub);
    }

    /**
     * Signs and requests the followers of profileID. When "from" is "submitter", "submitter_id"
     * plus profileID goes between username and user_id in the signature string; otherwise it is
     * left out, yet profileID is passed to the API in both cases. For example, phone P, email E,
     * username U and profile 7 give "phone_idPemailEusernameUsubmitter_id7user_id...".
     */
    private void getFollowers(String from, String profileID) {
        // The same timestamp goes into the signature and into the request, so the two match.
        String timestamp = AppUtils.getUtcTime();
        String userId=sharedPreference.get_SecureUserId();
        String signature="";
        if(from.toString().equalsIgnoreCase("submitter")){
            signature = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId()+ "username" + sharedPreference.getUsername() +"submitter_id"+
                    profileID +"user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        }else{
            signature = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId()+ "username" + sharedPreference.getUsername() +"user_id" + userId +
                    "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        }
        ApiServices.getApiService().getUserFollowersList(sharedPreference.get_phoneID(), sharedPreference.getEmailId(),sharedPreference.getUsername(),
                profileID,userId, sharedPreference.getAccessToken(),timestamp, signature).enqueue(new FollowersCallback(FollowersActivity.this));
    }
    /**
     * Builds the signature the same way as getFollowers; only the endpoint and the callback that
     * handles the reply differ.
     */
    private void getFollowing(String from, String profileID) {
        String timestamp = AppUtils.getUtcTime();
        String userId=sharedPreference.get_SecureUserId();
        String signature="";
        if(from.equalsIgnoreCase("submitter")){
            signature = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId()+ "username" + sharedPreference.getUsername() +"submitter_id"+
                    profileID +"user_id" + userId + "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        }else{
            signature = AppUtils.generateSign("phone_id" + sharedPreference.get_phoneID() + "email" + sharedPreference.getEmailId()+ "username" + sharedPreference.getUsername() +"user_id" + userId +
                    "access_token" + sharedPreference.getAccessToken() + "timestamp" + timestamp);
        }

        ApiServices.getApiService().getUserFollowingList(sharedPreference.get_phoneID(), sharedPreference.getEmailId(),sharedPreference.getUsername(), profileID,
                userId, sharedPreference.getAccessToken(),timestamp, signature ).enqueue(new FollowingListCallback(FollowersActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fonts are reapplied whenever the screen returns to the front, as onCreate also does.
        FontUtils.setDefaultFont(this, "DEFAULT");
        FontUtils.setDefaultFont(this, "MONOSPACE");
        FontUtils.setDefaultFont(this, "SERIF");
        FontUtils.setDefaultFont(this, "SANS_SERIF");
    }

    /**
     * Custom toast used here for the offline message, placed at the bottom and raised 250 px.
     */
    public void showtoast(String msg){
        LayoutInflater li= getLayoutInflater();
        View v=li.inflate(R.layout.toast_layout,null,false);
        TextView t=(TextView)v.findViewById(R.id.text);
        t.setText(msg);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);

        toast.show();
    }
}
