/*
 * Lists a lock's temporary passwords, fetched from the lock SDK for the device named by the
 * "devId" intent extra, and leads to a detail screen for one password or a new one. onCreate
 * resolves the lock object and builds the list before anything else, so getData finds the adapter
 * and lock ready. getData runs from onResume, from pull-to-refresh and after a delete. Tapping a
 * row opens the detail screen with the password id, and the new button opens it without one.
 * Deleting asks for confirmation first and reloads the whole list on success.
 */
package com.fentevel.hutlon.modules.dev;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.modules.dev.adapter.TempPasswordListAdapter;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hutlon.iotlock.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

import java.util.List;

/**
 * 门锁临时密码列表
 */
public class DevTempPasswordActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    TempPasswordListAdapter tempPasswordListAdapter;

    String devId;
    ITuyaWifiLock tuyaLockDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog library must be initialised with this activity before the delete confirmation
        // is built.
        StyledDialog.init(this);
        devId = getIntent().getStringExtra("devId");
        // Resolved once here and reused by getData and by every delete.
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up passwords added or changed on the detail screen once
        // the user comes back.
        getData();
    }

    private void getData() {
        // Both outcomes stop the refresh spinner. Success replaces the adapter's whole list with
        // the result; failure keeps the old list and shows the SDK's message.
        tuyaLockDevice.getTempPasswords(new ITuyaResultCallback<List<TempPassword>>() {
            @Override
            public void onSuccess(List<TempPassword> result) {
                swipeRefreshLayout.finishRefresh();
                tempPasswordListAdapter.setData(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                swipeRefreshLayout.finishRefresh();
                showToast(errorMsg);
            }
        });
    }

    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_temp_password));
        // Only pull-to-refresh is used; load-more is switched off, so the three other listener
        // callbacks stay empty.
        swipeRefreshLayout.setLoadmoreEnable(false);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before onResume's first getData, whose success writes into it.
        tempPasswordListAdapter = new TempPasswordListAdapter(this);
        tempPasswordListAdapter.setClickDevListener(new TempPasswordListAdapter.ClickItemListener() {
            @Override
            public void onClick(TempPassword tempPassword) {
                Intent intent = new Intent(DevTempPasswordActivity.this, DevTempPasswordDetailActivity.class);
                intent.putExtra("devId", devId);
                // The row's password id tells the detail screen which password to show; the new
                // button below opens the same screen without it.
                intent.putExtra("pwdId", tempPassword.id);
                startActivity(intent);
            }

            @Override
            public void onDelete(TempPassword tempPassword) {
                StyledDialog.buildIosAlert(getString(R.string.text_door_delete_temp_password),
                        getString(R.string.text_door_delete_temp_password_ensure), new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                // A loading indicator covers the call and both outcomes dismiss
                                // it. A successful delete refetches the list rather than removing
                                // the row locally.
                                showLoading();
                                tuyaLockDevice.deleteTempPassword(tempPassword.id, new ITuyaResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        dismissLoading();
                                        getData();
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
        });
        rvList.setAdapter(tempPasswordListAdapter);
    }

    @OnClick({R.id.btn_new})
    public void onClick(View view) {
        // Only btn_new is routed here, so any other id falls through with no action.
        switch (view.getId()) {
            case R.id.btn_new:
                Intent intent = new Intent(this, DevTempPasswordDetailActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // Returns null: this screen has no presenter and calls the lock SDK directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_temp_password;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
