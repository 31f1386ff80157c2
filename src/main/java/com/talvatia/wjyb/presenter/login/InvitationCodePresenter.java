/*
 * Fetches, resets and shares a baby's invitation code. fetchInviteCode and resetInviteCode send
 * requests through the shared dispatcher. On success each passes the response to the view, stores
 * the returned auth type and keeps the code in a field. handleClick reads that field when sharing
 * to WeChat or Sina, so a share made before any successful request sends an empty code. The QQ
 * share is handed to the registered share view, and the reset button shows loading and resets the
 * code of the baby id stored in AppSettings.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.os.Bundle;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.GetBabyCodeResponse;
import com.talvatia.wjyb.presenter.social.QqShareListener;
import com.talvatia.wjyb.presenter.social.WeChatShareHelper;
import com.talvatia.wjyb.ui.activity.WBShareCallBackActivity;

import retrofit2.Call;

/**
 * 宝宝邀请码的presenter
 */
public class InvitationCodePresenter extends BasePresenter<BabyCodeContract.BabyCodeView> implements BabyCodeContract {

    private Activity activity;
    /**
     * The last code returned by the server; it starts empty and is replaced after every successful
     * fetch or reset.
     */
    private String inviteCode = "";

    public InvitationCodePresenter(BabyCodeContract.BabyCodeView babyCodeView, Activity activity) {
        this.activity = activity;
        attachView(babyCodeView);
    }

    //获取邀请码
    public void fetchInviteCode(String babyId, String userId, String token) {
        Call<GetBabyCodeResponse> bean = ApiServices.getLoginService().getBabyCode(babyId, userId, token);

        LoginAPIService.CallDispatcher.getInstance().enqueue(bean, new LoadCallback<GetBabyCodeResponse>() {
            @Override
            public void onSuccess(GetBabyCodeResponse response) {
                if (getView() == null) {
                    return;
                }

                // Fetch success passes an empty message, so the view only shows the code. A failed
                // state shows the generic get_code_error string rather than the mapped error code.
                if (response.getState().equals("suc")) {
                    getView().showBabyCode(response, "");
                    AppSettings.setAuthType(activity, response.getAuth());
                    inviteCode = response.getData().getInviteCode();
                } else {
                    getView().showToast(activity.getResources().getString(R.string.get_code_error));
                }
            }

            @Override
            public void onStart() {

                if (getView() != null) {
                    getView().showToast(activity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().showToast(activity.getResources().getString(R.string.network_error));
                }
            }
        }, activity);

    }


    //重置邀请码
    public void resetInviteCode(String babyId) {
        Call<GetBabyCodeResponse> bean = ApiServices.getLoginService().resetCode(babyId, AppSettings.getUserId(activity), AppSettings.getToken(activity));

        LoginAPIService.CallDispatcher.getInstance().enqueue(bean, new LoadCallback<GetBabyCodeResponse>() {
            @Override
            public void onSuccess(GetBabyCodeResponse response) {
                if (getView() == null) {
                    return;
                }

                // Unlike a fetch, a successful reset passes the reset_code_success text along with
                // the response, and a failure maps the server error code to a message.
                if (response.getState().equals("suc")) {
                    getView().showBabyCode(response, activity.getResources().getString(R.string.reset_code_success));
                    AppSettings.setAuthType(activity, response.getAuth());
                    inviteCode = response.getData().getInviteCode();
                } else {
                    getView().showToast(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                }
            }

            @Override
            public void onStart() {

                if (getView() != null) {
                    getView().showToast(activity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().showToast(activity.getResources().getString(R.string.network_error));
                }
            }
        }, activity);

    }

    // 处理点击事件
    public void handleClick(int clickId) {
        switch (clickId) {
            case R.id.btn_left:
                activity.finish();
                break;
            case R.id.invitation_share_wx:
                // WeChat sharing receives the current code and the baby's head image, with 0 as
                // the second argument and the last two left empty.
                WeChatShareHelper.getInstance().share(activity, 0, inviteCode, AppSettings.getBabyHeadImg(activity), "", "");
                break;
            case R.id.invitation_share_qq:
                // QQ sharing is delegated to the view set through setShareView; without that view
                // this call throws NullPointerException.
                shareView.onQqShare(true);
                break;
            case R.id.invitation_share_sina:
                // Builds the same share bundle used for QQ, then joins its "title" and "targetUrl"
                // with a space to form the text passed to the share activity along with "3".
                Bundle invitation = QqShareListener.buildShareBundle(true, inviteCode, "", "", AppSettings.getBabyHeadImg(activity));
                WBShareCallBackActivity.start(activity, invitation.getString("title") + " " + invitation.getString("targetUrl"), "3");
                break;
            case R.id.invitation_reset:
                // Loading is shown before the reset request, and the stored baby id selects which
                // baby gets a new code.
                getView().showLoading();
                resetInviteCode(AppSettings.getBabyId(activity));
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the screen that starts a QQ share; the only call here passes true.
     */
    public interface InvitationView {
        void onQqShare(boolean isBaby);
    }

    private InvitationView shareView;

    public void setShareView(InvitationView view) {
        shareView = view;
    }
}
