/*
 * Drives the password reset screen. onClick resets the countdown and asks the view to fetch a
 * code, getCode requests it, and testingInfo checks code and password before updatePassword sends
 * the change. A successful update saves the new password and auth value and opens the login screen
 * with the phone number and password. The countdown is a Timer started by setSomeThing: it
 * decrements the shared time field on its own thread and posts messages to a Handler that reports
 * to the SetNewPWDCallBack, which must be set before the timer starts. detachView cancels the
 * timer.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.GetCodeResponse;
import com.talvatia.wjyb.data.model.response.SuccessResponse;
import com.talvatia.wjyb.ui.activity.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置新密码-----p层
 */
public class SetNewPasswordPresenter extends BasePresenter<SetNewPasswordConstract.View> implements SetNewPasswordConstract {

    private Activity mActivity;
    /**
     * Each setSomeThing call creates a new task and timer, and only the latest timer is kept for
     * detachView to cancel.
     */
    private TimerTask task = null;
    private Timer timer;
    /**
     * Seconds left: set to 60 by the code button, decremented by the timer thread, and read by the
     * Handler.
     */
    private int time = 0;
    private SetNewPWDCallBack callBack;
    private boolean isShow = true;

    public SetNewPasswordPresenter(@NonNull SetNewPasswordConstract.View loginView, Activity mActivity) {
        this.attachView(loginView);
        this.mActivity = mActivity;
    }

    @Override
    public void getCode(String phone) {
        // On "suc" a confirmation is shown and the returned auth value is stored; the countdown is
        // not touched here.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().saveCode(phone, "6"), new OnRequestResult<GetCodeResponse>() {
            @Override
            public void onSuccess(GetCodeResponse result) {
                if (getView() != null) {
                    if (result.getState().equals("suc")) {
                        getView().errorInfo(mActivity.getResources().getString(R.string.get_code_success));
                        ApiConstants.setAuthority(mActivity, result.getAuth());
                    } else {
                        getView().errorInfo(ErrCodeConstants.getErrMsg(result.getErrCode(), mActivity));
                    }
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void netUnlink() {
                if (getView() != null) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.network_error));
                }
            }
        }, mActivity);
    }

    /**
     * 修改密码
     *
     * @param phonenum
     * @param pwdString
     * @param string
     */
    @Override
    public void updatePassword(final String phonenum, final String pwdString, String string) {
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().updatePassword(phonenum, pwdString, string), new OnRequestResult<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse entity) {
                if (getView() != null) {
                    if (entity.getState().equals("suc")) {
                        getView().errorInfo(mActivity.getResources().getString(R.string.updatepwd_success));
                        ApiConstants.setAuthority(mActivity, entity.getAuth());
                        ApiConstants.setPassword(mActivity, pwdString);
                        // Opens the login screen with the phone number and new password, then
                        // closes this one.
                        LoginActivity.jumpTo(mActivity, phonenum, pwdString);
                        mActivity.finish();
                    } else {
                        getView().errorInfo(ErrCodeConstants.getErrMsg(entity.getErrCode(), mActivity));
                    }
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void netUnlink() {
                if (getView() != null) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.network_error));
                }
            }
        }, mActivity);
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.setnewpassword_code_text://获取验证码
                // Only resets the value; ticking starts when setSomeThing runs.
                time = 60;
                getView().showLoading();
                getView().getCodeInfo();
                break;
            case R.id.setnewpassword_see:
                // The view gets the state before the flip: true on the first click, false on the
                // second, true again on the third.
                if (isShow) {
                    getView().changeImg(isShow);
                    isShow = false;
                } else {
                    getView().changeImg(false);
                    isShow = true;
                }
                break;
            case R.id.setnewpassword_btn: //验证码验证
                getView().testInfo();
                break;
            case R.id.title_back:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 本地校验验证码,电话号码密码
     *
     * @param pwdString
     */
    @Override
    public void testingInfo(String phonenum, String pwdString, String code) {
        // The code is checked before the password: an empty code shows the code message even if
        // the password is also short, a code with "12345" shows the password message, and only
        // then is the request sent.
        if (code.length() < 1) {
            getView().errorInfo("请您正确输入验证码!");
        } else if (pwdString.length() < 6) {
            getView().errorInfo("请您输入6~16位密码!");
        } else {
            getView().showLoading();
            updatePassword(phonenum, pwdString, code);
        }
    }

    /**
     * 接口回调
     */
    public interface SetNewPWDCallBack {
        /**
         * isShow is true while seconds remain and false once time drops below 1; time is the
         * current count.
         */
        void changeTime(boolean isShow, int time);
    }

    public void setCallBack(SetNewPasswordPresenter.SetNewPWDCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 定时器
     */
    @Override
    public void setSomeThing() {
        // Each tick subtracts first and then checks. Starting from 60, the first tick posts 1 with
        // 59 left, and the tick that reaches 0 posts 2. Ticks continue after that, posting 2 with
        // time at -1, -2 and so on, until the timer is cancelled.
        task = new TimerTask() {
            @Override
            public void run() {
                time = time - 1;
                if (time < 1) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
        // Timer(true) runs on a daemon thread; the first tick comes after one second, then one
        // every second.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 设置handler
     */
    private Handler handler = new Handler() {

        // The no-argument Handler uses the looper of the thread that built the presenter, so the
        // callback runs there and not on the timer thread; 1 means seconds remain and 2 means the
        // countdown has ended.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    callBack.changeTime(true, time);
                    break;
                case 2:
                    callBack.changeTime(false, time);
                    break;
            }
        }
    };

}
