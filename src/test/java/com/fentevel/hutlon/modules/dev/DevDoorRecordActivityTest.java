/*
 * Covers the unlock record list for a paired SimulatedLock, reading the activity's package-visible
 * fields directly: the list, its day groups, the type menu and its entries. Records are grouped by
 * calendar day and fetched in pages of 1000, with scrolling to the end loading the next page. The
 * type menu and the date picker dialog both restart the list from the first page. Further tests
 * cover a page that fails while signed out being fetched again later, and tapping a record to set
 * or clear its key as the hijack key, where a pull refresh shows the new records. group forces a
 * layout so row views exist before they are read.
 */
package com.fentevel.hutlon.modules.dev;

import static com.fentevel.hutlon.modules.dev.LockUi.FIRST;
import static com.fentevel.hutlon.modules.dev.LockUi.click;
import static com.fentevel.hutlon.modules.dev.LockUi.pickItem;
import static com.fentevel.hutlon.modules.dev.LockUi.press;
import static com.fentevel.hutlon.modules.dev.LockUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentevel.hutlon.TestCloud;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.optimus.lock.api.bean.Record;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DevDoorRecordActivityTest {

    @Test
    public void groupsByDayFiltersByTypeAndDayAndLoadsTheNextPage() {
        SimulatedLock lock = LockUi.pairedLock();
        lock.enrollKey("unlock_fingerprint", 1);
        lock.unlock("unlock_fingerprint", 1);
        lock.ringDoorbell();
        DevDoorRecordActivity records = LockUi.open(DevDoorRecordActivity.class, lock);
        // Both records fall on today, so the adapter has one day group.
        assertEquals(1, records.recyclerView.getAdapter().getItemCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(group(records), R.id.tv_date));
        assertEquals(2, day(records).getChildCount());
        assertEquals(records.getString(R.string.text_doorbell), text(day(records).getChildAt(0), R.id.tv_name));

        click(records, R.id.tv_category);
        // The category header opens the type menu as a popup.
        assertTrue(records.menuWindow.isShowing());
        click(records.tvFingerprint);
        // The fingerprint filter keeps only the unlock; no member was added, so its name part is
        // empty.
        assertEquals(1, day(records).getChildCount());
        assertEquals(records.getString(R.string.text_unlock_use, "", records.getString(R.string.text_finger_password) + 1),
                text(day(records).getChildAt(0), R.id.tv_name));
        click(records, R.id.tv_category);
        click(records.tvAll);

        // A day a year back has no records; today has them all, 1000 a page.
        click(records, R.id.top_iv_right);
        // Confirming a date a year back leaves no groups at all.
        LockUi.inDialog(NumberPicker.class).setValue(Calendar.getInstance().get(Calendar.YEAR) - 1);
        press(FIRST);
        assertEquals(0, records.recyclerView.getAdapter().getItemCount());
        // With the two earlier records, today now holds 1002.
        for (int i = 0; i < 1000; i++) {
            lock.ringDoorbell();
        }
        click(records, R.id.top_iv_right);
        press(FIRST);
        // The first page stops at 1000; the first scroll to the end loads the last two and the
        // second finds none and shows text_no_more.
        assertEquals(1000, records.recordGroups.get(0).getRecordList().size());
        scrollToEnd(records.recyclerView);
        assertEquals(1002, records.recordGroups.get(0).getRecordList().size());
        scrollToEnd(records.recyclerView);
        assertEquals(records.getString(R.string.text_no_more), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDayFilterKeepsExactlyTheChosenCalendarDay() {
        SimulatedLock lock = LockUi.pairedLock();
        for (int i = 0; i < 4; i++) {
            lock.ringDoorbell();
        }
        DevDoorRecordActivity records = LockUi.open(DevDoorRecordActivity.class, lock);
        // The lock was in use over three days: the evening before, the chosen day's first and
        // last seconds, and the next day's first seconds (newest first, as the lock reports them).
        List<Record.DataBean> beans = records.recordGroups.get(0).getRecordList();
        // Choosing 2025-06-15 must keep 23:59:59 and 00:00:05 of the 15th and drop 23:59:58 on the
        // 14th and 00:00:03 on the 16th, so the filter covers whole calendar days.
        beans.get(0).createTime = at(16, 0, 0, 3);
        beans.get(1).createTime = at(15, 23, 59, 59);
        beans.get(2).createTime = at(15, 0, 0, 5);
        beans.get(3).createTime = at(14, 23, 59, 58);

        click(records, R.id.top_iv_right);
        NumberPicker year = LockUi.inDialog(NumberPicker.class);
        year.setValue(2025);
        // The month and day wheels are the year's siblings at positions 1 and 2; month 6 means
        // June here, matching the dates from at().
        ViewGroup wheels = (ViewGroup) year.getParent();
        ((NumberPicker) wheels.getChildAt(1)).setValue(6);
        ((NumberPicker) wheels.getChildAt(2)).setValue(15);
        press(FIRST);
        assertEquals(1, records.recordGroups.size());
        assertEquals("2025-06-15", records.recordGroups.get(0).getDate());
        // The same bean objects are kept, newest first.
        assertEquals(Arrays.asList(beans.get(1), beans.get(2)), records.recordGroups.get(0).getRecordList());
    }

    /**
     * clear() zeroes every field including milliseconds, so the result is exact to the second in
     * the default time zone; Calendar.JUNE is 5 because Calendar months count from 0.
     */
    private static long at(int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2025, Calendar.JUNE, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    @Test
    public void aTypeChosenAfterASecondPageStartsAgainFromTheFirstPage() {
        SimulatedLock lock = LockUi.pairedLock();
        lock.enrollKey("unlock_card", 2);
        lock.unlock("unlock_card", 2);
        for (int i = 0; i < 1000; i++) {
            lock.ringDoorbell();
        }
        DevDoorRecordActivity records = LockUi.open(DevDoorRecordActivity.class, lock);
        scrollToEnd(records.recyclerView);
        // One scroll loads the rest: 1000 on the first page plus 1, the card unlock.
        assertEquals(1001, records.recordGroups.get(0).getRecordList().size());

        click(records, R.id.tv_category);
        click(records.tvCard);
        // Choosing card after the second page starts again from page one, giving just the one card
        // record.
        assertEquals(1, records.recordGroups.get(0).getRecordList().size());
        assertEquals(records.getString(R.string.text_unlock_use, "", records.getString(R.string.text_card) + 2),
                text(day(records).getChildAt(0), R.id.tv_name));
        click(records, R.id.tv_category);
        click(records.tvAll);
        List<Record.DataBean> all = records.recordGroups.get(0).getRecordList();
        // Going back to all restarts at page one: 1000 records, neither appended to the earlier
        // 1001 nor repeated, as the HashSet size shows.
        assertEquals(1000, all.size());
        assertEquals(1000, new HashSet<>(all).size());
    }

    @Test
    public void aLoadMoreThatFailsIsAskedForAgainAtTheNextPull() {
        SimulatedLock lock = LockUi.pairedLock();
        // 1001 records make one full page plus one left for the next.
        for (int i = 0; i < 1001; i++) {
            lock.ringDoorbell();
        }
        DevDoorRecordActivity records = LockUi.open(DevDoorRecordActivity.class, lock);
        // The session ends while the list shows, so the next page fails until the person signs in again.
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            public void onSuccess() {
            }

            public void onError(String code, String error) {
            }
        });
        TestCloud.idle();
        scrollToEnd(records.recyclerView);
        // The next-page fetch fails while signed out, so the list keeps its first 1000.
        assertEquals(1000, records.recordGroups.get(0).getRecordList().size());
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", "13800138000", "abc123", new ILoginCallback() {
            public void onSuccess(User user) {
            }

            public void onError(String code, String error) {
            }
        });
        TestCloud.idle();
        // Scrolling up and back down reaches the end anew, and the failed page must be requested
        // again, bringing the last record.
        records.recyclerView.scrollBy(0, -100);
        scrollToEnd(records.recyclerView);
        assertEquals(1001, records.recordGroups.get(0).getRecordList().size());
    }

    @Test
    public void tappingAKeysRecordSetsOrClearsItAsHijackKeyAndAPullRefreshes() throws Exception {
        SimulatedLock lock = LockUi.pairedLock();
        lock.enrollKey("unlock_fingerprint", 1);
        lock.unlock("unlock_fingerprint", 1);
        DevDoorRecordActivity records = LockUi.open(DevDoorRecordActivity.class, lock);

        // Clearing a key that is not the hijack key fails; set, its next unlock is a hijack record
        // (shown after a pull), and it clears once.
        hijackMenu(records, 0, 1, 0);
        lock.unlock("unlock_fingerprint", 1);
        SwipeRefreshLayout pull = records.findViewById(R.id.swipeRefreshLayout);
        // setRefreshing does not call the listener, so the private mListener field is read by
        // reflection and onRefresh is called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        TestCloud.idle();
        assertEquals(2, day(records).getChildCount());
        // The new hijack record sits on top and shows the text_hijack_unlock_use text with the
        // text_password label and key number 1.
        assertEquals(records.getString(R.string.text_hijack_unlock_use, "", records.getString(R.string.text_password) + 1),
                text(day(records).getChildAt(0), R.id.tv_name));
        // Row 1 holds the key's earlier record; clearing twice succeeds once and then fails.
        hijackMenu(records, 1, 1, 1);
        String fail = records.getString(R.string.fail) + " ";
        String success = records.getString(R.string.success) + " ";
        assertEquals(fail + success + success + fail, toasts.toString());
    }

    /**
     * One entry per menu choice, in order, each followed by a space.
     */
    private final StringBuilder toasts = new StringBuilder();

    /**
     * For each item, opens the row's menu by tapping the record, picks that item and appends the
     * toast it produced.
     */
    private void hijackMenu(DevDoorRecordActivity records, int row, int... items) {
        for (int item : items) {
            click(day(records).getChildAt(row));
            pickItem(item);
            toasts.append(ShadowToast.getTextOfLatestToast()).append(' ');
        }
    }

    private static View group(DevDoorRecordActivity records) {
        // Forces a measure and layout at a fixed 320x470 so the list creates and binds its first
        // visible group before it is read.
        records.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        records.recyclerView.layout(0, 0, 320, 470);
        return records.recyclerView.getChildAt(0);
    }

    private static LinearLayout day(DevDoorRecordActivity records) {
        // ly_child holds one row per record of that day, newest first.
        return group(records).findViewById(R.id.ly_child);
    }

    private static void scrollToEnd(RecyclerView list) {
        // A scroll far past any content reaches the end whatever the row count, triggering
        // load-more; the idle lets that fetch finish.
        list.scrollBy(0, 1000000);
        TestCloud.idle();
    }
}
