/*
 * Formats a highlighted axis value with Java's default double-to-string conversion, so 2.0 becomes
 * "2.0".
 */
package com.zennelia.app.library.adapter;

public class DefaultHighLightValueAdapter implements IValueAdapter {
    @Override
    public String value2String(double axisUnit) {
        return axisUnit+"";
    }
}
