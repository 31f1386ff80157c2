/*
 * Each setter and its matching getter share one field, though the field names are the reverse of
 * the accessor names: setSecondary("x") then getSecondary() returns "x".
 */
package com.talvatia.wjyb.holder;

public class SwappedNameHolder {

    private String secondary;
    private String primary;

    public String getSecondary() {
        return primary;
    }

    public void setSecondary(String primary) {
        this.primary = primary;
    }

    public String getPrimary() {
        return secondary;
    }

    public void setPrimary(String secondary) {
        this.secondary = secondary;
    }
}
