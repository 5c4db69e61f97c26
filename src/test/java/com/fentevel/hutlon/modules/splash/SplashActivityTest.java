package com.fentevel.hutlon.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.fentevel.hutlon.modules.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void assertStartOpens(Class<?> screen) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestCloud.idle();
        assertEquals(screen.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nothingSavedOpensLogin() {
        assertStartOpens(LoginActivity.class);
    }

    @Test
    public void savedPhoneAccountLogsInToMain() {
        TestCloud.registerAndLogin("86", "13800138000", "abc123");
        assertStartOpens(MainActivity.class);
    }

    @Test
    public void savedEmailAccountLogsInToMain() {
        TestCloud.registerAndLogin("86", "user@example.com", "abc123");
        assertStartOpens(MainActivity.class);
    }

    @Test
    public void savedPasswordThatNoLongerHoldsOpensLogin() {
        TestCloud.registerAndLogin("86", "user@example.com", "abc123");
        SharedPreferencesUtil.keepShared("password", "old12345");
        assertStartOpens(LoginActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("code: "));
    }
}
