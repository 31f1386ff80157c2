/*
 * Lets a user join an existing baby with an invitation code after choosing a relationship to that
 * baby. A click on a parent button records the relationship code and name, and setRelation can
 * supply them from elsewhere. submitInviteCode checks both inputs, then picks one of two requests
 * depending on whether a user id is stored. With a stored id, submitInputCode adds the baby to the
 * account; without one, joinBabyByCode validates the code by fetching the main feed. Either
 * success path stores results in AppSettings, opens MainActivity and finishes the current
 * activity.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedData;
import com.talvatia.wjyb.data.model.response.InputCodeResponse;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.RelationshipMoreActivity;

import retrofit2.Call;

/**
 * 输入邀请码的presenter
 */
public class InputCodePresenter extends BasePresenter<InputCodeContract.InputCodeView> implements InputCodeContract {
    /**
     * The owning screen, used for settings storage, string resources and navigation.
     */
    private Activity activity;
    /**
     * Both start empty, so submitInviteCode refuses to proceed until a parent button or
     * setRelation has supplied a relationship name.
     */
    private String relationCode = "", relationName = "";

    public InputCodePresenter(InputCodeContract.InputCodeView inputCodeView, Activity activity) {
        attachView(inputCodeView);
        this.activity = activity;

    }

    //提交邀请码
    public void submitInputCode(String babyId, String code, String relationCode) {
        Call<InputCodeResponse> responseCall = ApiServices.getLoginService().inputCodeAddBaby(AppSettings.getToken(activity), babyId, code, relationCode);
        LoginAPIService.CallDispatcher.getInstance().enqueue(responseCall, new LoadCallback<InputCodeResponse>() {
            @Override
            public void onSuccess(InputCodeResponse response) {
                // The view may have detached while the request was in flight, and returning early
                // avoids calling into it.
                if (getView() == null) {
                    return;
                }
                // Only the state "suc" counts as success; any other state is turned into a message
                // through the error code mapper.
                if (response.getState().equals("suc")) {
                    // On success the account gets auth type "3", and the baby id from the response
                    // becomes the current baby before MainActivity opens.
                    AppSettings.setAuthType(activity, "3");
                    getView().showInputCodeResult(response);
                    AppSettings.setBabyId(activity, response.getData().getBabyId());
                    AppSettings.isRecording = true;
                    AppSettings.isPlayingVideo = false;
                    AppSettings.setShowFeed(true);
                    Intent _intent = new Intent(activity, MainActivity.class);
                    Bundle _bundle = new Bundle();
                    // MainActivity receives a bundle under "change_baby" with state true, whereas
                    // the join-by-code path passes the code itself under "code".
                    _bundle.putBoolean("state", true);
                    _intent.putExtra("change_baby", _bundle);
                    activity.startActivity(_intent);
                    activity.finish();
                } else {
                    getView().showError(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                }
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showError(activity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().showError(activity.getResources().getString(R.string.network_error));
                }
            }
        }, activity);


    }


    // 处理点击事件
    public void handleClick(int clickId) {
        // Father and mother set relation codes "51" and "52", and the boolean tells the
        // relationship view which button to mark. The text and more buttons both open
        // RelationshipMoreActivity with the argument "1". inputCodeView must be set through
        // setRelationshipView before the parent or submit clicks, or the calls on it throw
        // NullPointerException.
        switch (clickId) {
            case R.id.title_back:
                activity.finish();
                break;
            case R.id.inputcode_relationship_father:
                relationCode = "51";
                relationName = "爸爸";
                inputCodeView.selectParent(true);
                break;
            case R.id.inputcode_relationship_mother:
                relationCode = "52";
                relationName = "妈妈";
                inputCodeView.selectParent(false);
                break;
            case R.id.inputcode_relationship_text:
            case R.id.inputcode_relationship_more:
                RelationshipMoreActivity.start(activity, "1");
                break;
            case R.id.inputcode_button:
                inputCodeView.confirm();
                break;
            default:
                break;
        }

    }

    /**
     * Stores a relationship chosen elsewhere and overwrites any parent choice made by click.
     */
    public void setRelation(String code, String name) {
        relationCode = code;
        relationName = name;
    }

    /**
     * Validation runs in order: empty code first, then a missing relationship name, so an empty
     * code with no relationship reports only the code. A null inviteCode throws here. A non-empty
     * stored user id routes to submitInputCode, and an empty or null one routes to joinBabyByCode;
     * loading is shown before either request.
     */
    public void submitInviteCode(String inviteCode) {
        if (inviteCode.equals("")) {
            getView().showError("请您输入邀请码!");
            return;
        }

        if (relationName.equals("")) {
            getView().showError("请您输入与宝宝的关系!");
            return;
        }
        if (!TextUtils.isEmpty(AppSettings.getUserId(activity))) {
            getView().showLoading();
            submitInputCode(AppSettings.getUserId(activity), inviteCode, relationCode);
        } else {
            getView().showLoading();
            joinBabyByCode(inviteCode);
        }
    }

    /**
     * Requests the first page of ten main-feed items with the code as the last argument. The work
     * runs on an IO thread, and results are delivered on the main thread.
     */
    public void joinBabyByCode(final String code) {
        ApiServices.getMainFeedListService().getMainFeedList("", "", "", "1", "10", code).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(new rx.functions.Func1<BaseModel<MainFeedData>, Boolean>() {
            @Override
            public Boolean call(BaseModel<MainFeedData> mainFeedDataBaseModel) {
                // Responses that are null or carry no data are dropped here, so onNext never runs
                // for them and the view gets neither success nor error.
                return mainFeedDataBaseModel != null && mainFeedDataBaseModel.getData() != null;
            }
        }).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().showError(activity.getResources().getString(R.string.network_error));
                }
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber hands over an Object, so it is cast back to the model type
                // that handleFeed expects.
                handleFeed((BaseModel) o);
            }

            public void handleFeed(BaseModel<MainFeedData> mainFeedDataBaseModel) {

                if (getView() == null) {
                    return;
                }

                // On "suc" the relationship name and code are saved, then MainActivity starts with
                // the code as an extra and this activity finishes.
                if (mainFeedDataBaseModel.getState().equals("suc")) {
                    AppSettings.setRelationName(activity, relationName);
                    AppSettings.setValidateCode(activity, code);
                    Intent _intent = new Intent(activity, MainActivity.class);
                    _intent.putExtra("code", code);
                    activity.startActivity(_intent);
                    activity.finish();
                } else {
                    getView().showError(ErrorCodeMapper.getErrorMessage(mainFeedDataBaseModel.errCode, activity));
                }
            }
        });
    }

    /**
     * Implemented by the screen to mark the chosen parent button and to run its own confirm action
     * when the submit button is clicked.
     */
    public interface RelationshipView {
        void selectParent(boolean isFather);

        void confirm();
    }

    private RelationshipView inputCodeView;

    public void setRelationshipView(RelationshipView view) {
        inputCodeView = view;
    }
}
