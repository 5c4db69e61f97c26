// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.tuyamall.api;

public interface IGetMallUrlCallback {
    void onSuccess(String url);
    void onError(String code, String error);
}
