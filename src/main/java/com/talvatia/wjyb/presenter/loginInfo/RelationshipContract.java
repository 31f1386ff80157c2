/*
 * Contract for the relation lookup: the presenter fetches relation data, and the view receives
 * either the response or error text.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.response.RelationShipResponse;

public interface RelationshipContract {
    void getInfo();

    interface View extends BaseView {
        void getInfoSuccess(RelationShipResponse result);

        void errorInfo(String error);
    }
}
