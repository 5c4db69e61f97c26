/*
 * Exercises the AppDialog factory methods under Robolectric against a bare Activity. Each test
 * builds a dialog and shows it through shown, taps views by id through click, then asserts on
 * texts, colours, callbacks and whether the dialog is still showing. The record helper and the
 * shared calls list capture both the order of listener calls and whether each ran while its dialog
 * was open or after it closed. That open-or-closed tag is how the tests tell close-before-callback
 * apart from callback-before-close. Holder arrays let a listener refer to a dialog that only
 * exists after the listener has been passed in.
 */
package com.fentevel.hutlon.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.modules.web.WebActivity;
import com.hutlon.iotlock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {

    private Activity activity;
    /**
     * Appended to by listeners built with record; JUnit makes a new test instance per method, so
     * each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity to the resumed state, so dialogs have a window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the pending main-looper tasks after show, so anything the dialog posts while opening is
     * done before the caller asserts; returns the same dialog so it can wrap the factory call.
     */
    private <T extends Dialog> T shown(T dialog) {
        dialog.show();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    /**
     * Idling after the click lets a dismiss or a posted callback take effect before the next
     * assertion; an unknown id makes findViewById return null and the click throws.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Records the listener's name and whether the dialog was still open when it ran. */
    private View.OnClickListener record(String name, Dialog[] holder) {
        // holder[0] is read only when the listener fires, so the array may be filled after the
        // dialog that owns the listener has been created.
        return v -> calls.add(name + (holder[0].isShowing() ? ":open" : ":closed"));
    }

    @Test
    public void bottomSheetRowsCallBackWithTheirIndexAndTheLastOfThreeIsRed() {
        // A one-element array lets the lambda write the clicked position back to the test.
        int[] clicked = {-1};
        AppDialog dialog = shown(AppDialog.bottomSheetList(activity, new String[]{"拍照", "相册", "取消"},
                (parent, view, position, id) -> clicked[0] = position));
        // The rows sit in the first child of the content frame, in the same order as the string
        // array.
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);

        assertEquals(3, rows.getChildCount());
        // With three entries, the last uses color_e33a39 and the others color_b9bfc2.
        assertEquals(activity.getColor(R.color.color_e33a39), ((TextView) rows.getChildAt(2)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.color_b9bfc2), ((TextView) rows.getChildAt(0)).getCurrentTextColor());
        // Clicking the second row must report position 1, its index in the array.
        rows.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void promptShowsItsTextAndClosesOnItsButton() {
        AppDialog dialog = shown(AppDialog.showPromptDialog(activity, "门锁已离线"));
        assertEquals("门锁已离线", ((TextView) dialog.findViewById(R.id.tv_error_content)).getText().toString());

        click(dialog, R.id.btn_ensure);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneButtonCallsBeforeClosingAndTwoButtonsCloseBeforeCalling() {
        Dialog[] one = new Dialog[1];
        // The one-button dialog calls its listener while it is still open, so the record reads
        // "ok:open".
        one[0] = shown(AppDialog.doubleTextOneButton(activity, "标题", "内容", record("ok", one)));
        assertEquals("标题", ((TextView) one[0].findViewById(R.id.text_title)).getText().toString());
        click(one[0], R.id.text_button);

        Dialog[] two = new Dialog[1];
        two[0] = shown(AppDialog.doubleTextDoubleButton(activity, "标题", "内容", "不要", "好的",
                record("left", two), record("right", two)));
        assertEquals("好的", ((TextView) two[0].findViewById(R.id.button_confirm)).getText().toString());
        // Cancel is wired to the left listener and dismisses before calling it.
        click(two[0], R.id.button_cancel);
        // The overload without button labels reuses the same holder; the first two-button dialog
        // is already closed, so record now sees the new one.
        two[0] = shown(AppDialog.doubleTextDoubleButton(activity, "标题", "内容",
                record("left", two), record("right", two)));
        // Without a label argument, the confirm button falls back to R.string.confirm.
        assertEquals(activity.getString(R.string.confirm),
                ((TextView) two[0].findViewById(R.id.button_confirm)).getText().toString());
        click(two[0], R.id.button_confirm);

        // One-button calls before closing; both two-button variants close first and then call.
        assertEquals(Arrays.asList("ok:open", "left:closed", "right:closed"), calls);
    }

    @Test
    public void agreementConfirmWaitsForTheTickAndTheProtocolTextCallsLeft() {
        Dialog[] holder = new Dialog[1];
        // The first listener is attached to the protocol text and the second to the confirm
        // button.
        holder[0] = shown(AppDialog.doubleTextDoubleButton2(activity, "用户协议", "同意并继续",
                record("protocol", holder), record("confirm", holder)));

        // Confirm does nothing while the agreement box is unticked: the dialog stays open and
        // nothing is recorded.
        click(holder[0], R.id.button_confirm);
        assertTrue(holder[0].isShowing());
        // Tapping the protocol text calls its listener without closing the dialog.
        click(holder[0], R.id.tv_privacy_protocol);
        ((CheckBox) holder[0].findViewById(R.id.cb_agreement)).setChecked(true);
        // Once the box is ticked, confirm closes the dialog and then calls its listener.
        click(holder[0], R.id.button_confirm);

        assertEquals(Arrays.asList("protocol:open", "confirm:closed"), calls);
    }

    @Test
    public void pickersReportTheChosenIndexes() {
        int[] time = new int[2];
        // The hour wheel starts on index 8 for an initial hour of 8, so wheel index equals hour
        // value.
        AppDialog timeDialog = shown(AppDialog.showSetTime(activity, 8, 30, (hour, minutes) -> {
            time[0] = hour;
            time[1] = minutes;
        }));
        WheelView hourWheel = timeDialog.findViewById(R.id.wv_hour);
        assertEquals(8, hourWheel.getCurrentItem());
        // Index 21 is hour 21, and minute index 5 is minute 5, as the callback values below show.
        hourWheel.setCurrentItem(21);
        ((WheelView) timeDialog.findViewById(R.id.wv_mintue)).setCurrentItem(5);
        click(timeDialog, R.id.diaglog_bt_sure);
        assertEquals(21, time[0]);
        assertEquals(5, time[1]);
        // The hour/minute confirm leaves closing to the caller; cancel closes.
        assertTrue(timeDialog.isShowing());
        click(timeDialog, R.id.dialog_bt_cancel);
        assertFalse(timeDialog.isShowing());

        int[] minutes = {-1};
        // Confirming without moving the wheel reports the initial 15, and this picker closes
        // itself, unlike showSetTime.
        AppDialog minDialog = shown(AppDialog.showSetMintues(activity, 15, m -> minutes[0] = m));
        click(minDialog, R.id.diaglog_bt_sure);
        assertEquals(15, minutes[0]);
        assertFalse(minDialog.isShowing());

        int[] weight = {-1};
        // The weight picker reuses the wv_hour wheel, preselects index 1 and reports the chosen
        // index rather than its label.
        AppDialog weightDialog = shown(AppDialog.showSetWeight(activity, Arrays.asList("低", "中", "高"), 1,
                w -> weight[0] = w));
        WheelView weightWheel = weightDialog.findViewById(R.id.wv_hour);
        assertEquals(1, weightWheel.getCurrentItem());
        weightWheel.setCurrentItem(2);
        click(weightDialog, R.id.diaglog_bt_sure);
        assertEquals(2, weight[0]);
    }

    @Test
    public void privacyLinkOpensThePageOfTheSavedLanguageAndButtonsCallBack() {
        Dialog[] holder = new Dialog[1];
        // The first two arguments and the disagree listener may be null; only the agree listener
        // is given here.
        holder[0] = shown(AppDialog.privacyDialog(activity, null, null, record("agree", holder), null));
        TextView tips = holder[0].findViewById(R.id.tv_tips);
        Spanned text = (Spanned) tips.getText();
        // The tips text carries clickable spans; the first one starts at the opening 《 bracket of
        // the linked title.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《", String.valueOf(text.charAt(text.getSpanStart(spans[0]))));

        // With no language saved, the span starts WebActivity with the Chinese page in the "url"
        // extra.
        spans[0].onClick(tips);
        Intent chinese = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), chinese.getComponent().getClassName());
        assertEquals("https://cloud.lockvendor.example/app/privacy-wl.htm", chinese.getStringExtra("url"));
        // Saving "english" under the "language" key makes the same span open the English page
        // instead.
        SharedPreferencesUtil.keepShared("language", "english");
        spans[0].onClick(tips);
        assertEquals("http://cloud.lockvendor.example/app/privacy-wl_en.htm",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // Agree closes the dialog before calling its listener.
        click(holder[0], R.id.tv_confirm);
        // A second dialog with only a disagree listener checks that a null agree listener is
        // accepted.
        holder[0] = shown(AppDialog.privacyDialog(activity, null, null, null, record("disagree", holder)));
        click(holder[0], R.id.tv_dis);
        assertEquals(Arrays.asList("agree:closed", "disagree:closed"), calls);
        // Neither button starts an activity; the two span clicks above were the only starts, and
        // both were consumed.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
