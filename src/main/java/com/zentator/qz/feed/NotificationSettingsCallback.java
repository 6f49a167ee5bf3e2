/*
 * Fills SettingsFragment's notification controls from the server's saved settings. On success it
 * hides the loader, stores the whole response on the fragment, and maps four fields to the UI: the
 * on/off status, the time period, the daily limit and the kid-friendly flag. Each field is applied
 * on its own, and an unrecognised value leaves that control as it was. The kid-friendly value is
 * also saved to preferences. A network failure only hides the loader.
 */
package com.zentator.qz.feed;

import android.view.View;

import com.zentator.main.Holder.NotificationResponse;
import com.zentator.main.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NotificationSettingsCallback implements Callback<NotificationResponse> {
    final SettingsFragment settingsFragment;


    NotificationSettingsCallback(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        if(response.isSuccessful()){

            // The loader is hidden before any field is applied, so it stays hidden even if a later
            // field throws.
            settingsFragment.loadingRel.setVisibility(View.GONE);
            // The response is kept on the fragment so its other code can read the loaded settings
            // later.
            settingsFragment.notificationMainHolder = response.body();

            if (settingsFragment.notificationMainHolder.getNotificationData()!=null){
                // The nested status is checked before it is dereferenced.
                // A status of "1" means on, and anything else hides the sub-options.
                if (settingsFragment.notificationMainHolder.getNotificationData().getStatus()!=null){
                    // The status is compared through toString(), so only its text form matters.
                    // Both the main switch and all three sub-option groups follow it.
                    if (settingsFragment.notificationMainHolder.getNotificationData().getStatus().toString().equalsIgnoreCase("1")){
                        settingsFragment.notificationMainSwitch.setChecked(true);
                        settingsFragment.notificationsub_Linear.setVisibility(View.VISIBLE);
                        settingsFragment.dailyNotificationLinear.setVisibility(View.VISIBLE);
                        settingsFragment.enable_notificationSoundLinear.setVisibility(View.VISIBLE);
                    }else {
                        settingsFragment.notificationMainSwitch.setChecked(false);
                        settingsFragment.notificationsub_Linear.setVisibility(View.GONE);
                        settingsFragment.dailyNotificationLinear.setVisibility(View.GONE);
                        settingsFragment.enable_notificationSoundLinear.setVisibility(View.GONE);
                    }
                }

                // For the time period, only the matching image is changed to the blue tick, while
                // all three tags are rewritten to mark the one selected. The other images keep
                // whatever drawable they had. A value other than "everytime", "day" or "night"
                // changes nothing.
                if (settingsFragment.notificationMainHolder.getNotificationData().getTimePeriod()!=null){
                    if (settingsFragment.notificationMainHolder.getNotificationData().getTimePeriod().toString().equalsIgnoreCase("everytime")){
                        settingsFragment.everytimeImg.setImageResource(R.drawable.ic_blue_tic);
                        settingsFragment.everytimeImg.setTag("on");
                        settingsFragment.dayImg.setTag("off");
                        settingsFragment.nightImg.setTag("off");
                    }else if (settingsFragment.notificationMainHolder.getNotificationData().getTimePeriod().toString().equalsIgnoreCase("day")){
                        settingsFragment.dayImg.setImageResource(R.drawable.ic_blue_tic);
                        settingsFragment.everytimeImg.setTag("off");
                        settingsFragment.dayImg.setTag("on");
                        settingsFragment.nightImg.setTag("off");
                    }else  if (settingsFragment.notificationMainHolder.getNotificationData().getTimePeriod().toString().equalsIgnoreCase("night")){
                        settingsFragment.nightImg.setImageResource(R.drawable.ic_blue_tic);
                        settingsFragment.everytimeImg.setTag("off");
                        settingsFragment.dayImg.setTag("off");
                        settingsFragment.nightImg.setTag("on");
                    }
                }

                // For the limit, exactly one of the three count buttons is turned on through
                // onNotifNum, and the other two go through offNotifNum. Only "1", "3" and "5" are
                // recognised.
                if (settingsFragment.notificationMainHolder.getNotificationData().getNotificationLimit()!=null){
                    if (settingsFragment.notificationMainHolder.getNotificationData().getNotificationLimit().equalsIgnoreCase("1")){
                        settingsFragment.onNotifNum(settingsFragment.noti_1);
                        settingsFragment.offNotifNum(settingsFragment.noti_3);
                        settingsFragment.offNotifNum(settingsFragment.noti_5);
                    }else if (settingsFragment.notificationMainHolder.getNotificationData().getNotificationLimit().equalsIgnoreCase("3")){
                        settingsFragment.offNotifNum(settingsFragment.noti_1);
                        settingsFragment.onNotifNum(settingsFragment.noti_3);
                        settingsFragment.offNotifNum(settingsFragment.noti_5);
                    }else  if (settingsFragment.notificationMainHolder.getNotificationData().getNotificationLimit().equalsIgnoreCase("5")){
                        settingsFragment.offNotifNum(settingsFragment.noti_1);
                        settingsFragment.offNotifNum(settingsFragment.noti_3);
                        settingsFragment.onNotifNum(settingsFragment.noti_5);
                    }
                }


                // The kid-friendly value is read without a null check. "0" shows the grey tick and
                // "1" the blue tick, and each writes the same value to the child-friendly
                // preference. Any other value leaves both the image and the stored preference
                // unchanged.
                if (settingsFragment.notificationMainHolder.getNotificationData().getKidFriendly().equalsIgnoreCase("0")){
                    settingsFragment.child_tic_img.setTag("off");
                    settingsFragment.child_tic_img.setImageResource(R.drawable.ic_grey_tick);
                    SettingsFragment.sharedPreference.childFriendly("0");
                }else if (settingsFragment.notificationMainHolder.getNotificationData().getKidFriendly().equalsIgnoreCase("1")){
                    settingsFragment.child_tic_img.setTag("on");
                    settingsFragment.child_tic_img.setImageResource(R.drawable.ic_blue_tic);
                    SettingsFragment.sharedPreference.childFriendly("1");
                }

            }



        }
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
        // On a network failure the controls keep their current state; only the loading overlay is
        // removed.
        settingsFragment.loadingRel.setVisibility(View.GONE);

    }
}
