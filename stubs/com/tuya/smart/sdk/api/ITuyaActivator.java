// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();
    void stop();
    void onDestroy();
}
