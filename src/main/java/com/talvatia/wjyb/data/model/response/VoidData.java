package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of the relative calls that return no payload.
 */
public class VoidData extends BaseModel<Object> {
}
