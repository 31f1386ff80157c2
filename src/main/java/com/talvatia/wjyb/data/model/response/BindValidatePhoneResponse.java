package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of the bindValidatePhone calls: errCode tells whether the phone may be bound.
 */
public class BindValidatePhoneResponse extends BaseModel<Object> {
}
