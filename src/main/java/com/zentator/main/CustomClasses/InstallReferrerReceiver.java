package com.zentator.main.CustomClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentator.qz.data.AppPreferences;

/**
 * Receives install broadcasts but does nothing with them.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    private AppPreferences sharedPreference;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
