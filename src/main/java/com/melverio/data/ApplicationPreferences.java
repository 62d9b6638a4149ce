/*
 * Holds two public string constants and no other state or behavior.
 */
package com.melverio.data;

public class ApplicationPreferences {

    public static final String PREFS_SETTINGS = "prefsSettings";
    public static final String FEATURE_PREFS = "featurePrefs";
}
