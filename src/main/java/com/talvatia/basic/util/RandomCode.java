package com.talvatia.basic.util;

import java.util.Random;

public class RandomCode {

    private static final Random random = new Random();

    /** Six random digits, which keep file names made in the same millisecond apart. */
    public static String randomCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }
}
