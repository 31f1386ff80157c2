/*
 * Runs the password reset screen. sendCode asks the server for a verification code, and
 * verifyAndUpdate checks the code and password lengths before updatePassword2 saves the new
 * password and opens the password login screen. A tap on the code button sets countdownSeconds to
 * 60 and asks the view to start the countdown. startCountdown then ticks a daemon Timer every
 * second, posting messages to a Handler that drives the CountdownView from setView. detachView
 * cancels the timer.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.GetCodeResponse;
import com.talvatia.wjyb.data.model.response.SuccessResponse;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更改密码界面
 */
public class SetPasswordPresenter extends BasePresenter<SetPasswordContract.SetPasswordView> implements SetPasswordContract {


    private Activity activity;
    /**
     * Holds the most recent timer made by startCountdown; detachView cancels it.
     */
    private Timer timer;
    /**
     * Set to 60 by the code button, decremented on the timer thread and read when the handler
     * builds each update.
     */
    private int countdownSeconds;

    /**
     * Must be set through setView before the countdown starts, because the handler calls it on
     * every tick.
     */
    private CountdownView view3;
    private TimerTask countdownTask = null;
    private boolean passwordVisible = true;//密码可见

    /**
     * Built without a looper argument, so it delivers the timer's messages on the thread that
     * created the presenter. That lets showCountdown touch views. what 1 means still counting and
     * what 2 means finished.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    view3.showCountdown(true, countdownSeconds);
                    break;
                case 2:
                    view3.showCountdown(false, countdownSeconds);
                    break;
            }
        }
    };

    public SetPasswordPresenter(SetPasswordContract.SetPasswordView view, Activity activity) {
        attachView(view);
        this.activity = activity;
    }

    /**
     * 获取验证码
     * @param phoneNum
     */
    public void sendCode(String phoneNum) {
        // Requests a code for the phone number with the fixed type value "6"; on success the
        // returned auth type is saved.
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().saveCode(phoneNum, "6"), new LoadCallback<GetCodeResponse>() {
            @Override
            public void onSuccess(GetCodeResponse response) {
                if (getView() == null) return;
                if (response.getState().equals("suc")) {
                    getView().showMessage(activity.getResources().getString(R.string.get_code_success));
                    AppSettings.setAuthType(activity,response.getAuth());
                } else {
                    getView().showMessage(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                }
            }

            @Override
            public void onStart() {
                if (getView() == null) return;
                getView().showMessage(activity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void onFinish() {
                if (getView() == null) return;
                getView().showMessage(activity.getResources().getString(R.string.network_error));
            }
        }, activity);
    }

    /**
     * 更改密码接口
     * @param phoneNum
     * @param pwd
     * @param acode
     */
    public void updatePassword2(final String phoneNum, final String pwd, String acode) {
        // pwd is final because the success callback stores it as the saved password.
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().updatePassword(phoneNum, pwd, acode), new LoadCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse response) {
                if (getView() == null) return;
                if (response.getState().equals("suc")) {
                    getView().showMessage(activity.getResources().getString(R.string.updatepwd_success));
                    // After a successful change, the auth type and password are saved, then the
                    // password login screen opens with an empty argument and this screen closes.
                    AppSettings.setAuthType(activity, response.getAuth());
                    AppSettings.setPassword(activity, pwd);
                    NewLoginPasswordActivity.launch(activity, "");
                    activity.finish();
                } else {
                    getView().showMessage(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                }
            }

            @Override
            public void onStart() {
                if (getView() == null) return;
                getView().showMessage(activity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void onFinish() {
                if (getView() == null) return;
                getView().showMessage(activity.getResources().getString(R.string.network_error));
            }
        }, activity);
    }

    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.setnewpassword_code_text:
                // Resets the counter before the view starts the countdown, so each start begins
                // again at 60.
                countdownSeconds = 60;
                getView().showLoading();
                getView().startCountdown();

                break;
            case R.id.setnewpassword_see://设置密码是否可见
                // Both branches pass the value the flag holds before it flips, so taps alternate
                // true, then false.
                if (passwordVisible) {
                    getView().showPasswordVisible(passwordVisible);
                    passwordVisible = false;
                } else {
                    getView().showPasswordVisible(false);
                    passwordVisible = true;
                }
                break;
            case R.id.setnewpassword_btn:
                getView().onCommit();
                break;
            case R.id.title_back:
                activity.finish();
                break;
        }
    }

    /**
     * 验证信息并且更新密码接口
     * @param phoneNum
     * @param pwd
     * @param acode
     */
    public void verifyAndUpdate(String phoneNum, String pwd, String acode) {
        // The code is checked before the password, so with both wrong only the code message shows;
        // the password needs at least 6 characters.
        if (acode.length() < 1) {
            getView().showMessage("请您正确输入验证码!");
            return;
        } else if (pwd.length() < 6) {
            getView().showMessage("请您输入6~16位密码!");
            return;
        }
        // Loading is shown only once both checks pass.
        getView().showLoading();
        updatePassword2(phoneNum, pwd, acode);
    }

    public interface CountdownView {
        void showCountdown(boolean isCountdowning, int countdownSeconds);
    }

    public void setView(CountdownView view) {
        this.view3 = view;
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {

        // Each tick decrements first. Starting at 60, the tick after one second posts what 1 with
        // 59, and the tick that brings the count to 0 posts what 2.
        countdownTask = new TimerTask() {
            public void run() {
                countdownSeconds -= 1;
                if (countdownSeconds < 1) {
                    Message message = new Message();
                    message.what = 2;
                    countdownHandler.sendMessage(message);

                } else {
                    Message message = new Message();
                    message.what = 1;
                    countdownHandler.sendMessage(message);
                }

            }
        };
        // Daemon timer, so it does not keep the process alive; the first run comes after 1000 ms,
        // then one every 1000 ms.
        timer = new Timer(true);
        timer.schedule(countdownTask, 1000, 1000);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (timer != null) {
            timer.cancel();
        }
    }


}
