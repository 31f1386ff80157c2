package com.talvatia.wjyb.presenter.personinfo;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.PersonInfoBean;

public interface PersonInfoContract {

    interface PersonInfoView extends LoadingView {

        void showDataDict(PersonInfoBean.DataBean.DataDictBean dataDict);

        /**
         * Receives the appraise count with surrounding whitespace already trimmed.
         */
        void showAppraise(String appraise);
    }

    /**
     * The view of PersonInfoPresent: the profile, an error text and whether a new health
     * appraisal is needed.
     */
    interface View extends LoadingView {

        void gsonSuccess(PersonInfoBean.DataBean.DataDictBean dataDict);

        void showErrMsg(String msg);

        void getHealthAppraiseNum(String isNeed);
    }
}
