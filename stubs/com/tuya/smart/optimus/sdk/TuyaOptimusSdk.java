// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

import com.tuya.smart.sim.Cloud;

public class TuyaOptimusSdk {
    public static void init(Context context) {
    }

    /** Only ITuyaLockManager is offered. */
    public static <T> T getManager(Class<T> clazz) {
        return clazz.cast(Cloud.lockManager());
    }
}
