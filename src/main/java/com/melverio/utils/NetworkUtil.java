/*
 * Reports whether the device has an active network that is connected or connecting. It asks the
 * application-wide context for the connectivity service, so it needs no caller context.
 */
package com.melverio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melverio.MelveRio;

public class NetworkUtil {
    public static boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) MelveRio.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null connectivity service, like a null active network, counts as offline.
        if (conMgr != null) {
            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }
        return false;
    }
}
