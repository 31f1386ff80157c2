package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of user/updateMyInfo and user/updateMyInfoForAppraise: only the envelope.
 */
public class UpdateMyInfo extends BaseModel<Object> {
}
