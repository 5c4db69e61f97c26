/*
 * Exercises the home tab of the main screen: the lock list with shared locks before the account's
 * own, each with online state and battery, and row clicks that start the detail and
 * temporary-password screens. It also covers pull to refresh and leaving while a profile request
 * is still pending. shareFromAnotherAccount builds a second account that shares a lock with
 * MainUi.ME, then logs back in as MainUi.ME. pull feeds raw touch events to the refresh layout and
 * ends its animation by reflection.
 */
package com.fentevel.hutlon.modules.main;

import static android.os.Looper.getMainLooper;
import static com.fentevel.hutlon.modules.main.MainUi.click;
import static com.fentevel.hutlon.modules.main.MainUi.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.constant.Constant;
import com.fentevel.hutlon.modules.bind.DevBindSelectTypeActivity;
import com.fentevel.hutlon.modules.dev.DevDetailActivity;
import com.fentevel.hutlon.modules.dev.DevTempPasswordActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void listsSharedLocksFirstThenOwnWithStateAndBatteryAndOpensTheirScreens() {
        TestCloud.registerAndLogin("86", MainUi.ME, "abc123");
        // Front gets battery 35 and Back is taken offline, so the three rows each show a different
        // state.
        SimulatedLock front = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        String frontId = TestCloud.pairLock(front, "Front");
        front.setBattery(35);
        SimulatedLock back = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        TestCloud.pairLock(back, "Back");
        back.setOnline(false);
        // This switches accounts, so it runs after the own locks are paired and leaves MainUi.ME
        // signed in.
        shareFromAnotherAccount();

        MainActivity main = MainUi.launch().get();
        RecyclerView list = MainUi.tab(main, HomeFragment.class).rvDevice;
        // Three rows: the shared lock first, then Front and Back in pairing order.
        assertEquals(3, list.getChildCount());
        assertEquals("Shared", text(list, 0, R.id.tv_name));
        assertEquals("100%", text(list, 0, R.id.tv_battery));
        assertEquals("Front", text(list, 1, R.id.tv_name));
        assertEquals("35%", text(list, 1, R.id.tv_battery));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_offline).getVisibility());
        assertEquals("Back", text(list, 2, R.id.tv_name));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tv_offline).getVisibility());
        // An offline lock shows the offline label and hides its battery.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_battery).getVisibility());

        click(list.getChildAt(1));
        assertEquals(frontId, next(main, DevDetailActivity.class).getStringExtra("devId"));
        click(list.getChildAt(1).findViewById(R.id.tv_temp));
        assertEquals(frontId, next(main, DevTempPasswordActivity.class).getStringExtra("devId"));
        // The temporary-password link of the offline lock starts no screen.
        click(list.getChildAt(2).findViewById(R.id.tv_temp));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main.findViewById(R.id.tv_add_dev));
        next(main, DevBindSelectTypeActivity.class);
    }

    @Test
    public void pullToRefreshShowsALockPairedMeanwhile() throws ReflectiveOperationException {
        MainActivity main = MainUi.loginAndLaunch().get();
        HomeFragment home = MainUi.tab(main, HomeFragment.class);
        assertEquals(View.VISIBLE, home.noDeviceView.getVisibility());
        // Paired after the screen has loaded, so only a refresh can show it.
        TestCloud.pairLock(SimulatedLock.putInRange(Constant.PRODUCT_LOCK), "Front");

        pull(home.swipeRefreshLayout);

        assertEquals(View.VISIBLE, home.hadDeviceView.getVisibility());
        assertEquals("Front", text(home.rvDevice, 0, R.id.tv_name));
        // The spinner must stop once the reload has finished.
        assertFalse(home.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void leavingBeforeTheRenamedProfileArrivesEndsQuietly() {
        ActivityController<MainActivity> controller = MainUi.loginAndLaunch();
        MineFragment mine = MainUi.tab(controller.get(), MineFragment.class);
        click(mine.getView().findViewById(R.id.ly_username));
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(0)).setText("Alice");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name is saved and Home asks for the profile; the user leaves before it arrives.
        while (!"Alice".equals(mine.tvUsername.getText().toString())) {
            shadowOf(getMainLooper()).runOneTask();
        }
        controller.pause().stop().destroy();
        TestCloud.idle();
    }

    private static void shareFromAnotherAccount() {
        // Signs up a second account that pairs its own lock and shares it with MainUi.ME by phone
        // number; any error fails the test through AssertionError.
        TestCloud.registerAndLogin("86", "13900139000", "abc123");
        String sharedId = TestCloud.pairLock(SimulatedLock.putInRange(Constant.PRODUCT_LOCK), "Shared");
        TuyaHomeSdk.getHomeManagerInstance().addShareWithHomeId(MainUi.homes().get(0).getHomeId(), "86", MainUi.ME,
                Collections.singletonList(sharedId), new ITuyaResultCallback<SharedUserInfoBean>() {
                    public void onSuccess(SharedUserInfoBean result) {
                    }

                    public void onError(String errorCode, String errorMessage) {
                        throw new AssertionError(errorMessage);
                    }
                });
        // Logs back in as the receiving account; idle then runs the queued share and login
        // requests.
        TuyaHomeSdk.getUserInstance().loginWithPhonePassword("86", MainUi.ME, "abc123", new ILoginCallback() {
            public void onSuccess(User user) {
            }

            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        TestCloud.idle();
    }

    /** Drags the list down; the spinner's settle animation ends as a drawn frame would end it. */
    private static void pull(ViewGroup layout) throws ReflectiveOperationException {
        // Four points 20 ms apart at x 100, from y 50 down to 800. Index 0 is ACTION_DOWN, index 3
        // is ACTION_UP, and indexes 1 and 2 are ACTION_MOVE.
        long t = SystemClock.uptimeMillis();
        int[] ys = {50, 80, 400, 800};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        // View.onAnimationEnd is protected, so it is reached by reflection and called on each
        // child that still holds an animation. idle then runs the refresh work that follows.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getAnimation() != null) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
        TestCloud.idle();
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index, so only rows currently attached to the RecyclerView can be read.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
