/*
 * Declares the invitation-code contract: a view that receives errors or a fetched code with an
 * optional message, and presenter actions to fetch, reset and handle clicks.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import com.talvatia.basic.base.BaseView;
import com.talvatia.wjyb.data.model.response.GetBabyCodeResponse;

public interface InvitationCodeContract {

    interface View extends BaseView {

        void errorInfo(String errMsg);

        void saveCodeSuccess(GetBabyCodeResponse response,String msg);

    }

    void getCode(String babyId, String uid, String token);

    void resetCode(String babyId);

    void onClick(int id);

}
