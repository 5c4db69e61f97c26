/*
 * Builds the Mine tab from the current user in the home SDK and lets the user change nickname and
 * avatar. showUser fills the name and picture, and edits go to the SDK through updateCallback,
 * which re-runs showUser on success. Choosing an avatar takes two steps: the head dialog reports a
 * 1-based position, then the matching preset image's drawable is rendered to a PNG file and
 * uploaded. The remaining rows only start other screens.
 */
package com.fentevel.hutlon.modules.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentevel.hutlon.base.AppDialog;
import com.fentevel.hutlon.base.fragment.AbsBaseFragment;
import com.fentevel.hutlon.base.presenter.BaseFragmentPresenter;
import com.fentevel.hutlon.common.event.UpdateUserInfoEvent;
import com.fentevel.hutlon.common.utils.ToastUtil;
import com.fentevel.hutlon.common.widgets.RoundImageView;
import com.fentevel.hutlon.modules.dev.MsgSettingActivity;
import com.fentevel.hutlon.modules.setting.SettingActivity;
import com.fentevel.hutlon.modules.web.WebActivity;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Mine tab: the account's nickname and avatar, which can be changed here, and the rows to the
 * settings, notification settings and help screens. A change posts UpdateUserInfoEvent for Home.
 */
public class MineFragment extends AbsBaseFragment {
    /**
     * Ids of the four preset avatar images in the head dialog. The index is the dialog's position
     * minus one; for example, position 1 picks head1 and 4 picks head4.
     */
    private static final int[] HEAD_IDS = {R.id.head1, R.id.head2, R.id.head3, R.id.head4};

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;

    /**
     * Kept in a field because the selection callback, created in the same statement, has to read
     * this dialog's image views.
     */
    private AppDialog headDialog;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showUser();
    }

    private void showUser() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // An empty or null nickname shows the text_no_set string instead.
        tvUsername.setText(TextUtils.isEmpty(user.getNickName()) ? getString(R.string.text_no_set) : user.getNickName());
        // The default avatar is shown as placeholder until the head picture has loaded.
        Glide.with(this).load(user.getHeadPic())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.avatar_default_ic))
                .into(ivHead);
    }

    /**
     * Shows the saved change here and tells Home, or toasts the cloud's error.
     */
    private IResultCallback updateCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            ToastUtil.getInstance().shortToast(error);
        }

        @Override
        public void onSuccess() {
            showUser();
            EventBus.getDefault().post(new UpdateUserInfoEvent());
        }
    };

    @OnClick({R.id.ly_setting, R.id.ly_head, R.id.ly_username, R.id.ly_msg_setting, R.id.ly_use_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ly_head:
                headDialog = AppDialog.selectHeadDialog(getActivity(), new AppDialog.SelectHeadListener() {
                    @Override
                    public void onSelect(int position) {
                        // Takes the drawable shown in the chosen image view, so the uploaded
                        // avatar is exactly the preset picture seen in the dialog.
                        uploadHead(((ImageView) headDialog.findViewById(HEAD_IDS[position - 1])).getDrawable());
                    }
                });
                headDialog.show();
                break;
            case R.id.ly_username:
                // The dialog library must be initialised with the host activity before the input
                // dialog is built.
                StyledDialog.init(getActivity());
                StyledDialog.buildNormalInput(getString(R.string.set_name), getString(R.string.set_name), "", TuyaHomeSdk.getUserInstance().getUser().getNickName(), "", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {

                    }

                    @Override
                    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
                        // Empty input only toasts the name hint. Anything else is sent unchanged
                        // as the new nickname, and the result arrives later in updateCallback.
                        if (TextUtils.isEmpty(input1)) {
                            ToastUtil.getInstance().shortToast(getString(R.string.hint_name));
                        } else {
                            TuyaHomeSdk.getUserInstance().updateNickName(input1.toString(), updateCallback);
                        }
                        return super.onInputValid(input1, input2, editText1, editText2);
                    }
                }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select)
                        .setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
                break;
            case R.id.ly_msg_setting:
                startActivity(new Intent(getActivity(), MsgSettingActivity.class));
                break;
            case R.id.ly_use_help:
                // WebActivity gets the help page address through its "url" extra.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "https://cloud.lockmaker.example/app/help.htm");
                startActivity(intent);
                break;
        }
    }

    /**
     * Draws the chosen picture into a PNG file and sends it as the account's avatar.
     */
    private void uploadHead(Drawable drawable) {
        // Every avatar is rendered at 200×200 ARGB_8888, and setBounds stretches the drawable to
        // fill that square whatever its own size.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 200, 200);
        drawable.draw(new Canvas(bitmap));
        // Always the same cache file, which FileOutputStream truncates, so each upload replaces
        // the previous one.
        File file = new File(getContext().getCacheDir(), "head.png");
        // Try-with-resources closes the stream before the upload starts, so the SDK reads a
        // complete file. A write error toasts its message and skips the upload.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtil.getInstance().shortToast(e.getMessage());
            return;
        }
        TuyaHomeSdk.getUserInstance().uploadUserAvatar(file, updateCallback);
    }
}
