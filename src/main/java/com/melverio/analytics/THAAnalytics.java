package com.melverio.analytics;

import java.util.Map;

import timber.log.Timber;

/**
 * Records screen views and user actions. Each event is written as one log line under the
 * "THAAnalytics" tag.
 */
public class THAAnalytics {

    private static final String TAG = "THAAnalytics";

    public static void trackScreen(String screenName) {
        Timber.tag(TAG).i("Screen: %s", screenName);
    }

    /**
     * One method for every map type: callers pass both Map<String, String> and
     * Map<String, Object>, and two overloads would have the same erasure.
     */
    public static void trackAction(String screenName, Map<String, ?> properties) {
        Timber.tag(TAG).i("Action on %s: %s", screenName, properties);
    }
}
