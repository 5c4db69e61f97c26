// Stand-in for the cloud IoT/sign-in SDK, so the app's code can run.
package com.tuya.smart.sdk.bean;

import java.util.Map;

public class DeviceBean {
    public String devId;
    public String name;
    public String productId;
    public boolean online;
    public Map<String, Object> dps;

    public DeviceBean(String devId, String name, String productId, boolean online, Map<String, Object> dps) {
        this.devId = devId;
        this.name = name;
        this.productId = productId;
        this.online = online;
        this.dps = dps;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public Boolean getIsOnline() {
        return online;
    }

    /** Data points by dp id: "12" battery (Integer), "25".."28" key lists (hex String). */
    public Map<String, Object> getDps() {
        return dps;
    }
}
