/*
 * Tests RegisterActivity's three steps: account, verification code, then password. sendCode opens
 * a fresh screen, submits the account and asserts the step label reads "2", so a code has been
 * issued. TestCloud.lastCode() then supplies that code.
 */
package com.fentevel.hutlon.modules.user;

import static com.fentevel.hutlon.modules.user.AccountUi.click;
import static com.fentevel.hutlon.modules.user.AccountUi.nextScreen;
import static com.fentevel.hutlon.modules.user.AccountUi.text;
import static com.fentevel.hutlon.modules.user.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.hutlon.iotlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity sendCode(String account) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_username, account);
        // Step 1 must send a code before step 2 can check one.
        click(register, R.id.btn_step1_next);
        assertEquals("2", text(register, R.id.tv_step));
        return register;
    }

    @Test
    public void registerThroughThreeStepsThenLogin() {
        // A phone number is used as the account here; the other test uses an email address.
        RegisterActivity register = sendCode("13900139000");
        type(register, R.id.et_code, TestCloud.lastCode());
        click(register, R.id.btn_step2_next);
        assertEquals("3", text(register, R.id.tv_step));
        type(register, R.id.et_login_pwd, "abc123");
        click(register, R.id.btn_step3_next);
        assertTrue(register.isFinishing());

        // The new account logs in and reaches MainActivity, which proves it was created with this
        // password.
        assertEquals(MainActivity.class.getName(), nextScreen(AccountUi.login("13900139000", "abc123")));
    }

    @Test
    public void wrongCodeAndWeakPasswordAreRefused() {
        RegisterActivity register = sendCode("reg@example.com");
        // Appending "1" makes the code one digit longer, so it cannot match.
        type(register, R.id.et_code, TestCloud.lastCode() + "1");
        click(register, R.id.btn_step2_next);
        assertEquals(register.getString(R.string.input_correct_captcha), ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen at step 2.
        assertEquals("2", text(register, R.id.tv_step));

        // The real code still works after a failed try.
        type(register, R.id.et_code, TestCloud.lastCode());
        click(register, R.id.btn_step2_next);
        // "abcdefg" (seven letters, no digit) is refused, while "abc123" passes in the test above.
        type(register, R.id.et_login_pwd, "abcdefg");
        click(register, R.id.btn_step3_next);
        assertEquals(register.getString(R.string.input_password_error), ShadowToast.getTextOfLatestToast());
        // A refused password leaves the screen open.
        assertFalse(register.isFinishing());
    }
}
