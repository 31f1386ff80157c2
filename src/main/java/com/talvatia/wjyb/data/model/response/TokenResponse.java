package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of system/refreshToken: only the envelope (auth).
 */
public class TokenResponse extends BaseModel<Object> {
}
