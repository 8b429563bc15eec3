/*
 * Answers connectivity questions from the active network only; both checks share getActiveNetwork
 * and treat a missing connectivity service or no active network as offline.
 */
package com.welritor.erp.library.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Wi-Fi counts only when it is the active, connected network.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null connectivity service is reported as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
