/*
 * Runs the settings screen, which offers logout, a privacy page and a choice of language. The
 * language is stored under the "language" preference key as "chinese" or "english". onResume reads
 * it to label tvlanguage from entry 0 or 1 of language_array, and the privacy click reads it to
 * choose which page address to pass to WebActivity. Picking a language changes the Resources
 * configuration, saves the key, posts a LanguageUpdateEvent and finishes, and main-thread
 * subscribers such as onUpdateLang recreate themselves. Logout goes through the Tuya user SDK and,
 * on success, clears the saved password and restarts the task at LoginActivity.
 */
package com.fentevel.hutlon.modules.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.event.LanguageUpdateEvent;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.modules.user.LoginActivity;
import com.fentevel.hutlon.modules.web.WebActivity;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;

import java.util.Arrays;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:系统设置页面
 */

public class SettingActivity extends AbsBaseActivity {

    /**
     * Set by SettingActivity_ViewBinding's constructor and set back to null by its unbind.
     */
    @BindView(R.id.top_toolbar)
    Toolbar topToolbar;
    @BindView(R.id.top_title)
    TextView topTitle;
    /**
     * Shows the current language name, written in onResume and again when a dialog item is picked.
     */
    @BindView(R.id.tv_language)
    TextView tvlanguage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setSupportActionBar(topToolbar);
        // Called only after setSupportActionBar so that the action bar it returns is the
        // toolbar's.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        topTitle.setText(getString(R.string.text_setting));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // StyledDialog is initialised with this activity on every resume, before onClick can build
        // the language dialog with it.
        StyledDialog.init(this);
        // Any stored value other than "chinese" counts as English, so "english" selects index 1
        // and "chinese" selects index 0.
        if (SharedPreferencesUtil.queryValue("language", "chinese").equals("chinese")) {
            tvlanguage.setText(getResources().getStringArray(R.array.language_array)[0]);
        } else {
            tvlanguage.setText(getResources().getStringArray(R.array.language_array)[1]);
        }
    }

    /**
     * This screen has no presenter.
     */
    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    /**
     * One handler serves all four views, and the binding class routes each view's clicks here.
     */
    @OnClick({R.id.btn_quit, R.id.ly_privacy, R.id.ly_privacy2, R.id.ly_select_language})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_quit:
                // Logout is asynchronous, so the click returns at once and one of the callbacks
                // runs later.
                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {
                        TuyaWrapper.onLogout(SettingActivity.this);
                        // Leaves no password stored once the session has ended.
                        SharedPreferencesUtil.keepShared("password", "");
                        // NEW_TASK together with CLEAR_TASK drops this activity and the rest of
                        // the back stack, so Back from the login page cannot return to logged-in
                        // screens.
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(String code, String error) {
                        // On failure the user stays here and sees the SDK's message; the error
                        // code is not used.
                        showToast(error);
                    }
                });
                break;
            case R.id.ly_privacy:
            case R.id.ly_privacy2:
                // Chooses the page by the same stored-language test as onResume.
                Intent intent = new Intent(this, WebActivity.class);
                if (SharedPreferencesUtil.queryValue("language", "chinese").equals("chinese")) {
                    intent.putExtra("url", "https://cloud.lockmaker.example/app/privacy-wl.htm");
                } else {
                    intent.putExtra("url", "http://cloud.lockmaker.example/app/privacy-wl_en.htm");
                }
                startActivity(intent);
                break;

            case R.id.ly_select_language:
                // Captured now and used by the dialog callback when an item is picked.
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                // Items are the language_array entries in order, so position 0 and position 1
                // match the indexes used in onResume.
                StyledDialog.buildBottomItemDialog(Arrays.asList(getResources().getStringArray(R.array.language_array)), getString(R.string.text_cancel), new MyItemDialogListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        // Position 0 sets SIMPLIFIED_CHINESE and stores "chinese", and position 1
                        // sets ENGLISH and stores "english". Any other position leaves config as
                        // it was, but the code still updates, posts and finishes.
                        if (position == 0) {
                            // 应用用户选择语言
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                // setLocale is only available from API 17, so older versions
                                // assign the locale field directly.
                                config.setLocale(Locale.SIMPLIFIED_CHINESE);
                            } else {
                                config.locale = Locale.SIMPLIFIED_CHINESE;
                            }
                            SharedPreferencesUtil.keepShared("language", "chinese");
                            tvlanguage.setText(getResources().getStringArray(R.array.language_array)[0]);
                        } else if (position == 1) {
                            // 应用用户选择语言
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                config.setLocale(Locale.ENGLISH);
                            } else {
                                config.locale = Locale.ENGLISH;
                            }
                            SharedPreferencesUtil.keepShared("language", "english");
                            tvlanguage.setText(getResources().getStringArray(R.array.language_array)[1]);
                        }

                        // Applies the changed config with the current display metrics, so strings
                        // loaded after this come from the chosen locale.
                        resources.updateConfiguration(config, dm);
                        // Subscribed activities recreate in the new language, and this activity
                        // finishes, which returns the user to the previous screen.
                        EventBus.getDefault().post(new LanguageUpdateEvent());
                        finish();
                    }
                }).show();
                break;
        }
    }


    /**
     * Runs on the main thread because recreate() rebuilds the activity and must be called from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLang(LanguageUpdateEvent event) {
        LogUtil.d("onUpdateLang");
        recreate();
    }
}
