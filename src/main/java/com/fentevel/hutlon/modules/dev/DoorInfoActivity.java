/*
 * Reads the device once in onCreate from the home SDK's cached data. The rows are therefore a
 * snapshot and do not follow the lock going online or offline while the screen is open.
 */
package com.fentevel.hutlon.modules.dev;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Information on the lock of the "devId" extra: name, device id, product id and online state.
 */
public class DoorInfoActivity extends AbsBaseActivity {
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_dev_id)
    TextView tvDevId;
    @BindView(R.id.tv_product_id)
    TextView tvProductId;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvTitle.setTextColor(getResources().getColor(R.color.color_000000));
        tvTitle.setText(getString(R.string.lock_info));
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("devId"));
        // A lock no longer in the cache leaves the rows empty.
        if (deviceBean != null) {
            tvName.setText(deviceBean.getName());
            tvDevId.setText(deviceBean.getDevId());
            // productId is a public field on the bean, read directly rather than through a getter.
            tvProductId.setText(deviceBean.productId);
            // The online flag picks one of two strings; for example, true shows text_online.
            tvStatus.setText(getString(deviceBean.getIsOnline() ? R.string.text_online : R.string.text_offline));
        }
    }

    @Override
    protected int getLayoutId() {
        // Every @BindView id above must exist in this layout, since all six are required bindings.
        return R.layout.activity_door_info;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        // Returns null: this screen needs no presenter.
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
