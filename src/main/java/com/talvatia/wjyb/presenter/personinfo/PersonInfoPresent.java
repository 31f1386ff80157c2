/*
 * Shows a person's detail and a health-appraisal flag on the attached view. loadData sends the
 * token and user id through a Retrofit callback. Only a response whose state is "suc" reaches the
 * view: the dictionary goes to gsonSuccess, the auth value is stored through ApiConstants, and the
 * dictionary is cached. getDictBean reads that cache, so it returns null until loadData has
 * succeeded. getHealthAppraise makes the same kind of request as an Rx observable and passes the
 * trimmed isNeed string to the view.
 */
package com.talvatia.wjyb.presenter.personinfo;

import android.support.v4.app.FragmentActivity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.PersonInfoBean;
import com.talvatia.wjyb.data.model.PersonalHealthAppraiseBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonInfoPresent extends BasePresenter<PersonInfoContract.View> implements PersonInfoContract {
    /**
     * Set only by a successful loadData response; read back through getDictBean.
     */
    private PersonInfoBean.DataBean.DataDictBean dataDict;
    /**
     * Used to store the authority and to build the HealthAppraiseRequest in healthAppraise.
     */
    private final FragmentActivity activity;

    public PersonInfoPresent(PersonInfoContract.View view, FragmentActivity activity) {
        attachView(view);
        this.activity = activity;
    }

    public void loadData(PersonDetailRequest request) {

        Map<String, String> map = new HashMap<>();
        map.put("token", request.getToken());
        map.put("userId", request.getUserId());

        Call<PersonInfoBean> call = ApiFactory.createPersonInfoApi().getPersonDetailList(map);
        call.enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                // The callback can arrive after the view has been detached, so the response is
                // dropped in that case.
                if (getView() == null) return;
                if (response != null && response.body() != null) {
                    // Only the state "suc" counts; any other state leaves the view and the cached
                    // dictionary unchanged.
                    if (response.body().getState().equals("suc")) {
                        getView().gsonSuccess(response.body().getData().getDataDict());
                        ApiConstants.setAuthority(activity,response.body().getAuth());
                        // Cached after the view has been notified, so getDictBean sees the same
                        // object that gsonSuccess received.
                        dataDict = response.body().getData().getDataDict();
                    }
                }
            }

            // Failures are not reported to the view; the screen keeps whatever it last showed.
            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {

            }
        });

    }

    public void healthAppraise() {

        // Builds the request from the held activity and runs the same flow as getHealthAppraise.
        getHealthAppraise(new HealthAppraiseRequest(activity));
    }

    public void getHealthAppraise(HealthAppraiseRequest request) {

        Map<String, String> map = new HashMap<>();
        map.put("token", request.getToken());
        map.put("userId", request.getUserId());

        Observable<PersonalHealthAppraiseBean> observable = ApiFactory.createPersonInfoApi().getHealthAppraise(map);

        // The network call runs on the io scheduler and results arrive on the main thread, so the
        // subscriber may touch the view.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<PersonalHealthAppraiseBean, Boolean>() {
                    @Override
                    public Boolean call(PersonalHealthAppraiseBean mBean) {
                        // Null responses are dropped here, so onNext always gets a non-null bean.
                        return mBean != null;
                    }
                })
                .subscribe(new Subscriber<PersonalHealthAppraiseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A view detached before the error arrives gets no message.
                        if (getView() != null) {
                            getView().showErrMsg(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(PersonalHealthAppraiseBean mBean) {
                        if (getView() != null) {
                            // The isNeed value is trimmed before the view receives it.
                            getView().getHealthAppraiseNum(mBean.getData().getIsNeed().trim());
                        }
                    }
                });
    }

    public PersonInfoBean.DataBean.DataDictBean getDictBean() {
        return dataDict;
    }
}
