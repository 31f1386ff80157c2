/*
 * Runs three independent asynchronous server calls for one family member: loading its permission
 * settings, saving its name and auth limits, and deleting it. Each method builds a string form
 * map, enqueues it through Retrofit, and on reply checks that the view is still attached. It then
 * branches on the reply state, where "suc" means success and error codes are turned into text by
 * ErrorCodeMapper. The load and save replies also refresh the stored auth type in AppSettings.
 * Deleting the user's own entry also clears the feed flag and posts a BlankRecord event on the
 * default EventBus.
 */
package com.talvatia.wjyb.presenter.folk;

import android.content.Context;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.request.FolkDeleteRequest;
import com.talvatia.wjyb.data.model.request.FolkLimitsRequest;
import com.talvatia.wjyb.data.model.response.FolkSettingResponce;
import com.talvatia.wjyb.data.model.response.VoidData;
import com.talvatia.wjyb.holder.BlankRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FolkSettingPresenter extends BasePresenter<FolkSettingContract.FolkSettingView> implements FolkSettingContract {

    private Context context;

    public FolkSettingPresenter(FolkSettingContract.FolkSettingView view, Context context) {
        attachView(view);
        this.context = context;
    }

    /**
     * Takes token, userId and babyId from AppSettings; only the member to look up comes from the
     * caller.
     */
    public void loadFolkSetting(String relationUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AppSettings.getToken(context));
        map.put("userId", AppSettings.getUserId(context));
        map.put("babyId", AppSettings.getBabyId(context));
        map.put("relationUserId", relationUserId);
        Call<FolkSettingResponce> folkSetting = ApiServices.getFolkApiService().getFolkSetting(map);
        folkSetting.enqueue(new Callback<FolkSettingResponce>() {
            @Override
            public void onResponse(Call<FolkSettingResponce> call, Response<FolkSettingResponce> response) {
                if (getView() != null) {
                    FolkSettingResponce responce = response.body();
                    // Both the body and its data must be present. Otherwise a fixed toast is shown
                    // and no view callback is made.
                    if (responce != null && responce.getData() != null) {
                        if (response.body().getState().equals("suc")) {
                            // The auth type is refreshed only on success here, and the view then
                            // receives just the nested dictionary part of the data.
                            AppSettings.setAuthType(context, response.body().getAuth());

                            FolkSettingResponce.DataBean.DataDictBean dataDict = response.body().getData().getDataDict();
                            getView().showSettings(dataDict);
                        } else {
                            // Any state other than "suc" is treated as an error and its code is
                            // mapped to text.
                            String errorCode = response.body().getErrCode();
                            getView().showError(ErrorCodeMapper.getErrorMessage(errorCode, context));
                        }
                    } else {
                        ToastUtils.show("服务器错误");
                    }
                }
            }

            // A transport failure calls no view method from this callback.
            @Override
            public void onFailure(Call<FolkSettingResponce> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike loadFolkSetting, this method takes every field from the request, including the new
     * name and auth value.
     */
    public void saveFolkLimits(FolkLimitsRequest request) {
        Map<String, String> map = new HashMap<>();
        map.put("token", request.getToken());
        map.put("name", request.getName());
        map.put("auth",request.getAuth());
        map.put("userId", request.getUserId());
        map.put("babyId", request.getBabyId());
        map.put("relationId", request.getRelationId());
        map.put("relationUserId", request.getRelationUserId());
        Call<VoidData> voidDataCall = ApiServices.getFolkApiService().upLoadFolkLimits(map);
        voidDataCall.enqueue(new Callback<VoidData>() {
            @Override
            public void onResponse(Call<VoidData> call, Response<VoidData> response) {
                if (getView() != null) {
                    VoidData body = response.body();
                    if (response != null && response.body() != null) {
                        // The auth type is saved from every reply that has a body, before the
                        // state is checked, so an error reply updates it too.
                        AppSettings.setAuthType(context, response.body().getAuth());
                        String state = response.body().getState();
                        // Only "suc" and "err" reach the view. Any other state, or a missing body,
                        // produces no callback.
                        if (state.equals("suc")) {
                            getView().onLimitsSaved();
                        } else if (state.equals("err")) {
                            String errCode = body.getErrCode();
                            getView().showError(ErrorCodeMapper.getErrorMessage(errCode, context));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VoidData> call, Throwable t) {
                if (getView() != null) {
                    // A transport failure is reported through onLimitsFailed, separately from
                    // server-side errors.
                    getView().onLimitsFailed();
                }
            }
        });
    }

    /**
     * The request is final because the success branch reads it again to decide whether the user
     * removed themselves.
     */
    public void deleteFolk2(final FolkDeleteRequest request) {
        Map<String, String> map = new HashMap<>();
        map.put("token", request.getToken());
        map.put("userId", request.getUserId());
        map.put("babyId", request.getBabyId());
        map.put("relationUserId", request.getRelationUserId());
        Call<VoidData> voidDataCall = ApiServices.getFolkApiService().deleteFolk(map);
        voidDataCall.enqueue(new Callback<VoidData>() {
            @Override
            public void onResponse(Call<VoidData> call, Response<VoidData> response) {
                if (getView() != null) {
                    VoidData body = response.body();
                    // A missing body (e.g. an HTTP error status) is reported as a failed delete.
                    if (body == null) {
                        getView().onDeleteFailed();
                        return;
                    }
                    String state = body.getState();
                    // The view is notified before any follow-up, so onDeleted runs even when the
                    // self-removal steps below also apply.
                    if (state.equals("suc")) {
                        getView().onDeleted();

                        // When the removed member is the logged-in user, the feed flag is turned
                        // off and a BlankRecord event is posted on the default EventBus for any
                        // subscribers.
                        if (request.getRelationUserId().equals(request.getUserId())) {
                            AppSettings.setShowFeed(false);
                            EventBus.getDefault().post(new BlankRecord());
                        }
                    } else if (state.equals("err")) {
                        // An "err" state is reported through showError with text mapped from the
                        // error code. Other states make no callback.
                        String errorMessage = ErrorCodeMapper.getErrorMessage(body.getErrCode(), context);
                        getView().showError(errorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<VoidData> call, Throwable t) {
                // Transport failures and missing bodies both end in onDeleteFailed.
                if (getView() != null)
                    getView().onDeleteFailed();
            }
        });
    }
}
