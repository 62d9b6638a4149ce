/*
 * Keeps the signed-in user's state in static fields mirrored to the app's settings preferences
 * file: login flag, name, email, anonymous flag and dashboard colour. loadSettings must run before
 * the getters return stored values; until then they give false, null or white. Setters update the
 * field and the file together, and clearSettings empties both. loadSettings also records the
 * install date and counts one launch for RateAppUtil.
 */
package com.melverio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import com.melverio.MelveRio;
import com.melverio.data.ApplicationPreferences;

public class UserUtil {
    private static final String PREF_NAME = "pref_name";
    private static final String PREF_EMAIL = "pref_email";
    private static final String PREF_DASHBOARD_COLOUR = "pref_dashboard_colour";
    private static final String PREF_ANONYMOUS = "pref_anonymous";
    private static final String PREF_IS_LOGGED_IN = "pref_is_logged_in";
    private static boolean sIsLoggedIn;
    private static String sDashboardColour;
    /**
     * Parsed form of sDashboardColour; it stays white while no colour is stored.
     */
    private static int sParsedDashboardColour = Color.WHITE;
    private static String sName;
    private static String sEmail;
    private static boolean sIsAnonymous;


    public static void loadSettings() {
        SharedPreferences prefsSettings = MelveRio.getApp().getSharedPreferences(ApplicationPreferences.PREFS_SETTINGS, Context.MODE_PRIVATE);
        sIsLoggedIn = prefsSettings.getBoolean(PREF_IS_LOGGED_IN, false);
        sDashboardColour = prefsSettings.getString(PREF_DASHBOARD_COLOUR, null);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so the
        // stored value must be a valid colour string.
        if (sDashboardColour != null) {
            sParsedDashboardColour = Color.parseColor(sDashboardColour);
        }
        sName = prefsSettings.getString(PREF_NAME, null);
        sEmail = prefsSettings.getString(PREF_EMAIL, null);
        sIsAnonymous = prefsSettings.getBoolean(PREF_ANONYMOUS, false);
        // Every call adds one launch toward the rate-app prompt threshold.
        RateAppUtil.saveInstallDate();
        RateAppUtil.increaseNumAppLaunched();
    }

    public static int getDashboardColour() {
        return sParsedDashboardColour;
    }

    public static String getDashboardColourString() {
        return sDashboardColour;
    }

    public static void setDashboardColour(String dashboardColour) {
        // The argument is expected without the leading hash, so "FF0000" is stored as "#FF0000".
        // Parsing runs before any field is assigned, so a value that cannot be parsed throws and
        // leaves the previous colour in place.
        String newDashboardColour = "#" + dashboardColour;
        sParsedDashboardColour = Color.parseColor(newDashboardColour);
        sDashboardColour = newDashboardColour;
        SharedPreferences prefsSettings = MelveRio.getApp().getSharedPreferences(ApplicationPreferences.PREFS_SETTINGS, Context.MODE_PRIVATE);
        prefsSettings.edit().putString(PREF_DASHBOARD_COLOUR, newDashboardColour).apply();
    }

    public static boolean isLoggedIn() {
        return sIsLoggedIn;
    }

    public static void setIsLoggedIn(String name, String email) {
        sIsLoggedIn = true;
        sName = name;
        sEmail = email;
        // A null or empty email marks the session as anonymous.
        sIsAnonymous = TextUtils.isEmpty(email);
        SharedPreferences prefsSettings = MelveRio.getApp().getSharedPreferences(ApplicationPreferences.PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Each key gets its own editor and apply() call, so these are four separate writes rather
        // than one combined edit.
        prefsSettings.edit().putBoolean(PREF_IS_LOGGED_IN, true).apply();
        prefsSettings.edit().putString(PREF_NAME, sName).apply();
        prefsSettings.edit().putString(PREF_EMAIL, sEmail).apply();
        prefsSettings.edit().putBoolean(PREF_ANONYMOUS, sIsAnonymous).apply();
    }

    public static String getName() {
        return sName;
    }

    public static void setName(String name) {
        sName = name;
        SharedPreferences prefsSettings = MelveRio.getApp().getSharedPreferences(ApplicationPreferences.PREFS_SETTINGS, Context.MODE_PRIVATE);
        prefsSettings.edit().putString(PREF_NAME, name).apply();
    }

    public static String getEmail() {
        return sEmail;
    }

    public static boolean isAnonymous() {
        return sIsAnonymous;
    }

    public static void clearSettings() {
        SharedPreferences prefsSettings = MelveRio.getApp().getSharedPreferences(ApplicationPreferences.PREFS_SETTINGS, Context.MODE_PRIVATE);
        prefsSettings.edit().remove(PREF_IS_LOGGED_IN).apply();
        prefsSettings.edit().remove(PREF_NAME).apply();
        prefsSettings.edit().remove(PREF_EMAIL).apply();
        prefsSettings.edit().remove(PREF_DASHBOARD_COLOUR).apply();
        prefsSettings.edit().remove(PREF_ANONYMOUS).apply();
        // The fields return to the values they hold before loadSettings, so isLoggedIn reports
        // false and the colour reads as white.
        sIsLoggedIn = false;
        sDashboardColour = null;
        sParsedDashboardColour = Color.WHITE;
        sName = null;
        sEmail = null;
        sIsAnonymous = false;
    }
}
