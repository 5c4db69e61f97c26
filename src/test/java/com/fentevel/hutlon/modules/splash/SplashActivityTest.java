/*
 * Tests which screen SplashActivity opens from saved state: login when nothing is saved, main when
 * a session exists, and the saved language. assertStartOpens builds the splash, idles, checks the
 * started screen and that the splash finishes. loginButton opens LoginActivity with that intent
 * and reads the button text to tell which language is in use.
 */
package com.fentevel.hutlon.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.fentevel.hutlon.modules.setting.SettingActivity;
import com.fentevel.hutlon.modules.user.LoginActivity;
import com.hutlon.iotlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent assertStartOpens(Class<?> screen) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestCloud.idle();
        // If the splash started nothing, this is null and the getComponent() call on the next line
        // fails the test.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    /** The text of the login button on the screen that the start opens. */
    private static String loginButton(Intent login) {
        return ((Button) Robolectric.buildActivity(LoginActivity.class, login).setup().get().findViewById(R.id.btn_login))
                .getText().toString();
    }

    @Test
    public void nothingSavedOpensLoginInChineseOnAnEnglishPhone() {
        // Robolectric's default qualifiers give an English device, yet the label is expected in
        // Chinese when no language is saved.
        assertEquals("登录", loginButton(assertStartOpens(LoginActivity.class)));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aSavedLanguageHoldsAtTheNextStart() {
        SharedPreferencesUtil.keepShared("language", "english");
        // The application's onCreate runs again after the preference is written, so startup reads
        // the saved "english". Meanwhile @Config makes the device Chinese.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("Log in", loginButton(assertStartOpens(LoginActivity.class)));
    }

    @Test
    public void theSessionOfTheLastLoginOpensMain() {
        // This leaves a live session for the splash to find.
        TestCloud.registerAndLogin("86", "13800138000", "abc123");
        assertStartOpens(MainActivity.class);
    }

    @Test
    public void aPasswordKeptByAnEarlierVersionIsDroppedAndLoginOpens() {
        TestCloud.registerAndLogin("86", "user@example.com", "abc123");
        // Logging out through the settings screen ends the session and empties the saved password.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.btn_quit).performClick();
        TestCloud.idle();
        // The password is written back as a plain value after logout. The splash must then clear
        // it and still open login.
        SharedPreferencesUtil.keepShared("password", "abc123");
        assertStartOpens(LoginActivity.class);
        assertEquals("", SharedPreferencesUtil.queryValue("password"));
    }
}
