/*
 * Subclasses supply a layout, a presenter and a status-bar mode, and onCreate applies them in a
 * fixed order: content, then status-bar flag, then view binding, then presenter. The loading
 * dialog is built on first use and reused after that. A toolbar passed to setSupportActionBar gets
 * an up arrow and no built-in title, and tapping that arrow closes the screen.
 */
package com.fentevel.hutlon.base.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fentevel.hutlon.base.AppDialog;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.utils.ToastUtil;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds its views and offers the loading dialog and toasts.
 * The bindings are kept to the end, since cloud callbacks and device listeners may still arrive
 * after the screen has closed.
 */
public abstract class AbsBaseActivity extends AppCompatActivity {
    protected BaseActivityPresenter mPresenter;
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract BaseActivityPresenter createPresenter();

    protected abstract boolean isDarkMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before ButterKnife.bind, because binding looks its views up in the
        // content set here.
        setContentView(getLayoutId());
        View decor = getWindow().getDecorView();
        // A dark screen keeps the default light status-bar icons. Otherwise LIGHT_STATUS_BAR asks
        // for dark icons over a light bar.
        decor.setSystemUiVisibility(isDarkMode() ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ButterKnife.bind(this);
        mPresenter = createPresenter();
    }

    public void showLoading() {
        // The dialog is created once and reused, so repeated showLoading calls show the same
        // dialog instead of stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = AppDialog.loading(this);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // This does nothing when loading was never shown or has already been dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.getInstance().shortToast(msg);
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Guarded because getSupportActionBar may return null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above. It closes this screen and does not
        // navigate to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
