/*
 * Hosts a two-page pager holding HomeFragment and MineFragment, with custom tab views whose icon
 * and text colour mark the selected page. On creation it makes sure the account has at least one
 * home, registers vendor push on Xiaomi and Huawei devices, and picks the starting tab. If it has
 * to create a home, it posts BindDevSuccessEvent so HomeFragment reloads. It rebuilds itself on
 * LanguageUpdateEvent and exits on a second back press within two seconds.
 */
package com.fentevel.hutlon.modules.main;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentevel.hutlon.base.activity.AbsBaseActivity;
import com.fentevel.hutlon.base.adapter.BaseFragmentAdapter;
import com.fentevel.hutlon.base.presenter.BaseActivityPresenter;
import com.fentevel.hutlon.common.event.BindDevSuccessEvent;
import com.fentevel.hutlon.common.event.LanguageUpdateEvent;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.widgets.NoScrollViewPager;
import com.fentevel.hutlon.modules.HutlonApp;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.hutlon.iotlock.R;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.jsbridge.base.webview.WebViewFragment;
import com.tuya.smart.sdk.api.IResultCallback;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AbsBaseActivity {
    public static final String[] channelIds = new String[]{"tuya_common", "tuya_shortbell", "tuya_longbell", "tuya_doorbell"};

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;

    /**
     * Time of the last back press that showed the exit hint. It stays 0 until the first press, so
     * the first press always shows the hint because the current time minus 0 exceeds 2000.
     */
    private long mExitTimeStamp;

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    WebViewFragment mallFragment;

    /**
     * Provider name sent with the Huawei push token when it is registered with the home SDK's push
     * service.
     */
    public static final String PUSH_PROVIDER_HUAWEI = "huawei";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The pager must be set up before initView. setupViewPager leaves page 1 selected, and
        // initView then switches to page 0 and marks the home tab.
        setupViewPager(viewPager);
        initView();
        initHomeList();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.length() > 0) {
            // Lower-casing lets values such as "Xiaomi" or "HUAWEI" match the cases. Any other
            // manufacturer registers no vendor push.
            String mf = manufacturer.toLowerCase();
            LogUtil.d(mf);
            switch (mf) {
                case "xiaomi":
                    String APP_ID = "YOUR_MIPUSH_APP_ID";
                    String APP_KEY = "YOUR_MIPUSH_APP_KEY";
                    MiPushClient.registerPush(this, APP_ID, APP_KEY);
                    break;
                case "huawei":
                    getToken();
                    break;
            }
        }
        // On a restore, such as after the language recreate, the mine tab is selected again with
        // its icon and colour, overriding initView's home selection.
        if (savedInstanceState != null) {
            resetToDefaultIcon();
            ivMine.setImageResource(R.mipmap.nav_me_sel_ic);
            tvMine.setTextColor(getResources().getColor(R.color.color_tab_select));
            viewPager.setCurrentItem(1);
        }
    }


    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance, String soundPath) {
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelName, importance);

        notificationChannel.setSound(Uri.parse(soundPath), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationChannel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
        notificationChannel.canBypassDnd();
        notificationChannel.setBypassDnd(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        NotificationManager manager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
    }

    /**
     * 通过异步线程调用getToken接口，获取Push Token
     */
    private void getToken() {
        // 创建一个新线程
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HMS_APP_ID";
                    // Fetching the token blocks, so it runs on this worker thread. An ApiException
                    // is only logged, and no retry follows.
                    String token = HmsInstanceId.getInstance(MainActivity.this).getToken(appId, "HCM");
                    LogUtil.d("get token: " + (TextUtils.isEmpty(token) ? "empty" : "received"));
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token);
                    }

                } catch (ApiException e) {
                    LogUtil.d("get token failed, " + e);
                }
            }
        }.start();

    }

    /**
     * Runs on the worker thread started by getToken. The registration callback only logs the
     * result.
     */
    private void sendRegTokenToServer(String token) {
        LogUtil.d("sending token to server.");
        if (!TextUtils.isEmpty(token)) {
            LogUtil.d("get token");
            TuyaHomeSdk.getPushInstance().registerDevice(token, PUSH_PROVIDER_HUAWEI, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    LogUtil.d("registerDevice error: " + s + "   " + s1);
                }

                @Override
                public void onSuccess() {
                    LogUtil.d("register push token success");
                }
            });
        }
    }

    /**
     * Makes sure at least one home exists. When the list is empty it creates a default home, then
     * posts BindDevSuccessEvent so HomeFragment queries the new home. Existing homes or a query
     * error change nothing.
     */
    private void initHomeList() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (homeBeans.size() == 0) {
                    // Creates the home with the fixed name, coordinates and region shown, and an
                    // empty room list.
                    TuyaHomeSdk.getHomeManagerInstance().createHome("默认家庭", 113.270000, 23.130000, "中国", new ArrayList<>(), new ITuyaHomeResultCallback() {
                        @Override
                        public void onSuccess(HomeBean bean) {
                            LogUtil.d("默认房间创建成功");
                            EventBus.getDefault().post(new BindDevSuccessEvent());
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            LogUtil.d("默认房间创建失败-》" + errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                LogUtil.d("获取home列表->" + error);
            }
        });
    }

    private void setupViewPager(NoScrollViewPager viewPager) {
        List<androidx.fragment.app.Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HomeFragment.newInstance());
        fragmentList.add(MineFragment.newInstance());

        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.tab_home));
        titleList.add(getString(R.string.tab_mine));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so HomeFragment stays
        // registered for events while the mine tab is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Asks the activity to rebuild its options menu for the newly shown page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // On a normal start, initView overrides this page-1 selection right afterwards.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, so the second one exits. A
        // press at 12500 ms after the first would be 2500 ms later, so it shows the hint again and
        // restarts the window.
        boolean showExitHint = (System.currentTimeMillis() - mExitTimeStamp) > 2000;
        if (showExitHint) {
            Toast.makeText(HutlonApp.getInstance(), getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            mExitTimeStamp = System.currentTimeMillis();
        } else {
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            ActivityManager activityMgr = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(MainActivity.this.getPackageName());
            System.exit(0);
            super.onBackPressed();
        }
    }

    /**
     * Each tab first resets both tabs to the unselected look, then marks the tapped tab and
     * switches the pager to its page: home is 0 and mine is 1.
     */
    @OnClick({R.id.tab_home, R.id.tab_mine})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                resetToDefaultIcon();
                ivHome.setImageResource(R.mipmap.nav_home_sel_ic);
                tvHome.setTextColor(getResources().getColor(R.color.color_tab_select));
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_mine:
                resetToDefaultIcon();
                ivMine.setImageResource(R.mipmap.nav_me_sel_ic);
                tvMine.setTextColor(getResources().getColor(R.color.color_tab_select));
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * Clears the selected look from both tabs. Each caller then applies it to exactly one tab.
     */
    private void resetToDefaultIcon() {
        ivHome.setImageResource(R.mipmap.nav_home_ic);
        ivMine.setImageResource(R.mipmap.nav_me_ic);
        tvHome.setTextColor(getResources().getColor(R.color.color_tab_unselect));
        tvMine.setTextColor(getResources().getColor(R.color.color_tab_unselect));
    }

    private void initView() {
        resetToDefaultIcon();
        ivHome.setImageResource(R.mipmap.nav_home_sel_ic);
        tvHome.setTextColor(getResources().getColor(R.color.color_tab_select));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLang(LanguageUpdateEvent event) {
        LogUtil.d("onUpdateLang");
        // Rebuilds the activity so its views are inflated again with the newly chosen language.
        // savedInstanceState is then non-null, so the mine tab comes back selected.
        recreate();
    }
}
