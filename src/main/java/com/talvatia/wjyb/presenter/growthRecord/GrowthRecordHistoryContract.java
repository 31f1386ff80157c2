/*
 * Declares the paged growth-record history contract. The presenter loads pages by count and page
 * number, refreshes, loads more, deletes a remembered record and opens other screens. The view
 * shows lists, the empty state, footer visibility, errors, refresh end, edit jumps and deletions.
 */
package com.talvatia.wjyb.presenter.growthRecord;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;

import java.util.List;

/**
 * Package: com.talvatia.wjyb.presenter.growthRecord
 * ClassName: GrowthRecordHistoryContract
 */

public interface GrowthRecordHistoryContract {
    void loadData(String token, String userId, String num,String page, String babyId);
    void loadMoreData();
    void refreshData();
    void popOnClick(int id);
    void delGrowthRecord(String token, String userId, String recordId);
    String getRecordId(String recordId);
    void onClick();
    void onClickToDetails(String blogId);
    interface View extends BaseView {
        void showNoDate();
        void notifyAdapter(List<GrowthRecord> list);
        void hideLoadMoreView();
        void showLoadMoreView();
        void showErrMsg(String msg);
        void refreshComplete();
        void editJumpTo();
        void deleteSuccess();
    }
}
