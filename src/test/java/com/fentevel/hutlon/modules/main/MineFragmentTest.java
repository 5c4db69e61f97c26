/*
 * Tests the Mine tab: changing the nickname through its input dialog and seeing it on both Mine
 * and Home, picking a preset avatar that is stored as a local file, and the rows that open
 * settings, notification settings and help. enterName drives the nickname dialog and returns the
 * text the input opened with, which shows whether the dialog was prefilled with the current name.
 */
package com.fentevel.hutlon.modules.main;

import static com.fentevel.hutlon.modules.main.MainUi.click;
import static com.fentevel.hutlon.modules.main.MainUi.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentevel.hutlon.modules.dev.MsgSettingActivity;
import com.fentevel.hutlon.modules.setting.SettingActivity;
import com.fentevel.hutlon.modules.web.WebActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void nicknameAndAvatarChangesShowOnMineAndHome() {
        MainActivity main = MainUi.loginAndLaunch().get();
        MineFragment mine = MainUi.tab(main, MineFragment.class);
        HomeFragment home = MainUi.tab(main, HomeFragment.class);
        assertEquals(main.getString(R.string.text_no_set), mine.tvUsername.getText().toString());

        // With no nickname the input starts empty, so OK without typing is refused.
        assertEquals("", enterName(mine, null));
        assertEquals(main.getString(R.string.hint_name), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.text_no_set), mine.tvUsername.getText().toString());
        assertEquals("", TuyaHomeSdk.getUserInstance().getUser().getNickName());
        enterName(mine, "Alice");
        assertEquals("Alice", mine.tvUsername.getText().toString());
        assertEquals("Alice", home.tvName.getText().toString());
        // The dialog opens prefilled with the current nickname, and the new one reaches Home too.
        assertEquals("Alice", enterName(mine, "Bob"));
        assertEquals("Bob", home.tvName.getText().toString());

        click(mine.getView().findViewById(R.id.ly_head));
        // Picking a preset head stores the user's head picture as a URI pointing to a non-empty
        // local file.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.head2));
        String headPic = TuyaHomeSdk.getUserInstance().getUser().getHeadPic();
        assertTrue(new File(Uri.parse(headPic).getPath()).length() > 0);
    }

    /**
     * Opens the nickname dialog, types the name (null leaves the input as it opened) and presses OK.
     * Returns what the input opened with.
     */
    private static String enterName(MineFragment mine, String name) {
        click(mine.getView().findViewById(R.id.ly_username));
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The EditText is the first child of the dialog's custom view.
        EditText edit = (EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(0);
        String opened = edit.getText().toString();
        if (name != null) {
            edit.setText(name);
        }
        click(input.getButton(DialogInterface.BUTTON_POSITIVE));
        return opened;
    }

    @Test
    public void rowsOpenSettingsNotificationsAndHelp() {
        MainActivity main = MainUi.loginAndLaunch().get();
        View mine = MainUi.tab(main, MineFragment.class).getView();
        click(mine.findViewById(R.id.ly_setting));
        next(main, SettingActivity.class);
        click(mine.findViewById(R.id.ly_msg_setting));
        next(main, MsgSettingActivity.class);
        click(mine.findViewById(R.id.ly_use_help));
        // Help opens WebActivity with the help page address in its url extra.
        assertEquals("https://cloud.lockmaker.example/app/help.htm", next(main, WebActivity.class).getStringExtra("url"));
    }
}
