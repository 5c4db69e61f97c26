// Stand-in for the Xiaomi push service, so the app's code can run.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    /** Records the registration in the Android log under tag "MiPush". */
    public static void registerPush(Context context, String appId, String appKey) {
        Log.i("MiPush", "registered app " + appId);
    }
}
