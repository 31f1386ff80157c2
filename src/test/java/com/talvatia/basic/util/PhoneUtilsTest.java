/*
 * Pins phone checks and masking. Valid numbers are exactly 11 digits with an accepted prefix, and
 * formatting hides the middle four digits of such numbers while leaving other text as it is.
 */
package com.talvatia.basic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void onlyElevenDigitMainlandMobileNumbersPass() {
        assertTrue(PhoneUtils.isPhoneNumber("13812345678"));
        assertTrue(PhoneUtils.isPhoneNumber("19912345678"));
        // The length is right, but the prefix 12 is rejected.
        assertFalse(PhoneUtils.isPhoneNumber("12812345678"));
        assertFalse(PhoneUtils.isPhoneNumber("1381234567"));
        assertFalse(PhoneUtils.isPhoneNumber("138123456789"));
        assertFalse(PhoneUtils.isPhoneNumber("1381234567a"));
        assertFalse(PhoneUtils.isPhoneNumber(null));
    }

    @Test
    public void numbersAreMaskedAndOtherNamesKept() {
        assertEquals("138****5678", PhoneUtils.formatPhone("13812345678"));
        // Too short to be a number, so it comes back unchanged.
        assertEquals("12345", PhoneUtils.formatPhone("12345"));
        assertEquals("138****5678", PhoneUtils.formatName("13812345678"));
        assertEquals("小明", PhoneUtils.formatName("小明"));
        assertEquals("", PhoneUtils.formatName(null));
    }
}
