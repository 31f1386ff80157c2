package com.talvatia.wjyb.data.model.bigEvents;

import com.talvatia.wjyb.data.model.BaseModel;

/**
 * Reply of bigEvent/addBigEvent: the id of the new custom big event.
 */
public class BigEventsCustomIconBean extends BaseModel<BigEventsCustomIconBean.DataBean> {

    public static class DataBean {
        private String eventId;

        public String getEventId() {
            return eventId;
        }
    }
}
