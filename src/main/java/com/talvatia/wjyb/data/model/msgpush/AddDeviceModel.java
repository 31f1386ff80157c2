package com.talvatia.wjyb.data.model.msgpush;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of msgPush/addDevice: only the envelope.
 */
public class AddDeviceModel extends BaseModel<Object> {
}
