// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface ITuyaGetHomeListCallback {
    void onSuccess(List<HomeBean> homeBeans);
    void onError(String errorCode, String error);
}
