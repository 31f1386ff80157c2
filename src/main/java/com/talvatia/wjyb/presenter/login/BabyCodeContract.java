/*
 * Declares the callbacks an invitation-code screen implements: loading states, showing a fetched
 * code response with an optional message, and toasts.
 */
package com.talvatia.wjyb.presenter.login;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.response.GetBabyCodeResponse;

/**
 * 宝宝页面的业务逻辑处理协议
 */
public interface BabyCodeContract {
    interface BabyCodeView extends LoadingView {

        void showBabyCode(GetBabyCodeResponse referralBean, String string);

        void showToast(String text);

    }
}
