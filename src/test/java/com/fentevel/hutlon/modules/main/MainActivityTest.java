/*
 * Tests the main screen's own behaviour: tab switching and highlight colours, the double back
 * press that exits the process, and creating a default home only once for an account without one.
 * It also covers push registration chosen by device manufacturer, and recreation on the Mine tab
 * after a language change made in settings. Each test signs in through MainUi, which idles
 * TestCloud so cloud callbacks have run before the asserts.
 */
package com.fentevel.hutlon.modules.main;

import static com.fentevel.hutlon.modules.main.MainUi.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.modules.setting.SettingActivity;
import com.hutlon.iotlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchPagesAndHighlightTheChosenOne() {
        MainActivity main = MainUi.loginAndLaunch().get();
        int select = main.getColor(R.color.color_tab_select);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(select, main.tvHome.getCurrentTextColor());

        click(main.findViewById(R.id.tab_mine));
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(select, main.tvMine.getCurrentTextColor());
        assertEquals(main.getColor(R.color.color_tab_unselect), main.tvHome.getCurrentTextColor());

        click(main.findViewById(R.id.tab_home));
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(select, main.tvHome.getCurrentTextColor());
    }

    @Test
    public void backOnceToastsAndTwiceWithinTwoSecondsEndsTheApp() {
        MainActivity main = MainUi.loginAndLaunch().get();
        SecurityManager before = System.getSecurityManager();
        // This manager permits everything except System.exit, which it turns into a
        // SecurityException carrying the status. The second back press can then be observed
        // without ending the JVM; the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            main.onBackPressed();
            // Reached only if the second press did not call exit.
            fail("System.exit was not called");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception left onBackPressed at System.exit, so finish must have been called before
        // exit.
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAccountWithoutHomeGetsTheDefaultHomeOnce() {
        MainActivity main = MainUi.loginAndLaunch().get();
        assertEquals(1, MainUi.homes().size());
        assertEquals("默认家庭", MainUi.homes().get(0).getName());
        assertTrue(MainUi.tab(main, HomeFragment.class).noDeviceView.getVisibility() == android.view.View.VISIBLE);

        // A second launch for the same account must not create another home.
        MainUi.launch();
        assertEquals(1, MainUi.homes().size());
    }

    @Test
    public void vendorPushRegistersByManufacturer() throws InterruptedException {
        TestCloud.registerAndLogin("86", MainUi.ME, "abc123");
        // The manufacturer set through ShadowBuild selects the push route; each route is
        // recognised by the log line it writes.
        ShadowBuild.setManufacturer("Xiaomi");
        MainUi.launch();
        assertTrue(logged("MiPush", "registered app YOUR_MIPUSH_APP_ID"));

        ShadowBuild.setManufacturer("HUAWEI");
        MainUi.launch();
        // The HMS token comes on a worker thread, which then registers it with the cloud.
        for (int i = 0; i < 100 && !logged(LogUtil.TAG, "register push token success"); i++) {
            Thread.sleep(20);
            TestCloud.idle();
        }
        assertTrue(logged(LogUtil.TAG, "register push token success"));
    }

    private static boolean logged(String tag, String msg) {
        // Matches the whole message exactly, not a prefix.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void languageSwitchBringsMainBackOnMineInEnglish() {
        ActivityController<MainActivity> controller = MainUi.loginAndLaunch();
        MainActivity main = controller.get();
        assertEquals("首页", main.tvHome.getText().toString());
        click(main.findViewById(R.id.tab_mine));
        click(MainUi.tab(main, MineFragment.class).getView().findViewById(R.id.ly_setting));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, MainUi.next(main, SettingActivity.class)).setup().get();

        click(setting.findViewById(R.id.ly_select_language));
        // Item 1 of the language dialog is English, as the stored value and the labels below
        // confirm.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        TestCloud.idle();

        assertTrue(setting.isFinishing());
        assertEquals("english", SharedPreferencesUtil.queryValue("language"));
        // After the language change the controller holds the recreated activity, which must open
        // on Mine (index 1) with English labels.
        MainActivity recreated = controller.get();
        assertTrue(recreated != main);
        assertEquals(1, recreated.viewPager.getCurrentItem());
        assertEquals(recreated.getColor(R.color.color_tab_select), recreated.tvMine.getCurrentTextColor());
        assertEquals("Home", recreated.tvHome.getText().toString());
        assertEquals("Mine", recreated.tvMine.getText().toString());
    }
}
