/*
 * Every read and write opens the same private preferences file through sp, so all keys share one
 * namespace; writes go through apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.sellenex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and the signed-in user (member_id, session_key, save_token ...), all in one
 * preferences file.
 */
public class SharedPreUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        // A missing key reads as the empty string, so a caller cannot tell an absent key from a
        // stored "".
        return getString(key, "", context);
    }

    public static String getString(String key, String defValue, Context context) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static long getLong(String key, Context context) {
        // A missing key reads as 0.
        return sp(context).getLong(key, 0L);
    }

    public static void putLong(String key, long value, Context context) {
        sp(context).edit().putLong(key, value).apply();
    }
}
