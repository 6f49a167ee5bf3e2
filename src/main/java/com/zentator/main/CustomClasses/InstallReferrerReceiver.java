package com.zentator.main.CustomClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives install broadcasts but does nothing with them.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    private com.zentator.qz.f.a_2 sharedPreference;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
