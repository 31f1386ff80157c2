/*
 * Handles a custom relation name: it checks the name, then either keeps it locally for a user who
 * has no id yet or registers it with the login service. submitRelation chooses between the two.
 * addRelation2 sends the name and, on success, opens the next screen chosen by relationType with
 * the relation name and id from the response. onViewClick forwards the confirm button to a
 * RelationshipCallback, which must be set with setCallback first.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.AddRelationshipResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.FolkSettingActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;

public class RelationshipPresenter extends BasePresenter<RelationshipContract.RelationshipView> implements RelationshipContract {

    private Activity activity;
    private RelationshipCallback callback;

    public RelationshipPresenter(RelationshipContract.RelationshipView baseView, Activity activity) {
        attachView(baseView);
        this.activity = activity;
    }

    public void setCallback(RelationshipCallback callback) {
        this.callback = callback;
    }

    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.title_back:
                activity.finish();
                break;
            // 自定义关系确定
            case R.id.title_text_right:
                callback.onNextClick();
                break;
            default:
                break;
        }
    }

    /**
     * name must not be null. Without a stored user id nothing is sent: the name goes into
     * AppSettings and InputcodeActivity is started with an empty relation id.
     */
    public void submitRelation(String name, String type) {
        if (name.equals("")) {
            getView().showError("请您输入您和宝宝的关系!");
        } else {
            if (TextUtils.isEmpty(AppSettings.getUserId(activity))) {
                AppSettings.setRelationName(activity, name);
                InputcodeActivity.start(activity, name, "");
                activity.finish();
            } else {
                getView().showLoading();
                addRelation2(type, name);
            }
        }
    }

    /**
     * The service receives the fixed type "1" and the name; relationType is used only after
     * success, to pick the destination.
     */
    public void addRelation2(final String relationType, final String relationName) {
        LoginAPIService.CallDispatcher.getInstance()
                .enqueue(ApiServices.getLoginService().addRelation(AppSettings.getToken(activity), AppSettings.getUserId(activity), "1", relationName), new LoadCallback<AddRelationshipResponse>() {
                    @Override
                    public void onSuccess(AddRelationshipResponse response) {
                        if (getView() != null) {
                            if (response.getState().equals("suc")) {
                                getView().showMessage("自定义亲属关系成功!");
                                AppSettings.setAuthType(activity, response.getAuth());
                                // Type "1" goes back to invite-code entry, "4" opens
                                // FolkSettingActivity in edit mode with 2, and any other type
                                // opens AddBabyActivity with false as its last argument. Each path
                                // finishes this screen.
                                if (relationType.equals("1")) {
                                    InputcodeActivity.start(activity, response.getData().getRelationName(), response.getData().getRelationId());
                                    activity.finish();
                                } else if (relationType.equals("4")) {
                                    FolkSettingActivity.startWithEdit(activity, response.getData().getRelationName(), 2, response.getData().getRelationId(), "", "");
                                    activity.finish();
                                } else {
                                    AddBabyActivity.start(activity, response.getData().getRelationName(), response.getData().getRelationId(), false);
                                    activity.finish();
                                }
                            } else {
                                // A failed state keeps the screen open so the name can be changed
                                // and sent again.
                                getView().showError(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                            }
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

    public interface RelationshipCallback {
        void onNextClick();
    }
}
