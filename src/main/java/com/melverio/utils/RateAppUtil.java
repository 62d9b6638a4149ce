/*
 * Decides when to ask the user to rate the app and builds that prompt. A launch count, an install
 * time, a day threshold and an answered flag are kept through SharedPrefsUtil.
 * UserUtil.loadSettings calls saveInstallDate and increaseNumAppLaunched, and shouldShowDialog
 * reads those values. The dialog's buttons then either set the answered flag or push the day
 * threshold further out.
 */
package com.melverio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melverio.R;
import com.melverio.MelveRio;
import com.melverio.analytics.THAAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RateAppUtil {
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.melverio&hl=en";
    /**
     * Minimum number of launches counted by increaseNumAppLaunched before the prompt may appear.
     */
    private static final int NUM_LAUNCHED_UNTIL_PROMPT = 10;
    /**
     * Default day threshold, used until the Later button stores a larger one.
     */
    private static final int DAYS_USED_UNTIL_PROMPT = 7;
    /**
     * Days added to the stored threshold on each Later press; for example 7 becomes 21, then 35.
     */
    private static final int DAYS_BEFORE_REMINDING = 14;

    public static boolean shouldShowDialog() {
        MelveRio app = MelveRio.getApp();
        long installDate = SharedPrefsUtil.getLong(app, THAConstants.SHARED_PREF_INSTALL_DATE, 0);
        int daysUntilPrompt = SharedPrefsUtil.getInt(app, THAConstants.SHARED_PREF_DAYS_USED_UNTIL_PROMPT, DAYS_USED_UNTIL_PROMPT);
        // The conversion truncates, so 6 days 23 hours counts as 6 and does not yet meet the
        // default threshold of 7.
        int daysUsed = (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - installDate);
        int launchCount = SharedPrefsUtil.getInt(app, THAConstants.SHARED_PREF_NUM_LAUNCHED, 0);
        boolean seen = SharedPrefsUtil.getBoolean(app, THAConstants.SHARED_PREF_RATED_APP, false);
        // All three conditions must hold: 12 launches over 9 days with no answer shows the prompt,
        // while 9 launches never does, whatever the day count.
        return launchCount >= NUM_LAUNCHED_UNTIL_PROMPT && daysUsed >= daysUntilPrompt && !seen;
    }

    static void increaseNumAppLaunched() {
        MelveRio app = MelveRio.getApp();
        int numLaunched = SharedPrefsUtil.getInt(app, THAConstants.SHARED_PREF_NUM_LAUNCHED, 0);
        SharedPrefsUtil.setInt(app, THAConstants.SHARED_PREF_NUM_LAUNCHED, numLaunched + 1);
    }

    static void saveInstallDate() {
        MelveRio app = MelveRio.getApp();
        // -1 marks an unset date, so the first call records the current time and later calls leave
        // it unchanged; resetFlags writes -1 again to re-arm this.
        long installDate = SharedPrefsUtil.getLong(app, THAConstants.SHARED_PREF_INSTALL_DATE, -1);
        if (installDate == -1) {
            SharedPrefsUtil.setLong(app, THAConstants.SHARED_PREF_INSTALL_DATE, System.currentTimeMillis());
        }
    }

    /**
     * Restores the install date, launch count and answered flag to their unset states; the stored
     * day threshold is left as it is.
     */
    static void resetFlags() {
        MelveRio app = MelveRio.getApp();
        SharedPrefsUtil.setLong(app, THAConstants.SHARED_PREF_INSTALL_DATE, -1);
        SharedPrefsUtil.setInt(app, THAConstants.SHARED_PREF_NUM_LAUNCHED, 0);
        SharedPrefsUtil.setBoolean(app, THAConstants.SHARED_PREF_RATED_APP, false);
    }

    public static AlertDialog createRateAppDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app, null);
        builder.setView(view);
        builder.setCancelable(false);
        // The dialog is created before the listeners are attached because each one dismisses it.
        AlertDialog dialog = builder.create();
        TextView yes = view.findViewById(R.id.yes);
        // The colour comes from UserUtil and stays white until a dashboard colour has been loaded
        // or set.
        yes.setTextColor(UserUtil.getDashboardColour());
        yes.setOnClickListener(v -> {
            // Marks the prompt as answered, so shouldShowDialog returns false from then on.
            SharedPrefsUtil.setBoolean(context, THAConstants.SHARED_PREF_RATED_APP, true);
            Map<String, String> map = new HashMap<>();
            map.put("action", "Yes");
            THAAnalytics.trackAction("Rate app dialog", map);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL));
            context.startActivity(intent);
            dialog.dismiss();
        });
        view.findViewById(R.id.no).setOnClickListener(v -> {
            SharedPrefsUtil.setBoolean(context, THAConstants.SHARED_PREF_RATED_APP, true);
            Map<String, String> map = new HashMap<>();
            map.put("action", "No");
            THAAnalytics.trackAction("Rate app dialog", map);
            // Opens a chooser of email apps with the feedback address already filled in.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_email)));
            dialog.dismiss();
        });
        view.findViewById(R.id.later).setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("action", "Later");
            THAAnalytics.trackAction("Rate app dialog", map);
            // Later leaves the answered flag unset and instead raises the day threshold, so the
            // prompt returns after more use, for example 21 days after install instead of 7.
            int daysUntilPrompt = SharedPrefsUtil.getInt(context, THAConstants.SHARED_PREF_DAYS_USED_UNTIL_PROMPT, DAYS_USED_UNTIL_PROMPT);
            SharedPrefsUtil.setInt(context, THAConstants.SHARED_PREF_DAYS_USED_UNTIL_PROMPT, daysUntilPrompt + DAYS_BEFORE_REMINDING);
            dialog.dismiss();
        });
        return dialog;
    }
}
