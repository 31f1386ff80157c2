/*
 * True only for an eleven-digit mainland mobile number, as util.PhoneUtils checks.
 */
package com.talvatia.basic.utils;

import com.talvatia.basic.util.PhoneUtils;

public class PhoneNumUtils {

    public static boolean isMobile(String number) {
        return PhoneUtils.isPhoneNumber(number);
    }
}
