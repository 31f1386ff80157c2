/*
 * Handles the forgotten-password screen. A submit tap asks the view to act. testInfo checks the
 * phone number and either shows an error toast or opens the new-password screen with that number
 * and closes this one.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.PhoneNumUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.activity.SetNewPasswordActivity;

public class ForgetpwdPresenter extends BasePresenter<ForgetpwdContract.View> implements ForgetpwdContract {
    private Activity mActivity;

    public ForgetpwdPresenter(@NonNull ForgetpwdContract.View loginView, Activity activity) {
        attachView(loginView);
        this.mActivity = activity;
    }

    @Override
    public void onClick(int id) {
        switch (id){
            case R.id.forgetpwd_button:
                // The presenter does not read the input itself; the view reacts in setOnclick.
                getView().setOnclick();
                break;
            case R.id.title_back:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void testInfo(String phoneNum) {
        // Validity is decided by PhoneNumUtils.isMobile. An invalid number keeps the user on this
        // screen.
        if (!PhoneNumUtils.isMobile(phoneNum)) {
            ToastUtils.showToast("您输入的手机号码有误!");
        } else {
            SetNewPasswordActivity.jumpTo(mActivity,phoneNum);
            mActivity.finish();
        }
    }
}
