package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of system/bind3rdAccount: only the envelope.
 */
public class BindThreeResponse extends BaseModel<Object> {
}
