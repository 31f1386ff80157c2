/*
 * Holds a primary and a secondary string, each read and written through its own plain getter and
 * setter.
 */
package com.talvatia.wjyb.holder;

public class NameHolder {

    private String primary;
    private String secondary;

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
