/*
 * Each call opens the same private preferences file by name and reads or writes one string key.
 */
package com.zenvetec.desawargurun.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (sign-in and dashboard data), kept as strings in its SharedPreferences.
 * A key never set, or set to null, reads as "".
 */
public class ShareprefManager {
    private static final String PREFS = "desawargurun";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setExamData(String key, String value, Context context) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getExamData(String key, Context context) {
        return prefs(context).getString(key, "");
    }
}
