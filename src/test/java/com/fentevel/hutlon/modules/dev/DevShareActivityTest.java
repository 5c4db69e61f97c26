/*
 * Tests sharing a lock from the share screen. A share to a registered account lists that account
 * and gives it the lock, and cancelling removes both. An unregistered account or an empty field is
 * refused with a toast and leaves the list empty. Signing in switches which account's devices
 * TuyaHomeSdk holds, so login runs before each check of what a given account sees.
 */
package com.fentevel.hutlon.modules.dev;

import static com.fentevel.hutlon.modules.dev.LockUi.click;
import static com.fentevel.hutlon.modules.dev.LockUi.press;
import static com.fentevel.hutlon.modules.dev.LockUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevel.hutlon.TestCloud;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevShareActivityTest {

    /**
     * Opens the new-share dialog, fills its username field and taps its share button. LockUi.click
     * idles the cloud, so the share request has completed on return.
     */
    private static void share(DevShareActivity screen, String account) {
        click(screen, R.id.btn_new);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_username)).setText(account);
        click(dialog.findViewById(R.id.btn_share));
    }

    /** Signs in as another account, as on another phone. */
    private static void login(String account) {
        // Both results are ignored, and the outcome shows only through later device lookups. idle
        // lets the sign-in finish before the method returns.
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", account, "abc123", new ILoginCallback() {
            public void onSuccess(User user) {
            }

            public void onError(String code, String error) {
            }
        });
        TestCloud.idle();
    }

    @Test
    public void sharesToARegisteredAccountThatThenSeesTheLockAndCancelsIt() {
        // The recipient is registered first, and pairedLock then signs in as the owner, so the
        // owner is the active account when the screen opens.
        TestCloud.registerAndLogin("86", "13900139000", "abc123");
        SimulatedLock lock = LockUi.pairedLock();
        DevShareActivity screen = LockUi.open(DevShareActivity.class, lock);
        RecyclerView list = screen.findViewById(R.id.rv_list);

        share(screen, "13900139000");
        assertEquals(1, list.getAdapter().getItemCount());
        // The RecyclerView gets no layout pass of its own here, so it is measured and laid out by
        // hand to create its child views. Without this step, getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        assertEquals("13900139000", text(list.getChildAt(0), R.id.tv_name));
        // Signing in as the recipient replaces the home data, so a non-null device record shows
        // the share reached that account.
        login("13900139000");
        assertNotNull(TuyaHomeSdk.getDataInstance().getDeviceBean(lock.getDevId()));

        // The test switches back to the owner before cancelling. The cancel dialog is answered
        // with its negative button, and that press is what empties the list.
        login("13800138000");
        click(list.getChildAt(0).findViewById(R.id.tv_cancel_share));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        login("13900139000");
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(lock.getDevId()));
    }

    @Test
    public void sharingToAnUnknownAccountOrNoAccountIsRefused() {
        SimulatedLock lock = LockUi.pairedLock();
        DevShareActivity screen = LockUi.open(DevShareActivity.class, lock);

        // The unknown account is refused with the simulated cloud's message text, and the empty
        // field is refused with the screen's own input hint.
        share(screen, "13700137000");
        assertEquals("this account is not registered", ShadowToast.getTextOfLatestToast());
        share(screen, "");
        assertEquals(screen.getString(R.string.input_username_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
