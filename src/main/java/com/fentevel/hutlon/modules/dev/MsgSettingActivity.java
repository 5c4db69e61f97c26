/*
 * Shows and changes the account's push-notification setting through one switch. onCreate asks the
 * SDK for the current status, and showChecked puts that value on the switch with the listener
 * detached, attaching this activity as listener afterwards. From then on each user toggle calls
 * onCheckedChanged, which sends the new state. On failure it flips the switch back through
 * showChecked, so the revert sends no second request.
 */
package com.fentevel.hutlon.modules.dev;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Message notification settings: one switch that shows and sets whether the account gets push
 * notifications.
 */
public class MsgSettingActivity extends AbsBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.switch_push)
    Switch switchPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.lock_notify));
        // If this query fails the listener is never attached, so toggling the switch afterwards
        // changes only the switch.
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean open) {
                // The listener is set only now, so showing the status sends nothing back.
                showChecked(open);
            }

            @Override
            public void onError(String code, String message) {
                showToast(message);
            }
        });
    }

    private void showChecked(boolean checked) {
        // Detaching around setChecked keeps a change made in code from reaching onCheckedChanged
        // and the cloud.
        switchPush.setOnCheckedChangeListener(null);
        switchPush.setChecked(checked);
        switchPush.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A loading indicator covers the request and both callbacks dismiss it. For example,
        // turning the switch on sends true; if that fails, showChecked(false) turns it off again.
        showLoading();
        TuyaHomeSdk.getPushInstance().setPushStatus(isChecked, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The switch goes back to the state the cloud still has.
                dismissLoading();
                showChecked(!isChecked);
                showToast(error);
            }

            @Override
            public void onSuccess() {
                dismissLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_setting;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
