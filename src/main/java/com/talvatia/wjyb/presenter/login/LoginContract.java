/*
 * Declares the callbacks the login screen implements: toasts, login results, the password eye icon
 * with its transformation, and the app update dialog.
 */
package com.talvatia.wjyb.presenter.login;

import android.text.method.TransformationMethod;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.data.model.update.UpdateModel;

/**
 * 登录LoginFragment的业务逻辑处理协议
 */
public interface LoginContract {
    interface LoginView extends LoadingView {
        void showToast(String text);

        void showLoginResult(LoginPwdResponse response);

        /**
         * Receives both the eye icon resource and the text transformation, so the icon and the
         * field's visibility change in one call.
         */
        void setPasswordTransformation(int eyeDrawableResId, TransformationMethod transformationMethod);

        void showUpdateDialog(UpdateModel.SoftVersionBean softVersionBean);
    }
}
