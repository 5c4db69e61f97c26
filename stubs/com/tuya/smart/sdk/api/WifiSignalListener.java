// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);
    void onError(String code, String error);
}
