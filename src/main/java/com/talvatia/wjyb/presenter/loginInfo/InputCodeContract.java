/*
 * Declares the invite-code screen's presenter actions: checking a code, adding a baby by code,
 * getting the feed and changing the relationship. Also declares the View's success and error
 * callbacks.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.response.InputCodeResponse;

public interface InputCodeContract {
    void onClick(int id);
    void addBabyByCode(String name,String relationId,String code);
    void testingInfo(String code);
    void getFeed(String code);
    void changeRelationship(String relationName,String relationId);
    interface View extends BaseView {
        void addBabyByCode( InputCodeResponse response);
        void addBabyByCodeError(String error);
    }
}
