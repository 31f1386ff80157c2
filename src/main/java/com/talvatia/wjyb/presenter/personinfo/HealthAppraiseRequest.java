package com.talvatia.wjyb.presenter.personinfo;

import android.content.Context;

/**
 * 健康评估请求: the session of the user asking, as PersonDetailRequest reads it.
 */
public class HealthAppraiseRequest extends PersonDetailRequest {

    public HealthAppraiseRequest(Context context) {
        super(context);
    }
}
