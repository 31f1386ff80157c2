package com.talvatia.wjyb.data.model.msgpush;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of msgPush/delMessage: only the envelope.
 */
public class DelMsgModel extends BaseModel<Object> {
}
