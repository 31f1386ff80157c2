package com.talvatia.wjyb.data.model.response;

import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.greendao.bean.Folk;

import java.util.List;

/**
 * Reply of relation/relatives: one page of the baby's relatives.
 */
public class FolkResponseNew extends BaseModel<FolkResponseNew.DataBean> {

    public static class DataBean {
        private List<Folk> list;

        public List<Folk> getList() {
            return list;
        }
    }
}
