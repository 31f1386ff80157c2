package com.talvatia.wjyb.presenter.account;

import com.talvatia.basic.base.LoadingView;

public interface ChangePasswordContract {

    /**
     * View for the change password screen. Password visibility is set only by the presenter.
     */
    public interface ChangePasswordView extends LoadingView {
        /**
         * 显示文案
         */
        public void showMessage(String message);

        /**
         * 设置原密码是否可见
         */
        public void setOldPasswordVisible(boolean visible);

        /**
         * 设置新密码是否可见
         */
        public void setNewPasswordVisible(boolean visible);
    }

}
