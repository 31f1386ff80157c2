package com.talvatia.wjyb.data.model.bigEvents;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.greendao.bean.BigEventsList;

import java.util.List;

/**
 * Reply of bigEvent/bigEventTimeline: one page of the baby's big events and their total. Also
 * the reply type of baby/updateGrowthRecord, which reads only the envelope.
 */
public class BigEventsListBean extends BaseModel<BigEventsListBean.DataBean> {

    public static class DataBean {
        private int total;
        private List<BigEventsList> list;

        public int getTotal() {
            return total;
        }

        public List<BigEventsList> getList() {
            return list;
        }
    }
}
