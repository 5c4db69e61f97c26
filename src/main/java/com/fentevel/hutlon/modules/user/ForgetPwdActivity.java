/*
 * Runs a three-step password reset. The first panel takes a phone number or email and a region
 * with its country code, the second takes the verification code the service sends, and the third
 * takes the new password. Each step calls the Tuya user SDK, and only when its callback reports
 * success does it hide the current panel, show the next one and advance the step label; the last
 * step closes the screen. The account text, the region label and the entered code are read again
 * from their views at every step, so they must still hold the same values later. A handler loop
 * shared by the send and resend paths counts the resend link down from sixty seconds.
 */
package com.fentevel.hutlon.modules.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.AppDialog;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.common.utils.Validations;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends AbsBaseActivity {

    @BindView(R.id.ly_step1)
    View step1View;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.ly_step2)
    View step2View;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_resend_out_time)
    TextView tvResendOutTime;
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.ly_step3)
    View step3View;

    /**
     * Holds the region and country code as "region+code". Every SDK call splits this text on '+',
     * using index 0 as the region and index 1 as the country code, so the text must keep exactly
     * that shape.
     */
    @BindView(R.id.et_area_code)
    TextView tvAreaCode;
    @BindView(R.id.tv_step)
    TextView tvCurStep;

    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.cb_show_pwd)
    CheckBox cb;
    @BindView(R.id.ly_area_code)
    View areaCodeView;

    /**
     * Seconds left before a new code may be requested. The send callbacks set it, and the handler
     * loop decrements it; zero means resend is allowed.
     */
    int countTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * Resets the screen to step 1 and fills the region label from the saved "area" preference.
     * When that preference is empty it falls back to 中国+86, which splits into region 中国 and code
     * 86.
     */
    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        topTitle.setText(getString(R.string.forget_pwd));
        tvCurStep.setText("1");
        step1View.setVisibility(View.VISIBLE);
        step2View.setVisibility(View.GONE);
        step3View.setVisibility(View.GONE);
        if (TextUtils.isEmpty(SharedPreferencesUtil.queryValue("area"))) {
            tvAreaCode.setText("中国+86");
        } else {
            tvAreaCode.setText(SharedPreferencesUtil.queryValue("area"));
        }

        // A checked box masks the password, and an unchecked box shows it as plain text.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor back to the end of the text after the display mode changes.
                    etLoginPwd.setSelection(etLoginPwd.getText().length());

                } else {
                    etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etLoginPwd.setSelection(etLoginPwd.getText().length());
                }
            }
        });
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        // The three step panels, the countdown link and the password toggle all come from the
        // register layout.
        return R.layout.activity_register;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // This screen calls the SDK directly and supplies no presenter.
        return null;
    }

    /**
     * Ticks once per second while countTime is above zero. Starting from 60, each tick decrements
     * the value, shows it and posts the next tick. The tick that shows 0 still posts again, so the
     * 61st tick finds zero and re-enables the link with the resend text.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Zero ends the loop: no further message is posted, and the link becomes clickable
            // again.
            if (countTime == 0) {
                tvResendOutTime.setEnabled(true);
                tvResendOutTime.setText("重新获取验证码");
            } else {
                tvResendOutTime.setEnabled(false);
                --countTime;
                tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                mhandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the loop stops and does not touch views after the
        // activity is gone.
        mhandler.removeCallbacksAndMessages(null);
    }

    /**
     * One handler for all five clickable views, dispatched on the view id. Returning early on a
     * failed check leaves the current step unchanged.
     */
    @OnClick({R.id.ly_area_code, R.id.tv_resend_out_time, R.id.btn_step1_next, R.id.btn_step2_next, R.id.btn_step3_next})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ly_area_code:
                // The picker reports a region name and a numeric code, which are stored back in
                // the same "region+code" form the SDK calls split.
                AppDialog.showSelectCountryDialog(this, new AppDialog.SetRegionListener() {
                    @Override
                    public void onSet(String region, int areaCode) {
                        tvAreaCode.setText(region + "+" + areaCode);
                    }
                }).show();
                break;
            case R.id.tv_resend_out_time:
                // Phone format is tested before email, and both branches make the same request.
                // Text matching neither format gets only a hint toast and sends nothing.
                if (Validations.matchesPhoneNumber(etUsername.getText().toString())) {
                    showLoading();
                    // Passes the account, the region (the part before '+') and the country code
                    // (the part after '+') to request a verification code.
                    TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(etUsername.getText().toString(), tvAreaCode.getText().toString().split("\\+")[0], tvAreaCode.getText().toString().split("\\+")[1], 3, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissLoading();
                            Toast.makeText(ForgetPwdActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            // Starts the countdown at 60 seconds and schedules the first tick one
                            // second later.
                            countTime = 60;
                            tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                            mhandler.sendEmptyMessageDelayed(0, 1000);
                            Toast.makeText(ForgetPwdActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (Validations.checkEmail(etUsername.getText().toString())) {
                    showLoading();
                    TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(etUsername.getText().toString(), tvAreaCode.getText().toString().split("\\+")[0], tvAreaCode.getText().toString().split("\\+")[1], 3, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissLoading();
                            Toast.makeText(ForgetPwdActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            countTime = 60;
                            tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                            mhandler.sendEmptyMessageDelayed(0, 1000);
                            Toast.makeText(ForgetPwdActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    showToast(getString(R.string.input_phone_hint));
                    return;
                }

                break;
            case R.id.btn_step1_next:
                // Empty input is rejected here, before the format checks, with the same hint the
                // format branches use.
                if (TextUtils.isEmpty(etUsername.getText().toString())) {
                    showToast(getString(R.string.input_phone_hint));
                    return;
                }
                // Same request as the resend link, but success also moves the user from step 1 to
                // step 2.
                if (Validations.matchesPhoneNumber(etUsername.getText().toString())) {
                    showLoading();
                    TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(etUsername.getText().toString(), tvAreaCode.getText().toString().split("\\+")[0], tvAreaCode.getText().toString().split("\\+")[1], 3, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissLoading();
                            Toast.makeText(ForgetPwdActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            countTime = 60;
                            tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                            mhandler.sendEmptyMessageDelayed(0, 1000);
                            Toast.makeText(ForgetPwdActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                            // Panels change only inside the success callback, so a failed send
                            // leaves the user on step 1 with an error toast.
                            step1View.setVisibility(View.GONE);
                            step2View.setVisibility(View.VISIBLE);
                            step3View.setVisibility(View.GONE);
                            tvCurStep.setText("2");

                        }
                    });
                } else if (Validations.checkEmail(etUsername.getText().toString())) {
                    showLoading();
                    TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(etUsername.getText().toString(), tvAreaCode.getText().toString().split("\\+")[0], tvAreaCode.getText().toString().split("\\+")[1], 3, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            dismissLoading();
                            Toast.makeText(ForgetPwdActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            countTime = 60;
                            tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                            mhandler.sendEmptyMessageDelayed(0, 1000);
                            Toast.makeText(ForgetPwdActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                            step1View.setVisibility(View.GONE);
                            step2View.setVisibility(View.VISIBLE);
                            step3View.setVisibility(View.GONE);
                            tvCurStep.setText("2");
                        }
                    });
                } else {
                    showToast(getString(R.string.input_phone_hint));
                    return;
                }
                break;
            case R.id.btn_step2_next:
                // The code is only checked for being non-empty here; the server decides whether it
                // is correct.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showToast(getString(R.string.input_code_hint));
                    return;
                }

                showLoading();
                // Checks the entered code against the same account, region and country code that
                // were used to send it.
                TuyaHomeSdk.getUserInstance().checkCodeWithUserName(etUsername.getText().toString(), tvAreaCode.getText().toString().split("\\+")[0], tvAreaCode.getText().toString().split("\\+")[1], etCode.getText().toString(), 3, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        dismissLoading();
                        // Every failure shows the same wrong-code message, whatever error code the
                        // SDK returns.
                        showToast(getString(R.string.input_correct_captcha));
                    }

                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        step1View.setVisibility(View.GONE);
                        step2View.setVisibility(View.GONE);
                        step3View.setVisibility(View.VISIBLE);
                        tvCurStep.setText("3");
                    }
                });

                break;
            case R.id.btn_step3_next:
                // The new password must be non-empty and then pass Validations.checkPassword
                // before any reset request is made.
                if (TextUtils.isEmpty(etLoginPwd.getText().toString())) {
                    showToast(getString(R.string.input_pwd_hint));
                    return;
                }
                if (!Validations.checkPassword(etLoginPwd.getText().toString())) {
                    showToast(getString(R.string.input_password_error));
                    return;
                }
                // The account type decides which reset call is made, tested again in the same
                // phone-then-email order as in step 1.
                if (Validations.matchesPhoneNumber(etUsername.getText().toString())) {
                    // The reset takes only the country code (the part after '+'), the account, the
                    // code confirmed in step 2 and the new password.
                    TuyaHomeSdk.getUserInstance().resetPhonePassword(tvAreaCode.getText().toString().split("\\+")[1], etUsername.getText().toString(), etCode.getText().toString(), etLoginPwd.getText().toString(), new IResetPasswordCallback() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(ForgetPwdActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                            // Closing the screen is the only way out after a successful reset; on
                            // error the user stays on step 3 and can retry.
                            finish();
                        }

                        @Override
                        public void onError(String code, String error) {
                            Toast.makeText(ForgetPwdActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (Validations.checkEmail(etUsername.getText().toString())) {
                    TuyaHomeSdk.getUserInstance().resetEmailPassword(tvAreaCode.getText().toString().split("\\+")[1], etUsername.getText().toString(), etCode.getText().toString(), etLoginPwd.getText().toString(), new IResetPasswordCallback() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(ForgetPwdActivity.this, "重置密码成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onError(String code, String error) {
                            Toast.makeText(ForgetPwdActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    showToast(getString(R.string.input_phone_hint));
                    return;
                }
                break;
            default:
                break;
        }
    }
}
