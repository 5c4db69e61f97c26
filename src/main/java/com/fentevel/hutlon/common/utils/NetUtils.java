/*
 * Reads the name of the current Wi-Fi connection, for example to prefill a form.
 */
package com.fentevel.hutlon.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network helpers.
 */
public class NetUtils {
    /** The connected Wi-Fi's name without Android's quotes; empty when unknown. */
    public static String getCurentWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null. The null info then falls into the empty-string case
        // below.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // UNKNOWN_SSID is what Android reports when the name cannot be read, for example without
        // location permission.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // Android wraps UTF-8 names in double quotes, so "Home" comes back as Home.
        return info.getSSID().replace("\"", "");
    }
}
