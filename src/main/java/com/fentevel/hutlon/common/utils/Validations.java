/*
 * Regex checks for the phone, email and password fields. Each check returns false on null and
 * requires the whole text to match.
 */
package com.fentevel.hutlon.common.utils;

import java.util.regex.Pattern;

/**
 * Checks of the account fields.
 */
public class Validations {
    /**
     * Digits only, with no '+': "+4412345" fails here, although CommonUtil.checkPhoneNumber
     * accepts it.
     */
    private static final Pattern PHONE = Pattern.compile("\\d{5,15}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    /**
     * The lookaheads demand at least one letter and one digit. "abc123" passes; "abcdef" and
     * "123456" fail.
     */
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[A-Za-z])(?=.*\\d).{6,20}");

    public static boolean matchesPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean checkEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** 6 to 20 characters with both letters and digits. */
    public static boolean checkPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
