/*
 * Pairs a details screen with its presenter: the presenter loads one event's details from four
 * ids, and the view receives the parsed bean or an error message.
 */
package com.talvatia.wjyb.presenter.bigEvents;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.bigEvents.BigEventsDetailsBean;

public interface BigEventsDetailsContract {
    interface View extends BaseView {
        void gsonSuccess(BigEventsDetailsBean detailsBean);

        void showErrMsg(String msg);
    }

    void loadData(String token, String userId, String eventId,String babyId);

    void onClick(int res);
}
