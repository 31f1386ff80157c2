package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of system/getVerifyCode: only the envelope.
 */
public class GetCodeResponse extends BaseModel<Object> {
}
