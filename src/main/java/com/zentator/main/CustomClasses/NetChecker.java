package com.zentator.main.CustomClasses;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, from the active network info.
 */
public class NetChecker {

    public static boolean isConnected(Context context) {
        return connectedNetwork(context) != null;
    }

    /** The active network when it is connected, else null. */
    public static NetworkInfo connectedNetwork(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null)
            return null;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // An active network that is still connecting or has dropped counts as no connection.
        return activeNetwork != null && activeNetwork.isConnected() ? activeNetwork : null;
    }
}
