/*
 * Static wrappers that read and write single typed values in the app's private SharedPreferences.
 * Most methods use one file. The two notification methods use a second, separate file, so a key
 * written there is invisible to the plain getters and the reverse. Each setter opens the file,
 * writes one key and saves with apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.melverio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
    /**
     * Name of the main preferences file, used by every method except the notification pair.
     */
    private static final String SHARED_PREFERENCES_KEY = "sharedPreferenceKey";
    /**
     * Name of the second file; it is public so other code can open that file directly.
     */
    public static final String SHARED_PREFERENCES_NOTIFICATION_KEY = "sharedPreferenceNotificationKey";

    public static void setString(Context context, String key, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_KEY, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // apply() returns before the disk write finishes, yet a later get in the same process
        // already sees the new value.
        editor.apply();
    }

    public static void setNotificationInt(Context context, String key, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NOTIFICATION_KEY, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_KEY, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_KEY, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setLong(Context context, String key, long value) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_KEY, android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_KEY, android.content.Context.MODE_PRIVATE);
        return sharedPref.getString(key, defaultValue);
    }

    public static int getNotificationInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NOTIFICATION_KEY, android.content.Context.MODE_PRIVATE);
        return sharedPref.getInt(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_KEY, android.content.Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_KEY, android.content.Context.MODE_PRIVATE);
        // Reading a key that was stored under a different type throws ClassCastException instead
        // of returning the default.
        return sharedPref.getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_KEY, android.content.Context.MODE_PRIVATE);
        // The default is returned only when the key is absent; RateAppUtil passes -1 or 0 here to
        // detect an unset install date.
        return sharedPref.getLong(key, defaultValue);
    }

}
