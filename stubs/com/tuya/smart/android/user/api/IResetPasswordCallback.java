// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();
    void onError(String code, String error);
}
