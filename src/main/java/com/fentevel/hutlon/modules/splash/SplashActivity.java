package com.fentevel.hutlon.modules.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.common.utils.Validations;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.fentevel.hutlon.modules.user.LoginActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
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
        String uname = SharedPreferencesUtil.queryValue("username");
        String pwd = SharedPreferencesUtil.queryValue("password");
        String countryCode = SharedPreferencesUtil.queryValue("area");
        // auto-login with saved credentials, otherwise go to the login page
        if (!TextUtils.isEmpty(uname)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(countryCode)){
            if (Validations.matchesPhoneNumber(uname)) {
                TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode.split("\\+")[1], uname, pwd, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        TuyaWrapper.onLogin();

                        dismissLoading();

                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                        Toast.makeText(SplashActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode.split("\\+")[1], uname, pwd, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        TuyaWrapper.onLogin();
                        dismissLoading();
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                        Toast.makeText(SplashActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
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
