package com.fentevel.hutlon.modules;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

import java.util.Locale;

/**
 * The application: readies the saved settings, the saved language and the cloud SDK before any
 * screen starts.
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
        // The language chosen in SettingActivity, applied as it applies a choice.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(SharedPreferencesUtil.queryValue("language", "chinese").equals("chinese")
                ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        TuyaHomeSdk.init(this);
        TuyaOptimusSdk.init(this);
    }
}
