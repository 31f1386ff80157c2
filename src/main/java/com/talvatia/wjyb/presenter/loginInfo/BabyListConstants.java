/*
 * Declares the baby-list presenter's paging and click actions, and the View callbacks that receive
 * either the list items or an error message.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.response.BabyListResponse;

import java.util.List;

public interface BabyListConstants {
    void onClick(int id);
    void getBabyList(String pageNum,String pageSize);
    interface View extends BaseView{
        void getBabyListError(String error);
        void getBabyListSuccess(List<BabyListResponse.DataBean.ListBean> mlist);
    }
}
