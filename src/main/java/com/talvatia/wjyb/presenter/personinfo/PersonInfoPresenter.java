/*
 * Loads profile data for a FragmentActivity-backed view over two separate requests.
 * fetchPersonDetail uses a Retrofit call to get the profile, shows it, stores the auth type and
 * caches it for getDataDict2. loadHealthAppraise uses an Rx observable to fetch the
 * health-appraisal count and passes it to the view. requestPersonDetail only triggers the
 * appraisal request.
 */
package com.talvatia.wjyb.presenter.personinfo;

import android.support.v4.app.FragmentActivity;

import rx.functions.Func1;
import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.PersonInfoBean;
import com.talvatia.wjyb.data.model.PersonalHealthAppraiseBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：个人资料加载
 */
public class PersonInfoPresenter extends BasePresenter<PersonInfoContract.PersonInfoView> implements
        PersonInfoContract {

    /**
     * Cached profile from the last successful fetchPersonDetail; it is null before the first
     * success and keeps its old value after failures.
     */
    private PersonInfoBean.DataBean.DataDictBean dataDict;//用户个人信息
    private final FragmentActivity activity;

    public PersonInfoPresenter(PersonInfoContract.PersonInfoView view, FragmentActivity activity) {
        attachView(view);
        this.activity = activity;
    }

    public void fetchPersonDetail(PersonDetailRequest request) {
        Map<String, String> params = new HashMap<>();
        params.put("token", request.getToken());
        params.put("userId", request.getUserId());
        Call<PersonInfoBean> call = ApiServices.getPersonInfoService().getPersonDetailList(params);
        call.enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                if (getView() != null) {
                    // The body's state must equal "suc"; otherwise nothing is shown, stored or
                    // cached.
                    if (response != null && response.body() != null && response.body().getState().equals("suc")) {
                        getView().showDataDict(response.body().getData().getDataDict());
                        // Persists the auth type from the response so that other screens can read
                        // it through AppSettings.
                        AppSettings.setAuthType(activity, response.body().getAuth());
                        dataDict = response.body().getData().getDataDict();
                    }
                }
            }

            // Network failures are ignored, so the view keeps whatever it showed before.
            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Builds credentials from stored settings and loads the health-appraisal count, not the
     * profile.
     */
    public void requestPersonDetail() {
        loadHealthAppraise(new UserAuth(activity));
    }

    public void loadHealthAppraise(UserAuth request) {
        Map<String, String> params = new HashMap<>();
        params.put("token", request.getToken());
        params.put("userId", request.getUserId());

        // The request is subscribed on the io scheduler and observed on the main thread; a null
        // result is filtered out before onNext.
        ApiServices.getPersonInfoService().getHealthAppraise(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Func1<PersonalHealthAppraiseBean, Boolean>() {
            @Override
            public Boolean call(PersonalHealthAppraiseBean t) {
                return t != null;
            }
        }).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are swallowed whether or not a view is attached, so the view never learns
                // of a failure.
                if (getView() == null) return;
            }

            @Override
            public void onNext(Object appraise) {
                handleAppraise((PersonalHealthAppraiseBean) appraise);
            }

            public void handleAppraise(PersonalHealthAppraiseBean appraise) {
                if (getView() != null && appraise.getState().equals("suc")) {
                    // The count is trimmed before display. A "suc" response with a null data or
                    // count would throw here.
                    getView().showAppraise(appraise.getData().getAppraiseCount().trim());
                }
            }
        });
    }

    public PersonInfoBean.DataBean.DataDictBean getDataDict2() {
        return dataDict;
    }
}
