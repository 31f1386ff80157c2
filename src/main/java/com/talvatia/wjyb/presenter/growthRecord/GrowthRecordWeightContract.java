/*
 * Contract between the weight-history screen and its presenter: loading by explicit ids or stored
 * credentials, with callbacks for server data, error text and cached rows.
 */
package com.talvatia.wjyb.presenter.growthRecord;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.growthRecord.GrowthWeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;

import java.util.List;

public interface GrowthRecordWeightContract {

    /**
     * The no-argument overload below reads these ids from stored credentials.
     */
    void loadData(String token, String userId, String babyId);

    void loadData();

    interface View extends BaseView {

        void showErrMsg(String msg);

        void gsonSuc(GrowthWeightBean growthRecordBean);

        /**
         * Receives rows from the local database when server data cannot be used.
         */
        void showNoDate(List<GrowthRecordWeight> gw);
    }

}
