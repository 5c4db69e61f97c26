/*
 * Pins the input rules of Validations through boundary cases: phone numbers of 5 to 15 digits with
 * nothing else allowed, e-mail addresses that need text on both sides of @, and passwords of 6 to
 * 20 characters that mix letters and digits.
 */
package com.fentevel.hutlon.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationsTest {

    @Test
    public void phoneIsFiveToFifteenDigitsOnly() {
        // 5 and 15 digits are inclusive bounds; 4 and 16 digits fall outside.
        assertTrue(Validations.matchesPhoneNumber("12345"));
        assertTrue(Validations.matchesPhoneNumber("123456789012345"));
        assertFalse(Validations.matchesPhoneNumber("1234"));
        assertFalse(Validations.matchesPhoneNumber("1234567890123456"));
        // The plus sign alone rejects this one, since its 13 digits are within range.
        assertFalse(Validations.matchesPhoneNumber("+8613800138000"));
        assertFalse(Validations.matchesPhoneNumber("user@example.com"));
    }

    @Test
    public void emailNeedsNameAtDomain() {
        assertTrue(Validations.checkEmail("user.name@example.com"));
        assertFalse(Validations.checkEmail("user.example.com"));
        assertFalse(Validations.checkEmail("user@"));
        assertFalse(Validations.checkEmail("13800138000"));
    }

    @Test
    public void passwordIsSixToTwentyWithLettersAndDigits() {
        assertTrue(Validations.checkPassword("abc123"));
        // Exactly 20 characters: ten letters, nine digits and one letter; adding "y" makes 21 and
        // fails.
        assertTrue(Validations.checkPassword("abcdefghij123456789x"));
        assertFalse(Validations.checkPassword("abc12"));
        assertFalse(Validations.checkPassword("abcdefghij123456789xy"));
        // Seven characters meet the length rule, so these fail only for lacking digits or lacking
        // letters.
        assertFalse(Validations.checkPassword("abcdefg"));
        assertFalse(Validations.checkPassword("1234567"));
    }
}
