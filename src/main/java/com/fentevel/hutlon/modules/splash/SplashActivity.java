package com.fentevel.hutlon.modules.splash;

import android.content.Intent;
import android.os.Bundle;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.fentevel.hutlon.modules.user.LoginActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;

public class SplashActivity extends AbsBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A password kept by an earlier version is dropped: the SDK keeps the session of the last login.
        SharedPreferencesUtil.keepShared("password", "");
        // auto-login with the saved session, otherwise go to the login page
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            TuyaWrapper.onLogin();
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

}
