/*
 * Signs a user in with a phone number or an email plus a password through the Tuya home SDK.
 * onCreate fills the area field from the saved "area" preference or a default. The area row opens
 * a country picker that rewrites that field, and the login button runs login(). login() checks the
 * inputs, shows a loading indicator and sends the country code to the SDK. On success the callback
 * saves the account and area, starts MainActivity and closes this screen; on error it shows the
 * code and message.
 */
package com.fentevel.hutlon.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.AppDialog;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.common.utils.Validations;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;

/**
 * 登录
 */
public class LoginActivity extends AbsBaseActivity {

    @BindView(R.id.ly_area_code)
    View areaCodeView;

    /**
     * Holds "region+code", e.g. "中国+86"; the code after the '+' goes to the SDK.
     */
    @BindView(R.id.et_area_code)
    TextView tvAreaCode;

    @BindView(R.id.et_username)
    EditText etUsername;

    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing saved area falls back to the default, so the field starts in the
        // region+code form that login() splits.
        if (TextUtils.isEmpty(SharedPreferencesUtil.queryValue("area"))) {
            tvAreaCode.setText("中国+86");
        } else {
            tvAreaCode.setText(SharedPreferencesUtil.queryValue("area"));
        }
    }

    @OnClick({R.id.ly_area_code, R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ly_area_code:
                AppDialog.showSelectCountryDialog(this, new AppDialog.SetRegionListener() {
                    @Override
                    public void onSet(String countryName, int countryNumber) {
                        // Example: picking a country named India with number 91 gives "India+91",
                        // and login() later sends "91".
                        tvAreaCode.setText(countryName + "+" + countryNumber);
                    }
                }).show();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            default:
                break;
        }
    }

    private void login() {
        final String uname = etUsername.getText().toString();
        final String pwd = etLoginPwd.getText().toString();
        final String area = tvAreaCode.getText().toString();
        // Empty fields stop here with a hint toast, before the loading indicator is shown, so
        // there is nothing to dismiss.
        if (TextUtils.isEmpty(uname)) {
            showToast(getString(R.string.input_phone_hint));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.input_pwd_hint));
            return;
        }
        // Both outcomes dismiss the loading indicator that is shown just before the SDK call.
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                dismissLoading();
                TuyaWrapper.onLogin();
                // The account and area stay saved; the next start's auto-login uses the SDK's session.
                SharedPreferencesUtil.keepShared("username", uname);
                SharedPreferencesUtil.keepShared("area", area);
                // finish() removes the login screen, so Back from MainActivity does not return to
                // it.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissLoading();
                Toast.makeText(LoginActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
            }
        };
        showLoading();
        // An account matching the phone pattern goes to the phone login and anything else is sent
        // as an email. Both take index 1 of the area text split on '+'; for example "Brasil+55"
        // gives "55".
        if (Validations.matchesPhoneNumber(uname)) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(area.split("\\+")[1], uname, pwd, callback);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(area.split("\\+")[1], uname, pwd, callback);
        }
    }
}
