/*
 * Shows, resets and shares a baby's invitation code. getCode and resetCode both request a
 * GetBabyCodeResponse. On success each passes it to the view, saves the returned authority and
 * caches the invite code in the code field, which onClick then uses for the WX share. Failures
 * reach the view through errorInfo, and nothing is reported once the view is detached.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.GetBabyCodeResponse;
import com.talvatia.wjyb.presenter.loginInfo.loginthree.WXShareUtils;

public class InvitationCodePresenter extends BasePresenter<InvitationCodeContract.View> implements InvitationCodeContract {

    private Activity mActivity;
    /**
     * Last invite code returned by getCode or resetCode; it stays empty until one of them
     * succeeds, and it is what the WX share button sends.
     */
    private String code = "";

    public InvitationCodePresenter(@NonNull InvitationCodeContract.View loginView, Activity activity) {
        this.mActivity = activity;
        attachView(loginView);
    }

    @Override
    public void getCode(String babyId, String uid, String token) {
        // Passes the caller's baby id, user id and token as given, unlike resetCode, which reads
        // the user id and token from stored settings.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().getBabyCode(babyId, uid, token), new
                OnRequestResult<GetBabyCodeResponse>() {
                    @Override
                    public void onSuccess(GetBabyCodeResponse result) {
                        if (getView() != null) {
                            if (result.getState().equals("suc")){
                                // The view gets an empty message here, while resetCode passes a
                                // success string; the cached code is updated only after the view
                                // has been notified.
                                getView().saveCodeSuccess(result,"");
                                ApiConstants.setAuthority(mActivity,result.getAuth());
                                code = result.getData().getInviteCode();
                            }else {
                                // A refusal shows one fixed message whatever the error code,
                                // whereas resetCode maps the server error code to its text.
                                getView().errorInfo(mActivity.getResources().getString(R.string.get_code_error));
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
    public void resetCode(String babyId) {

        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().resetCode(babyId,ApiConstants.getUserId(mActivity),ApiConstants.getToken(mActivity)), new
                OnRequestResult<GetBabyCodeResponse>() {
                    @Override
                    public void onSuccess(GetBabyCodeResponse result) {
                        if (getView() != null) {
                            if (result.getState().equals("suc")){
                                getView().saveCodeSuccess(result,mActivity.getResources().getString(R.string.reset_code_success));
                                ApiConstants.setAuthority(mActivity,result.getAuth());
                                code = result.getData().getInviteCode();
                            }else {
                                getView().errorInfo(ErrCodeConstants.getErrMsg(result.getErrCode(),mActivity));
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
        switch (id){
            case R.id.invitation_reset:
                // The loading indicator is shown before the reset request, which uses the baby id
                // from stored settings rather than a parameter.
                getView().showLoading();
                resetCode(ApiConstants.getBabyId(mActivity));
                break;
            case R.id.invitation_share_wx:
                // Shares the cached code with a first numeric argument of 0 and blank remaining
                // arguments; if no fetch has succeeded yet, the code shared is the empty string.
                WXShareUtils.getInstance().toShare(mActivity,0,code,"","","");
                break;
            case R.id.invitation_share_qq:
                // QQ sharing is handed to the host through the callback, which must be set with
                // setCallBack before this button is clicked.
                callBack.shareBack(true);
                break;
            case R.id.btn_left:
                mActivity.finish();
                break;
        }
    }

    /**
     * Host hook for the QQ share button; this presenter only ever calls it with true.
     */
    public interface InvitationCodeCallBack {
         void shareBack(boolean state);
    }

    private InvitationCodeCallBack callBack;

    public void setCallBack(InvitationCodeCallBack callBack){
        this.callBack = callBack;
    }
}
