/*
 * Checks that the lock info screen shows the paired name, the devId, the lock product id and the
 * online text. It then checks that a screen opened after the simulated lock goes offline shows the
 * offline text.
 */
package com.fentevel.hutlon.modules.dev;

import static com.fentevel.hutlon.modules.dev.LockUi.text;
import static org.junit.Assert.assertEquals;

import com.fentevel.hutlon.common.constant.Constant;
import com.hutlon.iotlock.R;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoorInfoActivityTest {

    @Test
    public void showsNameIdsAndOnlineState() {
        SimulatedLock lock = LockUi.pairedLock();
        DoorInfoActivity info = LockUi.open(DoorInfoActivity.class, lock);
        assertEquals("Front", text(info, R.id.tv_name));
        assertEquals(lock.getDevId(), text(info, R.id.tv_dev_id));
        assertEquals(Constant.PRODUCT_LOCK, text(info, R.id.tv_product_id));
        assertEquals(info.getString(R.string.text_online), text(info, R.id.tv_status));

        // A fresh screen is opened after going offline, so the status is checked as shown when a
        // screen starts.
        lock.setOnline(false);
        info = LockUi.open(DoorInfoActivity.class, lock);
        assertEquals(info.getString(R.string.text_offline), text(info, R.id.tv_status));
    }
}
