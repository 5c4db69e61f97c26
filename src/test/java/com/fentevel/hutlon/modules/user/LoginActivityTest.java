/*
 * Tests LoginActivity: a successful login and what it saves, refusals with toasts, the register
 * and forgot-password links, and choosing a country code from the area dialog.
 */
package com.fentevel.hutlon.modules.user;

import static com.fentevel.hutlon.modules.user.AccountUi.click;
import static com.fentevel.hutlon.modules.user.AccountUi.nextScreen;
import static com.fentevel.hutlon.modules.user.AccountUi.text;
import static com.fentevel.hutlon.modules.user.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.common.widgets.azlist.ItemAdapter;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.hutlon.iotlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void loginOpensMainAndSavesTheAccountForAutoLogin() {
        // The account is created first, and AccountUi.login then signs in on a fresh screen.
        TestCloud.registerAndLogin("86", "13800138000", "abc123");

        LoginActivity login = AccountUi.login("13800138000", "abc123");

        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());
        assertEquals("13800138000", SharedPreferencesUtil.queryValue("username"));
        // Only the account and area are kept; the password is saved as an empty string.
        assertEquals("", SharedPreferencesUtil.queryValue("password"));
        // The area is saved as the field's display text, here the default "中国+86".
        assertEquals("中国+86", SharedPreferencesUtil.queryValue("area"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldKeepsTheScreenWithAToast() {
        TestCloud.registerAndLogin("86", "user@example.com", "abc123");

        LoginActivity login = AccountUi.login("user@example.com", "wrong123");
        assertNull(nextScreen(login));
        assertFalse(login.isFinishing());
        // Only the prefix is checked, so the error code the cloud reports does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("code: "));

        // With the password cleared but the account still filled, the password hint is shown.
        type(login, R.id.et_login_pwd, "");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.input_pwd_hint), ShadowToast.getTextOfLatestToast());
        // Now both fields are empty and the phone hint wins, so the account field is checked
        // before the password.
        type(login, R.id.et_username, "");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.input_phone_hint), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));
    }

    @Test
    public void linksOpenRegisterAndForgetPwd() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), nextScreen(login));
        // The earlier nextScreen call consumed the register intent, so this one sees the
        // forgot-password start.
        click(login, R.id.tv_forget_pwd);
        assertEquals(ForgetPwdActivity.class.getName(), nextScreen(login));
    }

    @Test
    public void letterTouchedOnTheSideBarAndRowTappedFillTheAreaText() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The area field starts at China, +86.
        assertEquals("中国+86", text(login, R.id.et_area_code));

        click(login, R.id.ly_area_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_list);
        // Sorted A to Z, and the first row is the selection until one is tapped.
        assertEquals("澳大利亚", ((ItemAdapter) list.getAdapter()).getSelectRegion().getZh());

        // "J" is the 10th of the bar's 27 letters; only Japan is under it.
        View bar = dialog.findViewById(R.id.bar_list);
        // The arguments are downTime, eventTime, action, x, y and metaState. y = height × 9.5 / 27
        // lands in the middle of slot index 9 (from 9/27 to 10/27 of the bar), which is the 10th
        // letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 9.5f / 27, 0));
        // The touch scrolls the list to the letter, and idling applies it before the first visible
        // row is read.
        TestCloud.idle();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // After the jump the first visible row is Japan, and tapping it makes it the selection.
        layout.findViewByPosition(layout.findFirstVisibleItemPosition()).performClick();
        TestCloud.idle();
        // Saving copies the selection into the area field and closes the dialog, as the last two
        // asserts check.
        dialog.findViewById(R.id.button_save).performClick();

        assertEquals("日本+81", text(login, R.id.et_area_code));
        assertFalse(dialog.isShowing());
    }
}
