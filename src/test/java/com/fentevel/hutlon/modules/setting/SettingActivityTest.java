/*
 * Tests SettingActivity's logout button and its two privacy rows. click() presses a view by id,
 * idles TestCloud, then returns the intent of the activity that the press started, or null if it
 * started none.
 */
package com.fentevel.hutlon.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.modules.user.LoginActivity;
import com.fentevel.hutlon.modules.web.WebActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static Intent click(SettingActivity setting, int id) {
        setting.findViewById(id).performClick();
        TestCloud.idle();
        // Robolectric removes the intent from its queue here, so each start is seen by one call
        // only.
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void logoutClearsTheSavedPasswordAndOpensLogin() {
        // A registered, logged-in account gives logout a session and saved credentials to clear.
        TestCloud.registerAndLogin("86", "13800138000", "abc123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        Intent next = click(setting, R.id.btn_quit);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so an extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Logout empties the saved password but keeps the username, as the next line checks.
        assertEquals("", SharedPreferencesUtil.queryValue("password"));
        assertEquals("13800138000", SharedPreferencesUtil.queryValue("username"));
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
    }

    @Test
    public void privacyRowsOpenThePageOfTheSavedLanguage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent web = click(setting, R.id.ly_privacy);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // With no saved language the first row opens the https page. After "english" is saved, the
        // second row opens the http page with the _en suffix.
        assertEquals("https://cloud.lockmaker.example/app/privacy-wl.htm", web.getStringExtra("url"));

        // The same activity is reused, so the language is read when the row is clicked and not
        // when the screen is built.
        SharedPreferencesUtil.keepShared("language", "english");
        assertEquals("http://cloud.lockmaker.example/app/privacy-wl_en.htm", click(setting, R.id.ly_privacy2).getStringExtra("url"));
    }
}
