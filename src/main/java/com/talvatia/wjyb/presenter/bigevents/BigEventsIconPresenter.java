/*
 * Asks the big-events service's getIconId for the given token, user, baby and dataEventId, then
 * passes the returned event id to the view. The request runs on the io scheduler and delivers on
 * the Android main thread. The filter drops a null body before it reaches the subscriber, so
 * _handle can read the body directly.
 */
package com.talvatia.wjyb.presenter.bigevents;

import android.app.Activity;

import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.bigEvents.BigEventsCustomIconBean;

/**
 * Desc: 大事记 的图标处理
 */
public class BigEventsIconPresenter extends
        BasePresenter<BigEventsIconContract.BigEventsIconView>
        implements BigEventsIconContract {

    private Activity activity;

    public BigEventsIconPresenter(BigEventsIconContract.BigEventsIconView view, Activity activity) {
        this.activity = activity;
        this.attachView(view);
    }

    public void loadCustomIcon(String token, String userid, String babyid, String dataEventId) {
        ApiServices.getBigEventsListService()
                .getIconId(token, userid, babyid, dataEventId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new rx.functions.Func1<BigEventsCustomIconBean, Boolean>() {
                    @Override
                    public Boolean call(BigEventsCustomIconBean entityBean) {
                        return entityBean != null;
                    }
                })
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        _handle((BigEventsCustomIconBean) response);
                    }

                    @Override
                    public void onCompleted() {
                        // RxJava delivers either onCompleted or onError, so hideLoading is reached
                        // only on completion.
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().showError(e.getMessage());
                    }

                    public void _handle(BigEventsCustomIconBean response) {
                        // Only state "suc" leads to a view call. Any other state ends here without
                        // notifying the view.
                        if (response.getState().equals("suc")) {

                            // Auth is stored before the view is told, so the view's handler
                            // already sees the updated auth type.
                            AppSettings.setAuthType(activity, response.getAuth());

                            getView().onIconSelected(response.getData().getEventId());
                        }
                    }

                });
    }
}
