/*
 * Shows short toasts through one shared instance. It uses the application context, so a toast can
 * outlive the screen that asked for it.
 */
package com.fentevel.hutlon.common.utils;

import android.widget.Toast;

import com.fentevel.hutlon.modules.HutlonApp;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void shortToast(String msg) {
        // HutlonApp.onCreate must have run first, because getInstance returns null before that.
        Toast.makeText(HutlonApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
