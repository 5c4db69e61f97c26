/*
 * Drives device pairing from a spinning search screen, in one of two modes chosen by the
 * configType extra. With configType 0 it makes sure Bluetooth is on, fine location is granted and
 * GPS is on. It then scans for one BLE device and pairs it through a multi-mode activator, passing
 * the ssid and password extras. Any other configType fetches a pairing token first, waits until
 * the phone is on a Wi-Fi network whose name starts with deviceHot, and then starts an AP
 * activator. Both modes use the first home in the home list, open DevBindSuccessActivity on
 * success, and open DevBindFailActivity with request code 200 on reported failures. A
 * BindDevSuccessEvent posted on EventBus closes this screen.
 */
package com.fentevel.hutlon.modules.bind;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.event.BindDevSuccessEvent;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.NetUtils;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备配网 扫描界面
 *
 */
public class DevBindSearchActivity extends AbsBaseActivity {

    /**
     * Filled in by DevBindSearchActivity_ViewBinding from the layout ids, like the two fields
     * below.
     */
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    /**
     * Set each time checkPermissions runs and used only there.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Holds the AP-mode activator only; the BLE path's multi-mode activator is not stored here.
     */
    ITuyaActivator mTuyaActivator;
    /**
     * Read once in onCreate; onResume and configNetwork check it again so every later step follows
     * the same mode.
     */
    int configType = 0; //配网方式：0 扫描蓝牙设备配网，非0 AP热点配网
    /**
     * Intent extras, passed unchanged as the Wi-Fi credentials the device should join, in both
     * modes.
     */
    String ssid, password;
    /**
     * Used only by the AP activator builder; the BLE path sets its own timeout of 120000 on the
     * bean.
     */
    int timeOut = 100;
    /**
     * The prompt asking the user to join the device hotspot; connectManually creates or keeps it,
     * and dismissConnectManuallyDialog closes it.
     */
    private CocoaDialog mConnectDialog;
    /**
     * Network name the current prompt was built for, so a repeat call with the same name leaves
     * the shown prompt alone.
     */
    private String mTargetSSID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering on EventBus before any pairing starts lets the event from
        // DevBindSuccessActivity finish this screen; onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        configType = getIntent().getIntExtra("configType", 0);
        initView();
        // BLE mode first waits on the Bluetooth, permission and GPS checks; AP mode goes straight
        // to fetching a token.
        if (configType == 0) {
            checkPermissions();
        } else {
            configNetwork(ssid, password);
        }
    }

    //判断是否打开蓝牙
    public void checkPermissions() {
        // When Bluetooth is off it asks the system to turn it on with request code 3 and stops
        // here; onActivityResult calls this method again to re-check.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 3);
            return;
        }
        // Only fine location is checked. A permission already granted continues the flow at once
        // through onPermissionGranted, and the rest are collected for one request.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        List<String> needRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                needRequest.add(permission);
            }
        }

        // The answer arrives in onRequestPermissionsResult, which schedules this method again.
        if (!needRequest.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    needRequest.toArray(new String[needRequest.size()]),
                    REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    private void onPermissionGranted(String permission) {
        // Only ACCESS_FINE_LOCATION is handled; any other name matches no case and does nothing.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // From API 23 on, the scan waits for the GPS provider. Cancel leaves the screen
                // idle with no scan; confirm opens location settings with REQUEST_CODE_OPEN_GPS so
                // onActivityResult can go on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("是否同意打开GPS")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                        }
                    })
                            .setCancelable(false)
                            .show();
                } else {
                    // Below API 23, or with GPS already on, pairing starts straight away.
                    configNetwork(ssid, password);
                }
                break;
        }
    }

    /**
     * After one second checkPermissions runs again and decides from the current grant state. A
     * denial that may not be asked again ends the checks, and the screen stays without a scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // Only the first result is read, which fits the single permission requested. When the
            // denial may be asked again, the retry requests it again, so the prompt returns until
            // the user grants it or chooses the permanent denial.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                return;
            }
            //延迟后重新检查权限
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPermissions();
                }
            }, 1000);
        }
    }

    /**
     * Request codes used by the matching callbacks; 3 for the Bluetooth prompt and 200 for the
     * failure screen are written inline.
     */
    public static final int REQUEST_CODE_OPEN_GPS = 1;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    /**
     * Only the GPS provider counts, so a phone with network location alone reads as off. A missing
     * LocationManager also reads as off.
     */
    public boolean checkGPSIsOpen() {
        LocationManager locationManager
                = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Matched with startsWith against the current Wi-Fi SSID. For example, a network named
     * SmartLife-1A2B passes, while Home or an empty SSID brings up the prompt. It is also the name
     * shown in the prompt text.
     */
    private String deviceHot = "SmartLife-";

    /**
     * Runs again when the user returns from Wi-Fi settings, so this is where AP mode notices the
     * switch to the device hotspot. Off the hotspot, or on it without a connected network, the
     * prompt is kept or shown. Otherwise the prompt is closed and pairing starts. Until the token
     * has arrived, the token callback makes this check instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //判断切换wifi
        if (configType != 0 && configToken != null) {
            String wifiSSID = NetUtils.getCurentWifiSSID(this);

            if (TextUtils.isEmpty(wifiSSID) || !wifiSSID.startsWith(deviceHot)) {
                connectManually(deviceHot);
            } else {
                // Being on the hotspot is not enough; the active network must also report
                // connected, or the prompt stays up.
                if (!checkNetwork(this)) {
                    connectManually(deviceHot);
                } else {
                    // The prompt is closed before pairing starts, so it does not sit over the
                    // running attempt.
                    dismissConnectManuallyDialog();
                    configNetworkFromAp(ssid, password);
                }
            }
        }
    }

    /**
     * True only when an active network exists and reports connected. It does not say which network
     * that is, so both callers first test the SSID.
     */
    public boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Set by the token callback in configNetwork and read by configNetworkFromAp. configNetwork
     * clears it, so it stays null until its request succeeds.
     */
    private String configToken;

    /**
     * Builds an activator from the Wi-Fi credentials, the token fetched in configNetwork and
     * timeOut, then starts it; results come back through the listener.
     */
    private void configNetworkFromAp(String ssid, String password) {
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(this)
                .setPassword(password)
                .setActivatorModel(configType == 0 ? ActivatorModelEnum.TY_EZ : ActivatorModelEnum.TY_AP)
                .setTimeOut(timeOut)
                .setToken(configToken)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // The failure screen returns with code 200, and RESULT_CANCELED from it
                        // restarts configNetwork, which fetches a fresh token.
                        LogUtil.d("配网失败->" + errorMsg);
                        Intent intent = new Intent(DevBindSearchActivity.this, DevBindFailActivity.class);
                        startActivityForResult(intent, 200);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        LogUtil.d("配网成功->" + devResp.getDevId());
                        // The activator is stopped on success. This screen stays open behind the
                        // success screen until BindDevSuccessEvent arrives.
                        if (mTuyaActivator != null) {
                            mTuyaActivator.stop();
                        }
                        Intent intent = new Intent(DevBindSearchActivity.this, DevBindSuccessActivity.class);
                        intent.putExtra("devID", devResp.devId);
                        startActivity(intent);

                    }

                    @Override
                    public void onStep(String step, Object data) {
                        LogUtil.d("配网步骤->" + step);
                    }
                });

        // Kept in a field so onActiveSuccess, onDestroy and the next call can stop it.
        if (mTuyaActivator != null) {
            // The previous instance is stopped and released before it is replaced, so a second
            // call from onResume leaves only one running.
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);
        mTuyaActivator.start();
    }

    private void configNetwork(String ssid, String password) {
        LogUtil.d("configNetwork");
        // BLE mode: home list, then a 60000 ms single-type scan, then a token and the multi-mode
        // activator once the first device is found. AP mode: home list, then a token, then the
        // hotspot check.
        if (configType == 0) {
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    // An empty list goes to this callback's own onError, so it ends on the failure
                    // screen like a failed request.
                    if (homeBeans.isEmpty()) {
                        onError(null, "no home");
                        return;
                    }
                    // Only the first home is used; its id scopes both the token and the activator
                    // bean.
                    LogUtil.d("home_id->" + homeBeans.get(0).getHomeId());
                    LeScanSetting mLeScanSetting = new LeScanSetting.Builder().setTimeout(60000).addScanType(ScanType.SINGLE).build();
                    TuyaHomeSdk.getBleOperator().startLeScan(mLeScanSetting, new TyBleScanResponse() {
                        // The scan is stopped in the first callback, so only the first device
                        // reported is paired.
                        @Override
                        public void onResult(ScanDeviceBean mScanDeviceBean) {
                            //扫描到设备，进行配网逻辑。
                            ///停止扫描。
                            TuyaHomeSdk.getBleOperator().stopLeScan();
                            //开始配网逻辑
                            TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeBeans.get(0).getHomeId(), new ITuyaActivatorGetToken() {
                                @Override
                                public void onSuccess(String token) {
                                    // token，请求Tuya后台成功后，返回的Token信息
                                    MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
                                    // Device identity comes from the scan result, credentials from
                                    // the intent extras, and token and home id from the earlier
                                    // calls.
                                    multiModeActivatorBean.deviceType = mScanDeviceBean.getDeviceType();
                                    multiModeActivatorBean.uuid = mScanDeviceBean.getUuid();
                                    multiModeActivatorBean.address = mScanDeviceBean.getAddress();
                                    multiModeActivatorBean.mac = mScanDeviceBean.getMac();
                                    multiModeActivatorBean.ssid = ssid;
                                    multiModeActivatorBean.pwd = password;
                                    multiModeActivatorBean.token = token;
                                    multiModeActivatorBean.homeId = homeBeans.get(0).getHomeId();
                                    multiModeActivatorBean.timeout = 120000;

                                    // This activator is created without being kept in a field;
                                    // onDestroy stops only the BLE scan and mTuyaActivator.
                                    TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(multiModeActivatorBean, new IMultiModeActivatorListener() {
                                        @Override
                                        public void onSuccess(DeviceBean deviceBean) {
                                            LogUtil.d("配网成功->" + deviceBean.getDevId());
                                            Intent intent = new Intent(DevBindSearchActivity.this, DevBindSuccessActivity.class);
                                            intent.putExtra("devID", deviceBean.devId);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onFailure(int code, String msg, Object handle) {
                                            LogUtil.d("配网失败->" + msg);
                                            Intent intent = new Intent(DevBindSearchActivity.this, DevBindFailActivity.class);
                                            startActivityForResult(intent, 200);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String s, String s1) {
                                    LogUtil.d("获取token失败->" + s1);
                                    Intent intent = new Intent(DevBindSearchActivity.this, DevBindFailActivity.class);
                                    startActivityForResult(intent, 200);
                                }
                            });

                        }
                    });
                }


                @Override
                public void onError(String errorCode, String error) {
                    LogUtil.d("获取home列表失败->" + error);
                    Intent intent = new Intent(DevBindSearchActivity.this, DevBindFailActivity.class);
                    startActivityForResult(intent, 200);
                }
            });
        } else {
            // Drops any token from an earlier attempt, for example one made before a retry from
            // the failure screen, so onResume cannot pair with it while the new request runs.
            configToken = null;
            TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> homeBeans) {
                    if (homeBeans.isEmpty()) {
                        onError(null, "no home");
                        return;
                    }
                    // Only the first home's id is sent when requesting the token.
                    LogUtil.d("home_id->" + homeBeans.get(0).getHomeId());
                    //开始配网逻辑
                    TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeBeans.get(0).getHomeId(), new ITuyaActivatorGetToken() {
                        @Override
                        public void onSuccess(String token) {
                            // token，请求Tuya后台成功后，返回的Token信息
                            configToken = token;
                            // The same hotspot test as onResume, run here because the phone may
                            // already be on the hotspot when the token arrives. Otherwise the
                            // prompt sends the user to Wi-Fi settings, and onResume takes over on
                            // return.
                            String wifiSSID = NetUtils.getCurentWifiSSID(DevBindSearchActivity.this);
                            if (TextUtils.isEmpty(wifiSSID) || !wifiSSID.startsWith(deviceHot)) {
                                connectManually(deviceHot);
                            } else {
                                if (!checkNetwork(DevBindSearchActivity.this)) {
                                    connectManually(deviceHot);
                                } else {
                                    configNetworkFromAp(ssid, password);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogUtil.d("获取token失败->" + s1);
                            Intent intent = new Intent(DevBindSearchActivity.this, DevBindFailActivity.class);
                            startActivityForResult(intent, 200);
                        }
                    });
                }

                @Override
                public void onError(String errorCode, String error) {
                    LogUtil.d("获取home列表失败->" + error);
                    Intent intent = new Intent(DevBindSearchActivity.this, DevBindFailActivity.class);
                    startActivityForResult(intent, 200);
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The scan is stopped whatever the mode, and the AP activator is stopped and released if
        // one was made.
        TuyaHomeSdk.getBleOperator().stopLeScan();
        if (mTuyaActivator != null) {
            mTuyaActivator.stop();
            mTuyaActivator.onDestroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_bind_search;
    }

    private void initView() {
        // Sets up the toolbar and title, then starts the repeating rotate animation. The linear
        // interpolator keeps its speed even across each turn.
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.config_device_network));
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotaterepeat);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        ivSearch.startAnimation(operatingAnim);
    }

    private void connectManually(String ssid) {
        // A prompt already showing for the same name is left as it is; one built for another name
        // is closed and replaced.
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            if (ssid.equals(mTargetSSID)) {
                return;
            }
            mConnectDialog.dismiss();
        }
        mTargetSSID = ssid;
        // runOnUiThread lets SDK callbacks and lifecycle methods both call here while the dialog
        // is still built and shown on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectDialog = new CocoaDialog.Builder(DevBindSearchActivity.this)
                        .setTitle(R.string.connect_wifi)
                        .setMessage(getString(R.string.connect_wifi_message, ssid))
                        .addAction(getString(R.string.ensure), CocoaDialogActionStyle.normal,
                                new CocoaDialogAction.OnClickListener() {
                                    @Override
                                    public void onClick(CocoaDialog cocoaDialog) {
                                        // The only action opens system Wi-Fi settings without
                                        // closing the prompt. Coming back triggers onResume, which
                                        // closes it once the hotspot is joined and connected.
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                })
                        .setCancelable(false)
                        .build();
                mConnectDialog.show();
            }
        });
    }

    private void dismissConnectManuallyDialog() {
        // The field is cleared only when the dialog was showing.
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
            mConnectDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindDevSuccessEvent event) {
        finish();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter; this screen calls the SDK directly.
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Code 3 is the Bluetooth enable prompt. checkPermissions runs again and prompts again while
     * Bluetooth is still off. Code 200 with RESULT_CANCELED (0) restarts configNetwork for the
     * current mode. REQUEST_CODE_OPEN_GPS starts it once GPS is on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            checkPermissions();
        } else if (requestCode == REQUEST_CODE_OPEN_GPS && checkGPSIsOpen()) {
            // If GPS is still off after the settings screen, nothing starts and the screen waits.
            configNetwork(ssid, password);
        } else if (requestCode == 200 && resultCode == RESULT_CANCELED) {
            configNetwork(ssid, password);
        }
    }
}
