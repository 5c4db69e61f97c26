/*
 * Static helpers run the register, login and pairing steps one at a time against the SDK. Each
 * callback failure writes to the shared failure field. Each step is followed by check, which idles
 * the main looper so the answer arrives and then throws with the step name if a failure was
 * recorded. The steps must run in order because each reads what the previous answer left, such as
 * the verify code or the token.
 */
package com.fentevel.hutlon;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.fentevel.hutlon.common.utils.SharedPreferencesUtil;
import com.fentevel.hutlon.common.utils.Validations;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sim.SimulatedLock;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: prepares the cloud stand-in through the SDK calls the app's screens make. A failed
 * step throws AssertionError.
 */
public class TestCloud {
    /**
     * Holds the failure written since the last check; check clears it, so a failure is reported by
     * the step that caused it.
     */
    private static String failure;

    /** Runs everything posted to the main looper (every cloud answer). */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The last verify code the cloud sent (tag "CloudInbox"), or null. */
    public static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CloudInbox");
        if (logs.isEmpty()) {
            return null;
        }
        // Takes the newest entry and its last six characters as the code; for example, a message
        // ending in "482913" gives "482913".
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.length() - 6);
    }

    /** Registers the account, signs in and saves the prefs LoginActivity saves. */
    public static void registerAndLogin(String countryCode, String account, String password) {
        // Country code 86 maps to the region name the login screen uses as its default. Any other
        // code is used as its own region name, so "1" gives region "1" and area "1+1".
        String region = "86".equals(countryCode) ? "中国" : countryCode;
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, region, countryCode, 1, ok());
        check("send code");
        // lastCode() is read only after check idled the looper, so the code just sent is in the
        // log.
        TuyaHomeSdk.getUserInstance().checkCodeWithUserName(account, region, countryCode, lastCode(), 1, ok());
        check("check code");
        IRegisterCallback registered = new IRegisterCallback() {
            public void onSuccess(User user) {
            }

            public void onError(String code, String error) {
                failure = code + " " + error;
            }
        };
        // Same phone-or-email choice as LoginActivity.login(), with the same code read again from
        // the log.
        if (Validations.matchesPhoneNumber(account)) {
            TuyaHomeSdk.getUserInstance().registerAccountWithPhone(countryCode, account, password, lastCode(), registered);
        } else {
            TuyaHomeSdk.getUserInstance().registerAccountWithEmail(countryCode, account, password, lastCode(), registered);
        }
        check("register");
        ILoginCallback loggedIn = new ILoginCallback() {
            public void onSuccess(User user) {
            }

            public void onError(String code, String error) {
                failure = code + " " + error;
            }
        };
        if (Validations.matchesPhoneNumber(account)) {
            TuyaHomeSdk.getUserInstance().loginWithPhonePassword(countryCode, account, password, loggedIn);
        } else {
            TuyaHomeSdk.getUserInstance().loginWithEmail(countryCode, account, password, loggedIn);
        }
        check("login");
        // Saved in the form LoginActivity writes, so a screen started afterwards finds the account
        // and a region+code area.
        SharedPreferencesUtil.keepShared("username", account);
        SharedPreferencesUtil.keepShared("area", region + "+" + countryCode);
    }

    /** Pairs the lock over BLE into the first home (made if none), renames it; gives its devId. */
    public static String pairLock(SimulatedLock lock, String name) {
        // The list is filled by the callback during check, so it is read only after check returns.
        List<HomeBean> homes = new ArrayList<>();
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            public void onSuccess(List<HomeBean> homeBeans) {
                homes.addAll(homeBeans);
            }

            public void onError(String errorCode, String error) {
                failure = errorCode + " " + error;
            }
        });
        check("query homes");
        // With no home yet, one is created and becomes the first entry.
        if (homes.isEmpty()) {
            TuyaHomeSdk.getHomeManagerInstance().createHome("默认家庭", 113.27, 23.13, "中国", new ArrayList<>(), new ITuyaHomeResultCallback() {
                public void onSuccess(HomeBean bean) {
                    homes.add(bean);
                }

                public void onError(String errorCode, String errorMsg) {
                    failure = errorCode + " " + errorMsg;
                }
            });
            check("create home");
        }
        MultiModeActivatorBean bean = new MultiModeActivatorBean();
        bean.uuid = lock.getUuid();
        bean.mac = lock.getMac();
        bean.homeId = homes.get(0).getHomeId();
        bean.timeout = 120000;
        // The token field is set by this callback during check, before startActivator reads the
        // bean.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(bean.homeId, new ITuyaActivatorGetToken() {
            public void onSuccess(String token) {
                bean.token = token;
            }

            public void onFailure(String code, String error) {
                failure = code + " " + error;
            }
        });
        check("get token");
        TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(bean, new IMultiModeActivatorListener() {
            public void onSuccess(DeviceBean deviceBean) {
            }

            public void onFailure(int code, String msg, Object handle) {
                failure = code + " " + msg;
            }
        });
        // Pairing reports only a failure; the devId returned comes from the lock object, not from
        // the callback.
        check("pair");
        TuyaHomeSdk.newDeviceInstance(lock.getDevId()).renameDevice(name, ok());
        check("rename");
        return lock.getDevId();
    }

    /**
     * Gives a fresh callback for each call that records only errors.
     */
    private static IResultCallback ok() {
        return new IResultCallback() {
            public void onError(String code, String error) {
                failure = code + " " + error;
            }

            public void onSuccess() {
            }
        };
    }

    private static void check(String step) {
        // Idling first runs every pending answer, so failure reflects this step; clearing it keeps
        // one step's failure from being blamed on the next.
        idle();
        String f = failure;
        failure = null;
        if (f != null) {
            throw new AssertionError(step + " failed: " + f);
        }
    }
}
