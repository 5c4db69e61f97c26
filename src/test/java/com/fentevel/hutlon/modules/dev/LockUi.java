package com.fentevel.hutlon.modules.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.constant.Constant;
import com.tuya.smart.sim.SimulatedLock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Signs in with a paired lock and drives a lock's screens as a user would.
 */
class LockUi {
    /** Signs in as 13800138000 and pairs a lock named "Front". */
    static SimulatedLock pairedLock() {
        TestCloud.registerAndLogin("86", "13800138000", "abc123");
        SimulatedLock lock = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        TestCloud.pairLock(lock, "Front");
        return lock;
    }

    static <T extends Activity> T open(Class<T> screen, SimulatedLock lock) {
        return start(screen, lock).get();
    }

    /** Opens the screen and hands back its lifecycle, to leave it for another screen and return. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, SimulatedLock lock) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("devId", lock.getDevId());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        TestCloud.idle();
        return controller;
    }

    static void click(View view) {
        view.performClick();
        TestCloud.idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The class and "devId" of the next started screen, e.g. "DoorInfoActivity vdevo1". */
    static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("devId");
    }

    /** Taps a row of the latest list dialog. */
    static void pickItem(int position) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        TestCloud.idle();
    }

    /** Presses the first (positive) or second button of the latest dialog. */
    static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        TestCloud.idle();
    }

    /** The first view of this type in the latest dialog, e.g. its EditText. */
    static <T extends View> T inDialog(Class<T> type) {
        return find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static final int FIRST = DialogInterface.BUTTON_POSITIVE;
}
