/*
 * Wraps one private SharedPreferences file of string values. init must run before any query or
 * save, because the static field stays null until then; HutlonApp calls it in onCreate.
 */
package com.fentevel.hutlon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (account, area, language), as strings.
 */
public class SharedPreferencesUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("hutlon", Context.MODE_PRIVATE);
    }

    public static String queryValue(String key) {
        // A missing key reads as the empty string.
        return queryValue(key, "");
    }

    public static String queryValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void keepShared(String key, String value) {
        // apply writes to disk asynchronously, but queryValue sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
