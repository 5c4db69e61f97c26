/*
 * Lets the user choose one of two pairing methods, then asks in an input dialog for the Wi-Fi name
 * and password. After that it starts DevBindSearchActivity with ssid, password and configType
 * extras. The screen stays registered with EventBus from onCreate to onDestroy and finishes itself
 * when a BindDevSuccessEvent is posted. StyledDialog is initialised with this activity before
 * onClick builds any dialog.
 */
package com.fentevel.hutlon.modules.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.event.BindDevSuccessEvent;
import com.fentevel.hutlon.common.utils.NetUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hutlon.iotlock.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备配网 选择配网方式界面
 *
 */
public class DevBindSelectTypeActivity extends AbsBaseActivity {

    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays beneath the search screen, so a retry from the failure screen comes back here.
        // BindDevSuccessEvent closes it together with the search screen.
        EventBus.getDefault().register(this);
        // This must run before buildNormalInput in onClick, which builds its dialog on the context
        // given here.
        StyledDialog.init(this);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.bind_select_type));
    }

    /**
     * ly_add_dev1 pairs by Bluetooth scan (configType 0), ly_add_dev2 by the lock's hotspot (1).
     * Both first ask for the Wi-Fi the lock should join, prefilled with the current one.
     */
    public void onClick(View view) {
        // Declared final so the anonymous dialog listener below can read it.
        final int configType;
        switch (view.getId()) {
            case R.id.ly_add_dev1:
                configType = 0;
                break;
            case R.id.ly_add_dev2:
                configType = 1;
                break;
            default:
                // Any other view id shows no dialog and does nothing.
                return;
        }
        StyledDialog.buildNormalInput(getString(R.string.bind_wifi_title), getString(R.string.bind_wifi_name),
                getString(R.string.bind_wifi_password), NetUtils.getCurentWifiSSID(this), "", new MyDialogListener() {
                    @Override
                    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
                        // An empty network name only shows a toast; the search screen does not
                        // start.
                        if (TextUtils.isEmpty(input1)) {
                            showToast(getString(R.string.bind_wifi_name_empty));
                        } else {
                            Intent intent = new Intent(DevBindSelectTypeActivity.this, DevBindSearchActivity.class);
                            intent.putExtra("ssid", input1.toString());
                            // The password is not checked, so an empty one is passed on as it is.
                            intent.putExtra("password", input2.toString());
                            intent.putExtra("configType", configType);
                            startActivity(intent);
                        }
                        // The return value is left to the library default, whether or not the name
                        // was empty.
                        return super.onInputValid(input1, input2, editText1, editText2);
                    }

                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {

                    }
                }).setBtnColor(R.color.color_tab_select, R.color.color_tab_select, R.color.color_tab_select)
                .setBtnText(getString(R.string.confirm), getString(R.string.cancel)).show();
    }

    /**
     * The event is delivered on the main thread, whichever thread posted it, so finish runs on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindDevSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep this finished
        // activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_bind_select_type;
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
