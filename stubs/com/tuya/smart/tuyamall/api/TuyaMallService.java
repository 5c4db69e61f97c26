// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.tuyamall.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The mall's address is the system property "hutlon.mall.url" (e.g. a page served from this
 * machine: -Dhutlon.mall.url=http://localhost:8000/mall.html). Without it there is no mall.
 */
public class TuyaMallService {
    public boolean isSupportMall() {
        return !TextUtils.isEmpty(System.getProperty("hutlon.mall.url"));
    }

    public void requestMallHome(IGetMallUrlCallback callback) {
        String url = System.getProperty("hutlon.mall.url");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(url)) {
                callback.onError("MALL_NOT_SUPPORT", "no mall for this site");
            } else {
                callback.onSuccess(url);
            }
        });
    }
}
