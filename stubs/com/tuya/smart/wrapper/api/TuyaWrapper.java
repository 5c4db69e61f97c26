// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.wrapper.api;

import android.content.Context;

public class TuyaWrapper {
    private static boolean signedIn;

    public static void onLogin() {
        signedIn = true;
    }

    public static void onLogout(Context context) {
        signedIn = false;
    }

    public static boolean isSignedIn() {
        return signedIn;
    }
}
