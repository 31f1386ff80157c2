package com.talvatia.basic.util;

import com.talvatia.basic.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * Mainland mobile numbers: the check, and the masked form shown for a number or a name.
 */
public class PhoneUtils {

    /** Eleven digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isMobileNumber(String number) {
        return isPhoneNumber(number);
    }

    public static boolean isValidPhone(String number) {
        return isPhoneNumber(number);
    }

    /** "13812341234" becomes "138****1234"; anything that is no mobile number stays as it is. */
    public static String formatPhone(String number) {
        if (!isPhoneNumber(number)) {
            return number;
        }
        String trimmed = number.trim();
        return trimmed.substring(0, 3) + "****" + trimmed.substring(7);
    }

    /** A name that is a phone number is shown masked; null shows as empty. */
    public static String formatName(String name) {
        return name == null ? "" : formatPhone(name);
    }

    public static String parseHeight(String text) {
        return StringUtils.getHeight(text);
    }

    public static String parseWeight(String text) {
        return StringUtils.getWeight(text);
    }

    public static String parseHead(String text) {
        return StringUtils.getHead(text);
    }
}
