/*
 * Edits or creates one member of a Wi-Fi lock through the Tuya lock SDK, chosen by whether the
 * "userId" extra is present. onCreate resolves the lock from "devId" and registers for EventBus
 * events. onResume reloads the member when editing, and AddKeyEvent events append keys to
 * unlockRelations; updateKeys redraws the list after each change. The name row, avatar dialog and
 * key button gather the member's data, and the save button sends it with addLockUser or
 * updateLockUser. Delete asks for confirmation, removes the member and posts DelUserEvent. Save
 * and delete show a loading indicator that both of their callbacks dismiss.
 */
package com.fentevel.hutlon.modules.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentevel.hutlon.base.AppDialog;
import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.event.AddKeyEvent;
import com.fentevel.hutlon.common.event.DelUserEvent;
import com.fentevel.hutlon.common.widgets.RoundImageView;
import com.fentevel.hutlon.modules.dev.AddKeyActivity;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A lock member: with "userId" it edits that member, without it a new member is put together
 * (name, avatar, keys picked in AddKeyActivity) and created on the lock.
 */
public class UserDetailActivity extends AbsBaseActivity {
    /**
     * Ids of the four pictures in the avatar dialog, in order; the dialog's position is 1-based,
     * so position 1 maps to HEAD_IDS[0].
     */
    private static final int[] HEAD_IDS = {R.id.head1, R.id.head2, R.id.head3, R.id.head4};

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.top_right)
    TextView tvRight;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.btn_del_user)
    Button btnDelUser;
    @BindView(R.id.ly_bind_keys)
    LinearLayout lyBindKeys;

    String devId;
    String userId;
    ITuyaWifiLock tuyaLockDevice;
    /**
     * The member's keys: those picked so far when adding, the lock's list when editing.
     */
    List<UnlockRelation> unlockRelations = new ArrayList<>();
    /**
     * The chosen picture as a PNG file; null until one is chosen.
     */
    File avatarFile;
    private AppDialog headDialog;

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so key events posted while AddKeyActivity
        // is on top still reach this screen.
        EventBus.getDefault().register(this);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        devId = getIntent().getStringExtra("devId");
        userId = getIntent().getStringExtra("userId");
        // The lock object is looked up once from devId and used for every member call below.
        tuyaLockDevice = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
        tvTitle.setText(getString(userId == null ? R.string.text_add_user : R.string.text_edit_user));
        // Only an existing member can be deleted, so a new one hides the button.
        if (userId == null) {
            btnDelUser.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StyledDialog.init(this);
        // Editing reloads the member on every return, so keys bound in AddKeyActivity show.
        if (userId != null) {
            loadUser();
        }
    }

    private void loadUser() {
        tuyaLockDevice.getLockUsers(new ITuyaResultCallback<List<WifiLockUser>>() {
            @Override
            public void onSuccess(List<WifiLockUser> users) {
                // When several entries share the id, the last one wins; with no match the screen
                // is left as it is.
                WifiLockUser curWifiLockUser = null;
                for (WifiLockUser user : users) {
                    if (userId.equals(user.userId)) {
                        curWifiLockUser = user;
                    }
                }
                if (curWifiLockUser == null) {
                    return;
                }
                // A name or picture changed here but not yet saved is kept.
                if (TextUtils.isEmpty(tvUsername.getText())) {
                    tvUsername.setText(curWifiLockUser.userName);
                }
                if (avatarFile == null) {
                    // The member's picture URL loads into the head view, with the default avatar
                    // shown until it arrives.
                    Glide.with(UserDetailActivity.this).load(curWifiLockUser.avatarUrl).apply(new RequestOptions().placeholder(R.mipmap.avatar_default_ic)).into(ivHead);
                }
                // A member without keys gets an empty list, so updateKeys and a later AddKeyEvent
                // can still use it.
                unlockRelations = curWifiLockUser.unlockRelations != null ? curWifiLockUser.unlockRelations : new ArrayList<UnlockRelation>();
                updateKeys();
            }

            @Override
            public void onError(String code, String error) {
                // A failed load shows the SDK's message and leaves the fields untouched.
                showToast(error);
            }
        });
    }

    /**
     * Runs on the main thread because it changes views. A key that is already listed is appended
     * again, then the whole list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddKeyEvent event) {
        UnlockRelation relation = new UnlockRelation();
        relation.unlockType = event.unlockType;
        relation.passwordNumber = event.passwordNumber;
        unlockRelations.add(relation);
        updateKeys();
    }

    private void updateKeys() {
        // Clears and rebuilds the rows from unlockRelations, so after each call the list shown
        // matches the field.
        lyBindKeys.removeAllViews();
        for (UnlockRelation relation : unlockRelations) {
            View view = getLayoutInflater().inflate(R.layout.item_key, null);
            ImageView ivType = view.findViewById(R.id.iv_type);
            TextView tvName = view.findViewById(R.id.tv_name);
            if ("unlock_fingerprint".equals(relation.unlockType)) {
                ivType.setImageResource(R.mipmap.key_fingerprint_ic);
                // Example: a fingerprint key with number 3 shows the fingerprint icon and the
                // finger-password text followed by 3.
                tvName.setText(getString(R.string.text_finger_password) + relation.passwordNumber);
            } else if ("unlock_password".equals(relation.unlockType)) {
                ivType.setImageResource(R.mipmap.key_password_ic);
                tvName.setText(getString(R.string.text_password) + relation.passwordNumber);
            } else if ("unlock_card".equals(relation.unlockType)) {
                ivType.setImageResource(R.mipmap.key_card_ic);
                tvName.setText(getString(R.string.text_card) + relation.passwordNumber);
            } else {
                ivType.setImageResource(R.mipmap.key_face_ic);
                tvName.setText(getString(R.string.text_face) + relation.passwordNumber);
            }
            lyBindKeys.addView(view);
        }
    }

    /**
     * The key numbers of one type among the keys picked so far.
     */
    private int[] getKeys(String unlockType) {
        // Example: keys {fingerprint 1, card 5, fingerprint 2} asked for fingerprint give [1, 2]
        // in list order; no match gives an empty array.
        List<Integer> keys = new ArrayList<>();
        for (UnlockRelation relation : unlockRelations) {
            if (unlockType.equals(relation.unlockType)) {
                keys.add(relation.passwordNumber);
            }
        }
        // Copied to a primitive array because the intent extras below carry int[].
        int[] result = new int[keys.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = keys.get(i);
        }
        return result;
    }

    /**
     * Draws the chosen picture into a PNG file in the cache dir, to be sent as the member's avatar.
     */
    private void saveHead(Drawable drawable, int position) {
        // The drawable is scaled to a fixed 200 by 200 ARGB bitmap, whatever its own size.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 200, 200);
        drawable.draw(new Canvas(bitmap));
        // The file name comes from the position, so picking the same picture again overwrites the
        // same cache file.
        File file = new File(getCacheDir(), "head" + position + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            showToast(e.getMessage());
            return;
        }
        // avatarFile is set only after the stream closed without an exception.
        avatarFile = file;
        ivHead.setImageBitmap(bitmap);
    }

    private void save() {
        String name = tvUsername.getText().toString();
        // An empty name stops here, before the loading indicator appears.
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.hint_name));
            return;
        }
        showLoading();
        if (userId == null) {
            // A new member is created with the name, the avatar file (null when none was chosen)
            // and all keys picked so far. The new id is not used; the screen just closes.
            tuyaLockDevice.addLockUser(name, avatarFile, unlockRelations, new ITuyaResultCallback<String>() {
                @Override
                public void onSuccess(String newUserId) {
                    dismissLoading();
                    finish();
                }

                // On failure the screen stays open with its inputs, so saving can be tried again.
                @Override
                public void onError(String code, String error) {
                    dismissLoading();
                    showToast(error);
                }
            });
        } else {
            // Only the name and the picture change; a null picture keeps the current one.
            tuyaLockDevice.updateLockUser(userId, name, avatarFile, null, new ITuyaResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    dismissLoading();
                    finish();
                }

                @Override
                public void onError(String code, String error) {
                    dismissLoading();
                    showToast(error);
                }
            });
        }
    }

    @OnClick({R.id.top_right, R.id.btn_del_user, R.id.btn_add_key, R.id.ly_head, R.id.ly_username})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right:
                save();
                break;
            case R.id.btn_del_user:
                // The first button, labelled confirm, runs onFirst, which deletes the member;
                // cancel does nothing.
                StyledDialog.buildIosAlert(getString(R.string.text_door_delete), getString(R.string.text_del_user_ensure), new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        showLoading();
                        tuyaLockDevice.deleteLockUser(userId, new ITuyaResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                dismissLoading();
                                // Posted only after the lock confirms the deletion, carrying the
                                // id so subscribers know which member is gone.
                                EventBus.getDefault().post(new DelUserEvent(userId));
                                finish();
                            }

                            @Override
                            public void onError(String code, String error) {
                                dismissLoading();
                                showToast(error);
                            }
                        });
                    }

                    @Override
                    public void onSecond() {

                    }
                }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select).setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                break;
            case R.id.btn_add_key:
                // An existing member is named by its id. A new member has none yet, so the keys
                // already picked are passed as four arrays, one per type.
                Intent intent = new Intent(this, AddKeyActivity.class);
                intent.putExtra("devId", devId);
                if (userId != null) {
                    intent.putExtra("userId", userId);
                } else {
                    intent.putExtra("fingerKeys", getKeys("unlock_fingerprint"));
                    intent.putExtra("passwordKeys", getKeys("unlock_password"));
                    intent.putExtra("cardKeys", getKeys("unlock_card"));
                    intent.putExtra("faceKeys", getKeys("unlock_face"));
                }
                startActivity(intent);
                break;
            case R.id.ly_head:
                // The dialog is kept in a field because the listener reads the chosen picture from
                // its views.
                headDialog = AppDialog.selectHeadDialog(this, new AppDialog.SelectHeadListener() {
                    @Override
                    public void onSelect(int position) {
                        // Example: position 2 reads the drawable of head2 and saves it as
                        // head2.png.
                        saveHead(((ImageView) headDialog.findViewById(HEAD_IDS[position - 1])).getDrawable(), position);
                    }
                });
                headDialog.show();
                break;
            case R.id.ly_username:
                // The current name is prefilled. The row's text changes only when the dialog
                // reports a non-empty input, and nothing is sent until the save button.
                StyledDialog.buildNormalInput(getString(R.string.set_name), getString(R.string.set_name), "", tvUsername.getText().toString(), "", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {

                    }

                    @Override
                    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
                        if (TextUtils.isEmpty(input1)) {
                            showToast(getString(R.string.hint_name));
                        } else {
                            tvUsername.setText(input1.toString());
                        }
                        // The library's own validity result is returned unchanged after the check
                        // above.
                        return super.onInputValid(input1, input2, editText1, editText2);
                    }
                }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select).setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                break;
        }
    }
}
