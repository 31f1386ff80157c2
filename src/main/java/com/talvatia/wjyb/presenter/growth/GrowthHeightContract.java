/*
 * Declares the callbacks the height presenter drives on its view: loading from LoadingView, the
 * server's height response, an error text, or locally stored height rows.
 */
package com.talvatia.wjyb.presenter.growth;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;

import java.util.List;

public interface GrowthHeightContract {

    interface    GrowthHeightView extends LoadingView{

        void showHeightData(GrowthHeightBean bean);

        void showError(String error);

        void showHeightList(List<GrowthRecordHeight> list);
    }
}
