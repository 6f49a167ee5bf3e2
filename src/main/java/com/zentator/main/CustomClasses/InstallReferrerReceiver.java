package com.zentator.main.CustomClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentator.qz.data.AppPreferences;

/**
 * Receives the store's install broadcast and keeps the referrer it brings, which
 * MainActivity's registerAPI sends as referrer_id.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    private AppPreferences sharedPreference;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreference = new AppPreferences(context);
        sharedPreference.save_InstallReferrer(intent.getStringExtra("referrer"));
    }
}
