/*
 * Fetches the baby's height history from the growth-record API on a background thread and delivers
 * it to the attached view on the main thread. Successful responses update the stored authority,
 * reach the view and are written to the local height table. Failures and non-success states fall
 * back to that table. The no-argument loadData reads token, user id and baby id from ApiConstants
 * and passes them to the three-argument form.
 */
package com.talvatia.wjyb.presenter.growthRecord;

import android.app.Activity;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightItemBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecordHeight;
import com.talvatia.wjyb.greendao.daohelper.GrowthRecordHeightDaoHelper;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Package: com.talvatia.wjyb.presenter.growthRecord
 * ClassName: GrowthRecordHeightPresenter
 * Description:历史身高界面逻辑业务
 */

public class GrowthRecordHeightPresenter extends BasePresenter<GrowthRecordHeightContract.View> implements GrowthRecordHeightContract {


    private List<GrowthHeightItemBean> list;
    private Activity mActivity;

    /**
     * Attaches the view through BasePresenter and keeps the Activity as the context for stored
     * credentials, connectivity checks and error-code messages.
     */
    public GrowthRecordHeightPresenter(GrowthRecordHeightContract.View view, Activity activity) {
        attachView(view);
        this.mActivity = activity;
    }



    @Override
    public void loadData(String token, String userId, String babyId) {
        // A response that is null or has null data is dropped by the filter, so onNext never sees
        // it and the subscription only reaches onCompleted, which hides the loading indicator.
        ApiFactory.createGrowthRecordListApi()
                .getHeight(token, userId, babyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GrowthHeightBean, Boolean>() {
                    @Override
                    public Boolean call(GrowthHeightBean mBean) {
                        return mBean != null && mBean.getData() != null;
                    }
                })
                .subscribe(new Subscriber<GrowthHeightBean>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // When connected, the throwable's message is shown as is; when
                            // offline, the cached height list is shown, and the fixed network
                            // message is used only when the DAO helper returns null.
                            if (NetWorkUtils.isNetworkConnected(mActivity)) {
                                getView().showErrMsg(e.getMessage());
                            } else {
                                List<GrowthRecordHeight> list = GrowthRecordHeightDaoHelper.getDaoHelper().getAllList();
                                if(list!=null) {
                                    getView().showNoDate(list);
                                }else {
                                    getView().showErrMsg("网络错误，请查看网络");
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(GrowthHeightBean mBean) {
                        if (getView() != null) {
                            // On state "suc" the authority is saved before the view is updated,
                            // and the list is then cached for later offline errors; any other
                            // state shows the message mapped from the error code, followed by the
                            // cached list.
                            if (mBean.getState().equals("suc")) {
                                ApiConstants.setAuthority(mActivity, mBean.getAuth());
                                getView().gsonSuc(mBean);
                                GrowthRecordHeightDaoHelper.getDaoHelper().insertList(mBean.getData().getList());
                            } else {
                                getView().showErrMsg(ErrCodeConstants.getErrMsg(mBean.getErrCode(),mActivity));
                                getView().showNoDate(GrowthRecordHeightDaoHelper.getDaoHelper().getAllList());
                            }
                        }
                    }
                });
    }

    private void showLoadMoreView(int total) {
    }

    @Override
    public void loadData() {
        // Reads the three ids from ApiConstants on every call, so stored values that change
        // between calls are picked up.
        loadData(ApiConstants.getToken(mActivity),
                ApiConstants.getUserId(mActivity),
                ApiConstants.getBabyId(mActivity));
    }

}
