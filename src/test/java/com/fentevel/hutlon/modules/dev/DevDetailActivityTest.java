/*
 * Checks the device detail screen for a paired SimulatedLock opened through the LockUi helpers. It
 * checks what the screen shows on opening: title, online state, battery text and colour, member
 * count and the latest unlock records. It also checks how the screen updates when the lock sends
 * battery, alarm and unlock reports while it is showing. Further tests check that each report
 * fetches the records once after a pause and resume, that a device id missing from the cache still
 * opens the screen, and which screen each header button leads to.
 */
package com.fentevel.hutlon.modules.dev;

import static com.fentevel.hutlon.modules.dev.LockUi.click;
import static com.fentevel.hutlon.modules.dev.LockUi.nextScreen;
import static com.fentevel.hutlon.modules.dev.LockUi.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.utils.LogUtil;
import com.hutlon.iotlock.R;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DevDetailActivityTest {

    @Test
    public void showsBatteryMembersAndRecordsAndFollowsTheLocksReports() {
        // The paired lock comes out named "Front", as the title assertion shows.
        SimulatedLock lock = LockUi.pairedLock();
        String devId = lock.getDevId();
        // Fingerprint 1 and card 3 are enrolled, but only fingerprint 1 gets a member, so card
        // unlocks show an empty name.
        lock.enrollKey("unlock_fingerprint", 1);
        lock.enrollKey("unlock_card", 3);
        MembersUi.addMember(devId, "Mum", "unlock_fingerprint", 1);
        // At 15% the battery text uses color_e60039; at 80% it uses color_25c218, as asserted
        // later.
        lock.setBattery(15);
        lock.unlock("unlock_fingerprint", 1);
        lock.ringDoorbell();

        DevDetailActivity detail = LockUi.open(DevDetailActivity.class, lock);
        TextView battery = detail.findViewById(R.id.tv_battery);
        LinearLayout records = detail.findViewById(R.id.ly_unlock_record);
        assertEquals("Front", text(detail, R.id.top_title));
        assertEquals(detail.getString(R.string.text_online), text(detail, R.id.tv_wifi));
        assertEquals("15%", battery.getText().toString());
        assertEquals(detail.getColor(R.color.color_e60039), battery.getCurrentTextColor());
        assertEquals(detail.getString(R.string.text_user_num, "1"), text(detail, R.id.tv_user_num));
        // Two records, newest first: the doorbell, then the fingerprint unlock.
        assertEquals(2, records.getChildCount());
        assertEquals(detail.getString(R.string.text_doorbell), text(records.getChildAt(0), R.id.tv_name));
        // An unlock line combines the member name with the key kind's label followed by its
        // number, here "Mum" and the fingerprint label plus 1.
        assertEquals(detail.getString(R.string.text_unlock_use, "Mum", detail.getString(R.string.text_finger_password) + 1),
                text(records.getChildAt(1), R.id.tv_name));

        // A battery report (a JSON number) and an alarm report without "12" arrive while it shows.
        lock.setBattery(80);
        lock.alarm("pry");
        TestCloud.idle();
        assertEquals("80%", battery.getText().toString());
        assertEquals(detail.getColor(R.color.color_25c218), battery.getCurrentTextColor());
        // The alarm adds a third record at the top, while the battery report only changes the text
        // in place.
        assertEquals(3, records.getChildCount());
        assertEquals(detail.getString(R.string.text_alert) + " " + detail.getString(R.string.text_error8),
                text(records.getChildAt(0), R.id.tv_name));

        // Unlocks at the lock show at the top at once, the way the lock reports them.
        lock.unlock("unlock_fingerprint", 1);
        TestCloud.idle();
        assertEquals(detail.getString(R.string.text_unlock_use, "Mum", detail.getString(R.string.text_finger_password) + 1),
                text(records.getChildAt(0), R.id.tv_name));
        lock.unlock("unlock_card", 3);
        TestCloud.idle();
        // Card 3 has no member, so the name part is empty.
        assertEquals(detail.getString(R.string.text_unlock_use, "", detail.getString(R.string.text_card) + 3),
                text(records.getChildAt(0), R.id.tv_name));

        click(detail, R.id.top_iv_right);
        // nextScreen gives the started screen's class name and the device id, separated by a
        // space.
        assertEquals("DevSettingActivity " + devId, nextScreen(detail));
        click(detail, R.id.tv_more);
        assertEquals("DevDoorRecordActivity " + devId, nextScreen(detail));
        click(detail, R.id.ly_user_manager);
        assertEquals("UserManagerActivity " + devId, nextScreen(detail));
    }

    @Test
    public void afterAResumeEachReportFetchesTheRecordsOnce() {
        SimulatedLock lock = LockUi.pairedLock();
        ActivityController<DevDetailActivity> detail = LockUi.start(DevDetailActivity.class, lock);
        // The pause and resume happen before the doorbell, so a listener registered again on
        // resume would make one report fetch twice.
        detail.pause().resume();
        TestCloud.idle();
        // Clearing the log leaves only the fetches caused by the doorbell to count.
        ShadowLog.clear();
        lock.ringDoorbell();
        TestCloud.idle();
        assertEquals(1, ShadowLog.getLogsForTag(LogUtil.TAG).stream().filter(l -> l.msg.startsWith("get unlock records success")).count());
    }

    @Test
    public void aLockMissingFromTheCacheOpensWithoutATitleAndOffline() {
        LockUi.pairedLock();
        // The id is not in the device cache, so the screen opens with an empty title and the
        // offline text instead of failing.
        DevDetailActivity detail = Robolectric.buildActivity(DevDetailActivity.class, new Intent().putExtra("devId", "vdevo0")).setup().get();
        TestCloud.idle();
        assertEquals("", text(detail, R.id.top_title));
        assertEquals(detail.getString(R.string.text_offline), text(detail, R.id.tv_wifi));
    }
}
