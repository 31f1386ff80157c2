/*
 * Drives the screen where a user enters an invitation code and picks their relation to a baby,
 * then takes one of two network paths. The father and mother buttons in onClick, or
 * changeRelationship, fill the shared relationship and relationName fields, and the submit button
 * is handed to the host through InputCallBack.testing. A user with a stored id joins the baby
 * through addBabyByCode, and a user without one gets a feed preview through getFeed. Both paths
 * end by opening MainActivity and finishing the current activity.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedData;
import com.talvatia.wjyb.data.model.response.InputCodeResponse;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.RelationshipMoreActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InputCodePresenter extends BasePresenter<InputCodeContract.View> implements InputCodeContract {

    private Activity mActivity;
    /**
     * Relation code sent to the server and its display name; both stay empty until a relation is
     * picked, and testingInfo checks only the name.
     */
    private String relationship = "";
    private String relationName = "";

    public InputCodePresenter(@NonNull InputCodeContract.View loginView, Activity activity) {
        attachView(loginView);
        mActivity = activity;
    }

    @Override
    public void addBabyByCode(String uid,final String code,String relation) {
        // Joins the baby named by the invite code for the given user and sends the stored token;
        // the three OnRequestResult callbacks do nothing once the view is detached.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().inputCodeAddBaby(ApiConstants.getToken(mActivity),uid, code, relation),  new OnRequestResult<InputCodeResponse>() {
            @Override
            public void onSuccess(InputCodeResponse entity) {
                if (getView() != null) {
                    if (entity.getState().equals("suc")) {
                        // On success the authority is saved and the view is told before the baby
                        // id is stored. MainActivity is then opened with a change_baby bundle
                        // holding state=true, and this activity is finished.
                        ApiConstants.setAuthority(mActivity,entity.getAuth());
                        getView().addBabyByCode(entity);
                        ApiConstants.setBabyId(mActivity, entity.getData().getBabyId());
                        ApiConstants.setIsShowFeed(true);
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        Bundle b = new Bundle();
                        b.putBoolean("state",true);
                        intent.putExtra("change_baby",b);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    } else {
                        // Refusals from the server are mapped from their error code to a message,
                        // while a transport failure and a missing network each show a fixed string
                        // resource.
                        getView().addBabyByCodeError(ErrCodeConstants.getErrMsg(entity.getErrCode(),mActivity));
                    }
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    getView().addBabyByCodeError(mActivity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void netUnlink() {
                if (getView() != null) {
                    getView().addBabyByCodeError(mActivity.getResources().getString(R.string.network_error));
                }
            }
        }, mActivity);
    }

    /**
     * Lets the host screen react to clicks the presenter does not finish itself: testing for the
     * submit button, and changeRelstionship with true for the father button and false for the
     * mother button.
     */
    public interface InputCallBack {
        void testing();

        void changeRelstionship(boolean state);
    }

    private InputCallBack callBack;

    @Override
    public void onClick(int id) {
        // callBack is used without a null check, so setCallBack must run before the father, mother
        // or submit button is clicked.
        switch (id) {
            case R.id.title_back:
                mActivity.finish();
                break;
            case R.id.inputcode_relationship_father:  //爸爸
                relationship = "51";
                relationName = "爸爸";
                callBack.changeRelstionship(true);
                break;
            case R.id.inputcode_relationship_mother:  //妈妈
                relationship = "52";
                relationName = "妈妈";
                callBack.changeRelstionship(false);
                break;
            // The other-relation button and the relation text both open the same picker with
            // argument "1" and leave the relation fields untouched here.
            case R.id.inputcode_relationship_more:  //其他关系
                RelationshipMoreActivity.start(mActivity,"1");

                break;
            case R.id.inputcode_button:
                callBack.testing();
                break;
            case R.id.inputcode_relationship_text:
                RelationshipMoreActivity.start(mActivity,"1");
                break;

        }
    }

    @Override
    public void changeRelationship(String relationsip, String relationName) {
        this.relationship = relationsip;
        this.relationName = relationName;
    }


    @Override
    public void testingInfo(String code) {
        // An empty code is reported first, then an empty relation name; code must not be null
        // because equals is called on it.
        if (code.equals("")){
            getView().addBabyByCodeError("请您输入邀请码!");
        }else if (relationName.equals("")){
            getView().addBabyByCodeError("请您输入与宝宝的关系!");
        }else {
            // A non-empty stored user id selects the join request. Otherwise the code is only used
            // to fetch a feed, and both branches show the loading indicator first.
            if (!TextUtils.isEmpty(ApiConstants.getUserId(mActivity))){
                getView().showLoading();
                addBabyByCode(ApiConstants.getUserId(mActivity),code, relationship);
            }else {
                getView().showLoading();
                getFeed(code);
            }
        }
    }

    @Override
    public void getFeed(final String code) {
        // Requests page "1" of size "10" for the invite code, with the other arguments blank, on
        // the io scheduler and delivers results on the main thread.
        ApiFactory.createMainFeedApi().getMainFeedList("","","","1","10",code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BaseModel<MainFeedData>, Boolean>() {
                    @Override
                    public Boolean call(BaseModel<MainFeedData> mainFeedDataBaseModel) {
                        return mainFeedDataBaseModel != null && mainFeedDataBaseModel.data != null;
                    }
                })
                .subscribe(new Subscriber<BaseModel<MainFeedData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().addBabyByCodeError(mActivity.getResources().getString(R.string.data_acquisition_error));
                        }

                    }

                    @Override
                    public void onNext(BaseModel<MainFeedData> mainFeedDataBaseModel) {
                        if (getView() != null) {
                            // On success the relation name and code are saved locally and
                            // MainActivity gets the code as its "code" extra, unlike the join
                            // path, which passes change_baby.
                            if (mainFeedDataBaseModel.getState().equals("suc")){
                                ApiConstants.setRelationName(mActivity,relationName);
                                ApiConstants.setValidateCode(mActivity,code);
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                intent.putExtra("code",code);
                                mActivity.startActivity(intent);
                                mActivity.finish();
                            }else {
                                getView().addBabyByCodeError(ErrCodeConstants.getErrMsg(mainFeedDataBaseModel.errCode,mActivity));
                            }
                        }
                    }
                });
    }

    public void setCallBack(InputCallBack callBack) {
        this.callBack = callBack;
    }


}
