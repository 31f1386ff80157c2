/*
 * Runs the change-password screen. handleClick toggles the old and new password visibility flags,
 * passes the commit click to a PasswordSubmitListener and closes the screen on back.
 * validateAndSubmit checks both passwords locally before updatePassword sends them with the stored
 * token and user id. A successful change clears stored preferences and the session, then opens the
 * login screen and finishes this activity, so the user has to sign in again.
 */
package com.talvatia.wjyb.presenter.account;

import android.app.Activity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.SuccessResponse;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.ChangePasswordView> implements ChangePasswordContract {

    private Activity activity;

    /**
     * Each flag is the value the next click passes to the view before it flips: starting from
     * true, successive clicks send true, false, true and so on.
     */
    private boolean oldPasswordVisible = true;
    private boolean newPasswordVisible = true;

    /**
     * Must be set through setSubmitListener before the commit button is clicked, since handleClick
     * calls it without a null check.
     */
    private PasswordSubmitListener submitListener;

    public ChangePasswordPresenter(ChangePasswordContract.ChangePasswordView view, Activity activity) {
        super();
        attachView(view);
        this.activity = activity;
    }

    public void handleClick(int id) {
        switch (id) {
            case R.id.change_pwd_old_see:
                if (oldPasswordVisible) {
                    getView().setOldPasswordVisible(oldPasswordVisible);
                    oldPasswordVisible = false;
                } else {
                    getView().setOldPasswordVisible(oldPasswordVisible);
                    oldPasswordVisible = true;
                }
                break;
            case R.id.change_pwd_new_see:
                if (newPasswordVisible) {
                    getView().setNewPasswordVisible(newPasswordVisible);
                    newPasswordVisible = false;
                } else {
                    getView().setNewPasswordVisible(newPasswordVisible);
                    newPasswordVisible = true;
                }
                break;
            case R.id.btn_pwd_commit:
                submitListener.onPasswordSubmit();
                break;
            case R.id.btn_left:
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure; for example, a 5-character old password
     * gets the old-password message without the new one being checked, and equal passwords of 6 or
     * more characters are rejected last.
     */
    public void validateAndSubmit(String oldPassword, String newPassword) {
        if (oldPassword.length() < 6) {
            getView().showMessage("密码输入有误!");
        } else if (newPassword.length() < 6) {
            getView().showMessage("新密码输入有误!");
        } else if (oldPassword.equals(newPassword)) {
            getView().showMessage("新密码与原始密码相同,修改失败.");
        } else {
            getView().showLoading();
            updatePassword(oldPassword, newPassword);
        }
    }

    /**
     * Performs no checks of its own, so a caller that skips validateAndSubmit also skips the
     * length and equality rules.
     */
    public void updatePassword(String oldPassword, String newPassword) {
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().updatePasswords(AppSettings.getToken(activity), AppSettings.getUserId(activity), oldPassword, newPassword), new LoadCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse response) {
                if (getView() != null) {
                    if (response.getState().equals("suc")) {
                        getView().showMessage(activity.getResources().getString(R.string.updatepwd_success));
                        // Stored settings and the session are cleared before the login screen
                        // opens with an empty argument, and this activity finishes after that.
                        AppSettings.clearPreferences(activity);
                        MainApp.getSessionManager().clearSession(activity);
                        NewLoginPasswordActivity.launch(activity, "");
                        activity.finish();
                    } else {
                        getView().showMessage(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                    }
                }
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showMessage(activity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().showMessage(activity.getResources().getString(R.string.network_error));
                }
            }
        }, activity);
    }

    public void setSubmitListener(PasswordSubmitListener listener) {
        this.submitListener = listener;
    }

    public interface PasswordSubmitListener {
        void onPasswordSubmit();
    }
}
