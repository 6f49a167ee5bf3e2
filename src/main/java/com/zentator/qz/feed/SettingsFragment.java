/*
 * Builds the settings screen: it inflates the layout, fills the sound, notification, period and
 * kid-friendly controls from AppPreferences, and asks the server for the user's notification
 * settings. Each notification control sends one signed update through updatesettingsAPI. That
 * update carries all four settings, taking the unchanged ones from notificationMainHolder, so
 * every such tap does nothing until that holder is set. Account actions (logout, delete account,
 * feedback) and links (invite, rate, privacy, about) are wired here too. Views are found by
 * initViews, which must run before any listener or preference read touches them.
 */
package com.zentator.qz.feed;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.zentator.qz.Activity.BrowserActivity;
import com.zentator.qz.Activity.InviteActivity;
import com.zentator.main.CustomClasses.CustomSwitchButton;
import com.zentator.main.CustomClasses.NetChecker;
import com.zentator.main.CustomClasses.ToastHelper;
import com.zentator.main.CustomClasses.database.FeedDatabase;
import com.zentator.main.Holder.NotificationResponse;
import com.zentator.main.MainActivity;
import com.zentator.main.R;
import com.zentator.qz.data.AppPreferences;
import com.zentator.qz.data.AppUtils;
import com.zentator.qz.network.ApiServices;

import java.io.File;
import java.util.Objects;

public class SettingsFragment extends Fragment {

    private View content;
    /**
     * Static, so every instance shares it; each onCreateView overwrites it with the newest
     * inflated view.
     */
    private static LinearLayout backSettings;
    private LinearLayout destroy_Linear;
    private LinearLayout notification_1_Linear, notification_3_Linear, notification_5_Linear, enablenotificationLinear;
    private LinearLayout everytimeLinear, dayLinear, nightLinear, childfriendlyLinear;
    private LinearLayout rateusLinear;
    private LinearLayout inviteFriends_Linear;
    private LinearLayout linearPrivacy;
    private LinearLayout linearAboutUs;
    /**
     * Static like backSettings. onResume shows or hides it from the stored access token.
     */
    private static LinearLayout logoutLinear;
    /**
     * The "on"/"off" tags on these ticks mirror what is shown. The click handlers read the tags
     * rather than the images to decide which request to send.
     */
    ImageView everytimeImg, dayImg, nightImg, child_tic_img;
    private CustomSwitchButton enableSoundCustomSwitch;
    CustomSwitchButton notificationMainSwitch;
    private LinearLayout leavefeedback_Linear;
    TextView noti_1, noti_3, noti_5;
    /**
     * Static and replaced on each onCreateView; the request builders read the phone id, user id
     * and token from it.
     */
    static AppPreferences sharedPreference;
    /**
     * Kept as fields so the cancel buttons' listeners can dismiss the popup that was shown last.
     */
    PopupWindow feedback_Popup, delete_info_popup;
    RelativeLayout loadingRel;
    FeedDatabase db = null;
    LinearLayout notificationsub_Linear, dailyNotificationLinear, enable_notificationSoundLinear;
    /**
     * Last notification settings received from the server. Each update resends its status, period,
     * limit and kid flag, apart from the one value being changed.
     */
    NotificationResponse notificationMainHolder;

    @Nullable
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view.
        content = inflater.inflate(R.layout.new_settings, container, false);
        initViews();
        // Must be created before settingsAPI, which reads ids and the token from it.
        sharedPreference = new AppPreferences(getActivity());
        db = new FeedDatabase(getActivity());
        settingsAPI();

        // Preferences hold flags as strings, so "true", "TRUE" and "True" all count as on; any
        // other value, such as null-free "false", shows off.
        if (sharedPreference.playSound().equalsIgnoreCase("true")) {
            enableSoundCustomSwitch.setChecked(true);
        } else {
            enableSoundCustomSwitch.setChecked(false);
        }

        // When notifications are off, the period and count sections are hidden entirely.
        if (sharedPreference.isNotificationEnabled().equalsIgnoreCase("true")) {
            notificationMainSwitch.setChecked(true);
            notificationsub_Linear.setVisibility(View.VISIBLE);
            dailyNotificationLinear.setVisibility(View.VISIBLE);
        } else {
            notificationMainSwitch.setChecked(false);
            notificationsub_Linear.setVisibility(View.GONE);
            dailyNotificationLinear.setVisibility(View.GONE);
        }

        // Kid-friendly is stored as "1" for on; the off branch only sets the tag and leaves the
        // layout's default image.
        if (sharedPreference.ischildFrendly().equalsIgnoreCase("1")) {
            child_tic_img.setTag("on");
            child_tic_img.setImageResource(R.drawable.ic_blue_tic);
        } else {
            child_tic_img.setTag("off");
        }

        // At most one of the three period ticks is tagged "on". If the stored value matches none,
        // all three are tagged "off".
        if (sharedPreference.getNotification_Sub().equalsIgnoreCase("everytime")) {
            everytimeImg.setImageResource(R.drawable.ic_blue_tic);
            everytimeImg.setTag("on");
            dayImg.setTag("off");
            nightImg.setTag("off");
        } else if (sharedPreference.getNotification_Sub().equalsIgnoreCase("day")) {
            dayImg.setImageResource(R.drawable.ic_blue_tic);
            everytimeImg.setTag("off");
            dayImg.setTag("on");
            nightImg.setTag("off");
        } else if (sharedPreference.getNotification_Sub().equalsIgnoreCase("night")) {
            nightImg.setImageResource(R.drawable.ic_blue_tic);
            everytimeImg.setTag("off");
            dayImg.setTag("off");
            nightImg.setTag("on");
        } else {
            everytimeImg.setTag("off");
            dayImg.setTag("off");
            nightImg.setTag("off");
        }


        childfriendlyLinear.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;
            if (child_tic_img.getTag().toString().equalsIgnoreCase("on")) {

                // Only the kid-friendly flag changes; status, period and limit are resent from the
                // last server response, so taps on these rows are ignored until settingsAPI has
                // loaded notificationMainHolder.
                updatesettingsAPI(notificationMainHolder.getNotificationData().getStatus(),
                        notificationMainHolder.getNotificationData().getTimePeriod(),
                        notificationMainHolder.getNotificationData().getNotificationLimit(),
                        "0");

            } else {


                updatesettingsAPI(notificationMainHolder.getNotificationData().getStatus(),
                        notificationMainHolder.getNotificationData().getTimePeriod(),
                        notificationMainHolder.getNotificationData().getNotificationLimit(),
                        "1");
            }

        });

        backSettings.setOnClickListener(view -> {

            getActivity().onBackPressed();

        });
        // A row tap sends the opposite of the switch's current state, for example checked becomes
        // status "0", and keeps period, limit and kid flag.
        enablenotificationLinear.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;

            if (notificationMainSwitch.isChecked()) { // disable
                updatesettingsAPI("0", notificationMainHolder.getNotificationData().getTimePeriod(), notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            } else { // enable
                updatesettingsAPI("1", notificationMainHolder.getNotificationData().getTimePeriod(), notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            }
        });

        // Unlike the row above, this reads the state the switch reports after its own click, so
        // checked here means status "1".
        notificationMainSwitch.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;

            if (notificationMainSwitch.isChecked()) { // enable
                updatesettingsAPI("1", notificationMainHolder.getNotificationData().getTimePeriod(), notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            } else { // disable
                updatesettingsAPI("0", notificationMainHolder.getNotificationData().getTimePeriod(), notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            }
        });


        // A tapped row already tagged "on" sends status "0"; an untagged row sends status "1" with
        // that row's period string.
        everytimeLinear.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;
            if (everytimeImg.getTag().toString().equalsIgnoreCase("on")) {
                updatesettingsAPI("0", "", notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            } else {
                updatesettingsAPI("1", "everytime", notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            }
        });

        dayLinear.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;
            if (dayImg.getTag().toString().equalsIgnoreCase("on")) {
                updatesettingsAPI("0", "everytime", notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            } else {
                updatesettingsAPI("1", "day", notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            }
        });

        nightLinear.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;
            if (nightImg.getTag().toString().equalsIgnoreCase("on")) {
                updatesettingsAPI("0", "night", notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            } else {
                updatesettingsAPI("1", "night", notificationMainHolder.getNotificationData().getNotificationLimit(), notificationMainHolder.getNotificationData().getKidFriendly());
            }
        });

        // A count already tagged "on" sends nothing. Choosing a new count also forces status "1",
        // so picking a limit turns notifications on.
        notification_1_Linear.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;
            if (!noti_1.getTag().toString().equalsIgnoreCase("on")) {
                updatesettingsAPI("1", notificationMainHolder.getNotificationData().getTimePeriod(), "1", notificationMainHolder.getNotificationData().getKidFriendly());
            }
        });

        notification_3_Linear.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;
            if (!noti_3.getTag().toString().equalsIgnoreCase("on")) {
                updatesettingsAPI("1", notificationMainHolder.getNotificationData().getTimePeriod(), "3", notificationMainHolder.getNotificationData().getKidFriendly());
            }
        });

        notification_5_Linear.setOnClickListener(view -> {
            if (notificationMainHolder == null) return;
            if (!noti_5.getTag().toString().equalsIgnoreCase("on")) {
                updatesettingsAPI("1", notificationMainHolder.getNotificationData().getTimePeriod(), "5", notificationMainHolder.getNotificationData().getKidFriendly());
            }
        });

        inviteFriends_Linear.setOnClickListener(v -> startActivity(new Intent(getActivity(), InviteActivity.class)));

        leavefeedback_Linear.setOnClickListener(view -> {
            leaveFeedbackPopup();
        });

        // Tries the store app's details URI first. If no activity handles it,
        // ActivityNotFoundException switches to the web page for the same package name.
        rateusLinear.setOnClickListener(view -> {
            final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });

        linearPrivacy.setOnClickListener(view -> {
            openPrivacyPolicy();
        });

        linearAboutUs.setOnClickListener(view -> {
            openAboutUs();
        });

        // A null token leaves both rows at their layout visibility; an empty token means signed
        // out, so both account rows are hidden.
        if (sharedPreference.getAccessToken() != null) {
            if (sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                logoutLinear.setVisibility(View.GONE);
                destroy_Linear.setVisibility(View.GONE);
            } else {
                logoutLinear.setVisibility(View.VISIBLE);
                destroy_Linear.setVisibility(View.VISIBLE);
            }
        }

        destroy_Linear.setOnClickListener(view -> {
            delete_accPopup();
        });

        logoutLinear.setOnClickListener(view -> {

            // Offline taps only show a toast, and no stored credential is touched.
            if (NetChecker.isConnected(Objects.requireNonNull(getActivity()))) {

                // The loading view stays up until the delayed task below runs, or, for other login
                // types, until onResume hides it once the token is empty.
                MainActivity.showLoadingview(true);

                final ToastHelper toast = new ToastHelper();
                // Only "fb" and "google" have a branch. For a null or other value, only
                // refreshLogout below runs.
                if (sharedPreference.loginedin() != null) {
                    if (sharedPreference.loginedin().equalsIgnoreCase("fb")) {
                        ProfileFragment.LogoutFb();
                        HomeFragment.setIcon();
                        sharedPreference.saveEmailId("");
                        sharedPreference.save_profilepic("");
                        sharedPreference.save_name("");
                        sharedPreference.save_AccessToken("");
                        sharedPreference.save_SecureUserId("");
                        sharedPreference.set_IPlusSwitch("OFF");

                        // The 2200 ms delay runs re-registration, hides the loading view and
                        // refreshes this screen after the stored credentials were cleared;
                        // the activity is captured before posting, and getActivity() is
                        // null-checked for the toast.
                        final MainActivity mainActivity = (MainActivity) getActivity();
                        // Handler() binds to the current thread's looper, which is the main thread
                        // here since this runs in a click listener.
                        new Handler().postDelayed(() -> {
                            mainActivity.registerAPI();
                            MainActivity.showLoadingview(false);
                            // Called directly so the logout row is hidden now that the token is
                            // empty.
                            onResume();

                            if (getActivity() != null)
                                toast.showtoast(getActivity(), "Logout success");

                            HomeFragment.YouPage("");

                        }, 2200);

                    } else if (sharedPreference.loginedin().equalsIgnoreCase("google")) {

                        HomeFragment.setIcon();
                        ((MainActivity) getActivity()).LogoutGoogle();

                    }
                }
                // Runs for every connected logout, whatever the login type, on a new
                // ProfileFragment that is never attached.
                ProfileFragment profileFragment = new ProfileFragment();
                profileFragment.refreshLogout(getActivity());
            } else {
                new ToastHelper().showtoast(getActivity(), "No internet connection!");
            }

        });

        // Returning true consumes every touch, so while the overlay is visible taps cannot reach
        // the controls under it.
        loadingRel.setOnTouchListener((view, motionEvent) -> true);

        // The whole row flips both the switch and the stored "true"/"false" string, so they stay
        // in step.
        enable_notificationSoundLinear.setOnClickListener(v -> {
            if (enableSoundCustomSwitch.isChecked()) {

                enableSoundCustomSwitch.setChecked(false);
                sharedPreference.setplaySound("false");

            } else {

                enableSoundCustomSwitch.setChecked(true);
                sharedPreference.setplaySound("true");

            }
        });


        // Stores whatever checked state the switch reports after its own click handling.
        enableSoundCustomSwitch.setOnClickListener(view -> {
            if (enableSoundCustomSwitch.isChecked()) {

                enableSoundCustomSwitch.setChecked(true);
                sharedPreference.setplaySound("true");

            } else {

                enableSoundCustomSwitch.setChecked(false);
                sharedPreference.setplaySound("false");

            }
        });


        return content;
    }

    /**
     * Same signed form as settingsAPI: the checksum covers phone id, user id, token and timestamp,
     * and the reply goes to DeleteAccountCallback with this fragment.
     */
    private void destryAccAPI() {

        // One timestamp value is both signed and sent, so both sides sign the same string.
        final String current_timeStamp = AppUtils.getUtcTime();
        final String secure_userId = sharedPreference.get_SecureUserId();

        // Keys and values are joined in a fixed order with no separators. For example, phone "p1",
        // user "u2", token "t3" and time "T" give "phone_idp1user_idu2access_tokent3timestampT".
        String chksum =
                "phone_id" + sharedPreference.get_phoneID() +
                        "user_id" + secure_userId +
                        "access_token" + sharedPreference.getAccessToken() +
                        "timestamp" + current_timeStamp;

        final String check_sum = AppUtils.generateSign(chksum);

        ApiServices.getApiService().deactivateUserAccount(
                sharedPreference.get_phoneID(),
                secure_userId,
                sharedPreference.getAccessToken(),
                current_timeStamp,
                check_sum
        ).enqueue(new DeleteAccountCallback(this));

    }

    /**
     * Like the other requests, but the email and feedback text sit between phone id and user id in
     * the signed string, in the same order as the call's arguments.
     */
    private void feedbackAPI(String feedback_str) {

        final String current_timeStamp = AppUtils.getUtcTime();
        final String secure_userId = sharedPreference.get_SecureUserId();

        String chksum =
                "phone_id" + sharedPreference.get_phoneID() +
                        "email" +
                        sharedPreference.getEmailId() +
                        "feedback" + feedback_str +
                        "user_id" + secure_userId +
                        "access_token" + sharedPreference.getAccessToken() +
                        "timestamp" + current_timeStamp;

        final String check_sum = AppUtils.generateSign(chksum);

        ApiServices.getApiService().getUserFeedback(
                sharedPreference.get_phoneID(),
                sharedPreference.getEmailId(),
                feedback_str,
                secure_userId,
                sharedPreference.getAccessToken(),
                current_timeStamp,
                check_sum
        ).enqueue(new FeedbackCallback2(this));

    }

    /**
     * All lookups run against content, so this must follow the inflate in onCreateView.
     */
    private void initViews() {

        notificationMainSwitch = content.findViewById(R.id.toggleSwitchmainNotification);
        enableSoundCustomSwitch = content.findViewById(R.id.enableSoundCustomSwitch);
        backSettings = content.findViewById(R.id.settings_back);
        logoutLinear = content.findViewById(R.id.logout_Linear);
        linearPrivacy = content.findViewById(R.id.linear_privacy);
        linearAboutUs = content.findViewById(R.id.about_us);
        inviteFriends_Linear = content.findViewById(R.id.inviteFriends_Linear);
        dailyNotificationLinear = content.findViewById(R.id.dailyNotificationLinear);
        destroy_Linear = content.findViewById(R.id.destroy_Linear);
        enable_notificationSoundLinear = content.findViewById(R.id.enable_sound_Linear);
        enablenotificationLinear = content.findViewById(R.id.enable_notificationLinear);
        everytimeLinear = content.findViewById(R.id.every_time_Linear);
        dayLinear = content.findViewById(R.id.day_Linear);
        nightLinear = content.findViewById(R.id.night_Linear);
        childfriendlyLinear = content.findViewById(R.id.childfriendly_Linear);
        notificationsub_Linear = content.findViewById(R.id.notificationsub_Linear);
        everytimeImg = content.findViewById(R.id.everytime_tic);
        dayImg = content.findViewById(R.id.day_tic);
        nightImg = content.findViewById(R.id.night_tic);
        child_tic_img = content.findViewById(R.id.child_tic_Img);
        leavefeedback_Linear = content.findViewById(R.id.leave_feedback_Linear);
        rateusLinear = content.findViewById(R.id.rateus_Linear);
        notification_1_Linear = content.findViewById(R.id.num_notification_1_Linear);
        notification_3_Linear = content.findViewById(R.id.num_notification_3_Linear);
        notification_5_Linear = content.findViewById(R.id.num_notification_5_Linear);
        noti_1 = content.findViewById(R.id.num_1_Txt);
        noti_3 = content.findViewById(R.id.num_3_Txt);
        noti_5 = content.findViewById(R.id.num_5_Txt);
        loadingRel = content.findViewById(R.id.loadingRel);

    }

    /**
     * Shows a full-screen, focusable confirmation popup with a translucent dark background.
     * Confirming sends the deactivate request; cancel only dismisses.
     */
    private void delete_accPopup() {

        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.info_popup_layout, null);
        delete_info_popup = new PopupWindow(getActivity());
        delete_info_popup.setContentView(alertLayout);
        delete_info_popup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        delete_info_popup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        delete_info_popup.setFocusable(true);
        delete_info_popup.setOutsideTouchable(true);
        delete_info_popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#26000000")));
        delete_info_popup.showAtLocation(alertLayout, Gravity.CENTER, 0, 0);

        LinearLayout cancelLinear = alertLayout.findViewById(R.id.cancelLinear);
        cancelLinear.setOnClickListener(view -> delete_info_popup.dismiss());

        LinearLayout deleteLinear = alertLayout.findViewById(R.id.deleteLinear);
        cancelLinear.setOnClickListener(view -> delete_info_popup.dismiss());
        deleteLinear.setOnClickListener(v -> destryAccAPI());
    }

    /**
     * No arguments are set; all state comes from preferences and the server.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Marks a count as selected. The count click handlers read the "on" tag to skip resending the
     * current limit.
     */
    public void onNotifNum(TextView view) {
        view.setTag("on");
        view.setTextColor(Color.WHITE);
        view.setBackgroundResource(R.drawable.round_blue);
    }

    /**
     * Reverses onNotifNum: tag "off", black text and the grey round background.
     */
    public void offNotifNum(TextView view) {
        view.setTag("off");
        view.setTextColor(Color.BLACK);
        view.setBackgroundResource(R.drawable.round_grey);
    }

    /**
     * Built like the delete popup. The send button checks only for exact emptiness, so
     * whitespace-only text is still sent.
     */
    private void leaveFeedbackPopup() {

        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.leave_feedback_popup, null);
        feedback_Popup = new PopupWindow(getActivity());
        feedback_Popup.setContentView(alertLayout);
        feedback_Popup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        feedback_Popup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        feedback_Popup.setFocusable(true);
        feedback_Popup.setOutsideTouchable(true);
        feedback_Popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#26000000")));
        feedback_Popup.showAtLocation(alertLayout, Gravity.CENTER, 0, 0);

        TextView send_feedback_txt = alertLayout.findViewById(R.id.send_feedback_txt);
        EditText feedback_Txt = alertLayout.findViewById(R.id.feedback_Txt);

        send_feedback_txt.setOnClickListener(v -> {

            if (!feedback_Txt.getText().toString().equalsIgnoreCase("")) {

                feedbackAPI(feedback_Txt.getText().toString());

            } else {
                new ToastHelper().showtoast(getActivity(), "Enter feedback !!");
            }

        });

        LinearLayout cancelLinear = alertLayout.findViewById(R.id.cancelLinear);
        cancelLinear.setOnClickListener(view -> feedback_Popup.dismiss());
    }

    /**
     * Opens the in-app BrowserActivity, passing the page address in the "url" extra.
     */
    public void openPrivacyPolicy() {

        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        intent.putExtra("url", "https://appsite.example/privacy");
        getActivity().startActivity(intent);

    }

    /**
     * Same as openPrivacyPolicy with a different address; requireNonNull throws if the fragment is
     * detached.
     */
    private void openAboutUs() {

        Intent intent = new Intent(getActivity(), BrowserActivity.class);
        intent.putExtra("url", "https://appsite.example/about_us.html");
        Objects.requireNonNull(getActivity()).startActivity(intent);

    }

    /**
     * Fetches the current notification settings. NotificationSettingsCallback receives this
     * fragment to handle the reply.
     */
    private void settingsAPI() {

        final String current_timeStamp = AppUtils.getUtcTime();
        final String secure_userId = sharedPreference.get_SecureUserId();

        String chksum =
                "phone_id" + sharedPreference.get_phoneID() +
                        "user_id" + secure_userId +
                        "access_token" + sharedPreference.getAccessToken() +
                        "timestamp" + current_timeStamp;

        final String check_sum = AppUtils.generateSign(chksum);

        ApiServices.getApiService().getUserNotificationPeriod(
                sharedPreference.get_phoneID(),
                secure_userId,
                sharedPreference.getAccessToken(),
                current_timeStamp,
                check_sum
        ).enqueue(new NotificationSettingsCallback(this));


    }

    /**
     * Shows the touch-blocking overlay before sending. The signed string covers the four settings
     * but not the access token, which this call does not send.
     */
    private void updatesettingsAPI(String status, String timePeriod, String limit, String kidFriendly) {

        loadingRel.setVisibility(View.VISIBLE);

        final String current_timeStamp = AppUtils.getUtcTime();
        final String secure_userId = sharedPreference.get_SecureUserId();

        // Order matters: status, time_period, limit, kid_friendly, then timestamp. An empty
        // timePeriod adds "time_period" with nothing after it.
        String chksum =
                "phone_id" + sharedPreference.get_phoneID() +
                        "user_id" + secure_userId +
                        "status" + status +
                        "time_period" + timePeriod +
                        "limit" + limit +
                        "kid_friendly" + kidFriendly +
                        "timestamp" + current_timeStamp;

        final String check_sum = AppUtils.generateSign(chksum);

        // The four sent values also go to NotificationSettingsCallback2 along with the fragment.
        ApiServices.getApiService().updateUserNotification(
                sharedPreference.get_phoneID(),
                secure_userId,
                status,
                timePeriod,
                limit,
                kidFriendly,
                current_timeStamp,
                check_sum
        ).enqueue(new NotificationSettingsCallback2(this, kidFriendly, status, timePeriod, limit));


    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. For a/b.txt: b.txt
     * is deleted, then a. The first failed child stops the walk and returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for files and for emptied directories alike.
        return dir.delete();
    }

    /**
     * Clears preferences, then deletes every entry in the parent of the directory from FacebookSdk.getCacheDir()
     * except "lib".
     */
    public void clearApplicationData() {
        // Preferences are cleared before any files are removed.
        sharedPreference.deleteall_data();
        File cache = FacebookSdk.getCacheDir();
        // The parent of the cache directory, so siblings of the cache are deleted too.
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children1 = appDir.list();
            for (String s : children1) {
                if (!s.equals("lib")) {
                    // The result of deleteDir is ignored, so each entry is logged as deleted even
                    // if removal failed partway.
                    deleteDir(new File(appDir, s));
                    Log.e("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
                }
            }
        }
    }

    /**
     * Also called by the logout task to refresh this screen once the token is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (sharedPreference.getAccessToken() != null) {
            if (sharedPreference.getAccessToken().equalsIgnoreCase("")) {
                logoutLinear.setVisibility(View.GONE);
                // Hides the loading view that logout showed, once the token reads as empty.
                MainActivity.showLoadingview(false);
            } else {
                logoutLinear.setVisibility(View.VISIBLE);
            }
        }

    }

}
