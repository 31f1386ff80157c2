/*
 * Loads the extended relation list for the signed-in user, using the token and user id stored in
 * AppSettings. On a "suc" state it saves the auth type and then hands the whole response to the
 * view; other states become a mapped error message.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.RelationShipResponse;

/**
 * 和宝宝的关系界面
 */
public class RelationPresenter extends BasePresenter<RelationContract.RelationView> implements RelationContract {

    /**
     * Supplies the Context for settings reads and string resources.
     */
    private Activity activity;

    public RelationPresenter(RelationContract.RelationView view, Activity activity) {
        attachView(view);
        this.activity = activity;
    }

    /**
     * 查看更多关系列表
     */
    public void loadRelationship() {
        // The callback can run after the screen is gone, so each handler returns early when no
        // view is attached.
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().relationMore(AppSettings.getToken(activity), AppSettings.getUserId(activity)), new LoadCallback<RelationShipResponse>() {
            @Override
            public void onSuccess(RelationShipResponse response) {
                if (getView() == null) return;
                if (response.getState().equals("suc")) {

                    // The auth type is saved before the view renders, so anything reading it
                    // during showRelations sees the new value.
                    AppSettings.setAuthType(activity, response.getAuth());
                    getView().showRelations(response);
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

}
