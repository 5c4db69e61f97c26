// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);
    void onError(String code, String error);
}
