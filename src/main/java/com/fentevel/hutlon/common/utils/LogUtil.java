package com.fentevel.hutlon.common.utils;

import android.util.Log;

/**
 * Debug log of the app, under one tag.
 */
public class LogUtil {
    public static final String TAG = "Hutlon";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
