/*
 * Robolectric tests of the lock settings screen, run against the simulated cloud and lock. They
 * cover renaming through the name dialog, a rename that survives a trip through lock info and
 * reaches the detail screen's title, removing the lock, and where each settings row leads. Each
 * test starts from LockUi.pairedLock, which signs in and pairs a lock named "Front", then opens
 * screens with that lock's devId. Assertions check both the visible text and the device record
 * held by TuyaHomeSdk's data instance, so a change that only touches the UI cannot pass.
 */
package com.fentevel.hutlon.modules.dev;

import static com.fentevel.hutlon.modules.dev.LockUi.FIRST;
import static com.fentevel.hutlon.modules.dev.LockUi.click;
import static com.fentevel.hutlon.modules.dev.LockUi.nextScreen;
import static com.fentevel.hutlon.modules.dev.LockUi.pickItem;
import static com.fentevel.hutlon.modules.dev.LockUi.press;
import static com.fentevel.hutlon.modules.dev.LockUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fentevel.hutlon.TestCloud;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevSettingActivityTest {

    /**
     * Opens the name dialog from the name row, types into the first EditText found in the latest
     * dialog, and presses its positive button. LockUi.press idles the cloud afterwards, so the
     * rename result has arrived before the caller asserts.
     */
    private static void rename(DevSettingActivity setting, String name) {
        click(setting, R.id.ly_name);
        LockUi.inDialog(EditText.class).setText(name);
        press(FIRST);
    }

    @Test
    public void renameRefusesATooLongNameAndRenamesTheLockInHome() {
        SimulatedLock lock = LockUi.pairedLock();
        DevSettingActivity setting = LockUi.open(DevSettingActivity.class, lock);
        assertEquals("Front", text(setting, R.id.tv_name));

        // This 11-character name is refused with the too-long hint. The home's device record still
        // reads "Front", so a refused name never changes the cloud copy.
        rename(setting, "Front door1");
        assertEquals(setting.getString(R.string.hint_name_too_long), ShadowToast.getTextOfLatestToast());
        assertEquals("Front", TuyaHomeSdk.getDataInstance().getDeviceBean(lock.getDevId()).getName());
        // The 9-character name is accepted, and both the name row and the cloud's device record
        // change.
        rename(setting, "Back door");
        assertEquals("Back door", text(setting, R.id.tv_name));
        assertEquals("Back door", TuyaHomeSdk.getDataInstance().getDeviceBean(lock.getDevId()).getName());
    }

    @Test
    public void aRenameHoldsOnReturnFromLockInfoAndShowsInTheDetail() {
        SimulatedLock lock = LockUi.pairedLock();
        // The detail screen is started first and then paused and stopped, as if covered by
        // settings. Resuming it later shows whether it picks up the new title.
        ActivityController<DevDetailActivity> detail = LockUi.start(DevDetailActivity.class, lock);
        detail.pause().stop();
        ActivityController<DevSettingActivity> setting = LockUi.start(DevSettingActivity.class, lock);
        rename(setting.get(), "Hall door");

        // The tap only records the outgoing intent. The test then stops settings, opens and
        // finishes DoorInfoActivity itself, and restarts settings to mimic going there and back.
        click(setting.get(), R.id.ly_info);
        setting.pause().stop();
        LockUi.open(DoorInfoActivity.class, lock).finish();
        // After restart the name row must still show the new name rather than the one the screen
        // had when first created.
        setting.restart().resume();
        assertEquals("Hall door", text(setting.get(), R.id.tv_name));
        setting.pause().stop().destroy();
        // Resuming detail and idling the cloud lets any reload finish before its title is read.
        detail.restart().resume();
        TestCloud.idle();
        assertEquals("Hall door", text(detail.get(), R.id.top_title));
    }

    @Test
    public void removeAfterConfirmingClosesTheScreensAndTheLockLeavesHome() {
        SimulatedLock lock = LockUi.pairedLock();
        String devId = lock.getDevId();
        DevDetailActivity detail = LockUi.open(DevDetailActivity.class, lock);
        DevSettingActivity setting = LockUi.open(DevSettingActivity.class, lock);

        // Delete shows a list dialog, item 0 is picked, and then the positive button of the latest
        // alert is pressed.
        click(setting, R.id.btn_del);
        pickItem(0);
        press(FIRST);
        // Both screens finish, and the simulated lock loses its devId. The id was saved in devId
        // beforehand because lock.getDevId() is null by this point, and the home must have no
        // record left for it.
        assertTrue(setting.isFinishing());
        assertTrue(detail.isFinishing());
        assertNull(lock.getDevId());
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    @Test
    public void rowsOpenTheLocksScreens() {
        SimulatedLock lock = LockUi.pairedLock();
        String devId = lock.getDevId();
        DevSettingActivity setting = LockUi.open(DevSettingActivity.class, lock);

        // nextScreen pops the next started intent and gives its short class name plus its "devId"
        // extra. The notifications row passes no devId, so "null" is expected, and the firmware
        // row only shows a fixed toast.
        click(setting, R.id.ly_info);
        assertEquals("DoorInfoActivity " + devId, nextScreen(setting));
        click(setting, R.id.ly_device_share);
        assertEquals("DevShareActivity " + devId, nextScreen(setting));
        click(setting, R.id.ly_member_manage);
        assertEquals("UserManagerActivity " + devId, nextScreen(setting));
        click(setting, R.id.ly_notifycation_set);
        assertEquals("MsgSettingActivity null", nextScreen(setting));
        click(setting, R.id.ly_firmware);
        assertEquals("此功能正在开发中", ShadowToast.getTextOfLatestToast());
    }
}
