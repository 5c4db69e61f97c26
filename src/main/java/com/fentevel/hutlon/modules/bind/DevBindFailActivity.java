/*
 * Shows the pairing-failed screen with a black title and an up arrow. Both the arrow and the retry
 * button simply finish the screen.
 */
package com.fentevel.hutlon.modules.bind;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.hutlon.iotlock.R;

/**
 * 设备配网 失败界面
 *
 */
public class DevBindFailActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through AbsBaseActivity's override, which also turns on the up arrow and hides
        // the built-in title so that top_title is shown instead.
        setSupportActionBar(topToolbar);
        // Not null here, because a toolbar was set as the action bar on the line above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is drawn black to match the light status bar chosen by isDarkMode.
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.config_device_network));
    }

    /**
     * Closing this screen returns RESULT_CANCELED to the search screen behind it, which searches
     * again.
     */
    @OnClick(R.id.btn_retry)
    public void onRetry() {
        finish();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_bind_fail;
    }

    @Override
    protected boolean isDarkMode() {
        // False makes AbsBaseActivity request dark status-bar icons.
        return false;
    }
}
