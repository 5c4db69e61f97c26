/*
 * Settings screen for one Wi-Fi lock, identified by the "devId" intent extra. onCreate resolves
 * the lock handle and the cached device bean once, and onResume writes the name and the fixed
 * volume and language labels each time the screen comes back. onClick dispatches by view id: some
 * rows open other screens with the same "devId", while remove, factory reset and rename call the
 * lock SDK behind a loading indicator. Each successful change posts BindDevSuccessEvent on
 * EventBus so that subscribers can reload device data. Remove and reset also close this screen.
 */
package com.fentevel.hutlon.modules.dev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.event.BindDevSuccessEvent;
import com.fentevel.hutlon.common.utils.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class DevSettingActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    /**
     * Set in initData from the intent and passed on unchanged to the info, share and member
     * screens.
     */
    String devId;
    DeviceBean deviceBean;
    /**
     * Handle used for the remove, reset and rename calls below.
     */
    ITuyaWifiLock tuyaLockDevice;
    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * These seven ids are the ones the view binding wires to this method, and the switch handles
     * each of them.
     */
    @OnClick({R.id.btn_del,R.id.ly_firmware, R.id.ly_device_share, R.id.ly_member_manage, R.id.ly_name, R.id.ly_info,R.id.ly_notifycation_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_notifycation_set:
                // No "devId" extra is passed here, unlike the info, share and member rows.
                Intent msgSettingIntent = new Intent(DevSettingActivity.this, MsgSettingActivity.class);

                startActivity(msgSettingIntent);
                break;
            case R.id.ly_firmware:
                // Only shows a fixed message; no device call is made.
                showToast("此功能正在开发中");
                break;
            case R.id.btn_del:
                // Bottom sheet built from the remove_array entries plus a cancel text. Position 0
                // leads to removal, position 1 to factory reset, and any other position does
                // nothing.
                StyledDialog.buildBottomItemDialog(Arrays.asList(getResources().getStringArray(R.array.remove_array)), getString(R.string.text_cancel), new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        if (position == 0) {
                            StyledDialog.buildIosAlert(getString(R.string.text_door_delete), getString(R.string.text_door_delete_ensure), new MyDialogListener() {
                                @Override
                                public void onFirst() {
                                    // The loading indicator stays up until one of the callbacks
                                    // below dismisses it.
                                    showLoading();
                                    tuyaLockDevice.removeDevice(new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                            dismissLoading();
                                            showToast(error);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // Posted before finish so subscribers learn the device
                                            // is gone even though this screen closes.
                                            EventBus.getDefault().post(new BindDevSuccessEvent());
                                            dismissLoading();
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onSecond() {

                                }
                            }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select)
                                    .setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                        } else if (position == 1) {
                            StyledDialog.buildIosAlert(getString(R.string.text_door_delete), getString(R.string.text_door_delete_ensure), new MyDialogListener() {
                                @Override
                                public void onFirst() {
                                    showLoading();
                                    // Uses the same dialog texts as removal; only the SDK call
                                    // differs.
                                    tuyaLockDevice.resetFactory(new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                            dismissLoading();
                                            showToast(error);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            EventBus.getDefault().post(new BindDevSuccessEvent());
                                            dismissLoading();
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onSecond() {

                                }
                            }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select)
                                    .setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();

                        }
                    }
                }).show();
                break;

            case R.id.ly_info:
                Intent intent = new Intent(DevSettingActivity.this, DoorInfoActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.ly_name:
                // Input dialog is prefilled with the current name taken from tvName.
                StyledDialog.buildNormalInput(getString(R.string.set_name), getString(R.string.set_name), "", tvName.getText().toString(), "", new MyDialogListener() {

                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {

                    }

                    @Override
                    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
                        // Validation also acts as the submit step. Only non-empty input of at most
                        // 10 characters gets through: an 11-character name is rejected with a
                        // toast and nothing is sent, while a 10-character name is sent.
                        if (TextUtils.isEmpty(input1)) {
                            ToastUtil.getInstance().shortToast(getString(R.string.hint_name));
                            return super.onInputValid(input1, input2, editText1, editText2);
                        }
                        if (input1.length() > 10) {
                            ToastUtil.getInstance().shortToast(getString(R.string.hint_name_too_long));
                            return super.onInputValid(input1, input2, editText1, editText2);
                        }
                        // The rename request starts here, inside validation, which is why onFirst
                        // stays empty.
                        showLoading();
                        tuyaLockDevice.renameDevice(input1.toString(), new IResultCallback() {
                            @Override
                            public void onError(String s, String s1) {
                                dismissLoading();
                                showToast(s1);
                            }

                            @Override
                            public void onSuccess() {
                                dismissLoading();
                                // The label changes only after the server call succeeds; on error
                                // it keeps the old name.
                                tvName.setText(input1.toString());

                                EventBus.getDefault().post(new BindDevSuccessEvent());
                            }
                        });
                        return super.onInputValid(input1, input2, editText1, editText2);

                    }
                }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select)
                        .setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();

                break;


            case R.id.ly_device_share:
                // Reuses the intent variable declared in the ly_info case, which stays in scope
                // across the whole switch.
                intent = new Intent(DevSettingActivity.this, DevShareActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.ly_member_manage:
                intent = new Intent(DevSettingActivity.this, UserManagerActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the dialog library with this activity before any StyledDialog builder in
        // onClick uses it.
        StyledDialog.init(this);

        initData();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen rewrites the name from
        // deviceBean.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // devId must be set before the two SDK lookups below, which both key on it.
        devId = getIntent().getStringExtra("devId");
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        // Cached bean from the SDK's data instance; it may be null, and initView handles that
        // case.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Makes the toolbar the action bar, so getSupportActionBar on the next line returns it.
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_door_setting));
    }

    private void initView() {
        // Falls back to an empty name when no bean was found.
        tvName.setText(deviceBean != null ? deviceBean.getName() : "");
        // Volume and language are fixed text, not read from the device.
        tvVolume.setText("低");
        tvLanguage.setText("中文");

    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter is used; this screen calls the SDK directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Layout id handed to the base activity.
        return R.layout.activity_dev_setting;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
