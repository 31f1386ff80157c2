/*
 * Stores the constructor's key argument as value, which getValue returns; there is no setter.
 */
package com.talvatia.wjyb.holder;

public class UrlHolder {

    private String value;


    public UrlHolder(String key) {
        this.value = key;
    }

    public String getValue() {
        return value;
    }


}
