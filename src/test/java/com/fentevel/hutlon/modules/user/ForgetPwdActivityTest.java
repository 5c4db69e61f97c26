/*
 * End-to-end password reset. An account is registered, reset to a new password through the three
 * steps of ForgetPwdActivity, and then a fresh login with the old password stays put while the new
 * one opens MainActivity.
 */
package com.fentevel.hutlon.modules.user;

import static com.fentevel.hutlon.modules.user.AccountUi.click;
import static com.fentevel.hutlon.modules.user.AccountUi.nextScreen;
import static com.fentevel.hutlon.modules.user.AccountUi.text;
import static com.fentevel.hutlon.modules.user.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.hutlon.iotlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetPasswordThenLoginWithTheNewOne() {
        // The account must exist before a reset can be asked for it.
        TestCloud.registerAndLogin("86", "user@example.com", "abc123");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_username, "user@example.com");
        click(forget, R.id.btn_step1_next);
        // The code sent for a reset (type 3) is accepted at step 2.
        type(forget, R.id.et_code, TestCloud.lastCode());
        click(forget, R.id.btn_step2_next);
        // The step label reading "3" shows the code was accepted.
        assertEquals("3", text(forget, R.id.tv_step));
        type(forget, R.id.et_login_pwd, "xyz789");
        click(forget, R.id.btn_step3_next);
        assertTrue(forget.isFinishing());

        // The old password no longer logs in, so no screen is started.
        assertNull(nextScreen(AccountUi.login("user@example.com", "abc123")));
        assertEquals(MainActivity.class.getName(), nextScreen(AccountUi.login("user@example.com", "xyz789")));
    }
}
