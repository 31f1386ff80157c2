package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of user/updateMyHeadImage: only the envelope.
 */
public class UpdateMyHeadImage extends BaseModel<Object> {
}
