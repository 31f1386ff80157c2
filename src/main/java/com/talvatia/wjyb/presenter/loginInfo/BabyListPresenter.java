/*
 * Loads the stored user's babies one page at a time and handles the baby-list screen's buttons.
 * getBabyList sends the saved token and user id with the page values. On success it saves the auth
 * value and passes the list to the view. Server errors, failed requests and lost connections all
 * arrive as getBabyListError messages. The add-baby and invite-code buttons open their screens and
 * close this one.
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
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;

public class BabyListPresenter extends BasePresenter<BabyListConstants.View> implements BabyListConstants {
    private Activity mActivity;

    public BabyListPresenter(@NonNull BabyListConstants.View loginView, Activity activity) {
        attachView(loginView);
        this.mActivity = activity;
    }

    @Override
    public void getBabyList(String pageNum, String pageSize){
        // Page number and size are sent as the given strings. Each callback checks getView()
        // because the reply may come after the view detaches.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().myBabies(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), pageNum, pageSize), new OnRequestResult<BabyListResponse>() {
            @Override
            public void onSuccess(BabyListResponse result) {
                if (null != getView()) {
                    if (result.getState().equals("suc")) {
                        // Auth is saved before the list is handed over, and only when state is
                        // "suc".
                        ApiConstants.setAuthority(mActivity, result.getAuth());
                        getView().getBabyListSuccess(result.getData().getList());
                    } else getView().getBabyListError(ErrCodeConstants.getErrMsg(result.getErrCode(), mActivity));
                }
            }

            @Override
            public void onFail() {
                if (null != getView())
                    getView().getBabyListError(mActivity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void netUnlink() {
                if (null != getView())
                    getView().getBabyListError(mActivity.getResources().getString(R.string.network_error));

            }
        }, mActivity);
    }
    @Override
    public void onClick(int id) {
        // Ids not listed fall through and do nothing.
        switch (id) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.ll_main_feed_add_baby:
                // Opens add-baby with an empty relation name and id and true, then finishes, so
                // going back does not return to this list.
                AddBabyActivity.jumpTo(mActivity,"","",true);
                mActivity.finish();
                break;
            case R.id.ll_main_feed_input_code:

                InputcodeActivity.jumpTo(mActivity,"","");
                mActivity.finish();
                break;
        }
    }
}
