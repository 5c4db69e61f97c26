// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);
    void onError(String errorCode, String errorMessage);
}
