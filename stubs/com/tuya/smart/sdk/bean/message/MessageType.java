// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.sdk.bean.message;

public enum MessageType {
    MSG_REPORT
}
