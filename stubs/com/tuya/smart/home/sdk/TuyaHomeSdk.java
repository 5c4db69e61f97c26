// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.sim.Cloud;
import com.tuya.smart.wrapper.api.TuyaWrapper;

/** Each accessor gives the in-memory cloud's facade (see com.tuya.smart.sim.Cloud). */
public class TuyaHomeSdk {
    /** A fresh cloud for this app process. */
    public static void init(Application application) {
        Cloud.init(application);
        TuyaWrapper.onLogout(application);
    }

    public static Cloud getUserInstance() {
        return Cloud.api(null);
    }

    public static Cloud getHomeManagerInstance() {
        return Cloud.api(null);
    }

    public static Cloud newHomeInstance(long homeId) {
        return Cloud.api(homeId);
    }

    public static Cloud getPushInstance() {
        return Cloud.api(null);
    }

    public static Cloud getMessageInstance() {
        return Cloud.api(null);
    }

    public static Cloud getDataInstance() {
        return Cloud.api(null);
    }

    public static Cloud newDeviceInstance(String devId) {
        return Cloud.api(devId);
    }

    public static Cloud getActivatorInstance() {
        return Cloud.api(null);
    }

    public static Cloud getActivator() {
        return Cloud.api(null);
    }

    public static Cloud getBleOperator() {
        return Cloud.api(null);
    }

    public static Cloud getDeviceShareInstance() {
        return Cloud.api(null);
    }
}
