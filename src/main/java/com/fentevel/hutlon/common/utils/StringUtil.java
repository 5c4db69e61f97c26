package com.fentevel.hutlon.common.utils;

/**
 * Text helpers.
 */
public class StringUtil {
    /** Hex text to bytes, two digits a byte. */
    public static byte[] stringToByte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
