package com.fentevel.hutlon.modules;

import android.app.Application;

import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

/**
 * The application: readies the saved settings and the cloud SDK before any screen starts.
 */
public class HutlonApp extends Application {
    private static HutlonApp instance;

    public static HutlonApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferencesUtil.init(this);
        TuyaHomeSdk.init(this);
        TuyaOptimusSdk.init(this);
    }
}
