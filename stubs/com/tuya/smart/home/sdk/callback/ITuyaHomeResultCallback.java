// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {
    void onSuccess(HomeBean bean);
    void onError(String errorCode, String errorMsg);
}
