package com.talvatia.wjyb.app;

import android.content.Context;

/**
 * 错误码: the message for a server errCode, under the name the older presenters use. The mapping
 * (and the forced re-login on code 14) is ErrorCodeMapper's.
 */
public class ErrCodeConstants {

    public static String getErrMsg(String errCode, Context context) {
        return ErrorCodeMapper.getErrorMessage(errCode, context);
    }
}
