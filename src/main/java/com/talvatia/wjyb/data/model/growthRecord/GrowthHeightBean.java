package com.talvatia.wjyb.data.model.growthRecord;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;

import java.util.List;

/**
 * Reply of baby/getGrowthCurve/height: the baby's heights by age and the days since the last
 * measurement. Also the reply type of baby/delGrowthRecord, which reads only the envelope.
 */
public class GrowthHeightBean extends BaseModel<GrowthHeightBean.DataBean> {

    public static class DataBean {
        private int lastTime;
        private List<GrowthRecordHeight> list;

        public int getLastTime() {
            return lastTime;
        }

        public List<GrowthRecordHeight> getList() {
            return list;
        }
    }
}
