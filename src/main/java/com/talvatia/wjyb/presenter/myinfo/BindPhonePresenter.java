/*
 * Drives the bind or unbind phone screen: it validates input, requests an SMS code, submits the
 * binding and runs a one-second countdown. testInfo is the entry point, either starting a
 * 60-second countdown and calling getCode or calling bindPhone; onClick only forwards to the
 * BindCallBack. A daemon Timer ticks on its own thread and a Handler moves each tick to the
 * constructing thread's looper, where BindCallBack.timeS receives the remaining seconds.
 * detachView cancels the timer.
 */
package com.talvatia.wjyb.presenter.myinfo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.PhoneNumUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.GetCodeResponse;
import com.talvatia.wjyb.data.model.response.SuccessResponse;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhonePresenter extends BasePresenter<BindPhoneConstract.View> implements BindPhoneConstract {
    private Activity mActivity;
    /**
     * Must be set through setCallBack before the first tick, one second after construction, and
     * before any onClick, since both use it without a null check.
     */
    private BindCallBack callBack;

    private TimerTask task = null;
    private Timer timer;
    /**
     * Remaining countdown seconds, written by the timer thread and by the caller of testInfo,
     * hence volatile plus the synchronized blocks.
     */
    private volatile int time = 0;

    /**
     * "1" selects the unbundling success message, and any other value the binding message; it is
     * also sent as-is with the bind request.
     */
    private String bindType = "";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the presenter, so
     * construction must happen on a looper thread such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // what 1 means seconds remain; what 2 means the count has reached zero or
                    // below, passed on as change false.
                    callBack.timeS(true, time);
                    break;
                case 2:
                    callBack.timeS(false, time);
                    break;
            }
        }
    };

    public BindPhonePresenter(@NonNull BindPhoneConstract.View view, Activity mActivity, String bindType) {
        attachView(view);
        this.mActivity = mActivity;
        this.bindType = bindType;

        task = new TimerTask() {
            @Override
            public void run() {
                synchronized (BindPhonePresenter.this) {
                    // The decrement runs on every tick even when idle, so before testInfo starts a
                    // countdown the value goes 0, -1, -2 and each tick sends message 2.
                    time--;
                }
                // Example: after time is set to 60, the first tick makes 59 and sends timeS(true,
                // 59); the tick that reaches 0 sends timeS(false, 0), and later ticks keep sending
                // false.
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
        // A daemon timer does not keep the process alive; the first run is after 1000 ms, then
        // every 1000 ms.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);

    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.text_binding_obtain:
                callBack.saveCode();
                break;
            case R.id.btn_binding_commit:
                callBack.testInfo();
                break;
            case R.id.btn_left:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void getCode(String phonenum) {
        // A successful reply also stores its auth value; the countdown was already set by testInfo
        // and is not reset on failure.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().saveCode(phonenum, "7"), new OnRequestResult<GetCodeResponse>() {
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
                }
                , mActivity);
    }

    @Override
    public void bindPhone(String phonenum, String code) {
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().bindPhonenum(ApiConstants.getToken(mActivity),ApiConstants.getUserId(mActivity),bindType,phonenum, code), new OnRequestResult<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse result) {
                if (getView() != null) {
                    getView().hideLoading();
                    // hideLoading is called only when a reply arrives; onFail and netUnlink leave
                    // the loading state as it is.
                    if (result.getState().equals("suc")) {
                        ApiConstants.setAuthority(mActivity, result.getAuth());
                        if (bindType.equals("1")) {
                            getView().errorInfo(mActivity.getResources().getString(R.string.unbundling_success));
                        } else {
                            getView().errorInfo(mActivity.getResources().getString(R.string.bind_success));
                        }
                        mActivity.finish();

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

    @Override
    public void testInfo(String phonenum, String code,boolean codeClick) {
        // codeClick true takes the code-request path; false takes the submit path.
        if (codeClick) {
            // An empty number gets its own message only on the code path; on the submit path
            // isMobile rejects it.
            if (phonenum.equals("")) {
                getView().errorInfo(mActivity.getResources().getString(R.string.phonenum_noedit));
            } else if (!PhoneNumUtils.isMobile(phonenum)) {
                getView().errorInfo(mActivity.getResources().getString(R.string.phonenum_error));
            } else {
                synchronized (this) {
                    // The countdown restarts at 60 before the request is sent, so timeS counts
                    // down from 59 even if the request fails.
                    time = 60;
                }
                getCode(phonenum);
            }
        }else {

            if (!PhoneNumUtils.isMobile(phonenum)){
                getView().errorInfo(mActivity.getResources().getString(R.string.phonenum_error));
            }else if (code.equals("")){
                getView().errorInfo("请您正确输入验证码!");
            }else {
                bindPhone(phonenum, code);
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

    public void setCallBack(BindCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the screen: timeS receives each countdown tick, while saveCode and testInfo
     * are invoked from onClick.
     */
    public interface BindCallBack {
        void timeS(boolean change, int time);

        void saveCode();

        void testInfo();
    }
}
