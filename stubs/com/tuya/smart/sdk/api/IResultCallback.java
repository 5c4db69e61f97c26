// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);
    void onSuccess();
}
