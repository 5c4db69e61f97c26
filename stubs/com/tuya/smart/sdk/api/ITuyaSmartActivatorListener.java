// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartActivatorListener {
    void onError(String errorCode, String errorMsg);
    void onActiveSuccess(DeviceBean devResp);
    void onStep(String step, Object data);
}
