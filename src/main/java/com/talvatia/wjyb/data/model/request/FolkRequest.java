/*
 * Builds a paged relatives-list request. The session and the current baby are taken from
 * AppSettings when the request is built, and the caller adds only the page and the page size.
 */
package com.talvatia.wjyb.data.model.request;

import android.content.Context;

import com.talvatia.wjyb.app.AppSettings;

/**
 * 亲友团列表请求: the session and current baby from the settings, and the page asked for.
 */
public class FolkRequest {

    private String token;
    private String userId;
    private String babyId;
    private String page;
    private String num;

    /**
     * The three settings are read once, here. A request built before the user logs in again or
     * switches baby keeps the old values, so build a fresh request for each call. The values page
     * and num are stored as given, for example "1" and "10", and are not parsed.
     */
    public FolkRequest(Context context, String page, String num) {
        token = AppSettings.getToken(context);
        userId = AppSettings.getUserId(context);
        babyId = AppSettings.getBabyId(context);
        this.page = page;
        this.num = num;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getBabyId() {
        return babyId;
    }

    public String getPage() {
        return page;
    }

    public String getNum() {
        return num;
    }
}
