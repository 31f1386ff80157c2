package com.talvatia.wjyb.data.model.growthRecord;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;

import java.util.List;

/**
 * Reply of baby/getGrowthCurve/weight: the baby's weights by age and the days since the last
 * measurement.
 */
public class GrowthWeightBean extends BaseModel<GrowthWeightBean.DataBean> {

    public static class DataBean {
        private int lastTime;
        private List<GrowthRecordWeight> list;

        public int getLastTime() {
            return lastTime;
        }

        public List<GrowthRecordWeight> getList() {
            return list;
        }
    }
}
