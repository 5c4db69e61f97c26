// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE
}
