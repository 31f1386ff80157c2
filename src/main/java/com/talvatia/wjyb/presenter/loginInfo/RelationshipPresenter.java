/*
 * Loads relation data for the logged-in user. getInfo sends the request, and on a "suc" state it
 * saves the returned auth value before handing the whole response to the view. Other states are
 * mapped to a message by error code, and failed or offline requests show generic text; every
 * callback first checks that a view is still attached.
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
import com.talvatia.wjyb.data.model.response.RelationShipResponse;

/**
 * 关系查询的p层
 */
public class RelationshipPresenter extends BasePresenter<RelationshipContract.View> implements RelationshipContract {
    private Activity mActivity;

    public RelationshipPresenter(@NonNull RelationshipContract.View loginView, Activity context) {
        attachView(loginView);
        this.mActivity = context;
    }

    @Override
    public void getInfo() {
        // Token and user id are read from ApiConstants on each call, so a login or registration
        // must have saved them first.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().relationMore(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity)), new OnRequestResult<RelationShipResponse>() {
            @Override
            public void onSuccess(RelationShipResponse result) {
                if (getView() != null) {
                    if (result.getState().equals("suc")) {
                        // Saving before the view call means the stored auth is already current
                        // when the view handles the result.
                        ApiConstants.setAuthority(mActivity, result.getAuth());
                        getView().getInfoSuccess(result);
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
}
