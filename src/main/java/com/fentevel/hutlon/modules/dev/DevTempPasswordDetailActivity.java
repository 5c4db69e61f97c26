/*
 * Shows one temporary password of a lock, in one of two modes chosen by the "pwdId" extra. When
 * the extra is zero, the screen creates a new password: seven random digits, a default name, and a
 * one-day window the user can change. Sharing it by clipboard or SMS stores it on the lock through
 * createTempPassword. When the extra is non-zero, the screen fetches the lock's password list,
 * shows the matching entry masked and read-only, and turns the main button into delete. onCreate
 * runs initData, which calls initUi synchronously in create mode or from the fetch callback in
 * edit mode. takeEffectTime and invalidTime are shared by initUi, the two time pickers and the
 * create builders.
 */
package com.fentevel.hutlon.modules.dev;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.fentevel.hutlon.base.AppDialog;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.utils.CommonUtil;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.TempPasswordBuilder;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DevTempPasswordDetailActivity extends AbsBaseActivity {
    // 门锁的设备id
    String devId;
    DeviceBean deviceBean;
    // 门锁的临时密码id
    int pwdId;
    // 临时密码bean
    TempPassword tempPwd;
    /**
     * Minute precision, so seconds in stored times are not displayed; used for every time label on
     * this screen.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    ITuyaWifiLock tuyaLockDevice;
    /**
     * Start of the new password's window in epoch milliseconds; set in initUi, changed only by the
     * start picker, and sent to the lock by both create paths.
     */
    long takeEffectTime;
    /**
     * End of the window in epoch milliseconds; the pickers keep it strictly after takeEffectTime.
     */
    long invalidTime;

    /**
     * Intent extras must be read first because devId is needed for the lock handle and pwdId
     * decides between the async fetch and immediate UI setup.
     */
    private void initData() {
        pwdId = getIntent().getIntExtra("pwdId", 0);
        devId = getIntent().getStringExtra("devId");
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);

        // In edit mode the views are filled only after the list arrives, so a loading indicator
        // covers the wait.
        if (pwdId != 0) {
            showLoading();
            tuyaLockDevice.getTempPasswords(new ITuyaResultCallback<List<TempPassword>>() {
                @Override
                public void onSuccess(List<TempPassword> result) {
                    dismissLoading();
                    // Linear scan that stops at the first id match; if nothing matches, initUi is
                    // not called and the views keep their layout contents.
                    for (TempPassword item : result) {
                        if (item.id == pwdId) {
                            tempPwd = item;
                            initUi();
                            break;
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // On failure only the loading indicator is removed; no fields or views change.
                    dismissLoading();
                }
            });
        } else {
            initUi();
        }
    }

    /**
     * Branches on tempPwd rather than pwdId, so it must run after initData has either found the
     * entry or left tempPwd null.
     */
    private void initUi() {
        if (tempPwd != null) {
            tvName.setText(tempPwd.name);
            tvTakeEffectTime.setText(formatter.format(new Date(tempPwd.effectiveTime)));
            tvInvalidTime.setText(formatter.format(new Date(tempPwd.invalidTime)));
            tvTopRight.setVisibility(View.GONE);
            tvEditTips.setVisibility(View.VISIBLE);
            tvCreateTips.setVisibility(View.GONE);
            tvEditTips2.setVisibility(View.VISIBLE);

            // The stored password digits are not shown here; every slot gets an asterisk.
            tvPassword1.setText("*");
            tvPassword2.setText("*");
            tvPassword3.setText("*");
            tvPassword4.setText("*");
            tvPassword5.setText("*");
            tvPassword6.setText("*");
            tvPassword7.setText("*");

            // Removes the compound drawables from the three editable rows; the matching click
            // cases in onClick also do nothing while pwdId is non-zero.
            tvName.setCompoundDrawables(null, null, null, null);
            tvTakeEffectTime.setCompoundDrawables(null, null, null, null);
            tvInvalidTime.setCompoundDrawables(null, null, null, null);
            // The same button becomes delete; onClick tells the two roles apart by pwdId, not by
            // its text.
            btnMsgNotify.setText(getString(R.string.ty_delete));
            btnShare.setVisibility(View.GONE);
        } else {
            takeEffectTime = System.currentTimeMillis();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in int before being added to the
            // long, so the default end is exactly one day after now.
            invalidTime = takeEffectTime + 24 * 60 * 60 * 1000;
            tvTakeEffectTime.setText(formatter.format(new Date(takeEffectTime)));
            tvInvalidTime.setText(formatter.format(new Date(invalidTime)));
            tvEditTips2.setVisibility(View.GONE);
            // Each slot gets a digit 0 to 9, so the seven slots give 10,000,000 possible
            // passwords.
            tvPassword1.setText(new SecureRandom().nextInt(10) + "");
            tvPassword2.setText(new SecureRandom().nextInt(10) + "");
            tvPassword3.setText(new SecureRandom().nextInt(10) + "");
            tvPassword4.setText(new SecureRandom().nextInt(10) + "");
            tvPassword5.setText(new SecureRandom().nextInt(10) + "");
            tvPassword6.setText(new SecureRandom().nextInt(10) + "");
            tvPassword7.setText(new SecureRandom().nextInt(10) + "");
            tvEditTips.setVisibility(View.GONE);
            tvCreateTips.setVisibility(View.VISIBLE);
            tvTopRight.setVisibility(View.VISIBLE);
            // Must follow the digit assignments because it reads them back; for digits
            // 3,0,4,1,7,2,9 the name is the label string followed by "3041729".
            tvName.setText(getString(R.string.text_temp_password) + tvPassword1.getText().toString()
                    + tvPassword2.getText().toString() + tvPassword3.getText().toString()
                    + tvPassword4.getText().toString() + tvPassword5.getText().toString()
                    + tvPassword6.getText().toString() + tvPassword7.getText().toString());
            btnShare.setVisibility(View.VISIBLE);
            btnMsgNotify.setText(getString(R.string.text_message_notify));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_temp_password_detail;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StyledDialog is initialised before any StyledDialog builder in onClick can run.
        StyledDialog.init(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_temp_password));

    }

    private void getData() {
    }

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.top_right)
    TextView tvTopRight;

    @BindView(R.id.tv_password1)
    TextView tvPassword1;
    @BindView(R.id.tv_password2)
    TextView tvPassword2;
    @BindView(R.id.tv_password3)
    TextView tvPassword3;
    @BindView(R.id.tv_password4)
    TextView tvPassword4;
    @BindView(R.id.tv_password5)
    TextView tvPassword5;
    @BindView(R.id.tv_password6)
    TextView tvPassword6;
    @BindView(R.id.tv_password7)
    TextView tvPassword7;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_take_effect_time)
    TextView tvTakeEffectTime;
    @BindView(R.id.tv_invalid_time)
    TextView tvInvalidTime;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;

    @BindView(R.id.tv_edit_tips)
    TextView tvEditTips;
    @BindView(R.id.tv_create_tips)
    TextView tvCreateTips;
    @BindView(R.id.tv_edit_tips2)
    TextView tvEditTips2;

    @BindView(R.id.btn_msg_notify)
    Button btnMsgNotify;
    @BindView(R.id.btn_share)
    Button btnShare;

    /**
     * Both callers run only in create mode (the share button is hidden otherwise and the SMS
     * branch requires pwdId == 0), so this yields the seven random digits and never the asterisks.
     */
    public String getPwd() {
        return tvPassword1.getText().toString() + tvPassword2.getText().toString()
                + tvPassword3.getText().toString() + tvPassword4.getText().toString()
                + tvPassword5.getText().toString() + tvPassword6.getText().toString()
                + tvPassword7.getText().toString();
    }

    /**
     * desc   : 复制内容到剪贴板
     */
    public void copyContentToClipboard(String content, Context context) {
        // Replaces whatever primary clip the clipboard held with a plain-text clip labelled
        // "Label".
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Every id listed here is wired to this method by the binding class; ly_use_time has no case
     * in the switch below.
     */
    @OnClick({R.id.btn_share, R.id.btn_msg_notify, R.id.top_right, R.id.ly_invalid_time, R.id.ly_use_time, R.id.ly_name, R.id.ly_take_effect_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_msg_notify: {
                // Create mode shares by SMS and stores the password; edit mode asks for
                // confirmation and deletes.
                if (pwdId == 0) {
                    // The name check runs before the phone dialog opens, so no SMS or lock call
                    // happens with an empty name.
                    if (TextUtils.isEmpty(tvName.getText().toString())) {
                        showToast(getString(R.string.hint_name));
                        return;
                    }
                    AppDialog.showShareFromMsgDialog(this, new AppDialog.ShareListener() {
                        @Override
                        public void onShare(String number) {

                            // An invalid number stops here, before the SMS screen opens or the
                            // lock is contacted.
                            if (!CommonUtil.checkPhoneNumber(number)) {
                                showToast(getString(R.string.input_phone_error));
                                return;
                            }
                            String content = getString(R.string.share_content, getPwd(),
                                    tvTakeEffectTime.getText().toString() + " - " + tvInvalidTime.getText().toString());
                            // The SMS composer is launched before createTempPassword is called, so
                            // the message is prepared whatever the lock call's outcome.
                            Uri smsToUri = Uri.parse("smsto:" + number);
                            Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                            mIntent.putExtra("sms_body", content);
                            startActivity(mIntent);
                            showLoading();
                            TempPasswordBuilder builder = new TempPasswordBuilder()
                                    .name(tvName.getText().toString())
                                    .password(getPwd())
                                    .effectiveTime(takeEffectTime)
                                    .invalidTime(invalidTime);
                            // Success closes the screen; on error the screen stays open with the
                            // code and message shown, so the user can retry.
                            tuyaLockDevice.createTempPassword(builder, new ITuyaResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                    dismissLoading();
                                    LogUtil.d("add lock user success");
                                    finish();
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    dismissLoading();
                                    showToast("create lock temp password: code = " + errorCode + "  message = " + errorMessage);
                                    LogUtil.d("create lock temp password: code = " + errorCode + "  message = " + errorMessage);
                                }
                            });
                        }
                    }).show();
                } else {

                    // onFirst is bound to the first button text, confirm; cancel (onSecond) does
                    // nothing and leaves the password in place.
                    StyledDialog.buildIosAlert(getString(R.string.text_door_delete_temp_password),
                            getString(R.string.text_door_delete_temp_password_ensure), new MyDialogListener() {
                                @Override
                                public void onFirst() {
                                    showLoading();
                                    // Deletion uses pwdId directly rather than tempPwd, so it
                                    // works whether or not the fetch found the entry.
                                    tuyaLockDevice.deleteTempPassword(pwdId, new ITuyaResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            dismissLoading();
                                            finish();
                                        }

                                        @Override
                                        public void onError(String errorCode, String errorMessage) {
                                            dismissLoading();
                                            showToast(errorMessage);
                                        }
                                    });

                                }

                                @Override
                                public void onSecond() {

                                }
                            }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select)
                            .setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                }
                break;
            }
            case R.id.btn_share: {
                // The share text is copied before the name check, so the clipboard is filled even
                // when the method then returns without creating the password.
                String content = getString(R.string.share_content, getPwd(),
                        tvTakeEffectTime.getText().toString() + " - " + tvInvalidTime.getText().toString());
                copyContentToClipboard(content, this);
                if (TextUtils.isEmpty(tvName.getText().toString())) {
                    showToast(getString(R.string.hint_name));
                    return;
                }
                showLoading();
                // Same builder as the SMS path: current name, the seven digits, and the window in
                // milliseconds.
                TempPasswordBuilder builder = new TempPasswordBuilder()
                        .name(tvName.getText().toString())
                        .password(getPwd())
                        .effectiveTime(takeEffectTime)
                        .invalidTime(invalidTime);
                tuyaLockDevice.createTempPassword(builder, new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        dismissLoading();
                        LogUtil.d("add lock user success");
                        finish();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        dismissLoading();
                        showToast("create lock temp password: code = " + errorCode + "  message = " + errorMessage);
                        LogUtil.d("create lock temp password: code = " + errorCode + "  message = " + errorMessage);
                    }
                });
                break;
            }
            case R.id.ly_invalid_time: {
                // Only create mode opens the picker; in edit mode the click is ignored.
                if (pwdId == 0) {
                    Calendar calendar = Calendar.getInstance();
                    // The picker opens on the current end time instead of now.
                    calendar.setTime(new Date(invalidTime));
                    TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {

                            // Rejects ends at or before the start: with the start at 10:00,
                            // picking 10:00 shows the tip and 10:01 is accepted.
                            if (date.getTime() <= takeEffectTime) {
                                showToast(getString(R.string.hint_time_tips));
                            } else {
                                invalidTime = date.getTime();
                                tvInvalidTime.setText(formatter.format(new Date(invalidTime)));
                            }
                        }
                    })

                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText(getString(R.string.cancel))
                            .setSubmitText(getString(R.string.ensure))
                            .setDate(calendar)
                            .isCenterLabel(false)
                            .build();
                    pvTime.show();
                }
                break;
            }
            case R.id.ly_take_effect_time: {
                if (pwdId == 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(takeEffectTime));
                    TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The start must be strictly before the end, as the end picker checks.
                            if (date.getTime() >= invalidTime) {
                                showToast(getString(R.string.hint_time_tips));
                            } else {
                                // The accepted value is stored before the label is updated, so the
                                // create builders use exactly what the label shows.
                                takeEffectTime = date.getTime();
                                tvTakeEffectTime.setText(formatter.format(new Date(takeEffectTime)));
                            }
                        }
                    })

                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setCancelText(getString(R.string.cancel))
                            .setSubmitText(getString(R.string.ensure))
                            .setDate(calendar)
                            .isCenterLabel(false)
                            .build();
                    pvTime.show();
                }
                break;
            }
            case R.id.ly_name: {
                if (pwdId == 0) {
                    // The input dialog is prefilled with the current name, so the default
                    // digit-based name can be edited rather than retyped.
                    StyledDialog.buildNormalInput(getString(R.string.set_name), getString(R.string.set_name), "",
                            tvName.getText().toString(), "", new MyDialogListener() {
                                @Override
                                public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
                                    // An empty name is rejected and one longer than 15 characters
                                    // is too (15 passes, 16 fails); only a valid input replaces
                                    // tvName.
                                    if (TextUtils.isEmpty(input1)) {
                                        ToastUtil.getInstance().shortToast(getString(R.string.hint_name));
                                    } else if (input1.length() > 15) {
                                        ToastUtil.getInstance().shortToast(getString(R.string.hint_name_too_long));
                                    } else {
                                        tvName.setText(input1.toString());
                                    }
                                    // The base listener's result is returned in every branch,
                                    // including rejected input.
                                    return super.onInputValid(input1, input2, editText1, editText2);
                                }

                                @Override
                                public void onFirst() {

                                }

                                @Override
                                public void onSecond() {

                                }
                            }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select)
                            .setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();

                }
                break;
            }
        }
    }
}
