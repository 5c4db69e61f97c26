/*
 * Drives the device-binding flow end to end under Robolectric, with a simulated cloud account from
 * TestCloud and SimulatedLock devices placed in range. setUp signs in and turns on Bluetooth, GPS,
 * the fine-location permission and a Wi-Fi connection named "HomeWifi". Each test then switches
 * one condition off, or removes the home or the lock, and checks the prompt or screen that
 * follows. The screens run from type selection through a Wi-Fi name and password dialog to the
 * search screen, which ends on the success screen or on the failure screen. Robolectric only
 * records started activities, so started reads the next recorded intent, checks its target and
 * builds that activity from it. The test then continues on the newly built screen.
 */
package com.fentevel.hutlon.modules.bind;

import static android.os.Looper.getMainLooper;
import static com.fentevel.hutlon.TestCloud.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.berwin.cocoadialog.CocoaDialog;
import com.fentevel.hutlon.TestCloud;
import com.fentevel.hutlon.common.constant.Constant;
import com.fentevel.hutlon.modules.main.MainActivity;
import com.hutlon.iotlock.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sim.SimulatedLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DevBindTest {
    /**
     * The Robolectric application, whose shadow grants or denies permissions, supplies the Wi-Fi
     * and location services and records activities started from it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestCloud.registerAndLogin("86", "13800138000", "abc123");
        // With radio, GPS, permission and Wi-Fi all on, the happy path needs no prompt.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        gps(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifi("HomeWifi");
    }

    @Test
    public void bluetoothPairingFromHomeEndsWithTheNamedLockOnHome() {
        // A lock put in range has no device id until it is paired, as the hotspot test asserts
        // before pairing.
        SimulatedLock lock = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main, R.id.tv_add_dev);
        DevBindSelectTypeActivity type = started(main, DevBindSelectTypeActivity.class);
        // The first row of the type screen yields configType 0.
        Intent search = chooseWay(type, R.id.ly_add_dev1);
        assertEquals(0, search.getIntExtra("configType", -1));
        // The search screen is built from the recorded intent, since Robolectric does not launch
        // it.
        DevBindSearchActivity searching = Robolectric.buildActivity(DevBindSearchActivity.class, search).setup().get();
        idle();
        // Pairing finishes during setup and the idle, and the success screen receives the new id
        // in the "devID" extra.
        DevBindSuccessActivity success = started(searching, DevBindSuccessActivity.class);
        assertEquals(lock.getDevId(), success.getIntent().getStringExtra("devID"));

        ((EditText) success.findViewById(R.id.et_device_name)).setText("大门");
        click(success, R.id.btn_complete);
        // Advances the clock one second so work delayed after completion runs before the screens
        // are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Completing closes the whole chain of bind screens, not just the success screen.
        assertTrue(success.isFinishing() && searching.isFinishing() && type.isFinishing());
        // The new name must appear somewhere in the home device list; shows searches every nested
        // view.
        assertTrue(shows(main.findViewById(R.id.rv_device), "大门"));
    }

    @Test
    public void hotspotPairingPromptsOnceOffTheHotspotAndPairsOnIt() {
        // A home already holding a lock gives the new lock somewhere to be added.
        homeWithAnotherLock();
        SimulatedLock lock = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        // In hotspot mode the lock is not paired while the phone is on another network, as the
        // null device id below shows.
        lock.setHotspotMode(true);
        DevBindSelectTypeActivity type = Robolectric.buildActivity(DevBindSelectTypeActivity.class).setup().get();
        // The second row yields configType 1.
        Intent search = chooseWay(type, R.id.ly_add_dev2);
        assertEquals(1, search.getIntExtra("configType", -1));
        ActivityController<DevBindSearchActivity> ctl = Robolectric.buildActivity(DevBindSearchActivity.class, search).setup();
        idle();
        // Pausing and resuming repeats the resume-time check, but the prompt must still appear
        // only once.
        ctl.pause().resume();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CocoaDialog).count());
        CocoaDialog prompt = (CocoaDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNull(lock.getDevId());
        // The prompt's positive button opens the system Wi-Fi settings, recorded on the
        // application.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Joining the lock's own hotspot lets the next resume pair it without a second prompt.
        wifi(lock.getHotspotName());
        ctl.pause().resume();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CocoaDialog).count());
        assertEquals(lock.getDevId(), started(ctl.get(), DevBindSuccessActivity.class).getIntent().getStringExtra("devID"));
    }

    @Test
    public void gpsOffAsksToOpenItAndPairingStartsWhenItComesBackOn() {
        homeWithAnotherLock();
        SimulatedLock lock = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        // With GPS off, the search screen asks through an AlertDialog before scanning.
        gps(false);
        DevBindSearchActivity search = Robolectric.buildActivity(DevBindSearchActivity.class, searchIntent(0)).setup().get();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(DevBindSearchActivity.REQUEST_CODE_OPEN_GPS, settings.requestCode);
        assertNull(lock.getDevId());

        gps(true);
        // The settings screen returns RESULT_CANCELED, yet pairing starts, because GPS is now on.
        shadowOf(search).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(lock.getDevId(), started(search, DevBindSuccessActivity.class).getIntent().getStringExtra("devID"));
    }

    @Test
    public void bluetoothOffAndLocationMissingAreAskedForBeforeTheScan() {
        homeWithAnotherLock();
        SimulatedLock lock = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        // With Bluetooth off and location denied, the enable request comes first and the
        // permission request comes only after its result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DevBindSearchActivity search = Robolectric.buildActivity(DevBindSearchActivity.class, searchIntent(0)).setup().get();
        // The Bluetooth enable request is started for result during setup itself, with no idle
        // needed.
        ShadowActivity.IntentForResult enable = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(search).receiveResult(enable.intent, Activity.RESULT_OK, null);
        String[] asked = shadowOf(search).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        shadowOf(app).grantPermissions(asked);
        // Robolectric does not answer permission requests, so the test delivers the granted result
        // by hand.
        search.onRequestPermissionsResult(DevBindSearchActivity.REQUEST_CODE_PERMISSION_LOCATION, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // One second on the clock lets the scan that follows the grant run to the success screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(lock.getDevId(), started(search, DevBindSuccessActivity.class).getIntent().getStringExtra("devID"));
    }

    @Test
    public void noLockInRangeShowsTheFailureScreenAndRetrySearchesAgain() {
        homeWithAnotherLock();
        DevBindSelectTypeActivity type = Robolectric.buildActivity(DevBindSelectTypeActivity.class).setup().get();
        Intent search = chooseWay(type, R.id.ly_add_dev2);
        // The phone is on a different network and no lock is in range, so the search can only time
        // out.
        wifi("SmartLife-0000");
        ActivityController<DevBindSearchActivity> ctl = Robolectric.buildActivity(DevBindSearchActivity.class, search).setup();
        DevBindSearchActivity searching = ctl.get();
        // Fifty seconds pass before the pause and resume, then 99 more: 149 s after creation, 99 s
        // after the resume.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(50));
        ctl.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(99));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Two more seconds, 151 s after creation and 101 s after the resume, bring the failure
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The failure screen is started for result with request code 200, and the search screen
        // stays alive to receive that result.
        assertEquals(200, shadowOf(searching).getNextStartedActivityForResult().requestCode);
        assertFalse(searching.isFinishing());

        DevBindFailActivity failed = started(searching, DevBindFailActivity.class);
        SimulatedLock lock = SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        lock.setHotspotMode(true);
        // Retry finishes the failure screen; its result is passed back to the search screen by
        // hand, as Robolectric does not deliver it.
        click(failed, R.id.btn_retry);
        assertTrue(failed.isFinishing());
        shadowOf(searching).receiveResult(failed.getIntent(), shadowOf(failed).getResultCode(), null);
        ctl.pause().resume();
        idle();
        assertEquals(lock.getDevId(), started(searching, DevBindSuccessActivity.class).getIntent().getStringExtra("devID"));
        // Once pairing has succeeded, the earlier timeout must not start the failure screen: 101 s
        // later nothing more is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(101));
        assertNull(shadowOf(searching).getNextStartedActivity());
    }

    @Test
    public void noHomeShowsTheFailureScreenAndADenialForGoodIsNotAskedAgain() {
        // No home is set up here, so even with a lock in range the search ends on the failure
        // screen with request code 200.
        SimulatedLock.putInRange(Constant.PRODUCT_LOCK);
        DevBindSearchActivity search = Robolectric.buildActivity(DevBindSearchActivity.class, searchIntent(0)).setup().get();
        idle();
        assertEquals(200, shadowOf(search).getNextStartedActivityForResult().requestCode);

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fresh search screen with location denied asks for the permission during setup.
        search = Robolectric.buildActivity(DevBindSearchActivity.class, searchIntent(0)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(search).getLastRequestedPermission();
        search.onRequestPermissionsResult(DevBindSearchActivity.REQUEST_CODE_PERMISSION_LOCATION, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the denial, five seconds pass with no new request: the last request is still the
        // same object.
        assertSame(asked, shadowOf(search).getLastRequestedPermission());
    }

    @Test
    public void emptyWifiNameAndEmptyLockNameAreRefusedWithAToast() {
        // pairLock pairs the lock into the account under the name 门锁, which must survive the
        // refused rename below.
        String devId = TestCloud.pairLock(SimulatedLock.putInRange(Constant.PRODUCT_LOCK), "门锁");
        // A null connection leaves the prefilled Wi-Fi name empty.
        wifi(null);
        DevBindSelectTypeActivity type = Robolectric.buildActivity(DevBindSelectTypeActivity.class).setup().get();
        click(type, R.id.ly_add_dev1);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", edit(input, 0).getText().toString());
        // Confirming with an empty name shows a toast and starts no search.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(type.getString(R.string.bind_wifi_name_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent named = new Intent(app, DevBindSuccessActivity.class).putExtra("devID", devId);
        DevBindSuccessActivity success = Robolectric.buildActivity(DevBindSuccessActivity.class, named).setup().get();
        // Completing with the name field left empty shows a toast, keeps the screen open and
        // leaves the device name unchanged.
        click(success, R.id.btn_complete);
        assertEquals(success.getString(R.string.text_input_dev_name), ShadowToast.getTextOfLatestToast());
        assertFalse(success.isFinishing());
        assertEquals("门锁", TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getName());
    }

    /** Taps a way, checks the prefilled Wi-Fi name, types a password, confirms; the search intent. */
    private Intent chooseWay(DevBindSelectTypeActivity type, int row) {
        click(type, row);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The first field is prefilled from the current Wi-Fi name; the second is the password.
        assertEquals("HomeWifi", edit(input, 0).getText().toString());
        edit(input, 1).setText("pw123456");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getNextStartedActivity removes the intent it returns, so each started intent can be read
        // once.
        Intent search = shadowOf(type).getNextStartedActivity();
        assertEquals(DevBindSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("HomeWifi", search.getStringExtra("ssid"));
        assertEquals("pw123456", search.getStringExtra("password"));
        return search;
    }

    /** The account's first home, which TestCloud makes while pairing another lock into it. */
    private static void homeWithAnotherLock() {
        // This lock is a separate SimulatedLock from the one each test puts in range afterwards.
        TestCloud.pairLock(SimulatedLock.putInRange(Constant.PRODUCT_LOCK), "旧锁");
    }

    /**
     * Builds the same extras chooseWay produces, so a test can open the search screen without the
     * type screen; 0 and 1 match the two rows.
     */
    private Intent searchIntent(int configType) {
        return new Intent(app, DevBindSearchActivity.class).putExtra("ssid", "HomeWifi")
                .putExtra("password", "pw123456").putExtra("configType", configType);
    }

    /**
     * Consumes the next recorded start from the given screen, checks that it targets cls and
     * builds that activity from the intent.
     */
    private <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static EditText edit(Dialog dialog, int index) {
        // The dialog's custom view holds the text fields in order: index 0 is the Wi-Fi name and
        // index 1 is the password.
        return (EditText) ((ViewGroup) shadowOf((AlertDialog) dialog).getView()).getChildAt(index);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Depth-first search; contentEquals compares against any CharSequence, styled text included.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void gps(boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Sets only the GPS provider, the one the bind screens' GPS prompt is tested against.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private void wifi(String ssid) {
        // A null name means no connection info at all, not an empty SSID.
        WifiInfo info = ssid == null ? null : ShadowWifiInfo.newInstance();
        if (info != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
