/*
 * Key names for values stored in SharedPrefsUtil's main preferences file, used by AppUtil and
 * RateAppUtil so reads and writes match.
 */
package com.melverio.utils;

public class THAConstants {
    public static final String SHARED_PREF_IS_UPDATE = "shared_pref_is_update";
    public static final String SHARED_PREF_PREV_VERSION = "shared_pref_prev_version";
    public static final String SHARED_PREF_INSTALL_DATE = "shared_pref_install_date";
    public static final String SHARED_PREF_NUM_LAUNCHED = "shared_pref_num_launched";
    /**
     * The stored string differs from the constant's name; changing it would lose the answers
     * already saved on devices.
     */
    public static final String SHARED_PREF_RATED_APP = "shared_pref_seen_rate_app";
    public static final String SHARED_PREF_DAYS_USED_UNTIL_PROMPT = "shared_pref_rate_app_days_used";

}
