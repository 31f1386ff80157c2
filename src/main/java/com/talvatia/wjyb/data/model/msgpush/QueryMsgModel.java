package com.talvatia.wjyb.data.model.msgpush;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.greendao.bean.MessageList;

import java.util.List;

/**
 * Reply of msgPush/messages: one page of the user's messages and their total.
 */
public class QueryMsgModel extends BaseModel<QueryMsgModel.DataBean> {

    public static class DataBean {
        private String total;
        private List<MessageList> list;

        public String getTotal() {
            return total;
        }

        public List<MessageList> getList() {
            return list;
        }
    }
}
