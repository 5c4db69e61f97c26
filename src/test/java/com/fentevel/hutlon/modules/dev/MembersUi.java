/*
 * Shared fixtures and view helpers for member-screen tests. They provide a signed-in owner with a
 * paired lock holding enrolled keys, direct lock API calls to add and list members, and helpers
 * that read list rows, tap a key's bind control, fill an input dialog and answer alerts. Each step
 * that starts cloud work ends with TestCloud.idle so callbacks have run before results are read.
 * waitFor handles work done on another thread, where a single idle is not enough.
 */
package com.fentevel.hutlon.modules.dev;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.constant.Constant;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.lock.api.ITuyaLockManager;
import com.tuya.smart.optimus.lock.api.ITuyaWifiLock;
import com.tuya.smart.optimus.lock.api.bean.UnlockRelation;
import com.tuya.smart.optimus.lock.api.bean.WifiLockUser;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.sim.SimulatedLock;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A signed-in owner's paired lock with keys, its members, and the member screens' rows.
 */
public class MembersUi {
    /** Pairs a lock with fingerprint 1, password 2 and card 9 enrolled. */
    public static SimulatedLock pairedLock() {
        // Signs in, pairs a simulated lock, and enrolls one key of each type so screens have keys
        // to list: fingerprint 1, password 2 and card 9.
        TestCloud.registerAndLogin("86", "13800138000", "abc123");
        SimulatedLock lock = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        TestCloud.pairLock(lock, "Front door");
        lock.enrollKey("unlock_fingerprint", 1);
        lock.enrollKey("unlock_password", 2);
        lock.enrollKey("unlock_card", 9);
        return lock;
    }

    /**
     * Gets the Wi-Fi lock API for a devId from the Optimus lock manager.
     */
    static ITuyaWifiLock lock(String devId) {
        return TuyaOptimusSdk.getManager(ITuyaLockManager.class).getWifiLock(devId);
    }

    /** Adds a member on the lock; keys alternate type and number. Gives the userId. */
    public static String addMember(String devId, String name, Object... keys) {
        // keys must alternate a String type and an Integer number. An odd count throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException. For example,
        // ("unlock_card", 9) gives one relation of type card with number 9.
        List<UnlockRelation> relations = new ArrayList<>();
        for (int i = 0; i < keys.length; i += 2) {
            UnlockRelation r = new UnlockRelation();
            r.unlockType = (String) keys[i];
            r.passwordNumber = (Integer) keys[i + 1];
            relations.add(r);
        }
        // A one-element array lets the anonymous callback store the userId. Errors are ignored, so
        // a failed add returns null.
        String[] id = new String[1];
        lock(devId).addLockUser(name, null, relations, new ITuyaResultCallback<String>() {
            public void onSuccess(String userId) {
                id[0] = userId;
            }

            public void onError(String code, String error) {
            }
        });
        TestCloud.idle();
        return id[0];
    }

    /**
     * Returns the lock's members once idle has delivered them; an error leaves the list empty
     * instead of failing.
     */
    public static List<WifiLockUser> members(String devId) {
        List<WifiLockUser> list = new ArrayList<>();
        lock(devId).getLockUsers(new ITuyaResultCallback<List<WifiLockUser>>() {
            public void onSuccess(List<WifiLockUser> users) {
                list.addAll(users);
            }

            public void onError(String code, String error) {
            }
        });
        TestCloud.idle();
        return list;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestCloud.idle();
    }

    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the rows (item_key tv_name, item_tab tv_tab) in a list. */
    public static List<String> rows(Activity activity, int listId) {
        // Each child of the LinearLayout is one row. The tab list R.id.ly_tab reads tv_tab, and
        // any other list reads tv_name.
        LinearLayout list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(listId == R.id.ly_tab ? R.id.tv_tab : R.id.tv_name);
            texts.add(tv.getText().toString());
        }
        return texts;
    }

    /** Clicks "bind" / "unbind" on the key row with that name. */
    public static void clickKey(Activity activity, int listId, String name) {
        // Row names are compared exactly, and the first match is tapped before returning. No match
        // fails with an AssertionError naming the key.
        LinearLayout list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                row.findViewById(R.id.tv_bind_or_unbind).performClick();
                TestCloud.idle();
                return;
            }
        }
        throw new AssertionError("no key " + name);
    }

    /** Types into the latest input dialog and presses its first button. */
    public static void input(String text) {
        // Types into the first EditText found depth-first in the latest alert's window. A dialog
        // with none gives null, and setText then throws NullPointerException.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        editText(dialog.getWindow().getDecorView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestCloud.idle();
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null if none is found.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the first (confirm) or second button of the latest alert. */
    public static void answer(boolean confirm) {
        // true presses the positive button and false the negative.
        ShadowAlertDialog.getLatestAlertDialog()
                .getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        TestCloud.idle();
    }

    /** Glide fetches the avatar on a worker thread before the lock is updated: waits up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of idle plus a 50 ms sleep, 200 × 50 = 10 000 ms. It stops early
        // once done is true, and assertTrue fails if done is still false after the last round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            TestCloud.idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
