package com.zentator.main.CustomClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentator.main.MainActivity;

/**
 * Registered by MainActivity for connectivity changes: shows the "No internet" snackbar while
 * the device is offline and takes it away when it is back.
 */
public class NetworkChangeListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every connectivity broadcast. true shows the snackbar and false removes it.
        MainActivity.nointernetSnakbar(!NetChecker.isConnected(context));
    }
}
