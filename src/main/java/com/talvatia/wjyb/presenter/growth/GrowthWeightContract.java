/*
 * View callbacks for the weight screen: loading from LoadingView plus showing the server's weight
 * response, an error text or locally stored weight records.
 */
package com.talvatia.wjyb.presenter.growth;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.growthRecord.GrowthWeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;

import java.util.List;

public interface GrowthWeightContract {
    interface GrowthWeightView extends LoadingView {

        void showWeightData(com.talvatia.wjyb.data.model.growthRecord.GrowthWeightBean weightBean);

        void showError(String error);

        void showWeightList(List<GrowthRecordWeight> list);
    }
}
