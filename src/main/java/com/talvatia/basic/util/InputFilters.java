package com.talvatia.basic.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Letters and digits only, up to 11 for a phone number field and 16 for a password field.
 */
public class InputFilters {

    private static final InputFilter ALNUM = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    kept.append(c);
                }
            }
            // null keeps the input as typed.
            return kept.length() == end - start ? null : kept;
        }
    };

    public static InputFilter[] getShortAlnumFilters() {
        return new InputFilter[]{ALNUM, new InputFilter.LengthFilter(11)};
    }

    public static InputFilter[] getLongAlnumFilters() {
        return new InputFilter[]{ALNUM, new InputFilter.LengthFilter(16)};
    }
}
