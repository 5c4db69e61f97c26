// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    private final int deviceType;
    private final String uuid;
    private final String address;
    private final String mac;

    public ScanDeviceBean(int deviceType, String uuid, String address, String mac) {
        this.deviceType = deviceType;
        this.uuid = uuid;
        this.address = address;
        this.mac = mac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAddress() {
        return address;
    }

    public String getMac() {
        return mac;
    }
}
