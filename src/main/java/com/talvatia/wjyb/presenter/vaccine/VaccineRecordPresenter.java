/*
 * Loads the baby's vaccine record, preferring the network and falling back to a locally cached
 * JSON copy. With a connection, the token, user id and baby id from ApiConstants are sent and a
 * good response is shown and then cached. Being offline, a null body or a failed call all lead to
 * getDataFromCache. Both paths share the "vaccine_list" SharedPrefs key, so one side must not
 * change it without the other.
 */
package com.talvatia.wjyb.presenter.vaccine;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineRecordPresenter extends BasePresenter<VaccineRecordConstract.View> implements VaccineRecordConstract {

    private final Activity mActivity;

    public VaccineRecordPresenter(Activity activity, VaccineRecordConstract.View view) {
        attachView(view);
        mActivity = activity;
    }

    /**
     * 请求数据
     * <p>
     * {@link Call#enqueue} is already async call
     */
    @Override
    public void requestData() {
        // With no connection no request is made; the cached copy is the only source.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            getDataFromCache();
        } else {
            Call<VaccineBean> call = ApiFactory.createVaccineRecordApi()
                    .getVaccineDetail(ApiConstants.getToken(mActivity),
                            ApiConstants.getUserId(mActivity), ApiConstants.getBabyId(mActivity));
            //获取数据 并且存储到缓存中
            call.enqueue(new Callback<VaccineBean>() {
                @Override
                public void onResponse(Call<VaccineBean> call, Response<VaccineBean> response) {
                    final VaccineBean vaccineBean = response.body();
                    // A missing body (for example an error response) is treated like a failure and
                    // the cached copy is shown instead.
                    if (vaccineBean == null) {
                        getDataFromCache();
                        return;
                    }
                    // The response is cached only while a view is attached; if the view is gone,
                    // the fresh data is neither shown nor saved.
                    if (getView() != null) {
                        getView().getData(vaccineBean);
                        //此时 确认保存 doInBackground
                        MainApp.executeInBackground(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                String jsonStr = gson.toJson(vaccineBean);
                                //SharedPreferences 存入缓存的key 建议直接防止在类里面 加以区分
                                SharedPrefs.saveString(mActivity, "vaccine_list", jsonStr);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<VaccineBean> call, Throwable t) {
                    getDataFromCache();
                }
            });
        }
    }

    /**
     * 从本地缓存当中获取缓存数据
     */
    private void getDataFromCache() {
        // getCacheData is called from inside this runnable, so it runs on whatever thread
        // executeInBackground uses, which need not be the main thread.
        MainApp.executeInBackground(new Runnable() {
            @Override
            public void run() {
                String cacheStr = SharedPrefs.getString(mActivity, "vaccine_list", null);
                if (cacheStr == null) {
                    // A null cache string means nothing has been saved yet, and the view is passed
                    // null.
                    if (getView() != null) getView().getCacheData(null);
                } else {
                    Gson gson = new Gson();
                    VaccineBean cacheBean = gson.fromJson(cacheStr, VaccineBean.class);
                    if (getView() != null) getView().getCacheData(cacheBean);
                }
            }
        });
    }
}
