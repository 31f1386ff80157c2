/*
 * Handles a custom relationship name. onTest validates it. When no user id is saved, it stores the
 * name locally and moves to the code screen; otherwise it posts the name to the server through
 * getInfo. On a "suc" reply the auth is saved, and the returned relation name and id are carried
 * to one of three screens chosen by the order value, after which this screen finishes. The title's
 * right button is passed to the host through CustonCallBack, which setCallBack must supply first.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.AddRelationshipResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.FolkSettingActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;

public class CustonRePresenter extends BasePresenter<CustonReContract.View> implements CustonReContract {
    private Activity mActivity;
    private CustonCallBack callBack;
    public CustonRePresenter(@NonNull CustonReContract.View loginView, Activity activity) {
        attachView(loginView);
        this.mActivity = activity;
    }

    @Override
    public void onClick(int id) {
        switch (id){
            case R.id.title_back:
                mActivity.finish();
                break;
            case R.id.title_text_right:
            callBack.getOnclick();
                break;

        }

    }

    @Override
    public void onTest(String name, String state) {
        // Branches in order. An empty name gives an error. A missing user id skips the network.
        // Otherwise loading is shown and the request starts, with state used as the order.
        if (name.equals("")) {
            getView().errorInfo("请您输入您和宝宝的关系!");
        }else if (TextUtils.isEmpty(ApiConstants.getUserId(mActivity))){
            ApiConstants.setRelationName(mActivity,name);
            InputcodeActivity.jumpTo(mActivity,name,"");
            mActivity.finish();
        } else {
            getView().showLoading();
            getInfo(state, name);
        }
    }

    @Override
    public void getInfo(String order,String relationName){
        // order is not part of the request, which sends a fixed "1"; it only decides where to go
        // after success.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().addRelation(ApiConstants.getToken(mActivity),ApiConstants.getUserId(mActivity),"1",relationName),
                new OnRequestResult<AddRelationshipResponse>() {
                    @Override
                    public void onSuccess(AddRelationshipResponse result) {

                        // getView() is checked because the reply can outlive the view.
                        if (null!=getView()){
                            if (result.getState().equals("suc")){
                                getView().getSuccess("自定义亲属关系成功!");
                                ApiConstants.setAuthority(mActivity, result.getAuth());
                                // Order "1" goes to InputcodeActivity, "4" goes to
                                // FolkSettingActivity in edit mode with 2, and any other value,
                                // such as "2", goes to AddBabyActivity with false. Each branch
                                // then finishes this activity.
                                if (order.equals("1")){
                                    InputcodeActivity.jumpTo(mActivity,result.getData().getRelationName(),result.getData().getRelationId());
                                    mActivity.finish();
                                }else if (order.equals("4")){
                                    FolkSettingActivity.startWithEdit(mActivity, result.getData().getRelationName(),2,result.getData().getRelationId(),"","");
                                    mActivity.finish();
                                }else {
                                    AddBabyActivity.jumpTo(mActivity, result.getData().getRelationName(),result.getData().getRelationId(), false);
                                    mActivity.finish();
                                }
                            }else getView().errorInfo(ErrCodeConstants.getErrMsg(result.getErrCode(),mActivity));
                        }
                    }

                    @Override
                    public void onFail() {
                        if (null!=getView()){
                            getView().errorInfo(mActivity.getResources().getString(R.string.data_acquisition_error));
                        }
                    }

                    @Override
                    public void netUnlink() {
                        if (null!=getView()){
                            getView().errorInfo(mActivity.getResources().getString(R.string.network_error));
                        }
                    }
                },mActivity);

    }
    public void setCallBack(CustonCallBack callBack){
        this.callBack=callBack;
    }
    public interface CustonCallBack{
        void getOnclick();
    }
}
