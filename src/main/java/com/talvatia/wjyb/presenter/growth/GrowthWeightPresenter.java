/*
 * Fetches a baby's weight data on an I/O thread and handles it on the main thread. A result passes
 * only if it and its data are non-null. A "suc" state stores the auth type, caches the list
 * locally and then shows the response. Any other state, or an error while offline, shows the
 * cached weight rows. loadDefaultWeight supplies the token, user id and baby id from AppSettings.
 */
package com.talvatia.wjyb.presenter.growth;

import android.app.Activity;

import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.growthRecord.GrowthWeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;
import com.talvatia.wjyb.greendao.daohelper.GrowthRecordWeightDaoHelper;

import java.util.List;

public class GrowthWeightPresenter extends BasePresenter<GrowthWeightContract.GrowthWeightView> implements GrowthWeightContract {

    /**
     * Used for settings, the network check and error-message lookup.
     */
    private Activity activity;


    public GrowthWeightPresenter(GrowthWeightContract.GrowthWeightView view, Activity activity) {
        attachView(view);
        this.activity = activity;
    }

    /**
     * 加载成长记录
     *
     * @param token
     * @param userId
     * @param babyId
     */
    public void loadWeight(String token, String userId, String babyId) {
        // The request runs on the io scheduler with callbacks on the Android main thread, so all
        // view calls happen on the UI thread.
        ApiServices.getGrowthRecordService().getWeight(token, userId, babyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new rx.functions.Func1<GrowthWeightBean, Boolean>() {
                    @Override
                    public Boolean call(GrowthWeightBean weightBean) {
                        // A dropped result skips onNext, and onCompleted then hides the loading
                        // without showing data.
                        return weightBean != null && weightBean.getData() != null;
                    }
                }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

                // Only this path hides the loading; onError, which ends the stream without
                // onCompleted, does not.
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    // Online, the exception message is shown. Offline, cached weight rows are
                    // offered instead.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        getView().showError(e.getMessage());
                    } else {
                        // Only a null list from the helper leads to the network-error text; an
                        // empty list is still shown.
                        List<GrowthRecordWeight> list = GrowthRecordWeightDaoHelper.getDaoHelper().getAllList();
                        if (list != null) {
                            getView().showWeightList(list);
                        } else {
                            getView().showError("网络错误，请查看网络");
                        }


                    }
                }


            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives Object, so the value is cast to the bean type that
                // passed the filter.
                handleWeight((GrowthWeightBean) o);
            }

            public void handleWeight(GrowthWeightBean weightBean) {
                if (getView() != null) {
                    if (weightBean.getState().equals("suc")) {
                        AppSettings.setAuthType(activity, weightBean.getAuth());

                        // Unlike the height presenter, the list is cached before the view sees the
                        // data.
                        GrowthRecordWeightDaoHelper.getDaoHelper().insertList(weightBean.getData().getList());

                        getView().showWeightData(weightBean);
                    } else {
                        // The error code becomes a readable message, then the cached rows are
                        // shown as a fallback.
                        getView().showError(ErrorCodeMapper.getErrorMessage( weightBean.getErrCode(),activity));
                        getView().showWeightList(GrowthRecordWeightDaoHelper.getDaoHelper().getAllList());

                    }

                }
            }
        });


    }


    /**
     * Reads the current credentials from AppSettings each time it is called.
     */
    public void loadDefaultWeight() {
        loadWeight(AppSettings.getToken(activity), AppSettings.getUserId(activity), AppSettings.getBabyId(activity));
    }

}
