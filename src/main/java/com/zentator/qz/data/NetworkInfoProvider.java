package com.zentator.qz.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentator.main.CustomClasses.NetChecker;

/**
 * Names the kind of connection the app is on, sent to the backend as data_access_source.
 */
public class NetworkInfoProvider {

    /**
     * "WIFI", "MOBILE" (or the platform's name of another connection type), or "NONE" offline.
     */
    public String netConnection(Context context) {
        NetworkInfo activeNetwork = NetChecker.connectedNetwork(context);
        // No connected network is reported.
        if (activeNetwork == null)
            return "NONE";
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
            return "WIFI";
        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            return "MOBILE";
        // The platform's name for other connection types, such as "ETHERNET" or "BLUETOOTH".
        return activeNetwork.getTypeName();
    }
}
