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
}
