package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply that carries only the envelope (logout, password change, phone binding).
 */
public class SuccessResponse extends BaseModel<Object> {
}
