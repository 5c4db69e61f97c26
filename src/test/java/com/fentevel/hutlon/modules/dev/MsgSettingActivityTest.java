/*
 * Checks that the push switch on the message settings screen shows the account's cloud push status
 * and writes changes back to it. Both helpers call TestCloud.idle before reading, because SDK and
 * cloud replies arrive asynchronously.
 */
package com.fentevel.hutlon.modules.dev;

import static com.fentevel.hutlon.modules.dev.LockUi.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.fentevel.hutlon.TestCloud;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgSettingActivityTest {

    /**
     * The one-element array lets the anonymous callback store a value the method can return; it
     * returns null if onError fires or no reply lands before idle returns.
     */
    private static Boolean cloudPush() {
        Boolean[] open = new Boolean[1];
        TuyaHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<Boolean>() {
            public void onSuccess(Boolean result) {
                open[0] = result;
            }

            public void onError(String code, String message) {
            }
        });
        TestCloud.idle();
        return open[0];
    }

    private static Switch open() {
        MsgSettingActivity screen = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        TestCloud.idle();
        return screen.findViewById(R.id.switch_push);
    }

    @Test
    public void switchShowsAndSetsTheAccountsPushNotifications() {
        TestCloud.registerAndLogin("86", "13800138000", "abc123");
        Switch push = open();
        assertTrue(push.isChecked());

        click(push);
        assertFalse(push.isChecked());
        assertEquals(false, cloudPush());
        // A freshly built screen must also show off, so the state shown comes from the cloud and
        // not from the old view.
        assertFalse(open().isChecked());
        click(push);
        assertEquals(true, cloudPush());
    }
}
