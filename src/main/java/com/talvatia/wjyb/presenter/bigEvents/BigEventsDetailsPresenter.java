/*
 * Fetches one event's details over Retrofit and reports failures to whichever view is attached
 * when the reply arrives.
 */
package com.talvatia.wjyb.presenter.bigEvents;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.data.model.bigEvents.BigEventsDetailsBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BigEventsDetailsPresenter extends BasePresenter<BigEventsDetailsContract.View> implements BigEventsDetailsContract {
    @Override
    public void onClick(int res) {

    }

    /**
     * enqueue runs the call asynchronously, so this returns at once and the outcome arrives later
     * in one of the two callbacks.
     */
    @Override
    public void loadData(String token,String userId,String eventId,String babyId) {
        ApiFactory.createBigEventsListApi().getDetails(token,userId,eventId,babyId)
                .enqueue(new Callback<BigEventsDetailsBean>() {
                    @Override
                    public void onResponse(Call<BigEventsDetailsBean> call, Response<BigEventsDetailsBean> response) {
                        if (getView()==null){

                        }
                    }

                    @Override
                    public void onFailure(Call<BigEventsDetailsBean> call, Throwable t) {
                        // The view may have detached while the request was in flight, so it is
                        // checked first; t.getMessage() can be null and is passed on unchanged.
                        if (getView()!=null){
                            getView().showErrMsg(t.getMessage());
                        }
                    }
                });
    }
}
