/*
 * Device sharing screen for the lock named by the "devId" extra. It lists the users the device is
 * shared with and lets the owner add or withdraw a share. onCreate must set up devId and the
 * adapter before onResume calls getData, which fills the list from the SDK. Adding a share asks
 * for a phone number, then uses the account's first home and a country code from saved preferences
 * to share this single device. After an add or a withdrawal succeeds, the list is fetched again,
 * and a pull-to-refresh does the same.
 */
package com.fentevel.hutlon.modules.dev;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.AppDialog;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.modules.dev.adapter.DevShareListAdapter;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hutlon.iotlock.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备分享页面
 */
public class DevShareActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_new)
    Button btnNew;
    /**
     * Created in initView; getData writes into it, so initView has to run first.
     */
    DevShareListAdapter devShareListAdapter;

    String devId;
    DeviceBean deviceBean;
    ITuyaWifiLock tuyaLockDevice;


    /**
     * Called from onCreate before initView and before any getData.
     */
    private void initData() {
        devId = getIntent().getStringExtra("devId");
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }


    @OnClick({R.id.btn_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_new:
                // The share dialog returns the entered phone number through onShare.
                AppDialog.showShareDialog(this, new AppDialog.ShareListener() {
                    @Override
                    public void onShare(String phone) {
                        showLoading();
                        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                            @Override
                            public void onSuccess(List<HomeBean> homeBeans) {
                                // If the account has no homes, the flow ends with only the loader
                                // dismissed and no message.
                                if (homeBeans.size() == 0) {
                                    dismissLoading();
                                    return;
                                }
                                List<String> deviceIds = new ArrayList<>();
                                deviceIds.add(devId);
                                // Uses the first home in the returned list, and the device id list
                                // holds just this device.
                                TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(homeBeans.get(0).getHomeId(),
                                        SharedPreferencesUtil.queryValue("area").split("\\+")[1],
                                        phone, deviceIds, new ITuyaResultCallback<SharedUserInfoBean>() {
                                            @Override
                                            public void onSuccess(SharedUserInfoBean result) {
                                                dismissLoading();
                                                // Reloads so the new user shows in the list.
                                                getData();
                                            }

                                            @Override
                                            public void onError(String s, String s1) {
                                                dismissLoading();
                                                showToast(s1);
                                            }
                                        });
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                dismissLoading();
                                showToast(errorMsg);
                            }
                        });
                    }
                }).show();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyledDialog.init(this);
        initData();
        initView();

        // The button label is set in code after the views are initialised.
        btnNew.setText(getString(R.string.text_add_share));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the screen returns to the
        // front.
        getData();

    }

    private void getData() {
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                // The refresh spinner is stopped on both outcomes; on error setData is not called,
                // so the list keeps its previous data.
                swipeRefreshLayout.finishRefresh();
                devShareListAdapter.setData(result);
                LogUtil.d("get lock temp passwords success: tempPasswords" + result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                swipeRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_door_share));
        // Only pull-to-refresh is used; load-more is turned off, so onLoading stays empty.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        devShareListAdapter = new DevShareListAdapter(this);
        devShareListAdapter.setClickDevListener(new DevShareListAdapter.ClickItemListener() {
            @Override
            public void onDelete(SharedUserInfoBean sharedUserInfoBean) {

            }

            @Override
            public void onClick(SharedUserInfoBean sharedUserInfoBean) {
                // Buttons are ordered cancel then confirm, so onSecond, the second button,
                // withdraws the share and the first does nothing.
                StyledDialog.buildIosAlert(getString(R.string.text_cancel_share), getString(R.string.text_cancel_share_tips), new MyDialogListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        showLoading();
                        // Withdraws this device's share from the member id of the clicked row.
                        TuyaHomeSdk.getDeviceShareInstance().disableDevShare(devId, sharedUserInfoBean.getMemeberId(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                dismissLoading();
                                showToast(error);

                            }

                            @Override
                            public void onSuccess() {
                                dismissLoading();
                                // Reloads so the removed user disappears from the list.
                                getData();

                            }
                        });
                    }
                }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select)
                        .setBtnText(getString(R.string.cancel), getString(R.string.confirm)).show();

            }
        });
        rvList.setAdapter(devShareListAdapter);
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter is used; the SDK is called directly.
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
