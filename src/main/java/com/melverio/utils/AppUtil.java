package com.melverio.utils;

import android.content.Context;

public class AppUtil {
    public static boolean isUpdate(Context context) {
        // -1 marks a first run with no stored version.
        int prevVersion = SharedPrefsUtil.getInt(context, THAConstants.SHARED_PREF_PREV_VERSION, -1);
        // On a first run or after an update the current version is stored, so the next call
        // returns false; this call still returns true because -1 < 14000.
        if (prevVersion < 14000) {
            SharedPrefsUtil.setInt(context, THAConstants.SHARED_PREF_PREV_VERSION, 14000);
        }
        return 14000 > prevVersion;
    }
}
