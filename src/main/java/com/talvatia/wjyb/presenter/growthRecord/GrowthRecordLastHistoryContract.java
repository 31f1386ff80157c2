/*
 * Declares the contract for growth measurement entry. The presenter loads the last entry time and
 * data, sends height, weight, date and remark, updates a record by id, takes measurement strings
 * with a from flag, and handles clicks. The view gets success, error text, a time value and a
 * finish jump.
 */
package com.talvatia.wjyb.presenter.growthRecord;

import com.talvatia.basic.base.BaseView;

/**
 * Package: com.talvatia.wjyb.presenter.growthRecord
 * ClassName: GrowthRecordLastHistoryContract
 */

public interface GrowthRecordLastHistoryContract {
    void loadLastTime();
    void loadData(String token, String userId, String babyId);
    void sendMsg(String token, String userId, String babyId, String height, String weight,String date,String remark);
    void update(String token, String userId, String babyId, String recordId);
    void getMsg(String height, String weight, String head, int from);
    void updateMsg(String token, String userId, String babyId, String recordId, String height, String weight, String headCircum);
    void onClick(int id);
    interface View extends BaseView {
        void gsonSuccess();
        void showErrMsg(String msg);
        void showLastTime(int time);
        void finishJumpTo();
    }
}
