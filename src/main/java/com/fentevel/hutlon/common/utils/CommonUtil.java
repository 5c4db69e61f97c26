package com.fentevel.hutlon.common.utils;

/**
 * Small checks and bit helpers.
 */
public class CommonUtil {
    /** A mobile number that an SMS can go to: an optional '+' and 5 to 15 digits. */
    public static boolean checkPhoneNumber(String number) {
        return number != null && number.matches("\\+?\\d{5,15}");
    }

    /** Bit {@code index} of {@code value}, 0 or 1. */
    public static int getBit(byte value, int index) {
        return (value >> index) & 1;
    }
}
