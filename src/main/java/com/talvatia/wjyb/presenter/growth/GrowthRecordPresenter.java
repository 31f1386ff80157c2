/*
 * Loads the growth-record history one page at a time, keeps the pages gathered so far in
 * recordList, and writes the first page to the local store. refresh resets page to 1 and
 * loadNextPage increments it, and each then calls loadRecords. Its callbacks replace or append
 * records, toggle the load-more button against the server total, and step the page back when a
 * later page fails. Offline errors show the cached records. deleteRecord asks the view to
 * refreshList on success. onViewClick sends one click to the view's loadNextPage and another to
 * deleting the record whose id was set with setKeyword.
 */
package com.talvatia.wjyb.presenter.growth;

import android.app.Activity;
import android.content.Intent;

import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthRecordListBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;
import com.talvatia.wjyb.greendao.daohelper.GrowthRecordListDaoHelper;
import com.talvatia.wjyb.ui.activity.GrowthRecordPublishActivity;

import java.util.List;

public class GrowthRecordPresenter extends BasePresenter<GrowthRecordContract.GrowthRecordView> implements GrowthRecordContract {
    /**
     * Used only by checkHasMore; refresh and loadNextPage send the literal "10" as the page size
     * instead.
     */
    private int pageSize=10;

    /**
     * One Intent is reused for every openPublish call, so extras put on it stay between launches.
     */
    private Intent intent = new Intent();
    /**
     * Starts at 0 until refresh or loadNextPage runs. After refresh it is 1-based and counts the
     * pages requested so far.
     */
    private int page;

    /**
     * Replaced by page one's list and appended to for later pages. It stays null until the first
     * page with rows arrives.
     */
    private List<GrowthRecord> recordList;

    private Activity activity;

    public GrowthRecordPresenter(GrowthRecordContract.GrowthRecordView textView, Activity activity) {
        attachView(textView);
        this.activity = activity;
    }


    /**
     * Id of the record that the delete click targets.
     */
    private String keyword;

    /**
     * Returns the same value it was given.
     */
    public String setKeyword(String keyword) {
        this.keyword = keyword;
        return keyword;
    }

    /**
     * 加载成长记录
     *
     * @param token
     * @param userId
     * @param pageSize
     * @param pageIndex
     * @param babyId
     */
    public void loadRecords(String token, String userId, String pageSize, final String pageIndex, String babyId) {


        // pageIndex is final because the callbacks compare it with "1" and with page to decide
        // whether to replace, append or roll back.
        ApiServices.getGrowthRecordService().getHistory(token, userId, pageSize, pageIndex, babyId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new rx.functions.Func1<GrowthRecordListBean, Boolean>() {
                    @Override
                    public Boolean call(GrowthRecordListBean growthRecordListBean) {
                        // A dropped result skips onNext. onCompleted still hides both loadings and
                        // leaves the list unchanged.
                        return growthRecordListBean != null && growthRecordListBean.getData() != null;
                    }
                }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

                if (getView() != null) {
                    getView().hideLoading();
                    // onCompleted does not follow onError in Rx, so onError hides these same
                    // indicators itself.
                    getView().hideLoading3();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Rolls page back only for a later page that is still current. If page 3 fails
                // while page is 3, page becomes 2 and the next loadNextPage asks for 3 again. A
                // failed page 1 or a stale page leaves page alone.
                if (!pageIndex.equals("1") && pageIndex.equals(String.valueOf(page))) {
                    --page;
                }
                if (getView() != null) {
                    // Online, the exception message is shown. Offline, the cached records are
                    // shown, or the network-error text if the helper returns null.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        getView().showError(e.getMessage());
                    } else {
                        List<GrowthRecord> list = GrowthRecordListDaoHelper.getDaoHelper().getAllList();
                        if(list!=null){
                            getView().showRecordList(list);
                        }else {
                            getView().showError("网络错误，请查看网络");
                        }


                    }
                    getView().hideLoading();
                    getView().hideLoading3();

                }
            }

            @Override
            public void onNext(Object growthRecordListBean) {
                handleRecordList((GrowthRecordListBean) growthRecordListBean);


            }

            public void handleRecordList(GrowthRecordListBean growthRecordListBea) {
                if (getView() != null) {
                    if (growthRecordListBea.getState().equals("suc")) {
                        // The total arrives as text and is trimmed and parsed. With total 25 and
                        // page 2, 25 > 20 shows the button; with page 3, 25 <= 30 hides it.
                        checkHasMore(Integer.valueOf(growthRecordListBea.getData().getTotal().trim()));
                        AppSettings.setAuthType(activity, growthRecordListBea.getAuth());
                        if (growthRecordListBea.getData().getList().size() > 0) {
                            // Page one replaces the list and is the only page written to the local
                            // store; later pages are appended to the pages already held.
                            if (pageIndex.equals("1")) {
                                recordList = growthRecordListBea.getData().getList();
                                GrowthRecordListDaoHelper.getDaoHelper().insertList(recordList);
                            }else{
                                recordList.addAll(growthRecordListBea.getData().getList());
                            }

                            getView().showRecordList(recordList);
                        } else {
                            // An empty later page changes nothing on screen; only an empty first
                            // page shows the empty state.
                            if (pageIndex.equals("1"))
                                getView().showEmptyList();
                        }
                    } else {

                        // A non-"suc" state is mapped through ErrorCodeMapper, and the list and
                        // page counter are left as they were.
                        getView().showError( ErrorCodeMapper.getErrorMessage( growthRecordListBea.getErrCode(),activity));
                    }

                    getView().hideLoading3();
                }
            }
        });

    }

    /**
     * 删除成长记录
     *
     * @param token
     * @param userId
     * @param id     成长记录id
     */
    public void deleteRecord(String token, String userId, String id) {
        // Only a null result is filtered out, since only state, auth and msg are read afterwards.
        ApiServices.getGrowthRecordService().delGrowthRecord(token, userId, id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new rx.functions.Func1<GrowthHeightBean, Boolean>() {
                    @Override
                    public Boolean call(GrowthHeightBean growthHeightBean) {
                        return growthHeightBean != null;
                    }
                }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Delete errors only toast; the view's loading state is not changed.
                ToastUtils.showToast(e.getMessage());

            }

            @Override
            public void onNext(Object rolloverResultBea) {
                handleResult((GrowthHeightBean) rolloverResultBea);


            }

            public void handleResult(GrowthHeightBean growthHeightBean) {
                if (getView() != null) {
                    if (growthHeightBean.getState().equals("suc")) {
                        AppSettings.setAuthType(activity, growthHeightBean.getAuth());

                        // Nothing is removed from recordList here; the view decides how to reload.
                        getView().refreshList();
                    } else {
                        getView().showError(growthHeightBean.getMsg());

                    }

                }
            }
        });

    }


    /**
     * Compares the server total with the number of records covered so far, pageSize times page.
     */
    private void checkHasMore(int count) {
        if (count > pageSize*page) {
            getView().showLoadMoreButton();
        } else {
            getView().hideLoadMoreButton();
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Set before the request so that checkHasMore and the rollback check both see page 1.
        page = 1;
        if (recordList!=null) {
            // Cleared in place rather than replaced; the response to page one then replaces the
            // reference.
            recordList.clear();
        }
        loadRecords(AppSettings.getToken(activity), AppSettings.getUserId(activity), "10", String.valueOf(page), AppSettings.getBabyId(activity));
    }

    /**
     * 加载下一页; a failed load steps the page back.
     */
    public void loadNextPage() {
        // Incremented before the request; onError undoes this if the request for this page fails.
        page++;
        loadRecords(AppSettings.getToken(activity), AppSettings.getUserId(activity), "10", String.valueOf(page), AppSettings.getBabyId(activity));
    }


    /**
     * 打开发布界面，填写成长记录
     */
    public void openPublish() {

        // Because the intent is shared, extras from earlier launches remain alongside "from".
        intent.putExtra("from", 0);
        intent.setClass(activity, GrowthRecordPublishActivity.class);
        activity.startActivity(intent);


    }

    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.one:
                // The load-more click goes to the view's loadNextPage, not to this presenter's, so
                // paging starts from the view.
                getView().loadNextPage();

                break;
            case R.id.two:
                // keyword must be set with setKeyword before this click, or the delete request
                // carries whatever value it last held.
                deleteRecord(AppSettings.getToken(activity), AppSettings.getUserId(activity), keyword);

                break;

        }

    }

}
