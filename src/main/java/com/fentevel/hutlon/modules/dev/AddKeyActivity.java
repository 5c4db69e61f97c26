/*
 * Shows the unlock keys a lock device reports for fingerprint, password, card and face, and offers
 * a bind button for each key that no counted lock member holds yet. initData decodes the key lists
 * from the device data points with parseLockKey, then asks the lock for its members and gathers
 * every key already bound to them, and updateLockUi rebuilds the rows from both sources. When a
 * "userId" extra names an existing member, a bind click appends an UnlockRelation, fetches the
 * member's avatar on a worker thread and hands off to mhandler, which sends the update to the lock
 * and then calls initData again. Without a matching member, a bind click only posts an AddKeyEvent
 * on EventBus and drops the key from this screen. The fields curWifiLockUser, mUnlockRelations and
 * mFile carry state from the click to the handler.
 */
package com.fentevel.hutlon.modules.dev;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.constant.Constant;
import com.fentevel.hutlon.common.event.AddKeyEvent;
import com.fentevel.hutlon.common.utils.CommonUtil;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.StringUtil;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

/**
 * Intent extras read: "devId", used to look up both the lock and the device bean; an optional
 * "userId"; and, when "userId" is absent, the four int arrays "fingerKeys", "passwordKeys",
 * "cardKeys" and "faceKeys".
 */
public class AddKeyActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.ly_no_bind_keys)
    LinearLayout lyNoBindKeys;
    /**
     * Member being edited. Null means the keys are picked for a member who does not exist on the
     * lock yet, which sends initData and the bind clicks down their intent and event paths.
     */
    private String userId;
    String devId;
    /**
     * Lock handle used for both getLockUsers and updateLockUser; deviceBean below only supplies
     * the data points.
     */
    ITuyaWifiLock tuyaLockDevice;
    DeviceBean deviceBean;
    /**
     * Set only when a counted member's userId equals userId. While it is null, bind clicks post
     * events instead of updating the lock.
     */
    WifiLockUser curWifiLockUser;
    /**
     * Key numbers the device reports, one list per type, decoded by parseLockKey. Each decode
     * replaces its list, and an event-path click removes entries from it.
     */
    private List<Integer> fingerKeys = new ArrayList<>();
    private List<Integer> passwordKeys = new ArrayList<>();
    private List<Integer> cardKeys = new ArrayList<>();
    private List<Integer> faceKeys = new ArrayList<>();
    /**
     * Relation list for the next lock update: a bind click fills it and mhandler sends it.
     */
    List<UnlockRelation> mUnlockRelations;
    /**
     * Keys not offered for binding: every key bound to any counted member, plus, when userId is
     * null, the keys passed in through the intent. They are cleared and refilled on each
     * getLockUsers success.
     */
    private List<Integer> allFingerKeys = new ArrayList<>();
    private List<Integer> allPasswordKeys = new ArrayList<>();
    private List<Integer> allCardKeys = new ArrayList<>();
    private List<Integer> allFaceKeys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every queued message, so a lock update queued by a finished avatar download is not
        // sent after the activity is gone.
        mhandler.removeCallbacksAndMessages(null);
    }

    /**
     * Loads in two stages. The device data points give the key numbers at once, and the
     * asynchronous member list then fills the taken-key lists and curWifiLockUser; both stages end
     * in updateLockUi. It runs again after every lock update, so whatever it fills must be reset
     * rather than appended to.
     */
    private void initData() {
        userId = getIntent().getStringExtra("userId");
        devId = getIntent().getStringExtra("devId");
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, Object> dps = deviceBean.getDps();
        if (dps != null) {
            LogUtil.d("dps->" + dps);
            // Each key-type data point is optional, and a missing one leaves that type's list as
            // it was. The value is cast to String and turned by StringUtil.stringToByte into the
            // byte pairs parseLockKey reads.
            if (dps.containsKey(Constant.DATA_POINT_UPDATE_ALL_FINGER)) {
                parseLockKey(Constant.DATA_POINT_UPDATE_ALL_FINGER, StringUtil.stringToByte((String) dps.get(Constant.DATA_POINT_UPDATE_ALL_FINGER)));
            }
            if (dps.containsKey(Constant.DATA_POINT_UPDATE_ALL_PASSWORD)) {
                parseLockKey(Constant.DATA_POINT_UPDATE_ALL_PASSWORD, StringUtil.stringToByte((String) dps.get(Constant.DATA_POINT_UPDATE_ALL_PASSWORD)));
            }
            if (dps.containsKey(Constant.DATA_POINT_UPDATE_ALL_CARD)) {
                parseLockKey(Constant.DATA_POINT_UPDATE_ALL_CARD, StringUtil.stringToByte((String) dps.get(Constant.DATA_POINT_UPDATE_ALL_CARD)));
            }
            if (dps.containsKey(Constant.DATA_POINT_UPDATE_ALL_FACE)) {
                parseLockKey(Constant.DATA_POINT_UPDATE_ALL_FACE, StringUtil.stringToByte((String) dps.get(Constant.DATA_POINT_UPDATE_ALL_FACE)));
            }
            // Needed even when no key data point exists, because it still clears the row
            // container; parseLockKey already redraws after each type it decodes.
            updateLockUi();
        }
        // The member list arrives later through the callback. Until then, rows are drawn against
        // whatever taken-key lists and curWifiLockUser an earlier load left.
        tuyaLockDevice.getLockUsers(new ITuyaResultCallback<List<WifiLockUser>>() {
            @Override
            public void onSuccess(List<WifiLockUser> result) {
                List<WifiLockUser> users = new ArrayList<>();
                for (WifiLockUser user : result) {
                    // Only members with userType 2 and a non-null ownerId count, both for taken
                    // keys and for finding curWifiLockUser.
                    if (user.userType == 2 && user.ownerId != null) {
                        users.add(user);
                    }
                }
                // Cleared first because initData runs again after every lock update; without this,
                // each reload would repeat every entry.
                allFingerKeys.clear();
                allPasswordKeys.clear();
                allCardKeys.clear();
                allFaceKeys.clear();
                for (WifiLockUser user : users) {
                    // A counted member without relations adds no keys but can still be matched as
                    // curWifiLockUser below.
                    if (user != null && user.unlockRelations != null) {
                        List<UnlockRelation> unlockRelations = user.unlockRelations;
                        List<Integer> tempFingerKeys = getKeyListFromType("unlock_fingerprint", unlockRelations);
                        List<Integer> tempPasswordKeys = getKeyListFromType("unlock_password", unlockRelations);
                        List<Integer> tempCardKeys = getKeyListFromType("unlock_card", unlockRelations);
                        List<Integer> tempFaceKeys = getKeyListFromType("unlock_face", unlockRelations);
                        allFingerKeys.addAll(tempFingerKeys);
                        allPasswordKeys.addAll(tempPasswordKeys);
                        allCardKeys.addAll(tempCardKeys);
                        allFaceKeys.addAll(tempFaceKeys);
                    }
                    // curWifiLockUser is not reset before this search, so on a reload with no
                    // match it keeps its earlier value.
                    if (userId != null) {
                        if (user.userId.equals(userId)) {
                            curWifiLockUser = user;
                        }
                    }
                }
                if (userId == null) {
                    // Without a userId all four int arrays must be in the intent, or the loops
                    // below throw. They hold the keys already picked for the user being added.
                    int[] finger = getIntent().getIntArrayExtra("fingerKeys");
                    int[] password = getIntent().getIntArrayExtra("passwordKeys");
                    int[] card = getIntent().getIntArrayExtra("cardKeys");
                    int[] face = getIntent().getIntArrayExtra("faceKeys");
                    for (int i = 0; i < finger.length; i++) {
                        allFingerKeys.add(finger[i]);
                    }
                    for (int i = 0; i < password.length; i++) {
                        allPasswordKeys.add(password[i]);
                    }
                    for (int i = 0; i < card.length; i++) {
                        allCardKeys.add(card[i]);
                    }
                    for (int i = 0; i < face.length; i++) {
                        allFaceKeys.add(face[i]);
                    }
                }
                // Redraws with the fresh taken-key lists and the current member.
                updateLockUi();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Only hides the loading view; the key lists and rows stay as they were.
                dismissLoading();
            }
        });
    }

    /**
     * Decodes a key-list data point of the given type into that type's list, replacing it, and
     * redraws. The bytes come in pairs: the first byte is a group number plus one, where zero
     * marks an empty pair, and the second is a mask whose set bits, as reported by
     * CommonUtil.getBit, give key numbers group * 8 + bit. The array is read two bytes at a time,
     * so it needs an even length. A type matching none of the four constants changes no list but
     * still redraws.
     */
    private void parseLockKey(String dpType, byte[] applyParamBytes) {
        if (dpType.equals(Constant.DATA_POINT_UPDATE_ALL_FINGER)) {
            fingerKeys.clear();
            for (int index = 0; index < applyParamBytes.length; index += 2) {
                byte inValue = applyParamBytes[index];
                // A zero first byte marks an unused pair, and its mask is not read.
                if (inValue == 0) {
                    continue;
                }
                int value = inValue - 1;
                byte nextValue = applyParamBytes[index + 1];
                // Bits 0 to 7 of the mask are read, so each group yields at most eight numbers.
                for (int j = 0; j < 8; j++) {
                    if (CommonUtil.getBit(nextValue, j) == 1) {
                        // Example: the pair {3, mask with bits 0 and 2 set} gives group 2 and adds
                        // keys 16 and 18.
                        fingerKeys.add(value * 8 + j);
                    }
                }
            }
        } else if (dpType.equals(Constant.DATA_POINT_UPDATE_ALL_PASSWORD)) {
            // Same pair decoding as the fingerprint branch, filling passwordKeys.
            passwordKeys.clear();
            for (int index = 0; index < applyParamBytes.length; index += 2) {
                byte inValue = applyParamBytes[index];
                if (inValue == 0) {
                    continue;
                }
                int value = inValue - 1;
                byte nextValue = applyParamBytes[index + 1];
                for (int j = 0; j < 8; j++) {
                    if (CommonUtil.getBit(nextValue, j) == 1) {
                        passwordKeys.add(value * 8 + j);
                    }
                }
            }
        } else if (dpType.equals(Constant.DATA_POINT_UPDATE_ALL_CARD)) {
            // Same pair decoding, filling cardKeys.
            cardKeys.clear();
            for (int index = 0; index < applyParamBytes.length; index += 2) {
                byte inValue = applyParamBytes[index];
                if (inValue == 0) {
                    continue;
                }
                int value = inValue - 1;
                byte nextValue = applyParamBytes[index + 1];
                for (int j = 0; j < 8; j++) {
                    if (CommonUtil.getBit(nextValue, j) == 1) {
                        cardKeys.add(value * 8 + j);
                    }
                }
            }
        } else if (dpType.equals(Constant.DATA_POINT_UPDATE_ALL_FACE)) {
            // Same pair decoding, filling faceKeys.
            faceKeys.clear();
            for (int index = 0; index < applyParamBytes.length; index += 2) {
                byte inValue = applyParamBytes[index];
                if (inValue == 0) {
                    continue;
                }
                int value = inValue - 1;
                byte nextValue = applyParamBytes[index + 1];
                for (int j = 0; j < 8; j++) {
                    if (CommonUtil.getBit(nextValue, j) == 1) {
                        faceKeys.add(value * 8 + j);
                    }
                }
            }
        }
        updateLockUi();
    }

    /**
     * Avatar file handed from a download thread to mhandler. It keeps its value between clicks
     * until the next download sets it.
     */
    File mFile = null;
    /**
     * Created on the main thread while the activity is built, so handleMessage runs there. It
     * sends the lock update once the avatar file is ready, or with a null mFile, which keeps the
     * member's avatar, when the download fails.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is sent, by the download threads started from the bind clicks.
            if (msg.what == 1) {
                // 更新解锁密钥
                LogUtil.d("mUnlockRelations->" + mUnlockRelations);
                // Sends curWifiLockUser's userId, mFile and the whole relation list, meaning the
                // old relations plus the new one; the second argument is passed as null.
                tuyaLockDevice.updateLockUser(curWifiLockUser.userId, null, mFile, mUnlockRelations, new ITuyaResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        dismissLoading();
                        LogUtil.d("update family user success");
                        // Reloads so that curWifiLockUser and the taken-key lists match the lock,
                        // which removes the just-bound key from the bind rows.
                        initData();
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissLoading();
                        LogUtil.d("update family user failed: code = " + code + "  message = " + error);
                        // Reloads the users, so the relation the lock refused leaves the user.
                        initData();
                    }
                });
            }
        }
    };

    /**
     * Rebuilds the key rows in lyNoBindKeys type by type, in the order fingerprint, password,
     * card, face. A device key gets a row with a bind button only when the current member does not
     * hold it and it is absent from the matching taken-key list. It is called after each decode,
     * after the member list arrives and after an event-path click, so it must start from an empty
     * container.
     */
    private void updateLockUi() {
        // Removing the old rows first keeps repeated calls from stacking duplicate rows.
        lyNoBindKeys.removeAllViews();
        // Stays an empty list when there is no current member, so getKeyListFromType never gets
        // null and the bind lists come out empty.
        List<UnlockRelation> unlockRelations = new ArrayList<>();
        if (curWifiLockUser != null && curWifiLockUser.unlockRelations != null) {
            unlockRelations = curWifiLockUser.unlockRelations;
        }
        // Keys the current member already holds, one list per type.
        List<Integer> bindFingerKeys = getKeyListFromType("unlock_fingerprint", unlockRelations);
        List<Integer> bindPasswordKeys = getKeyListFromType("unlock_password", unlockRelations);
        List<Integer> bindCardKeys = getKeyListFromType("unlock_card", unlockRelations);
        List<Integer> bindFaceKeys = getKeyListFromType("unlock_face", unlockRelations);
        for (int i = 0; i < fingerKeys.size(); i++) {
            if (bindFingerKeys.contains(fingerKeys.get(i))) {
                View view = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView imageView = view.findViewById(R.id.iv_type);
                imageView.setImageResource(R.mipmap.key_fingerprint_ic);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText("指纹" + String.valueOf(fingerKeys.get(i)));
            } else {
                // Example: fingerKeys [16, 18] with allFingerKeys [18] yields a bind row only for
                // key 16.
                if (!allFingerKeys.contains(fingerKeys.get(i))) {
                    View view = getLayoutInflater().inflate(R.layout.item_key, null);
                    ImageView imageView = view.findViewById(R.id.iv_type);
                    imageView.setImageResource(R.mipmap.key_fingerprint_ic);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText("指纹" + String.valueOf(fingerKeys.get(i)));
                    TextView tvBindOrUnbind = view.findViewById(R.id.tv_bind_or_unbind);
                    tvBindOrUnbind.setVisibility(View.VISIBLE);
                    tvBindOrUnbind.setText(getString(R.string.text_bind));
                    // The row position is captured for the click. It stays valid because any click
                    // that changes fingerKeys also redraws every row with new positions.
                    final int finalI = i;
                    tvBindOrUnbind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No matching member yet: the key goes to whoever listens for
                            // AddKeyEvent and is dropped from this screen.
                            if (curWifiLockUser == null) {
                                AddKeyEvent event = new AddKeyEvent("unlock_fingerprint", fingerKeys.get(finalI));
                                EventBus.getDefault().post(event);
                                // finalI is an int, so this removes by position, not by value.
                                fingerKeys.remove(finalI);
                                updateLockUi();
                            } else {
                                // The member's own list is reused, so the new relation is also
                                // added to curWifiLockUser.unlockRelations in memory before the
                                // lock confirms it.
                                mUnlockRelations = curWifiLockUser.unlockRelations;
                                if (mUnlockRelations == null) {
                                    mUnlockRelations = new ArrayList<>();
                                }
                                UnlockRelation unlockRelation = new UnlockRelation();
                                unlockRelation.unlockType = "unlock_fingerprint";
                                unlockRelation.passwordNumber = fingerKeys.get(finalI);
                                mUnlockRelations.add(unlockRelation);
                                // The loading view stays up until the update callback in mhandler
                                // answers.
                                showLoading();
                                // Glide's submit().get() blocks until the download ends, so it
                                // runs on a worker thread, and the result reaches the main thread
                                // through mhandler.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mFile = Glide.with(AddKeyActivity.this).downloadOnly().load(curWifiLockUser.avatarUrl).submit().get();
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


                            }
                        }
                    });
                    lyNoBindKeys.addView(view);
                }
            }
        }

        // Same rules as the fingerprint loop, for password keys, labelled 密码 followed by the key
        // number.
        for (int i = 0; i < passwordKeys.size(); i++) {
            if (bindPasswordKeys.contains(passwordKeys.get(i))) {
                View view = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView imageView = view.findViewById(R.id.iv_type);
                imageView.setImageResource(R.mipmap.key_password_ic);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText("密码" + String.valueOf(passwordKeys.get(i)));
            } else {
                if (!allPasswordKeys.contains(passwordKeys.get(i))) {
                    View view = getLayoutInflater().inflate(R.layout.item_key, null);
                    ImageView imageView = view.findViewById(R.id.iv_type);
                    imageView.setImageResource(R.mipmap.key_password_ic);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText("密码" + String.valueOf(passwordKeys.get(i)));
                    TextView tvBindOrUnbind = view.findViewById(R.id.tv_bind_or_unbind);
                    tvBindOrUnbind.setVisibility(View.VISIBLE);
                    tvBindOrUnbind.setText(getString(R.string.text_bind));
                    final int finalI = i;
                    tvBindOrUnbind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (curWifiLockUser == null) {
                                AddKeyEvent event = new AddKeyEvent("unlock_password", passwordKeys.get(finalI));
                                EventBus.getDefault().post(event);
                                passwordKeys.remove(finalI);
                                updateLockUi();
                            } else {
                                mUnlockRelations = curWifiLockUser.unlockRelations;
                                if (mUnlockRelations == null) {
                                    mUnlockRelations = new ArrayList<>();
                                }
                                UnlockRelation unlockRelation = new UnlockRelation();
                                unlockRelation.unlockType = "unlock_password";
                                unlockRelation.passwordNumber = passwordKeys.get(finalI);
                                mUnlockRelations.add(unlockRelation);
                                showLoading();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mFile = Glide.with(AddKeyActivity.this).downloadOnly().load(curWifiLockUser.avatarUrl).submit().get();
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
                            }
                        }
                    });
                    lyNoBindKeys.addView(view);
                }
            }
        }

        // Same rules for card keys, labelled 门卡 followed by the key number.
        for (int i = 0; i < cardKeys.size(); i++) {
            if (bindCardKeys.contains(cardKeys.get(i))) {
                View view = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView imageView = view.findViewById(R.id.iv_type);
                imageView.setImageResource(R.mipmap.key_card_ic);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText("门卡" + String.valueOf(cardKeys.get(i)));
            } else {
                if (!allCardKeys.contains(cardKeys.get(i))) {
                    View view = getLayoutInflater().inflate(R.layout.item_key, null);
                    ImageView imageView = view.findViewById(R.id.iv_type);
                    imageView.setImageResource(R.mipmap.key_card_ic);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText("门卡" + String.valueOf(cardKeys.get(i)));
                    TextView tvBindOrUnbind = view.findViewById(R.id.tv_bind_or_unbind);
                    tvBindOrUnbind.setVisibility(View.VISIBLE);
                    tvBindOrUnbind.setText(getString(R.string.text_bind));
                    final int finalI = i;
                    tvBindOrUnbind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (curWifiLockUser == null) {
                                AddKeyEvent event = new AddKeyEvent("unlock_card", cardKeys.get(finalI));
                                EventBus.getDefault().post(event);
                                cardKeys.remove(finalI);
                                updateLockUi();
                            } else {
                                mUnlockRelations = curWifiLockUser.unlockRelations;
                                if (mUnlockRelations == null) {
                                    mUnlockRelations = new ArrayList<>();
                                }
                                UnlockRelation unlockRelation = new UnlockRelation();
                                unlockRelation.unlockType = "unlock_card";
                                unlockRelation.passwordNumber = cardKeys.get(finalI);
                                mUnlockRelations.add(unlockRelation);
                                showLoading();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mFile = Glide.with(AddKeyActivity.this).downloadOnly().load(curWifiLockUser.avatarUrl).submit().get();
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
                            }
                        }
                    });
                    lyNoBindKeys.addView(view);
                }
            }
        }

        // Same rules for face keys, labelled 人脸 followed by the key number.
        for (int i = 0; i < faceKeys.size(); i++) {
            if (bindFaceKeys.contains(faceKeys.get(i))) {
                View view = getLayoutInflater().inflate(R.layout.item_key, null);
                ImageView imageView = view.findViewById(R.id.iv_type);
                imageView.setImageResource(R.mipmap.key_face_ic);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText("人脸" + String.valueOf(faceKeys.get(i)));
            } else {
                if (!allFaceKeys.contains(faceKeys.get(i))) {
                    View view = getLayoutInflater().inflate(R.layout.item_key, null);
                    ImageView imageView = view.findViewById(R.id.iv_type);
                    imageView.setImageResource(R.mipmap.key_face_ic);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    tvName.setText("人脸" + String.valueOf(faceKeys.get(i)));
                    TextView tvBindOrUnbind = view.findViewById(R.id.tv_bind_or_unbind);
                    tvBindOrUnbind.setVisibility(View.VISIBLE);
                    tvBindOrUnbind.setText(getString(R.string.text_bind));
                    final int finalI = i;
                    tvBindOrUnbind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (curWifiLockUser == null) {
                                AddKeyEvent event = new AddKeyEvent("unlock_face", faceKeys.get(finalI));
                                EventBus.getDefault().post(event);
                                faceKeys.remove(finalI);
                                updateLockUi();
                            } else {
                                mUnlockRelations = curWifiLockUser.unlockRelations;
                                if (mUnlockRelations == null) {
                                    mUnlockRelations = new ArrayList<>();
                                }
                                UnlockRelation unlockRelation = new UnlockRelation();
                                unlockRelation.unlockType = "unlock_face";
                                unlockRelation.passwordNumber = faceKeys.get(finalI);
                                mUnlockRelations.add(unlockRelation);
                                showLoading();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mFile = Glide.with(AddKeyActivity.this).downloadOnly().load(curWifiLockUser.avatarUrl).submit().get();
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
                            }
                        }
                    });
                    lyNoBindKeys.addView(view);
                }
            }
        }
    }

    /**
     * Returns, in list order, the passwordNumber of each relation whose unlockType equals type.
     * Duplicates are kept, and an empty or non-matching list gives an empty result. The list must
     * not be null, and each unlockType must be non-null because equals is called on it. Example:
     * relations [fingerprint 3, card 5, fingerprint 7] with "unlock_fingerprint" give [3, 7].
     */
    private List<Integer> getKeyListFromType(String type, List<UnlockRelation> unlockRelations) {
        List<Integer> keys = new ArrayList<>();
        for (UnlockRelation unlockRelation : unlockRelations) {
            if (unlockRelation.unlockType.equals(type)) {
                keys.add(unlockRelation.passwordNumber);
            }
        }
        return keys;
    }

    /**
     * Installs the toolbar as the action bar and sets the title colour and text. It runs after
     * initData, so key rows may already be drawn.
     */
    private void initView() {
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.text_bind_keys));
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_key;
    }
}
