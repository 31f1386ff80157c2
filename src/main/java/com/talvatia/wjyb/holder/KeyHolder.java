/*
 * Wraps one key string fixed by the constructor; there is no setter.
 */
package com.talvatia.wjyb.holder;

public class KeyHolder {

    private String key;


    public KeyHolder(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }


}
