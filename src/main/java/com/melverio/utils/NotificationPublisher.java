/*
 * Receives a broadcast that carries a ready-built Notification and its integer id as intent
 * extras, and posts it through the system NotificationManager.
 */
package com.melverio.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra keys that the sender must use when filling the broadcast intent.
     */
    public static String NOTIFICATION_ID = "notification_id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Notification notification = intent.getParcelableExtra(NOTIFICATION);
            // A missing id extra falls back to 0, so notifications sent without an id share one
            // slot and replace each other.
            int id = intent.getIntExtra(NOTIFICATION_ID, 0);
            notificationManager.notify(id, notification);
        }
    }
}
