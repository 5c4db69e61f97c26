/*
 * Runs a three-step sign-up screen: step 1 sends a verification code to a phone number or email,
 * step 2 checks the code, and step 3 sets a password and registers the account through
 * TuyaHomeSdk's user instance. Only one of the three step layouts is visible at a time, and
 * tvCurStep shows its number. Steps 1 and 2 advance only from the success callback of their SDK
 * request. The area label holds a "name+number" string that every request splits on '+'. A Handler
 * counts down a resend cooldown of about 60 seconds, which each send-code success restarts and
 * onDestroy cancels.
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
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 注册
 */
public class RegisterActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;

    @BindView(R.id.top_title)
    TextView topTitle;

    @BindView(R.id.tv_step)
    TextView tvCurStep;

    @BindView(R.id.ly_step1)
    View step1View;

    @BindView(R.id.ly_step2)
    View step2View;

    @BindView(R.id.ly_step3)
    View step3View;


    @BindView(R.id.ly_area_code)
    View areaCodeView;

    @BindView(R.id.et_area_code)
    TextView tvAreaCode;

    @BindView(R.id.et_username)
    EditText etUsername;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_resend_out_time)
    TextView tvResendOutTime;

    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;

    @BindView(R.id.cb_show_pwd)
    CheckBox cb;

    /**
     * Seconds left on the resend cooldown. Each send-code success sets it to 60, and each Handler
     * tick lowers it by one until it reaches 0.
     */
    int countTime;
    /**
     * Handles one countdown tick per message on the main thread. After a send sets 60, the first
     * tick shows 59 and so on. The tick that finds 0 re-enables tvResendOutTime and restores its
     * label, so the label comes back about 61 seconds after the code was sent.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message already queued can still arrive after the activity is destroyed. Returning
            // here keeps it off the views and ends the chain.
            if (isDestroyed()) {
                return;
            }
            if (countTime == 0) {
                tvResendOutTime.setEnabled(true);
                tvResendOutTime.setText("重新获取验证码");
            } else {
                tvResendOutTime.setEnabled(false);
                // Decrementing before display means the first tick after a send shows 59, not 60.
                countTime--;
                tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                // Each tick queues the next, so the chain ends only at countTime 0 or once the
                // screen is destroyed.
                mhandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * There is no presenter; click() calls the SDK directly.
     */
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        topTitle.setText(getString(R.string.register));

        tvCurStep.setText("1");//当前步骤
        step1View.setVisibility(View.VISIBLE);
        step2View.setVisibility(View.GONE);
        step3View.setVisibility(View.GONE);

        // Uses the area string stored under "area" when there is one, otherwise "中国+86". The shown
        // text must contain a '+', because every request splits it into name and number, e.g.
        // "中国+86" gives "中国" and "86".
        if (TextUtils.isEmpty(SharedPreferencesUtil.queryValue("area"))){
            tvAreaCode.setText("中国+86");
        }else tvAreaCode.setText(SharedPreferencesUtil.queryValue("area"));

        //密码眼睛点击切换密码可见与不可见
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, PasswordTransformationMethod masks the password; when unchecked,
                // the password shows as plain text. Either way the cursor is moved to the end of
                // the text after the switch.
                if (isChecked) {
                    etLoginPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    etLoginPwd.setSelection(etLoginPwd.getText().length());
                } else {
                    etLoginPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    etLoginPwd.setSelection(etLoginPwd.getText().length());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick so none runs against the destroyed screen.
        mhandler.removeCallbacksAndMessages(null);
    }

    /**
     * Single handler for all five clickable views, chosen by view id. The binder forwards every
     * click here.
     */
    @OnClick({R.id.ly_area_code,R.id.tv_resend_out_time, R.id.btn_step1_next, R.id.btn_step2_next, R.id.btn_step3_next})
    public void click(View view) {
        switch (view.getId()){
            case R.id.ly_area_code:
                // The country picker writes its choice back in the same name+number form that the
                // requests split, e.g. a country with number 86 becomes "name+86".
                AppDialog.showSelectCountryDialog(this, new AppDialog.SetRegionListener() {
                    @Override
                    public void onSet(String countryName, int countryNumber) {
                        tvAreaCode.setText(countryName+"+"+countryNumber);
                    }
                }).show();
                break;
            case R.id.btn_step1_next://点击下一步
                if (TextUtils.isEmpty(etUsername.getText().toString())) {
                    showToast(getString(R.string.input_phone_hint));
                    return;
                }
                // Phone is tested before email, so input matching both counts as a phone number.
                // Both branches send the same request.
                if (Validations.matchesPhoneNumber(etUsername.getText().toString())){//电话号
                    showLoading();
                            // Requests a code for the username with type 1, the same type step 2
                            // checks against. It passes the area label's part before '+' and its
                            // part after '+'.
                            TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(etUsername.getText().toString(),tvAreaCode.getText().toString().split("\\+")[0],tvAreaCode.getText().toString().split("\\+")[1], 1, new IResultCallback() {
                                public void onSuccess() {
                                    dismissLoading();
                                    countTime = 60;
                                    tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                                    // Removing pending ticks before queuing the first keeps a
                                    // single countdown chain. Two chains would make the count drop
                                    // twice per second.
                                    mhandler.removeMessages(0);
                                    mhandler.sendEmptyMessageDelayed(0, 1000);
                                    Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                    // Only a successful send moves to step 2. On error the user
                                    // stays on step 1 and sees the server's code and message in a
                                    // toast.
                                    step1View.setVisibility(View.GONE);
                                    step2View.setVisibility(View.VISIBLE);
                                    step3View.setVisibility(View.GONE);
                                    tvCurStep.setText("2");
                                }
                                public void onError(String code, String error) {
                                    dismissLoading();
                                    Toast.makeText(RegisterActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                }else if (Validations.checkEmail(etUsername.getText().toString())){//邮箱号
                    showLoading();
                            TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(etUsername.getText().toString(),tvAreaCode.getText().toString().split("\\+")[0],tvAreaCode.getText().toString().split("\\+")[1], 1, new IResultCallback() {
                                public void onSuccess() {
                                    dismissLoading();
                                    countTime = 60;
                                    tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                                    mhandler.removeMessages(0);
                                    mhandler.sendEmptyMessageDelayed(0, 1000);
                                    Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                                    step1View.setVisibility(View.GONE);
                                    step2View.setVisibility(View.VISIBLE);
                                    step3View.setVisibility(View.GONE);
                                    tvCurStep.setText("2");
                                }
                                public void onError(String code, String error) {
                                    dismissLoading();
                                    Toast.makeText(RegisterActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                                }
                            });
                }else {
                    // Text that is neither a phone number nor an email is rejected before any
                    // request.
                    showToast(getString(R.string.input_phone_hint));
                }
                break;
            case R.id.btn_step2_next://点击下一步
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showToast(getString(R.string.input_code_hint));
                    return;
                }
                showLoading();
                // Checks the entered code against the same username, area parts and type 1 used
                // when it was sent. Success is the only path to step 3.
                TuyaHomeSdk.getUserInstance().checkCodeWithUserName(etUsername.getText().toString(),tvAreaCode.getText().toString().split("\\+")[0],tvAreaCode.getText().toString().split("\\+")[1],etCode.getText().toString(),1, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        step1View.setVisibility(View.GONE);
                        step2View.setVisibility(View.GONE);
                        step3View.setVisibility(View.VISIBLE);
                        tvCurStep.setText("3");
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissLoading();
                        // Any failure shows the invalid-code message; the SDK's code and error
                        // text are not shown.
                        showToast(getString(R.string.input_correct_captcha));
                    }
                });


                break;

            case R.id.btn_step3_next://点击注册
                if (TextUtils.isEmpty(etLoginPwd.getText().toString())) {
                    showToast(getString(R.string.input_pwd_hint));
                    return;
                }
                // The password must be non-empty and pass Validations.checkPassword before any
                // request goes out.
                if (!Validations.checkPassword(etLoginPwd.getText().toString())) {
                    showToast(getString(R.string.input_password_error));
                    return;
                }

                // The username is classified again, in the same phone-then-email order as step 1,
                // to choose between phone and email registration.
                if (Validations.matchesPhoneNumber(etUsername.getText().toString())){//电话号

                    // Registers with the country number after '+', the username, the password and
                    // the code still held in etCode from step 2. On success the screen closes.
                    TuyaHomeSdk.getUserInstance().registerAccountWithPhone(tvAreaCode.getText().toString().split("\\+")[1], etUsername.getText().toString(), etLoginPwd.getText().toString(),etCode.getText().toString(), new IRegisterCallback() {
                        public void onSuccess(User user) {
                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                            RegisterActivity.this.finish();
                        }
                        public void onError(String code, String error) {
                            Toast.makeText(RegisterActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }else if (Validations.checkEmail(etUsername.getText().toString())){//邮箱号
                    TuyaHomeSdk.getUserInstance().registerAccountWithEmail(tvAreaCode.getText().toString().split("\\+")[1], etUsername.getText().toString(), etLoginPwd.getText().toString(),etCode.getText().toString(), new IRegisterCallback() {
                        public void onSuccess(User user) {
                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                            RegisterActivity.this.finish();
                        }
                        public void onError(String code, String error) {
                            Toast.makeText(RegisterActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    showToast(getString(R.string.input_phone_hint));
                }
                break;
            // Resend repeats the step-1 request and restarts the countdown but keeps the current
            // step in view. Ticks keep this label disabled until the count reaches 0.
            case R.id.tv_resend_out_time:
                if (Validations.matchesPhoneNumber(etUsername.getText().toString())){//电话号
                    showLoading();
                    TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(etUsername.getText().toString(),tvAreaCode.getText().toString().split("\\+")[0],tvAreaCode.getText().toString().split("\\+")[1], 1, new IResultCallback() {
                        public void onSuccess() {
                            dismissLoading();
                            countTime = 60;
                            tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                            mhandler.removeMessages(0);
                            mhandler.sendEmptyMessageDelayed(0, 1000);
                            Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                        }
                        public void onError(String code, String error) {
                            dismissLoading();
                            Toast.makeText(RegisterActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }else if (Validations.checkEmail(etUsername.getText().toString())){//邮箱号
                    showLoading();
                    TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(etUsername.getText().toString(),tvAreaCode.getText().toString().split("\\+")[0],tvAreaCode.getText().toString().split("\\+")[1], 1, new IResultCallback() {
                        public void onSuccess() {
                            dismissLoading();
                            countTime = 60;
                            tvResendOutTime.setText(getString(R.string.resend_out_time, String.valueOf(countTime)));
                            mhandler.removeMessages(0);
                            mhandler.sendEmptyMessageDelayed(0, 1000);
                            Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                        }
                        public void onError(String code, String error) {
                            dismissLoading();
                            Toast.makeText(RegisterActivity.this, "code: " + code + "error:" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }else {
                    showToast(getString(R.string.input_phone_hint));
                }

                break;
        }
    }
}
