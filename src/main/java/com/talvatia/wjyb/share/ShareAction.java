package com.talvatia.wjyb.share;

import android.content.Context;

/**
 * Sends one kind of content to one share target. The context is the screen that shares.
 */
public abstract class ShareAction<T> {

    protected final Context context;

    public ShareAction(Context context) {
        this.context = context;
    }

    public abstract void share(T model);
}
