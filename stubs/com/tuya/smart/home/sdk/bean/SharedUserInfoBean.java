// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private final String userName;
    private final long memberId;

    public SharedUserInfoBean(String userName, long memberId) {
        this.userName = userName;
        this.memberId = memberId;
    }

    public String getUserName() {
        return userName;
    }

    public long getMemeberId() {
        return memberId;
    }
}
