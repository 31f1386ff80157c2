/*
 * Pairs a height-history loader, which takes explicit token, user and baby ids or uses stored
 * ones, with a view that receives the parsed response, cached records, error text and refresh
 * completion.
 */
package com.talvatia.wjyb.presenter.growthRecord;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;

import java.util.List;

/**
 * Package: com.talvatia.wjyb.presenter.growthRecord
 * ClassName: GrowthRecordHeightContract
 * Description:历史身高界面接口
 */

public interface GrowthRecordHeightContract {
   void loadData();
   void loadData(String token, String userId, String babyId);
    interface View extends BaseView {
        void gsonSuc(GrowthHeightBean growthHeightBean);
        void refreshComplete();
        void showErrMsg(String msg);
        void showNoDate(List<GrowthRecordHeight> list);
    }
}
