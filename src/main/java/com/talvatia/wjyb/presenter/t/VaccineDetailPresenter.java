/*
 * Loads the current baby's vaccine detail using the token, user id and baby id from AppSettings.
 * With no network, on request failure, on a null body or with no attached view, it falls back to
 * the JSON copy kept in preferences and reports it through onLocalVaccineLoaded. A "suc" response
 * goes to onVaccineLoaded and is then cached in the background. Any other state goes to onError
 * and leaves the cache as it was. Both the write and the read use the "vaccine_list" preference
 * key.
 */
package com.talvatia.wjyb.presenter.t;

import android.app.Activity;

import com.google.gson.Gson;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.PreferenceUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineDetailPresenter extends BasePresenter<VaccineDetailContract.View2> implements VaccineDetailContract {
    /**
     * Context for the network check, the settings reads and the preference read and write.
     */
    private final Activity activity;

    public VaccineDetailPresenter(Activity activity, View2 view2) {

        attachView(view2);
        this.activity = activity;
    }

    public void loadVaccineDetail(){


        if (!NetworkUtils.isNetworkAvailable(activity)) {

            loadCachedVaccine();

        }else {

            ApiServices.getVaccineService().getVaccineDetail(AppSettings.getToken(activity),
                    AppSettings.getUserId(activity), AppSettings.getBabyId(activity))
                    .enqueue(new Callback<VaccineBean>() {
                        @Override
                        public void onResponse(Call<VaccineBean> call, Response<VaccineBean> response) {

                            final VaccineBean vaccineBean = response.body();
                            // A detached view is treated like a missing body, so the cache is
                            // read. Its result is delivered only if a view is attached by the time
                            // the read finishes.
                            if (getView() != null && vaccineBean != null) {
                                if (vaccineBean.getState().equals("suc")) {
                              getView().onVaccineLoaded(vaccineBean);

                                    // 缓存到本地
                                    MainApp.executeInBackground(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The view has already been notified by this point.
                                            // Serialization and the preference write run on
                                            // MainApp's background runner.
                                            String vaccineData = new Gson().toJson(vaccineBean);
                                            PreferenceUtils.putString(activity, "vaccine_list",
                                                    vaccineData);
                                        }
                                    });
                                } else {

                                   getView().onError(vaccineBean.getMsg());

                                }
                            } else {


                                loadCachedVaccine();
                            }
                        }

                        @Override
                        public void onFailure(Call<VaccineBean> call, Throwable t) {
                            loadCachedVaccine();
                        }
                    });
        }

    }

    /**
     * The view is called from inside the runnable, not posted elsewhere. With no cache it gets
     * null, and that branch also skips a detached view.
     */
    private void loadCachedVaccine() {
        MainApp.executeInBackground(new Runnable() {
            @Override
            public void run() {


                final String jsonData = PreferenceUtils.getString(activity,
                        "vaccine_list", null);

                if (jsonData == null) {
                    if (getView() != null) {
                        getView().onLocalVaccineLoaded(null);
                    }

                } else {
                    // Read back with the same Gson mapping used for the write, so the cached JSON
                    // must stay compatible with VaccineBean's fields.
                    VaccineBean vaccineBean = new Gson().fromJson(jsonData, VaccineBean.class);
                    if (getView() != null) {
                        getView().onLocalVaccineLoaded(vaccineBean);
                    }
                }

            }
        });
    }
}
