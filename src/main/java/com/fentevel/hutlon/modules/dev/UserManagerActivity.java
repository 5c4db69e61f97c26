/*
 * Shows the users of one Wi‑Fi lock as a row of tabs. For the selected user, it lists the lock's
 * fingerprint, password, card and face keys as either bound to that user or bound to no listed
 * user, and each bound key has an unbind action. Each onResume runs initData, which reads the
 * cached device data points into the per-type key lists through parseLockKey. It then fetches the
 * users asynchronously, filters them, gathers every user's keys into the all* lists, and calls
 * updateLockUser and updateLockUi to rebuild the tabs and key rows. The selection lives in
 * curWifiLockUser and is kept across reloads by userId. Unbinding either sends a shortened
 * relation list back to the lock through mhandler, or deletes the user after a confirmation when
 * the key is their last one, and both paths end by calling initData again.
 */
package com.fentevel.hutlon.modules.dev;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.constant.Constant;
import com.fentevel.hutlon.common.event.DelUserEvent;
import com.fentevel.hutlon.common.utils.CommonUtil;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.StringUtil;
import com.fentevel.hutlon.common.widgets.RoundImageView;
import com.fentevel.hutlon.modules.user.UserDetailActivity;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserManagerActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.top_iv_right)
    ImageView ivTopRight;
    @BindView(R.id.ly_bind_keys)
    LinearLayout lyBindKeys;
    @BindView(R.id.ly_no_bind_keys)
    LinearLayout lyNoBindKeys;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.ly_tab)
    LinearLayout lyTab;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.ly_no_bind_keys_title)
    LinearLayout noBindTitle;
    @BindView(R.id.ly_no_bind_keys_line)
    View noBindTitleLine;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    /**
     * Cached device record for devId; also replaced from onDevInfoUpdate to refresh the title.
     */
    DeviceBean deviceBean;
    /**
     * Lock handle for devId, replaced on each initData call and used for every lock request on
     * this screen.
     */
    ITuyaWifiLock tuyaLockDevice;
    /**
     * Users kept after the userType and ownerId filter in initData; stays null until the first
     * getLockUsers success.
     */
    List<WifiLockUser> wifiLockUserList;
    /**
     * Selected user, whose keys go in the bound list; null until updateLockUser picks one or after
     * onEvent clears it.
     */
    WifiLockUser curWifiLockUser;
    String devId;

    /**
     * Key numbers the lock reports per type, decoded by parseLockKey from the device data points;
     * each list is cleared only when its own type is parsed again.
     */
    private List<Integer> fingerKeys = new ArrayList<>();
    private List<Integer> passwordKeys = new ArrayList<>();
    private List<Integer> cardKeys = new ArrayList<>();
    private List<Integer> faceKeys = new ArrayList<>();

    /**
     * Key numbers bound to any listed user, rebuilt on each getLockUsers success; updateLockUi
     * uses them to keep keys owned by other users out of the unbound list.
     */
    private List<Integer> allFingerKeys = new ArrayList<>();
    private List<Integer> allPasswordKeys = new ArrayList<>();
    private List<Integer> allCardKeys = new ArrayList<>();
    private List<Integer> allFaceKeys = new ArrayList<>();

    /**
     * Relation list handed from an unbind click to mhandler; it is the same list object as
     * curWifiLockUser.unlockRelations, so a removal edits the selected user's own list.
     */
    List<UnlockRelation> mUnlockRelations;
    /**
     * Avatar file downloaded on the worker thread and read by mhandler; set to null when the
     * download throws ExecutionException.
     */
    File mFile = null;

    @Override
    protected BaseActivityPresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_manager;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here lets onEvent receive DelUserEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Hides the scroll bar of the horizontal tab strip.
        scrollView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters from EventBus and drops the device listener that the last initData call
        // registered.
        EventBus.getDefault().unregister(this);
        if (tuyaLockDevice != null) {
            tuyaLockDevice.unRegisterDevListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StyledDialog is initialised with this activity before any unbind confirmation is built.
        StyledDialog.init(this);
        // Reloading on each resume refreshes users and keys after returning from
        // UserDetailActivity.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelUserEvent event) {
        if (curWifiLockUser!=null){
            if (event.userId.equals(curWifiLockUser.userId)){
                curWifiLockUser = null;
            }
        }
    }

    private void initData() {
        // The device id comes from the "devId" extra and is also passed on to UserDetailActivity.
        devId = getIntent().getStringExtra("devId");
        // The listener of the last call goes with its handle, so one listener stays registered.
        if (tuyaLockDevice != null) {
            tuyaLockDevice.unRegisterDevListener();
        }
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        // Requests the four key data points from the lock. Both callbacks are empty, and the keys
        // shown below are read from the cached DeviceBean dps.
        tuyaLockDevice.getDp(Constant.DATA_POINT_UPDATE_ALL_FINGER, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        tuyaLockDevice.getDp(Constant.DATA_POINT_UPDATE_ALL_PASSWORD, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        tuyaLockDevice.getDp(Constant.DATA_POINT_UPDATE_ALL_CARD, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        tuyaLockDevice.getDp(Constant.DATA_POINT_UPDATE_ALL_FACE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });


        // Of the four callbacks, only removal and info updates change the screen; data point
        // updates are only logged.
        tuyaLockDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String s, String s1) {
                // Parses the update JSON into a raw Map only for the log; the key lists are not
                // rebuilt from it.
                Map fromJson = new Gson().fromJson(s1, Map.class);
                LogUtil.d("onDpUpdate dps->" + fromJson);
            }

            @Override
            public void onRemoved(String devId) {
                // Closes the screen only when the removed device is the one being shown.
                if (UserManagerActivity.this.devId != null && UserManagerActivity.this.devId.equals(devId)) {
                    finish();
                }
            }

            @Override
            public void onStatusChanged(String s, boolean b) {
            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {
            }

            @Override
            public void onDevInfoUpdate(String s) {
                // Reloads the device record and shows its name in the title, or an empty title
                // when no record is found.
                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(s);
                tvTitle.setText(null != deviceBean ? deviceBean.getName() : "");
            }
        });

        // Reads the device's current data point values from the SDK's cached record.
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, Object> dps = deviceBean.getDps();
        // Each key type present in the map is converted with StringUtil.stringToByte and decoded
        // by parseLockKey; a type that is absent keeps its earlier list.
        if (dps != null) {
            LogUtil.d("dps->" + dps);
            if (dps.containsKey(Constant.DATA_POINT_UPDATE_ALL_FINGER)) {
                // 指纹
                parseLockKey(Constant.DATA_POINT_UPDATE_ALL_FINGER, StringUtil.stringToByte((String) dps.get(Constant.DATA_POINT_UPDATE_ALL_FINGER)));
            }
            if (dps.containsKey(Constant.DATA_POINT_UPDATE_ALL_PASSWORD)) {
                // 密码
                parseLockKey(Constant.DATA_POINT_UPDATE_ALL_PASSWORD, StringUtil.stringToByte((String) dps.get(Constant.DATA_POINT_UPDATE_ALL_PASSWORD)));
            }
            if (dps.containsKey(Constant.DATA_POINT_UPDATE_ALL_CARD)) {
                // 卡片
                parseLockKey(Constant.DATA_POINT_UPDATE_ALL_CARD, StringUtil.stringToByte((String) dps.get(Constant.DATA_POINT_UPDATE_ALL_CARD)));
            }
            if (dps.containsKey(Constant.DATA_POINT_UPDATE_ALL_FACE)) {
                // 人脸
                parseLockKey(Constant.DATA_POINT_UPDATE_ALL_FACE, StringUtil.stringToByte((String) dps.get(Constant.DATA_POINT_UPDATE_ALL_FACE)));
            }
            // Redraws once more after all present types are parsed. parseLockKey already redraws
            // after each type.
            updateLockUi();

        }
        // Fetches the lock's users asynchronously. Everything that depends on the user list runs
        // in onSuccess.
        tuyaLockDevice.getLockUsers(new ITuyaResultCallback<List<WifiLockUser>>() {
            @Override
            public void onSuccess(List<WifiLockUser> wifiLockUsers) {
                // 只保留 userType 为 2 且有 ownerId 的用户
                List<WifiLockUser> lockUsers = new ArrayList<>();
                // Example: users {type 2, owner set}, {type 1}, {type 2, owner null} leave only
                // the first user.
                for (WifiLockUser user : wifiLockUsers) {
                    if (user.userType == 2 && user.ownerId != null) {
                        lockUsers.add(user);
                    }
                }
                LogUtil.d("getLockUsers->" + lockUsers);

                // Cleared before the refill, so repeated initData calls do not add the same key
                // numbers again.
                allFingerKeys.clear();
                allPasswordKeys.clear();
                allCardKeys.clear();
                allFaceKeys.clear();

                // 获取所有锁绑定的钥匙
                for (WifiLockUser user : lockUsers) {
                    // Users with no relation list add no keys.
                    if (user != null && user.unlockRelations != null) {
                        List<UnlockRelation> relationList = user.unlockRelations;
                        // 指纹
                        List<Integer> userFingerKeys = getKeyListFromType("unlock_fingerprint", relationList);
                        // 密码
                        List<Integer> userPasswordKeys = getKeyListFromType("unlock_password", relationList);
                        // 门卡
                        List<Integer> userCardKeys = getKeyListFromType("unlock_card", relationList);
                        // 人脸
                        List<Integer> userFaceKeys = getKeyListFromType("unlock_face", relationList);

                        // Keys of all listed users are merged with duplicates kept; only
                        // contains() is used on these lists later.
                        allFingerKeys.addAll(userFingerKeys);
                        allPasswordKeys.addAll(userPasswordKeys);
                        allCardKeys.addAll(userCardKeys);
                        allFaceKeys.addAll(userFaceKeys);
                    }
                }

                // The list must be stored before updateLockUser, which reads it to rebuild the
                // tabs and the selection.
                wifiLockUserList = lockUsers;
                updateLockUser();
                updateLockUi();
                // Hides the main content when no user passes the filter.
                if (wifiLockUserList.size() == 0) {
                    svMain.setVisibility(View.GONE);
                } else {
                    svMain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
        // Sets the header on every initData call, so this title replaces any device name set
        // earlier; the right icon opens the add screen through onClick.
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_user_manager));
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageResource(R.mipmap.home_add_btn);
    }


    /**
     * Rebuilds the tab strip from wifiLockUserList and refreshes the selection. With no selection,
     * the first user is taken. Otherwise the entry with the same userId replaces curWifiLockUser,
     * so its unlockRelations come from the latest fetch. Example: B is selected from an older
     * list, and the new list is [A, B]. At i=0 nothing matches, and at i=1 the new B object
     * becomes curWifiLockUser. The name and avatar header are refreshed whenever the selection is
     * set.
     */
    private void updateLockUser() {
        // Removes the old tabs first so that each call leaves exactly one tab per user.
        lyTab.removeAllViews();
        for (int i = 0; i < wifiLockUserList.size(); i++) {
            if (curWifiLockUser == null && i == 0) {
                curWifiLockUser = wifiLockUserList.get(i);
                tvName.setText(curWifiLockUser.userName);
                // Loads the avatar into the header, with the default avatar as placeholder.
                Glide.with(this).load(curWifiLockUser.avatarUrl).apply(new RequestOptions().placeholder(R.mipmap.avatar_default_ic)).into(ivHead);
            } else if (curWifiLockUser.userId.equals(wifiLockUserList.get(i).userId)) {
                curWifiLockUser = wifiLockUserList.get(i);
                tvName.setText(curWifiLockUser.userName);
                Glide.with(this).load(curWifiLockUser.avatarUrl).apply(new RequestOptions().placeholder(R.mipmap.avatar_default_ic)).into(ivHead);
            }
            View view = getLayoutInflater().inflate(R.layout.item_tab, null);
            TextView tv = view.findViewById(R.id.tv_tab);
            View line = view.findViewById(R.id.view_line);
            // The selected tab shows its underline and dark text. The others are grey, and
            // INVISIBLE keeps the underline's space so tabs do not shift when selection changes.
            if (curWifiLockUser != null && curWifiLockUser.userId.equals(wifiLockUserList.get(i).userId)) {
                line.setVisibility(View.VISIBLE);
                tv.setTextColor(getColor(R.color.color_000000));
            } else {
                line.setVisibility(View.INVISIBLE);
                tv.setTextColor(getColor(R.color.color_b9bfc2));
            }
            tv.setText(wifiLockUserList.get(i).userName);

            // Captures the index for the click listener. Clicking selects that user, refreshes the
            // header, then rebuilds tabs and key rows for the new selection.
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    curWifiLockUser = wifiLockUserList.get(finalI);
                    tvName.setText(curWifiLockUser.userName);
                    Glide.with(UserManagerActivity.this).load(curWifiLockUser.avatarUrl).apply(new RequestOptions().placeholder(R.mipmap.avatar_default_ic)).into(ivHead);
                    updateLockUser();
                    updateLockUi();
                }
            });
            lyTab.addView(view);
        }
    }


    /**
     * Collects passwordNumber from each relation whose unlockType equals the given type, in list
     * order and with duplicates kept. Returns an empty list when none match or the list is empty.
     * Example: relations (unlock_card, 3), (unlock_password, 5), (unlock_card, 7) with
     * "unlock_card" give [3, 7].
     */
    private List<Integer> getKeyListFromType(String unlockType, List<UnlockRelation> list) {
        List<Integer> keyList = new ArrayList<>();

        for (UnlockRelation relation : list) {
            if (relation.unlockType.equals(unlockType)) {
                keyList.add(relation.passwordNumber);
            }
        }

        return keyList;
    }


    /**
     * The type string picks which key list is rebuilt; a type that matches none of the four
     * constants changes no list but still redraws.
     */
    private void parseLockKey(String type, byte[] bytes) {
        if (type.equals(Constant.DATA_POINT_UPDATE_ALL_FINGER)) {
            fingerKeys.clear();
            // Each pair of bytes is one group. The first byte is a 1-based group number and the
            // second is a bitmask of keys in that group, so key = (group - 1) * 8 + bit. For
            // example, the pair {2, 0x05} sets bits 0 and 2 and yields keys 8 and 10. Bits 0 to
            // 7 are read, and a pair whose group byte is 0 is skipped.
            for (int i = 0; i < bytes.length; i = i + 2) {
                if (bytes[i] != 0) {
                    for (int j = 0; j < 8; j++) {
                        if (CommonUtil.getBit(bytes[i + 1], j) == 1)
                            fingerKeys.add((bytes[i] - 1) * 8 + j);
                    }
                }
            }
        } else if (type.equals(Constant.DATA_POINT_UPDATE_ALL_PASSWORD)) {
            // Same pair layout as the fingerprint branch, filling passwordKeys.
            passwordKeys.clear();
            for (int i = 0; i < bytes.length; i = i + 2) {
                if (bytes[i] != 0) {
                    for (int j = 0; j < 8; j++) {
                        if (CommonUtil.getBit(bytes[i + 1], j) == 1)
                            passwordKeys.add((bytes[i] - 1) * 8 + j);
                    }
                }
            }
        } else if (type.equals(Constant.DATA_POINT_UPDATE_ALL_CARD)) {
            // Same pair layout, filling cardKeys.
            cardKeys.clear();
            for (int i = 0; i < bytes.length; i = i + 2) {
                if (bytes[i] != 0) {
                    for (int j = 0; j < 8; j++) {
                        if (CommonUtil.getBit(bytes[i + 1], j) == 1)
                            cardKeys.add((bytes[i] - 1) * 8 + j);
                    }
                }
            }
        } else if (type.equals(Constant.DATA_POINT_UPDATE_ALL_FACE)) {
            // Same pair layout, filling faceKeys.
            faceKeys.clear();
            for (int i = 0; i < bytes.length; i = i + 2) {
                if (bytes[i] != 0) {
                    for (int j = 0; j < 8; j++) {
                        if (CommonUtil.getBit(bytes[i + 1], j) == 1)
                            faceKeys.add((bytes[i] - 1) * 8 + j);
                    }
                }
            }
        }
        // Redraws immediately, so the key rows reflect this type even before the user list
        // arrives.
        updateLockUi();
    }

    /**
     * Builds one row per reported key, type by type: fingerprint, password, card, then face. A key
     * the selected user holds goes to the bound list with an unbind action. A key held by no
     * listed user goes grey into the unbound list. A key held only by another user appears in
     * neither list. Example: fingerKeys [0, 1, 2], the selected user holds 1 and another user
     * holds 2. The bound list shows 1, the unbound list shows 0, and 2 is hidden.
     */
    private void updateLockUi() {
        // Both key lists are rebuilt from scratch on every call. The user*Keys locals are the
        // selected user's keys, and this.* are the keys the lock reports.
        lyBindKeys.removeAllViews();
        lyNoBindKeys.removeAllViews();

        // With no selected user this stays empty, so every key falls through to the check against
        // the all* lists.
        List<UnlockRelation> relationList = new ArrayList<>();
        if (curWifiLockUser != null && curWifiLockUser.unlockRelations != null)
            relationList = curWifiLockUser.unlockRelations;

        // 指纹
        List<Integer> userFingerKeys = getKeyListFromType("unlock_fingerprint", relationList);
        // 密码
        List<Integer> userPasswordKeys = getKeyListFromType("unlock_password", relationList);
        // 门卡
        List<Integer> userCardKeys = getKeyListFromType("unlock_card", relationList);
        // 人脸
        List<Integer> userFaceKeys = getKeyListFromType("unlock_face", relationList);


        // 指纹
        for (int i = 0; i < this.fingerKeys.size(); i++) {
            if (userFingerKeys.contains(this.fingerKeys.get(i))) {
                // Bound row: the type icon, the type label followed by the key number, and a
                // visible unbind text.
                View bindView = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView ivType = bindView.findViewById(R.id.iv_type);
                TextView tvName = bindView.findViewById(R.id.tv_name);
                TextView tvBind = bindView.findViewById(R.id.tv_bind_or_unbind);
                ivType.setImageResource(R.mipmap.key_fingerprint_ic);
                tvName.setText("指纹" + String.valueOf(this.fingerKeys.get(i)));
                tvBind.setVisibility(View.VISIBLE);
                tvBind.setText(getString(R.string.text_unbind_key));

                // Index captured so the click handler looks up this row's key number.
                int finalI = i;
                tvBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the user holds more than one relation, the first fingerprint
                        // relation with this key number is removed from their own list and the
                        // shortened list is sent to the lock. When this is their only relation,
                        // unbinding would leave no key, so a confirmation offers to delete the
                        // user instead.
                        mUnlockRelations = curWifiLockUser.unlockRelations;
                        if (mUnlockRelations.size() != 1) {
                            for (int j = 0; j < mUnlockRelations.size(); j++) {
                                if (mUnlockRelations.get(j).unlockType.equals("unlock_fingerprint") && mUnlockRelations.get(j).passwordNumber == UserManagerActivity.this.fingerKeys.get(finalI)) {
                                    mUnlockRelations.remove(j);
                                    break;
                                }
                            }

                            // Shows the loading indicator; mhandler dismisses it when the lock
                            // answers.
                            showLoading();
                            // Glide's submit().get() blocks until the avatar file is ready, so it
                            // runs on a worker thread. The lock update then goes through mhandler.
                            // If the download fails, the update is sent without an avatar file,
                            // which keeps the member's avatar.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Blocks this worker thread until Glide has the selected
                                        // user's avatar as a local file.
                                        mFile = Glide.with(UserManagerActivity.this).downloadOnly().load(curWifiLockUser.avatarUrl).submit().get();
                                        // Message 1 tells mhandler to send mUnlockRelations and
                                        // mFile to the lock.
                                        mhandler.sendEmptyMessage(1);
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                        mFile = null;
                                        mhandler.sendEmptyMessage(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();


                        } else {
                            // The first button confirms the deletion; the second closes the dialog
                            // and changes nothing.
                            StyledDialog.buildIosAlert("提示", "无钥匙绑定的用户将被删除，是否继续?",
                                    new MyDialogListener() {
                                        @Override
                                        public void onFirst() {
                                            showLoading();
                                            // Deletes the whole user from the lock by userId.
                                            tuyaLockDevice.deleteLockUser(curWifiLockUser.userId, new ITuyaResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean result) {
                                                    LogUtil.d("delete lock user failed success");
                                                    dismissLoading();
                                                    // Posts the deletion so onEvent can clear the
                                                    // selection before initData reloads users and keys.
                                                    DelUserEvent delUserEvent = new DelUserEvent(curWifiLockUser.userId);
                                                    EventBus.getDefault().post(delUserEvent);
                                                    initData();
                                                }

                                                @Override
                                                public void onError(String errorCode, String errorMsg) {
                                                    // On failure only the loading indicator is
                                                    // dismissed; the user and their relation stay as
                                                    // they were.
                                                    dismissLoading();
                                                    LogUtil.d("delete lock user failed: code = " + errorCode + "  message = " + errorMsg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSecond() {

                                        }
                                    }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select).setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                        }


                    }
                });

                lyBindKeys.addView(bindView);
            } else if (!allFingerKeys.contains(this.fingerKeys.get(i))) {
                View bindView = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView ivType = bindView.findViewById(R.id.iv_type);
                TextView tvName = bindView.findViewById(R.id.tv_name);
                ivType.setImageResource(R.mipmap.key_fingerprint_unbond_ic);
                tvName.setTextColor(getColor(R.color.color_b9bfc2));
                tvName.setText("指纹" + String.valueOf(this.fingerKeys.get(i)));
                lyNoBindKeys.addView(bindView);
            }
        }
        // 密码
        for (int i = 0; i < this.passwordKeys.size(); i++) {
            if (userPasswordKeys.contains(this.passwordKeys.get(i))) {
                View bindView = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView ivType = bindView.findViewById(R.id.iv_type);
                TextView tvName = bindView.findViewById(R.id.tv_name);
                TextView tvBind = bindView.findViewById(R.id.tv_bind_or_unbind);
                ivType.setImageResource(R.mipmap.key_password_ic);
                tvName.setText("密码" + String.valueOf(this.passwordKeys.get(i)));
                tvBind.setVisibility(View.VISIBLE);
                tvBind.setText(getString(R.string.text_unbind_key));


                int finalI = i;
                tvBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mUnlockRelations = curWifiLockUser.unlockRelations;
                        // Same flow as the fingerprint unbind: remove one matching unlock_password
                        // relation and send it, or confirm deleting the user when it is the last
                        // relation.
                        if (mUnlockRelations.size() != 1) {
                            for (int j = 0; j < mUnlockRelations.size(); j++) {
                                if (mUnlockRelations.get(j).unlockType.equals("unlock_password") && mUnlockRelations.get(j).passwordNumber == UserManagerActivity.this.passwordKeys.get(finalI)) {
                                    mUnlockRelations.remove(j);
                                    break;
                                }
                            }
                            showLoading();
                            // Downloads the avatar off the main thread, then hands over to
                            // mhandler with message 1.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mFile = Glide.with(UserManagerActivity.this).downloadOnly().load(curWifiLockUser.avatarUrl).submit().get();
                                        mhandler.sendEmptyMessage(1);
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                        mFile = null;
                                        mhandler.sendEmptyMessage(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        } else {
                            // The confirmation leads to deleting the whole user, as in the
                            // fingerprint branch.
                            StyledDialog.buildIosAlert("提示", "无钥匙绑定的用户将被删除，是否继续?",
                                    new MyDialogListener() {
                                        @Override
                                        public void onFirst() {
                                            showLoading();
                                            tuyaLockDevice.deleteLockUser(curWifiLockUser.userId, new ITuyaResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean result) {
                                                    LogUtil.d("delete lock user failed success");
                                                    dismissLoading();
                                                    DelUserEvent delUserEvent = new DelUserEvent(curWifiLockUser.userId);
                                                    EventBus.getDefault().post(delUserEvent);
                                                    initData();
                                                }

                                                @Override
                                                public void onError(String errorCode, String errorMsg) {
                                                    dismissLoading();
                                                    LogUtil.d("delete lock user failed: code = " + errorCode + "  message = " + errorMsg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSecond() {

                                        }
                                    }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select).setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                        }
                    }
                });
                lyBindKeys.addView(bindView);
            } else if (!allPasswordKeys.contains(this.passwordKeys.get(i))) {
                View bindView = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView ivType = bindView.findViewById(R.id.iv_type);
                TextView tvName = bindView.findViewById(R.id.tv_name);
                ivType.setImageResource(R.mipmap.key_password_unbond_ic);
                tvName.setTextColor(getColor(R.color.color_b9bfc2));
                tvName.setText("密码" + String.valueOf(this.passwordKeys.get(i)));
                lyNoBindKeys.addView(bindView);
            }
        }
        // 卡片
        for (int i = 0; i < this.cardKeys.size(); i++) {
            if (userCardKeys.contains(this.cardKeys.get(i))) {
                View bindView = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView ivType = bindView.findViewById(R.id.iv_type);
                TextView tvName = bindView.findViewById(R.id.tv_name);
                TextView tvBind = bindView.findViewById(R.id.tv_bind_or_unbind);
                ivType.setImageResource(R.mipmap.key_card_ic);
                tvName.setText("门卡" + String.valueOf(this.cardKeys.get(i)));
                tvBind.setVisibility(View.VISIBLE);
                tvBind.setText(getString(R.string.text_unbind_key));

                int finalI = i;
                tvBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mUnlockRelations = curWifiLockUser.unlockRelations;
                        // Unbind removes one matching unlock_card relation, or leads to the delete
                        // confirmation when it is the user's only relation.
                        if (mUnlockRelations.size() != 1) {
                            for (int j = 0; j < mUnlockRelations.size(); j++) {
                                if (mUnlockRelations.get(j).unlockType.equals("unlock_card") && mUnlockRelations.get(j).passwordNumber == UserManagerActivity.this.cardKeys.get(finalI)) {
                                    mUnlockRelations.remove(j);
                                    break;
                                }
                            }
                            showLoading();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mFile = Glide.with(UserManagerActivity.this).downloadOnly().load(curWifiLockUser.avatarUrl).submit().get();
                                        mhandler.sendEmptyMessage(1);
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                        mFile = null;
                                        mhandler.sendEmptyMessage(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        } else {
                            // On confirm, the user is deleted, DelUserEvent is posted and the data
                            // is reloaded.
                            StyledDialog.buildIosAlert("提示", "无钥匙绑定的用户将被删除，是否继续?",
                                    new MyDialogListener() {
                                        @Override
                                        public void onFirst() {
                                            showLoading();
                                            tuyaLockDevice.deleteLockUser(curWifiLockUser.userId, new ITuyaResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean result) {
                                                    LogUtil.d("delete lock user failed success");
                                                    dismissLoading();
                                                    DelUserEvent delUserEvent = new DelUserEvent(curWifiLockUser.userId);
                                                    EventBus.getDefault().post(delUserEvent);
                                                    initData();
                                                }

                                                @Override
                                                public void onError(String errorCode, String errorMsg) {
                                                    dismissLoading();
                                                    LogUtil.d("delete lock user failed: code = " + errorCode + "  message = " + errorMsg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSecond() {

                                        }
                                    }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select).setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                        }
                    }
                });
                lyBindKeys.addView(bindView);
            } else if (!allCardKeys.contains(this.cardKeys.get(i))) {
                View bindView = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView ivType = bindView.findViewById(R.id.iv_type);
                TextView tvName = bindView.findViewById(R.id.tv_name);
                ivType.setImageResource(R.mipmap.key_card_unbond_ic);
                tvName.setTextColor(getColor(R.color.color_b9bfc2));
                tvName.setText("门卡" + String.valueOf(this.cardKeys.get(i)));
                lyNoBindKeys.addView(bindView);
            }
        }
        // 人脸
        for (int i = 0; i < this.faceKeys.size(); i++) {
            if (userFaceKeys.contains(this.faceKeys.get(i))) {
                View bindView = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView ivType = bindView.findViewById(R.id.iv_type);
                TextView tvName = bindView.findViewById(R.id.tv_name);
                TextView tvBind = bindView.findViewById(R.id.tv_bind_or_unbind);
                ivType.setImageResource(R.mipmap.key_face_ic);
                tvName.setText("人脸" + String.valueOf(this.faceKeys.get(i)));
                tvBind.setVisibility(View.VISIBLE);
                tvBind.setText(getString(R.string.text_unbind_key));

                int finalI = i;
                tvBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mUnlockRelations = curWifiLockUser.unlockRelations;
                        // Unbind removes one matching unlock_face relation, or leads to the delete
                        // confirmation when it is the user's only relation.
                        if (mUnlockRelations.size() != 1) {
                            for (int j = 0; j < mUnlockRelations.size(); j++) {
                                if (mUnlockRelations.get(j).unlockType.equals("unlock_face") && mUnlockRelations.get(j).passwordNumber == UserManagerActivity.this.faceKeys.get(finalI)) {
                                    mUnlockRelations.remove(j);
                                    break;
                                }
                            }
                            showLoading();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mFile = Glide.with(UserManagerActivity.this).downloadOnly().load(curWifiLockUser.avatarUrl).submit().get();
                                        mhandler.sendEmptyMessage(1);
                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                        mFile = null;
                                        mhandler.sendEmptyMessage(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        } else {
                            // On confirm, the user is deleted, DelUserEvent is posted and the data
                            // is reloaded.
                            StyledDialog.buildIosAlert("提示", "无钥匙绑定的用户将被删除，是否继续?",
                                    new MyDialogListener() {
                                        @Override
                                        public void onFirst() {
                                            showLoading();
                                            tuyaLockDevice.deleteLockUser(curWifiLockUser.userId, new ITuyaResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean result) {
                                                    LogUtil.d("delete lock user failed success");
                                                    dismissLoading();
                                                    DelUserEvent delUserEvent = new DelUserEvent(curWifiLockUser.userId);
                                                    EventBus.getDefault().post(delUserEvent);
                                                    initData();
                                                }

                                                @Override
                                                public void onError(String errorCode, String errorMsg) {
                                                    dismissLoading();
                                                    LogUtil.d("delete lock user failed: code = " + errorCode + "  message = " + errorMsg);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSecond() {

                                        }
                                    }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select).setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                        }
                    }
                });
                lyBindKeys.addView(bindView);
            } else if (!allFaceKeys.contains(this.faceKeys.get(i))) {
                View bindView = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView ivType = bindView.findViewById(R.id.iv_type);
                TextView tvName = bindView.findViewById(R.id.tv_name);
                ivType.setImageResource(R.mipmap.key_face_unbond_ic);
                tvName.setTextColor(getColor(R.color.color_b9bfc2));
                tvName.setText("人脸" + String.valueOf(this.faceKeys.get(i)));
                lyNoBindKeys.addView(bindView);
            }
        }

        // The unbound section's title and divider are shown only when at least one unbound row was
        // added.
        if (lyNoBindKeys.getChildCount() == 0) {
            noBindTitle.setVisibility(View.GONE);
            noBindTitleLine.setVisibility(View.GONE);
        } else {
            noBindTitle.setVisibility(View.VISIBLE);
            noBindTitleLine.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is bound
     * to the main thread's Looper. That lets the worker thread's message reach the lock update and
     * UI calls on the main thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled. It is sent after the avatar download, whether it
            // succeeded or threw ExecutionException.
            if (msg.what == 1) {
                LogUtil.d("mUnlockRelations->" + mUnlockRelations);
                // Sends the selected user's id, null as the second argument, the downloaded avatar
                // file and the shortened relation list.
                tuyaLockDevice.updateLockUser(curWifiLockUser.userId, null, mFile, mUnlockRelations, new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        dismissLoading();
                        LogUtil.d("update family user success");
                        // Reloads everything, so the unbound key moves out of the bound list.
                        initData();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissLoading();
                        LogUtil.d("update family user failed: code = " + errorCode + "  message = " + errorMsg);
                        // Reloads the users, so the relation removed for the refused update is back.
                        initData();
                    }
                });
            }
        }
    };


    @OnClick({R.id.top_iv_right, R.id.ly_head})
    public void onClick(View view) {
        // The right header icon opens UserDetailActivity with only devId, to add a user. The
        // header area passes the selected userId as well, to edit that user. Either way, onResume
        // reloads the data on return.
        switch (view.getId()) {
            case R.id.top_iv_right:
                // 添加
                Intent addIntent = new Intent(this, UserDetailActivity.class);
                addIntent.putExtra("devId", devId);
                startActivity(addIntent);
                break;
            case R.id.ly_head:
                // 成员编辑
                Intent editIntent = new Intent(this, UserDetailActivity.class);
                editIntent.putExtra("devId", devId);
                editIntent.putExtra("userId", curWifiLockUser.userId);
                startActivity(editIntent);
                break;
        }

    }
}
