// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.sim.Cloud;
import com.tuya.smart.tuyamall.api.TuyaMallService;

public class MicroContext {
    private static final MicroContext SERVICES = new MicroContext();

    public static MicroContext getServiceManager() {
        return SERVICES;
    }

    public static Application getApplication() {
        return Cloud.app();
    }

    /** Gives the mall service for TuyaMallService's class name, else null. */
    public Object findServiceByInterface(String className) {
        return TuyaMallService.class.getName().equals(className) ? new TuyaMallService() : null;
    }
}
