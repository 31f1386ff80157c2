/*
 * Loads a baby's weight history from the server through an RxJava chain: the request runs on the
 * IO scheduler and results are delivered on the main thread. A successful response is written to
 * the local GrowthRecordWeight table and shown. A failed state, or an error with no network
 * connection, falls back to the rows already stored locally. The no-argument loadData takes
 * credentials from ApiConstants.
 */
package com.talvatia.wjyb.presenter.growthRecord;

import android.app.Activity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightItemBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthWeightBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;
import com.talvatia.wjyb.greendao.daohelper.GrowthRecordWeightDaoHelper;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GrowthRecordWeightPresenter extends BasePresenter<GrowthRecordWeightContract.View> implements GrowthRecordWeightContract {

    private Activity mActivity;
    private List<GrowthHeightItemBean> list;

    public GrowthRecordWeightPresenter(GrowthRecordWeightContract.View view, Activity activity) {
        attachView(view);
        mActivity = activity;

    }

    @Override
    public void loadData(String token, String userId, String babyId) {
        ApiFactory.createGrowthRecordListApi()
                .getWeight(token, userId, babyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GrowthWeightBean, Boolean>() {
                    @Override
                    public Boolean call(GrowthWeightBean mBean) {
                        return mBean != null && mBean.getData() != null;
                    }
                })
                .subscribe(new Subscriber<GrowthWeightBean>() {
                    @Override
                    public void onCompleted() {
                        // Loading is hidden here on normal completion; the onError path does not
                        // call hideLoading.
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // With a network connection the error is shown as is; only when
                            // offline does it fall back to the local table.
                            boolean isNetConn = NetWorkUtils.isNetworkConnected(mActivity);
                            if (isNetConn) {
                                getView().showErrMsg(e.getMessage());
                            } else {
                                // A null list from the DAO leads to the network error message
                                // instead of an empty list.
                                List<GrowthRecordWeight> all = GrowthRecordWeightDaoHelper.getDaoHelper().getAllList();
                                if (all != null) {
                                    getView().showNoDate(all);
                                } else {
                                    getView().showErrMsg("网络错误，请查看网络");
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(GrowthWeightBean mBean) {
                        if (getView() != null) {
                            if (mBean.getState().equals("suc")) {
                                ApiConstants.setAuthority(mActivity, mBean.getAuth());
                                // The server list is inserted into the local table before the view
                                // is updated, so later offline loads can show it.
                                GrowthRecordWeightDaoHelper.getDaoHelper().insertList(mBean.getData().getList());
                                getView().gsonSuc(mBean);

                            } else {
                                // A non-"suc" state shows the message mapped from the error code
                                // and then also shows the cached rows, so the user sees both.
                                getView().showErrMsg(ErrCodeConstants.getErrMsg(mBean.getErrCode(), mActivity));
                                getView().showNoDate(GrowthRecordWeightDaoHelper.getDaoHelper().getAllList());
                            }

                        }
                    }
                });

    }

    @Override
    public void loadData() {
        // Reads credentials from ApiConstants at call time.
        loadData(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), ApiConstants.getBabyId(mActivity));
    }
}
