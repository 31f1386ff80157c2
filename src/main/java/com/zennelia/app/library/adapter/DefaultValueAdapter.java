/*
 * Formats a value with a fixed number of decimal places, rounded half up, as plain digits.
 */
package com.zennelia.app.library.adapter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** 保留digits位小数(四舍五入)的数值文本 */
public class DefaultValueAdapter implements IValueAdapter {

    private int digits;

    public DefaultValueAdapter(int digits) {
        this.digits = digits;
    }

    @Override
    public String value2String(double value) {
        // valueOf uses the double's shortest decimal text, so 2.675 at two digits gives 2.68.
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }
}
