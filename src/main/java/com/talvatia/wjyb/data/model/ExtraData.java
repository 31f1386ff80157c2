/*
 * Plain holder for two string values, IdentiCode and IdentiBody, read and written through getters
 * and setters; both start null and nothing checks them.
 */
package com.talvatia.wjyb.data.model;

public class ExtraData {

    private String IdentiCode;
    private String IdentiBody;

    public String getIdentiCode() {
        return IdentiCode;
    }

    public void setIdentiCode(String IdentiCode) {
        this.IdentiCode = IdentiCode;
    }

    public String getIdentiBody() {
        return IdentiBody;
    }

    public void setIdentiBody(String IdentiBody) {
        this.IdentiBody = IdentiBody;
    }
}
