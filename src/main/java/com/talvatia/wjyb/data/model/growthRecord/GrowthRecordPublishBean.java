package com.talvatia.wjyb.data.model.growthRecord;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of baby/addGrowthRecord: only the envelope.
 */
public class GrowthRecordPublishBean extends BaseModel<Object> {
}
