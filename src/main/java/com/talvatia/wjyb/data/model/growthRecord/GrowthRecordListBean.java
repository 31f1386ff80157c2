/*
 * One page of records sits under data. Here total is a String, unlike the int total of the
 * big-events page, so a caller comparing it with the loaded count must parse it first.
 */
package com.talvatia.wjyb.data.model.growthRecord;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;

import java.util.List;

/**
 * Reply of baby/getHistoricalGrowthRecord: one page of growth records and their total.
 */
public class GrowthRecordListBean extends BaseModel<GrowthRecordListBean.DataBean> {

    public static class DataBean {
        private String total;
        private List<GrowthRecord> list;

        public String getTotal() {
            return total;
        }

        public List<GrowthRecord> getList() {
            return list;
        }
    }
}
