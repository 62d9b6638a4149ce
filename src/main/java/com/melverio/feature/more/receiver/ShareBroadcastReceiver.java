/*
 * Receives the broadcast sent after the user picks a target in a share chooser, reads the chosen
 * component and logs its package name as a "Share app" analytics action under "More".
 */
package com.melverio.feature.more.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melverio.analytics.THAAnalytics;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras or a missing chosen component throw here, and the catch logs the
        // exception so the receiver returns quietly.
        try {
            ComponentName componentName = (ComponentName) intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
            Timber.d("Shared app via: " + componentName.getPackageName());
            Map<String, String> userAction = new HashMap<>();
            userAction.put("action", "Share app button");
            userAction.put("Share app", componentName.getPackageName());
            THAAnalytics.trackAction("More", userAction);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
