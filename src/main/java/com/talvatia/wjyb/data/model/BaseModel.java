package com.talvatia.wjyb.data.model;

/**
 * Envelope of every backend reply: state ("suc" on success), errCode (14 = session expired),
 * msg, auth (the caller's permission for the current baby) and the payload in data.
 * The response beans extend it with their own data type.
 */
public class BaseModel<T> {

    public String state;
    public String errCode;
    public String msg;
    public String auth;
    public T data;

    public String getState() {
        return state;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getAuth() {
        return auth;
    }

    public T getData() {
        return data;
    }
}
