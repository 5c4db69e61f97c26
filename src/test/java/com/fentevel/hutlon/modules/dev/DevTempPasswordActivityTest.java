/*
 * Tests the temporary-password list and detail screens against a simulated Wi-Fi lock. They cover
 * creating a password from the list, copying it or sending it by SMS, viewing and deleting a
 * stored one, long-press delete with pull-to-refresh, and refusing a start time that is not before
 * the end. setUp signs in and pairs a lock, keeping its devId for the screens' intents and an
 * ITuyaWifiLock handle. That handle lets tests create and read passwords straight from the lock,
 * checking each screen's effect apart from the UI. Every tap and dialog press here is followed by
 * TestCloud.idle, so cloud callbacks have run before an assertion.
 */
package com.fentevel.hutlon.modules.dev;

import static com.fentevel.hutlon.TestCloud.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.constant.Constant;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.TempPasswordBuilder;
import com.tuya.smart.optimus.lock.api.bean.TempPassword;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DevTempPasswordActivityTest {
    /**
     * Id of the lock paired in setUp; every screen intent carries it as "devId".
     */
    private String devId;
    /**
     * Lock API handle used to create and list passwords without going through the screens.
     */
    private ITuyaWifiLock lock;

    @Before
    public void setUp() {
        TestCloud.registerAndLogin("86", "13800138000", "abc123");
        // pairLock pairs the simulated lock under the given name and returns its devId.
        devId = TestCloud.pairLock(SimulatedLock.putInRange(Constant.PRODUCT_LOCK), "大门");
        lock = TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
    }

    @Test
    public void newPasswordSharedIsCopiedAndListedAsWorking() {
        // setup() runs create, start and resume, and idle then lets the first password load fill
        // the list.
        ActivityController<DevTempPasswordActivity> ctl = Robolectric.buildActivity(DevTempPasswordActivity.class, intent()).setup();
        idle();
        DevTempPasswordActivity list = ctl.get();
        click(list, R.id.btn_new);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DevTempPasswordDetailActivity.class.getName(), next.getComponent().getClassName());
        // A new password is opened without "pwdId", and the detail screen then shows a freshly
        // generated password instead of a stored one.
        assertFalse(next.hasExtra("pwdId"));

        DevTempPasswordDetailActivity detail = Robolectric.buildActivity(DevTempPasswordDetailActivity.class, next).setup().get();
        String pwd = detail.getPwd();
        // The generated password is exactly seven digits, and the default name is the
        // temp-password label followed by it.
        assertTrue(pwd.matches("\\d{7}"));
        String name = detail.getString(R.string.text_temp_password) + pwd;
        assertEquals(name, text(detail, R.id.tv_name));
        // Share copies the text to the clipboard, creates the password and finishes. The validity
        // window must be exactly 24 h: 24*60*60*1000 = 86 400 000 ms between effective and invalid
        // times.
        click(detail, R.id.btn_share);
        assertTrue(detail.isFinishing());
        ClipboardManager cm = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareText(detail, pwd), cm.getPrimaryClip().getItemAt(0).getText().toString());
        TempPassword created = passwords().get(0);
        assertEquals(24 * 60 * 60 * 1000L, created.invalidTime - created.effectiveTime);

        // Pausing and resuming the list is enough for the new password to appear as working, with
        // its cancel control hidden.
        ctl.pause().resume();
        idle();
        View row = row(list, 0);
        assertEquals(name, text(row, R.id.tv_name));
        assertEquals(list.getString(R.string.text_temp_password_working), text(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.tv_cancel_share).getVisibility());
    }

    @Test
    public void messageRefusesAnInvalidNumberThenComposesTheSmsAndCreates() {
        // Started straight from an intent holding only devId, without going through the list.
        DevTempPasswordDetailActivity detail = Robolectric.buildActivity(DevTempPasswordDetailActivity.class, intent()).setup().get();
        // "12ab" has letters, so it gets the phone-error toast. No SMS intent starts and the lock
        // still has no passwords, so a refused number creates nothing.
        sendTo(detail, "12ab");
        assertEquals(detail.getString(R.string.input_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(passwords().isEmpty());

        // A valid number gives ACTION_SENDTO to "smsto:" plus the number, with the share text in
        // "sms_body". The password is then created under the name shown on screen.
        sendTo(detail, "13900139000");
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900139000", sms.getDataString());
        assertEquals(shareText(detail, detail.getPwd()), sms.getStringExtra("sms_body"));
        assertTrue(detail.isFinishing());
        assertEquals(text(detail, R.id.tv_name), passwords().get(0).name);
    }

    @Test
    public void tappedPasswordShowsMaskedAndDeleteConfirmedRemovesIt() {
        // create returns the lock's id for the new password, and a row tap must pass it as "pwdId"
        // alongside devId.
        int id = create("门卫");
        DevTempPasswordActivity list = Robolectric.buildActivity(DevTempPasswordActivity.class, intent()).setup().get();
        idle();
        row(list, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(devId, next.getStringExtra("devId"));
        assertEquals(id, next.getIntExtra("pwdId", 0));

        DevTempPasswordDetailActivity detail = Robolectric.buildActivity(DevTempPasswordDetailActivity.class, next).setup().get();
        idle();
        // A stored password shows seven asterisks instead of its digits. The bottom button becomes
        // delete, and share is hidden.
        assertEquals("*******", detail.getPwd());
        assertEquals("门卫", text(detail, R.id.tv_name));
        assertEquals(detail.getString(R.string.ty_delete), text(detail, R.id.btn_msg_notify));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_share).getVisibility());
        click(detail, R.id.btn_msg_notify);
        // After the positive button, the screen finishes and the lock holds no passwords.
        confirm();
        assertTrue(detail.isFinishing());
        assertTrue(passwords().isEmpty());
    }

    @Test
    public void longPressDeletesAfterConfirmAndPullReloads() {
        // One password exists before the list opens and a second is added after, so the list shows
        // two only once the pull-down has reloaded it.
        create("保洁");
        ActivityController<DevTempPasswordActivity> ctl = Robolectric.buildActivity(DevTempPasswordActivity.class, intent()).setup();
        idle();
        DevTempPasswordActivity list = ctl.get();
        create("快递");
        pullDown(list.findViewById(R.id.swipeRefreshLayout));
        assertEquals(2, rows(list).getAdapter().getItemCount());

        // performLongClick returns true only if a listener consumed it. After confirming, one
        // password is left on the lock and in the list, and it is the later one, so row 0 was the
        // first created.
        assertTrue(row(list, 0).performLongClick());
        confirm();
        assertEquals(1, passwords().size());
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals("快递", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void anEndNotAfterTheStartOrAStartNotBeforeTheEndIsRefused() {
        DevTempPasswordDetailActivity detail = Robolectric.buildActivity(DevTempPasswordDetailActivity.class, intent()).setup().get();
        // The default end label is kept to show that a refusal leaves it unchanged.
        String end = text(detail, R.id.tv_invalid_time);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // An end year of last year puts the end before the start, so the time-tips toast shows and
        // the label keeps its text.
        pickYear(detail, R.id.ly_invalid_time, year - 1);
        assertEquals(detail.getString(R.string.hint_time_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(end, text(detail, R.id.tv_invalid_time));

        // Next year is accepted, and the label begins with the year, so only its first four
        // characters are compared.
        pickYear(detail, R.id.ly_invalid_time, year + 1);
        assertEquals(String.valueOf(year + 1), text(detail, R.id.tv_invalid_time).substring(0, 4));

        String start = text(detail, R.id.tv_take_effect_time);
        // Clearing toasts keeps the next check from passing on the earlier toast with the same
        // text.
        ShadowToast.reset();
        // A start two years ahead falls after the new end one year ahead, so it is refused and the
        // start label is unchanged.
        pickYear(detail, R.id.ly_take_effect_time, year + 2);
        assertEquals(detail.getString(R.string.hint_time_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(detail, R.id.tv_take_effect_time));
    }

    private Intent intent() {
        return new Intent().putExtra("devId", devId);
    }

    /**
     * Creates a password on the lock with fixed digits, valid one hour from now (3 600 000 ms),
     * then returns the id of the last listed password, taken as the new one. The list passed to
     * answer is discarded, and an error fails the test.
     */
    private int create(String name) {
        long now = System.currentTimeMillis();
        lock.createTempPassword(new TempPasswordBuilder().name(name).password("1234567")
                .effectiveTime(now).invalidTime(now + 3600000), answer(new ArrayList<>()));
        idle();
        List<TempPassword> all = passwords();
        return all.get(all.size() - 1).id;
    }

    /**
     * The callback appends the single result list to out, and idle delivers it. If no callback
     * ran, get(0) throws IndexOutOfBoundsException.
     */
    private List<TempPassword> passwords() {
        List<List<TempPassword>> out = new ArrayList<>();
        lock.getTempPasswords(answer(out));
        idle();
        return out.get(0);
    }

    /**
     * Collects each success into out and turns any error into an AssertionError carrying the
     * cloud's message, which fails the calling test.
     */
    private static <T> ITuyaResultCallback<T> answer(List<T> out) {
        return new ITuyaResultCallback<T>() {
            public void onSuccess(T result) {
                out.add(result);
            }

            public void onError(String code, String message) {
                throw new AssertionError(message);
            }
        };
    }

    /**
     * Builds the expected share text from share_content using the password and the two time labels
     * joined by " - ". The labels are read from the screen at call time.
     */
    private static String shareText(DevTempPasswordDetailActivity a, String pwd) {
        return a.getString(R.string.share_content, pwd,
                text(a, R.id.tv_take_effect_time) + " - " + text(a, R.id.tv_invalid_time));
    }

    /**
     * The message dialog reuses the username field and share button ids for the phone number.
     */
    private static void sendTo(DevTempPasswordDetailActivity a, String number) {
        click(a, R.id.btn_msg_notify);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_username)).setText(number);
        dialog.findViewById(R.id.btn_share).performClick();
        idle();
    }

    /**
     * The dialog's view is a ViewGroup whose first child is used as the year wheel. Only the year
     * changes, and the positive button applies it.
     */
    private static void pickYear(Activity a, int row, int year) {
        click(a, row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Sends a down, three moves and an up. i runs 0 to 4, with 0 as down and 4 as up, and y goes
     * 10, 40, 200, 400; Math.min makes the up reuse 400. Events are 50 ms apart at x = 100.
     */
    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 400};
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, ys[Math.min(i, ys.length - 1)], 0));
        }
        // Advancing the main looper one second lets the spinner's animation run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The spinner's animation end calls onRefresh; Robolectric ends view animations without
        // that View.onAnimationEnd call, so make it.
        View spinner = ((ViewGroup) v).getChildAt(1);
        ReflectionHelpers.callInstanceMethod(spinner, "onAnimationEnd");
        idle();
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    /**
     * A RecyclerView not attached to a window has no children until it is measured and laid out;
     * exact 480×800 specs leave room for the rows the tests read. i indexes visible children, not
     * adapter positions.
     */
    private static View row(Activity a, int i) {
        RecyclerView rv = rows(a);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.getChildAt(i);
    }

    /**
     * Each tap idles the cloud, so results from the tap arrive before the caller asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
