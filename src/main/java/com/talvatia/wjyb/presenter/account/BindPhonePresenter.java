/*
 * Drives binding a phone number to the logged-in account. checkAndSubmit validates the input
 * first. On a code request, validatePhone asks the server whether the number is taken; if it is
 * free, sendVerificationCode starts a 60-second countdown and requests a code. On commit,
 * bindPhone submits the number with the code. A daemon Timer decrements remainingSeconds off the
 * main thread and posts messages to uiHandler, which passes each tick to the CodeTimerView.
 * Network calls go through LoginAPIService.CallDispatcher with the stored token and user id, and
 * their callbacks check getView() before touching the view.
 */
package com.talvatia.wjyb.presenter.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.BindValidatePhoneResponse;
import com.talvatia.wjyb.data.model.response.GetCodeResponse;
import com.talvatia.wjyb.data.model.response.SuccessResponse;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.BindPhoneView> implements BindPhoneContract {

    /**
     * Created once in the constructor and cancelled in detachView; a cancelled Timer throws
     * IllegalStateException on schedule, so no code can be requested after detach.
     */
    private Timer timer;
    private TimerTask countdownTask = null;
    /**
     * Written by the timer thread and read by uiHandler on the main thread, so a message shows the
     * value at the moment it is handled, not when it was sent.
     */
    private int remainingSeconds = 0;
    /**
     * Must be set through setCountdownView before any click or countdown tick, because handleClick
     * and uiHandler dereference it without a null check.
     */
    private CodeTimerView countdownView;
    private Activity activity;
    /**
     * Sent with the bind request, and the value "1" selects the unbinding success text in
     * bindPhone; it must not be null, since equals is called on it.
     */
    private String bindFlag = "";

    /**
     * The no-argument Handler uses the looper of the thread that builds the presenter, so
     * timer-thread messages are handled there; what 1 reports a running countdown and what 2
     * reports its end.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    countdownView.updateCountdown(true, remainingSeconds);
                    break;
                case 2:
                    countdownView.updateCountdown(false, remainingSeconds);
                    break;
                default:
                    break;
            }
        }
    };

    public BindPhonePresenter(BindPhoneContract.BindPhoneView view, Activity activity, String bindFlag) {
        super();
        attachView(view);
        this.activity = activity;
        this.bindFlag = bindFlag;

        timer = new Timer(true);
    }

    /**
     * The obtain-code and commit clicks are passed back to countdownView instead of being handled
     * here; ids not listed are ignored.
     */
    public void handleClick(int id) {
        switch (id) {
            case R.id.text_binding_obtain:
                countdownView.requestCode();
                break;
            case R.id.btn_binding_commit:
                countdownView.commitBinding();
                break;
            case R.id.btn_left:
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Error code "35" means the number is already in use, and the flow stops with a message; any
     * other response goes on to sendVerificationCode with the same number.
     */
    public void validatePhone(final String number) {
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginApiService().bindValidatePhone(AppSettings.getToken(activity), number, AppSettings.getUserId(activity)), new LoadCallback<BindValidatePhoneResponse>() {
            @Override
            public void onSuccess(BindValidatePhoneResponse response) {
                if (response.getErrCode().equals("35")) {
                    if (getView() != null) {
                        getView().showMessage("该手机号已经占用");
                    }
                } else {
                    sendVerificationCode(number);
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

    private void sendVerificationCode(final String number) {
        // Each request restarts from 60: the first tick fires after 1 s and reports 59, the 59th
        // tick reports 1, and the 60th drops the count to 0, cancels the task and sends what 2.
        remainingSeconds = 60;
        // Runs on the Timer's own thread once per second and only posts to uiHandler. It cancels
        // itself once it reaches 0, so each request schedules a new task.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds < 1) {
                    cancel();
                    Message message = new Message();
                    message.what = 2;
                    uiHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    uiHandler.sendMessage(message);
                }
            }
        };
        // The countdown starts before the code request is enqueued and runs whatever that request
        // returns.
        timer.schedule(countdownTask, 1000, 1000);
        if (getView() != null) {
            getView().hideLoading();
        }

        // The number and "7" go to saveCode; a "suc" state stores the returned auth type, and any
        // other state is turned into text by ErrorCodeMapper.
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().saveCode(number, "7"), new LoadCallback<GetCodeResponse>() {
            @Override
            public void onSuccess(GetCodeResponse response) {
                if (getView() != null) {
                    if (response.getState().equals("suc")) {
                        getView().showMessage(activity.getResources().getString(R.string.get_code_success));
                        AppSettings.setAuthType(activity, response.getAuth());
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

    /**
     * Sends the stored token, user id, bindFlag, number and code. On "suc" it stores the new auth
     * type, shows the unbind or bind success text and closes the activity; otherwise it shows the
     * mapped error and the screen stays open.
     */
    public void bindPhone(final String number, String code) {
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().bindPhonenum(AppSettings.getToken(activity), AppSettings.getUserId(activity), bindFlag, number, code), new LoadCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse response) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (response.getState().equals("suc")) {
                        AppSettings.setAuthType(activity, response.getAuth());

                        if (bindFlag.equals("1")) {
                            getView().showMessage(activity.getResources().getString(R.string.unbundling_success));
                        } else {
                            getView().showMessage(activity.getResources().getString(R.string.bind_success));
                        }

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

    /**
     * Checks input before any network call: true checks only the number and leads to
     * validatePhone, false checks the number and then a non-empty code before bindPhone. getView()
     * is used without a null check, so call this only while the view is attached.
     */
    public void checkAndSubmit(String number, String code, boolean isCodeRequest) {
        if (isCodeRequest) {
            if (number.equals("")) {
                getView().showMessage(activity.getResources().getString(R.string.phonenum_noedit));
            } else {
                if (PhoneUtils.isValidPhone(number)) {
                    validatePhone(number);
                } else {
                    getView().showMessage(activity.getResources().getString(R.string.phonenum_error));
                }
            }
        } else {
            // On commit an empty number gets no separate message; it is handled by the
            // isValidPhone check.
            if (PhoneUtils.isValidPhone(number)) {
                if (code.equals("")) {
                    getView().showMessage("请您正确输入验证码!");
                } else {
                    bindPhone(number, code);
                }
            } else {
                getView().showMessage(activity.getResources().getString(R.string.phonenum_error));
            }
        }
    }

    /**
     * The screen is gone, so its countdown stops with it.
     */
    @Override
    public void detachView() {
        super.detachView();
        timer.cancel();
    }

    public void setCountdownView(CodeTimerView view) {
        this.countdownView = view;
    }

    /**
     * runOn is true while seconds remain. times is the remaining count.
     */
    public interface CodeTimerView {
        void updateCountdown(boolean runOn, int times);
        void commitBinding();
        void requestCode();
    }
}
