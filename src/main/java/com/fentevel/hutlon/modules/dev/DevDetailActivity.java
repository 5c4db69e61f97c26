/*
 * Shows a lock's detail screen: name, battery level, online state, number of admin users and the
 * latest unlock and alarm records. Each onResume runs initData and then initView. initData reads
 * devId from the intent, gets a fresh wifi lock handle from the Tuya SDK, registers a device
 * listener and fills battery, title and image from the cached DeviceBean. initView then sets the
 * online indicator, asks for lock users and loads records. Records are fetched again on each dp
 * report. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.fentevel.hutlon.modules.dev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.constant.Constant;
import com.fentevel.hutlon.common.event.BindDevSuccessEvent;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevDetailActivity extends AbsBaseActivity {


    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.top_iv_right)
    ImageView ivTopRight;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.ly_unlock_record)
    LinearLayout unLockRecord;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.dev_img)
    ImageView devImg;

    /**
     * Read from the "devId" intent extra on every resume and passed on as the same extra to the
     * settings, record and user screens.
     */
    String devId;
    /**
     * Replaced on every initData; its listener is unregistered before replacement and again in
     * onDestroy.
     */
    ITuyaWifiLock tuyaLockDevice;
    /**
     * Cached device data, null when the SDK has no entry for devId; every use checks for null
     * first.
     */
    DeviceBean deviceBean;
    /**
     * Record times are shown with second precision on a 24-hour clock in the device's default time
     * zone.
     */
    private final DateFormat format = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onEvent receives BindDevSuccessEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setSupportActionBar(topToolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Runs on every resume, so the handle, listener and cached values are rebuilt each time the
     * screen comes back into view.
     */
    private void initData() {
        devId=getIntent().getStringExtra("devId");
        // The listener of the last resume goes with its handle, so one listener stays registered.
        if (tuyaLockDevice != null) {
            tuyaLockDevice.unRegisterDevListener();
        }
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        //主动拉一次dp点
        tuyaLockDevice.getDp("12", new IResultCallback() {
            @Override
            public void onError(String code, String errorMsg) {

            }

            @Override
            public void onSuccess() {

            }
        });
        // Calls to this listener keep battery, title and records in step with reports from the
        // lock while this handle is current.
        tuyaLockDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dps) {
                // dps is JSON keyed by dp number; only key "12" is read here.
                // Gson reads the numbers as Double. A report without "12" only reloads the records.
                Map<String, Object> data = new Gson().fromJson(dps, Map.class);
                if (!data.containsKey("12")) {
                    getLockRecord();
                    return;
                }
                // Works for any numeric type, e.g. 15.0 becomes 15 and shows "15%" in the low
                // colour, while 85.0 shows "85%" in the normal colour.
                int battery = ((Number) data.get("12")).intValue();
                tvBattery.setText(battery+"%");
                // The threshold includes 20 itself, so 20% already gets the low-battery colour.
                if (battery<=20){
                    tvBattery.setTextColor(getResources().getColor(R.color.color_e60039));
                }else {
                    tvBattery.setTextColor(getResources().getColor(R.color.color_25c218));
                }
                //拉取一次开锁记录
                getLockRecord();
            }

            @Override
            public void onRemoved(String devId) {
                // Removal of another device is ignored; only this screen's devId closes it.
                if (TextUtils.equals(DevDetailActivity.this.devId, devId)){
                    //当前设备已删除。
                    finish();
                }

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                // An id that is no longer cached leaves an empty title rather than the old name.
                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                tvTitle.setText(deviceBean != null ? deviceBean.name : "");
            }
        });

        // Initial values come from the SDK cache, so the screen shows something before any dp
        // report arrives.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, Object> dps = deviceBean != null ? deviceBean.getDps() : null;
        if (dps != null) {
            //12就是电池dp点的编号
            if (dps.containsKey("12")) {
                int battery = (int) dps.get("12");
                tvBattery.setText(battery+"%");
                // Uses the same at-or-below-20 rule as onDpUpdate, so both paths colour the text
                // alike.
                if (battery<=20){
                    tvBattery.setTextColor(getResources().getColor(R.color.color_e60039));
                }else {
                    tvBattery.setTextColor(getResources().getColor(R.color.color_25c218));
                }
            }
        }
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(deviceBean != null ? deviceBean.name : "");
        ivTopRight.setVisibility(View.VISIBLE);
        // PRODUCT_LOCK gets one image; every other product id, or no cached device, gets the
        // alternative image.
        if (deviceBean != null && deviceBean.productId.equals(Constant.PRODUCT_LOCK)){
            devImg.setImageResource(R.mipmap.d1_f);
        }else {
            devImg.setImageResource(R.mipmap.d1_f_pro);
        }
    }

    /**
     * Depends on deviceBean and tuyaLockDevice set by initData, so it must run after it.
     */
    private void initView() {

        if (deviceBean != null && deviceBean.getIsOnline()) {

            // The signal value is only logged; an online lock always shows the full-signal icon.
            tuyaLockDevice.requestWifiSignal(new WifiSignalListener() {
                @Override
                public void onSignalValueFind(String s) {
                    //信号等级
                    LogUtil.d("signal->" + s);
                }


                @Override
                public void onError(String s, String s1) {
                    LogUtil.d("signal onError->" + s1);
                }
            });
            ivWifi.setImageResource(R.mipmap.detial_signal_full_ic);
            tvWifi.setText(getString(R.string.text_online));

        } else {
            ivWifi.setImageResource(R.mipmap.offline_ic);
            tvWifi.setText(getString(R.string.text_offline));
        }
        if (tuyaLockDevice != null) {
            // A failed request leaves the previous count on screen.
            tuyaLockDevice.getLockUsers(new ITuyaResultCallback<List<WifiLockUser>>() {
                @Override
                public void onError(String errorCode, String errorMessage) {

                }

                @Override
                public void onSuccess(List<WifiLockUser> result) {
                    List<WifiLockUser> users=new ArrayList<>();
                    // Only users with userType 2 and a non-null ownerId are counted, e.g. five
                    // users of which two match give "2".
                    for (WifiLockUser user : result) {
                        if (user.userType==2&&user.ownerId!=null) {
                            //正式管理员
                            users.add(user);
                        }
                    }
                    // The count is passed to the format string as text, not as a number.
                    tvUserNum.setText(getString(R.string.text_user_num,users.size()+""));

                }
            });
            //查询开锁记录
            getLockRecord();
        }
    }

    //获取开锁记录
    private void getLockRecord(){
        // Each call replaces the whole list on screen with the result of one request for these ten
        // record types.
        ArrayList<String> unlock= new ArrayList<>();
        unlock.add("unlock_fingerprint");
        unlock.add("unlock_password");
        unlock.add("unlock_temporary");
        unlock.add("unlock_dynamic");
        unlock.add("unlock_card");
        unlock.add("unlock_face");
        unlock.add("unlock_key");
        unlock.add("alarm_lock");
        unlock.add("hijack");
        unlock.add("doorbell");
        // One page is requested with the paging arguments 0 and 10; tv_more opens
        // DevDoorRecordActivity for the rest.
        tuyaLockDevice.getRecords(unlock, 0, 10, new ITuyaResultCallback<Record>() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.d("get unlock records failed: code = " + errorCode + "  message = " + errorMessage);
            }

            @Override
            public void onSuccess(Record recordBean) {
                setUnlockRecordUi(recordBean);
                LogUtil.d("get unlock records success: recordBean = " + recordBean);
            }
        });
    }

    private void setUnlockRecordUi(Record record){
            // Clearing first makes repeated loads from resume and dp reports replace the rows
            // instead of appending them.
            unLockRecord.removeAllViews();
            for (Record.DataBean bean : record.datas) {
               View view= LayoutInflater.from(this).inflate(R.layout.item_unlock_record,null);
                TextView tvName=view.findViewById(R.id.tv_name);
                TextView tvTime=view.findViewById(R.id.tv_time);
                ImageView ivType=view.findViewById(R.id.iv_type);
                String type="",typeNum="";
                // Records tagged 1 get no row; the view inflated above for them is simply dropped.
                if (bean.tags == 1) {
                    continue;
                }
                // Without an unlockType, type and typeNum come from dpData; if it has several
                // entries, the last one iterated wins.
                if (bean.unlockRelation == null || bean.unlockRelation.unlockType == null) {
                    //unlockType为null时使用dpData参数
                    for (Map.Entry<String, Object> stringObjectEntry : bean.dpData.entrySet()) {
                        type = stringObjectEntry.getKey();
                        typeNum = (String) stringObjectEntry.getValue();
                    }
                } else {
                    type = bean.unlockRelation.unlockType;
                }
                // A record with no usable type gets no row.
                if (TextUtils.isEmpty(type)){
                    continue;
                }
                // A user name equal to this literal is blanked before it is put into the row text.
                if (bean.userName.equals("未知")){
                    bean.userName="";
                }
                // Temporary, dynamic and face unlocks use text_unlock_use2, while the other unlock
                // kinds use text_unlock_use. A type matching no branch still gets a row, with the
                // layout's default text and icon and only the time set.
                if (type.equals("unlock_temporary")){
                    tvName.setText(getString(R.string.text_unlock_use2,bean.userName,
                            getString(R.string.text_temp_password)+bean.unlockRelation.passwordNumber));
                    ivType.setImageResource(R.mipmap.record_temppsd_ic);
                }else if (type.equals("unlock_fingerprint")){
                    tvName.setText(getString(R.string.text_unlock_use,bean.userName,
                            getString(R.string.text_finger_password)+bean.unlockRelation.passwordNumber));
                    ivType.setImageResource(R.mipmap.record_fingerprint_ic);
                }else if (type.equals("unlock_password")){
                    tvName.setText(getString(R.string.text_unlock_use,bean.userName,
                            getString(R.string.text_password)+bean.unlockRelation.passwordNumber));
                    ivType.setImageResource(R.mipmap.record_password_ic);
                }else if (type.equals("unlock_dynamic")){
                    tvName.setText(getString(R.string.text_unlock_use2,bean.userName,
                            getString(R.string.text_dynamic)+bean.unlockRelation.passwordNumber));
                    ivType.setImageResource(R.mipmap.record_password_ic);
                }else if (type.equals("unlock_card")){
                    tvName.setText(getString(R.string.text_unlock_use,bean.userName,
                            getString(R.string.text_card)+bean.unlockRelation.passwordNumber));
                    ivType.setImageResource(R.mipmap.record_card_ic);
                }else if (type.equals("unlock_face")){
                    tvName.setText(getString(R.string.text_unlock_use2,bean.userName,
                            getString(R.string.text_face)+bean.unlockRelation.passwordNumber));
                    ivType.setImageResource(R.mipmap.key_face_ic);
                }else if (type.equals("unlock_key")){
                    tvName.setText(getString(R.string.text_unlock_use,bean.userName,
                            getString(R.string.text_key)+bean.unlockRelation.passwordNumber));
                    ivType.setImageResource(R.mipmap.record_password_ic);
                }else if (type.equals("doorbell")){
                    tvName.setText(getString(R.string.text_doorbell));
                    ivType.setImageResource(R.mipmap.record_ring_ic);
                }else if (type.equals("19")){
                    tvName.setText(getString(R.string.text_doorbell));
                    ivType.setImageResource(R.mipmap.record_ring_ic);
                }else if (type.equals("8")){
                    // typeNum carries the alarm code here, e.g. "pry" yields the alert text
                    // followed by text_error8.
                    tvName.setText(getString(R.string.text_alert)+" "+parseError(typeNum));
                    ivType.setImageResource(R.mipmap.record_warning_ic);
                }else if (type.equals("hijack")){
                    tvName.setText(getString(R.string.text_hijack_unlock_use,bean.userName,
                            getString(R.string.text_password)+bean.unlockRelation.passwordNumber));
                    ivType.setImageResource(R.mipmap.record_warning_ic);
                }
                // createTime is taken as milliseconds since the epoch, as Date(long) expects.
                tvTime.setText(format.format(new Date(bean.createTime)));
                unLockRecord.addView(view);
            }

    }

    /**
     * Maps an alarm code to its display text, and any code not listed falls through to
     * text_error13. data must be non-null, because equals is called on it.
     */
    public String parseError(String data){
        if (data.equals("wrong_finger")){
            return getString(R.string.text_error0);
        }else if (data.equals("wrong_password")){
            return getString(R.string.text_error1);
        }else if (data.equals("wrong_card")){
            return getString(R.string.text_error2);
        }else if (data.equals("wrong_face")){
            return getString(R.string.text_error3);
        }else if (data.equals("tongue_bad")){
            return getString(R.string.text_error4);
        }else if (data.equals("too_hot")){
            return getString(R.string.text_error5);
        }else if (data.equals("unclosed_time")){
            return getString(R.string.text_error6);
        }else if (data.equals("tongue_not_out")){
            return getString(R.string.text_error7);
        }else if (data.equals("pry")){
            return getString(R.string.text_error8);
        }else if (data.equals("key_in")){
            return getString(R.string.text_error9);
        }else if (data.equals("low_battery")){
            return getString(R.string.text_error10);
        }else if (data.equals("power_off")){
            return getString(R.string.text_error11);
        }else if (data.equals("shock")){
            return getString(R.string.text_error12);
        }else {
            return getString(R.string.text_error13);
        }
    }

    /**
     * Every target screen gets the same "devId" extra, so each one works on this lock.
     */
    @OnClick({R.id.top_iv_right, R.id.tv_more, R.id.ly_user_manager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_iv_right:
                Intent intent = new Intent(this, DevSettingActivity.class);
                intent.putExtra("devId",devId);
                startActivity(intent);
                break;
            case R.id.tv_more:
                Intent intent1 = new Intent(this, DevDoorRecordActivity.class);
                intent1.putExtra("devId",devId);
                startActivity(intent1);
                break;
            case R.id.ly_user_manager:
                Intent intent2 = new Intent(this, UserManagerActivity.class);
                intent2.putExtra("devId",devId);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData must come first, because initView reads the handle and device data it sets.
        initData();
        initView();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (tuyaLockDevice != null) {
            // Stops the last registered listener so it no longer updates this finished screen.
            tuyaLockDevice.unRegisterDevListener();
        }
    }

    /**
     * Delivered on the main thread, and any BindDevSuccessEvent closes this screen whatever device
     * it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindDevSuccessEvent event) {
        finish();
    }

}
