/*
 * Fetches a baby's height data on an I/O thread and delivers it to the attached view on the main
 * thread, keeping a local copy through the height DAO helper. A result passes only if it and its
 * data are non-null. A "suc" state stores the auth type, shows the data and caches its list. Any
 * other state, or an offline error, falls back to the cached rows. loadDefaultHeight reads the
 * token, user id and baby id from AppSettings and runs the same request.
 */
package com.talvatia.wjyb.presenter.growth;

import android.app.Activity;

import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;
import com.talvatia.wjyb.greendao.daohelper.GrowthRecordHeightDaoHelper;

import java.util.List;

public class GrowthHeightPresenter extends BasePresenter<GrowthHeightContract.GrowthHeightView> implements GrowthHeightContract {

    /**
     * Used for AppSettings, the network check and error-message lookup; held for the presenter's
     * whole lifetime.
     */
    private Activity activity;


    /**
     * The view is attached first so that getView() can reach it when the callbacks arrive.
     */
    public GrowthHeightPresenter(GrowthHeightContract.GrowthHeightView view, Activity activity) {
        attachView(view);
        this.activity =activity;
    }

    /**
     * 加载成长记录
     * @param token
     * @param userId
     * @param babyId
     */
    public void    loadHeight(String token,String  userId ,String babyId){

        // The request runs on the io scheduler and is observed on the Android main thread, so
        // every view call below happens on the UI thread.
        ApiServices.getGrowthRecordService().getHeight(token,userId,babyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter( new rx.functions.Func1<GrowthHeightBean, Boolean>() {
                    @Override
                    public Boolean call(GrowthHeightBean growthHeightBean) {
                        // A dropped result never reaches onNext, but onCompleted still runs, so
                        // the loading is hidden and no data is shown.
                        return growthHeightBean != null&&growthHeightBean.getData()!=null;
                    }
                }).subscribe( new Subscriber() {
            @Override
            public void onCompleted() {

                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    // With a network connection, the exception message is shown. Without one, the
                    // cached height rows are offered instead.
                    if (NetworkUtils.isNetworkAvailable(activity)){
                        getView().showError(e.getMessage());
                    }else{
                        // Only a null list from the helper leads to the network-error text; an
                        // empty list is still passed to showHeightList.
                        List<GrowthRecordHeight> list= GrowthRecordHeightDaoHelper.getDaoHelper().getAllList();
                        if(list!=null){
                            getView().showHeightList(list);
                        }else {
                            getView().showError("网络错误，请查看网络");
                        }

                    }

                }

            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives Object, so the value is cast back to the bean type
                // that passed the filter.
                handleHeight( (GrowthHeightBean)o);
            }


            public void handleHeight(GrowthHeightBean growthHeightBean) {
                if (getView() != null) {
                    // Only the exact state "suc" counts as success; every other state takes the
                    // error branch.
                    if (growthHeightBean.getState().equals("suc")) {
                        AppSettings.setAuthType(activity, growthHeightBean.getAuth());
                        getView().showHeightData(growthHeightBean);
                        // The new list is written to the local store after it is shown, so a later
                        // offline or failed load can display it.
                        GrowthRecordHeightDaoHelper.getDaoHelper().insertList(growthHeightBean.getData().getList());
                    } else {
                        // The error code becomes a readable message, then the cached rows are
                        // shown so the screen is not left empty.
                        getView().showError(ErrorCodeMapper.getErrorMessage( growthHeightBean.getErrCode(),activity));
                        getView().showHeightList(GrowthRecordHeightDaoHelper.getDaoHelper().getAllList());
                    }
                }

            }
        });


    }


    public void    loadDefaultHeight(){

        loadHeight(AppSettings.getToken(activity),AppSettings.getUserId(activity),AppSettings.getBabyId(activity));
    }


}
