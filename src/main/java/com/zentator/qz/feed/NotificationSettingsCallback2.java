/*
 * Updates the settings screen after a notification-settings request succeeds, using the four
 * strings the caller passed in rather than fields of the reply, which is only stored in
 * notificationMainHolder. Each setting changes a view's image and on/off tag together with a value
 * written to SettingsFragment.sharedPreference, so screen and stored preferences move in step. The
 * kid-friendly block, the master switch with its time period, and the limit block run
 * independently in that order, and the loading overlay is hidden last.
 */
package com.zentator.qz.feed;

import android.view.View;
import android.widget.Toast;

import com.zentator.main.Holder.NotificationResponse;
import com.zentator.main.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies the notification settings returned by the server to the settings screen.
 */
class NotificationSettingsCallback2 implements Callback<NotificationResponse> {
    final SettingsFragment settingsFragment;
    /**
     * All four values are compared with equalsIgnoreCase, so none may be null; a value outside a
     * block's expected cases falls through as described at that block.
     */
    final String kidFriendly;
    final String status;
    final String timePeriod;
    final String limit;

    NotificationSettingsCallback2(SettingsFragment settingsFragment,
                                  String kidFriendly,
                                  String status,
                                  String timePeriod,
                                  String limit) {
        this.settingsFragment = settingsFragment;
        this.kidFriendly = kidFriendly;
        this.status = status;
        this.timePeriod = timePeriod;
        this.limit = limit;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        if (response.isSuccessful()) {
            settingsFragment.notificationMainHolder = response.body();
            // Only "1" turns kid-friendly on; any other value, including empty, turns it off and
            // stores "0".
            if (kidFriendly.equalsIgnoreCase("1")) {
                settingsFragment.child_tic_img.setTag("on");
                settingsFragment.child_tic_img.setImageResource(R.drawable.ic_blue_tic);
                SettingsFragment.sharedPreference.childFriendly("1");
            } else {
                settingsFragment.child_tic_img.setTag("off");
                settingsFragment.child_tic_img.setImageResource(R.drawable.ic_grey_tick);
                SettingsFragment.sharedPreference.childFriendly("0");
            }
            // Only "0" switches notifications off: the sub-options are hidden, day and night ticks
            // are greyed, all three tags are set off and an empty period is stored.
            if (status.equalsIgnoreCase("0")) {
                settingsFragment.notificationMainSwitch.setChecked(false);
                settingsFragment.notificationsub_Linear.setVisibility(View.GONE);
                settingsFragment.dayImg.setImageResource(R.drawable.ic_grey_tick);
                settingsFragment.nightImg.setImageResource(R.drawable.ic_grey_tick);
                SettingsFragment.sharedPreference.notificationEnable("false");
                SettingsFragment.sharedPreference.notification_sub("");
                settingsFragment.everytimeImg.setTag("off");
                settingsFragment.dayImg.setTag("off");
                settingsFragment.nightImg.setTag("off");
                settingsFragment.dailyNotificationLinear.setVisibility(View.GONE);
                settingsFragment.enable_notificationSoundLinear.setVisibility(View.GONE);
            } else {
                // Any other status turns notifications on and first selects everytime as a
                // default, which the period branch below may override.
                settingsFragment.enable_notificationSoundLinear.setVisibility(View.VISIBLE);
                settingsFragment.dailyNotificationLinear.setVisibility(View.VISIBLE);
                settingsFragment.notificationMainSwitch.setChecked(true);
                settingsFragment.notificationsub_Linear.setVisibility(View.VISIBLE);
                SettingsFragment.sharedPreference.notificationEnable("true");
                settingsFragment.everytimeImg.setImageResource(R.drawable.ic_blue_tic);
                settingsFragment.everytimeImg.setTag("on");
                SettingsFragment.sharedPreference.notification_sub("everytime");
                // If timePeriod matches none of the three, the everytime default stays and the day
                // and night tags and images keep their previous state. For "day", everytime is
                // first set on and stored, then switched off and replaced by "day".
                if (timePeriod.equalsIgnoreCase("everytime")) {
                    settingsFragment.everytimeImg.setTag("on");
                    settingsFragment.dayImg.setTag("off");
                    settingsFragment.nightImg.setTag("off");
                    settingsFragment.everytimeImg.setImageResource(R.drawable.ic_blue_tic);
                    settingsFragment.nightImg.setImageResource(R.drawable.ic_grey_tick);
                    settingsFragment.dayImg.setImageResource(R.drawable.ic_grey_tick);
                    SettingsFragment.sharedPreference.notification_sub("everytime");
                } else if (timePeriod.equalsIgnoreCase("day")) {
                    settingsFragment.dayImg.setTag("on");
                    settingsFragment.nightImg.setTag("off");
                    settingsFragment.everytimeImg.setTag("off");
                    settingsFragment.dayImg.setImageResource(R.drawable.ic_blue_tic);
                    settingsFragment.nightImg.setImageResource(R.drawable.ic_grey_tick);
                    settingsFragment.everytimeImg.setImageResource(R.drawable.ic_grey_tick);
                    SettingsFragment.sharedPreference.notification_sub("day");
                    settingsFragment.notificationMainSwitch.setChecked(true);
                } else if (timePeriod.equalsIgnoreCase("night")) {
                    settingsFragment.nightImg.setImageResource(R.drawable.ic_blue_tic);
                    settingsFragment.nightImg.setTag("on");
                    settingsFragment.dayImg.setTag("off");
                    settingsFragment.everytimeImg.setTag("off");
                    settingsFragment.dayImg.setImageResource(R.drawable.ic_grey_tick);
                    settingsFragment.everytimeImg.setImageResource(R.drawable.ic_grey_tick);
                    SettingsFragment.sharedPreference.notification_sub("night");
                    settingsFragment.notificationMainSwitch.setChecked(true);
                }
            }

            // This runs whether or not notifications are on. Exactly one of noti_1, noti_3 and
            // noti_5 is marked on for "1", "3" or "5", and any other value leaves all three
            // unchanged.
            if (limit.equalsIgnoreCase("1")) {
                settingsFragment.onNotifNum(settingsFragment.noti_1);
                settingsFragment.offNotifNum(settingsFragment.noti_3);
                settingsFragment.offNotifNum(settingsFragment.noti_5);
            } else if (limit.equalsIgnoreCase("3")) {
                settingsFragment.onNotifNum(settingsFragment.noti_3);
                settingsFragment.offNotifNum(settingsFragment.noti_1);
                settingsFragment.offNotifNum(settingsFragment.noti_5);
            } else if (limit.equalsIgnoreCase("5")) {
                settingsFragment.onNotifNum(settingsFragment.noti_5);
                settingsFragment.offNotifNum(settingsFragment.noti_1);
                settingsFragment.offNotifNum(settingsFragment.noti_3);
            }
            // The loading overlay is hidden here and in onFailure. When the check above fails,
            // it stays visible.
            settingsFragment.loadingRel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
        // On a transport failure the overlay is hidden and the toast uses the overlay view's own
        // context.
        settingsFragment.loadingRel.setVisibility(View.GONE);
        Toast.makeText(settingsFragment.loadingRel.getContext(),
                "Could not save notification settings", Toast.LENGTH_SHORT).show();
    }
}
