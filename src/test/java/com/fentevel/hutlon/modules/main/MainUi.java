/*
 * Shared helpers for the main-screen tests: sign in a fixed account, launch MainActivity, find a
 * tab's fragment, check which screen was started next, click, and read the account's homes. Each
 * helper that starts cloud work ends with TestCloud.idle, so callers see finished results.
 */
package com.fentevel.hutlon.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fentevel.hutlon.TestCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the main screen for a signed-in account and reaches into its tabs.
 */
class MainUi {
    /**
     * The phone number of the account the tests sign in as and share locks to.
     */
    static final String ME = "13800138000";

    static ActivityController<MainActivity> loginAndLaunch() {
        TestCloud.registerAndLogin("86", ME, "abc123");
        return launch();
    }

    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestCloud.idle();
        return controller;
    }

    static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Searches the fragments the activity's fragment manager holds and returns the first
        // instance of the type; the test fails if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Intent next(Activity activity, Class<?> screen) {
        // Each call takes one intent off the shadow's queue, so repeated calls check successive
        // launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(View view) {
        view.performClick();
        TestCloud.idle();
    }

    static List<HomeBean> homes() {
        List<HomeBean> homes = new ArrayList<>();
        // The list is filled only when the callback runs, which happens during the idle below.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            public void onSuccess(List<HomeBean> homeBeans) {
                homes.addAll(homeBeans);
            }

            public void onError(String errorCode, String error) {
                throw new AssertionError(error);
            }
        });
        TestCloud.idle();
        return homes;
    }
}
