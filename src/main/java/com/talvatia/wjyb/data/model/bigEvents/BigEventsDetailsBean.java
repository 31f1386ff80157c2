package com.talvatia.wjyb.data.model.bigEvents;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of the big-event details call: only the envelope.
 */
public class BigEventsDetailsBean extends BaseModel<Object> {
}
