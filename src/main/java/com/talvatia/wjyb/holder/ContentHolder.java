/*
 * Wraps a single content string that starts null and changes through its setter.
 */
package com.talvatia.wjyb.holder;

public class ContentHolder {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
