// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.optimus.lock.api;

public interface ITuyaLockManager {
    ITuyaWifiLock getWifiLock(String devId);
}
