package com.talvatia.wjyb.data.model.growthRecord;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of baby/getLastRecordTime: the days since the baby was last measured.
 */
public class GrowthLastTime extends BaseModel<GrowthLastTime.DataBean> {

    public static class DataBean {
        private int lastTime;

        public int getLastTime() {
            return lastTime;
        }
    }
}
