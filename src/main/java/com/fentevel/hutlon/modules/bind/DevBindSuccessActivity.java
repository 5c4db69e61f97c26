/*
 * Lets the user name a newly paired device and then ends the pairing flow. onCreate reads the
 * devID extra set by DevBindSearchActivity. The complete button refuses an empty name and
 * otherwise renames the device through TuyaHomeSdk. Whether the rename succeeds or fails, it posts
 * BindDevSuccessEvent, which closes the search screen, and then finishes itself.
 */
package com.fentevel.hutlon.modules.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.event.BindDevSuccessEvent;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备配网 成功界面
 *
 */
public class DevBindSuccessActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    String devID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // A missing extra leaves devID null, and it is passed as is to newDeviceInstance.
        devID = getIntent().getStringExtra("devID");
    }

    @OnClick(R.id.btn_complete)
    public void onComplete() {
        // Only an empty string is refused; a name made of spaces passes.
        if(TextUtils.isEmpty(etDeviceName.getText().toString())){
            showToast(getString(R.string.text_input_dev_name));
            return;
        }
        TuyaHomeSdk.newDeviceInstance(devID).renameDevice(etDeviceName.getText().toString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // A failed rename still ends the flow, with only a toast to report it.
                showToast(getString(R.string.text_rename_fail));
                EventBus.getDefault().post(new BindDevSuccessEvent());
                finish();
            }

            @Override
            public void onSuccess() {
                // The event is posted before finish so the search screen closes too and the user
                // does not return to it.
                EventBus.getDefault().post(new BindDevSuccessEvent());
                finish();
            }
        });


    }


    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_bind_success;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }


    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.config_device_network));
    }
}
