/*
 * Loads the big-events list page by page, stores the first page locally, and opens the icon screen
 * or a detail screen from taps. refresh resets the page counter to 1 and loadNextPage advances it.
 * Both call loadEvents with a page size of "20", and the shared page field is what updateLoadMore
 * and the error rollback compare against. Page 1 results replace eventList and are written through
 * BigEventsListDaoHelper, while later pages are appended. When a request fails without network,
 * the stored list is shown instead. handleClick and openBlogDetail reuse one Intent field, so
 * extras put by one stay set for the next.
 */
package com.talvatia.wjyb.presenter.bigevents;

import android.app.Activity;
import android.content.Intent;

import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.bigEvents.BigEventsListBean;
import com.talvatia.wjyb.greendao.bean.BigEventsList;
import com.talvatia.wjyb.greendao.daohelper.BigEventsListDaoHelper;
import com.talvatia.wjyb.ui.activity.BigEventsIconActivity;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;

import java.util.List;

/**
 * Desc: 大事记 列表
 */
public class BigEventsListPresenter extends
        BasePresenter<BigEventsListContract.BigEventsListView>
        implements BigEventsListContract {

    private Activity activity;
    private Intent intent = new Intent();
    /**
     * Last requested page number. It stays 0 until refresh sets it to 1; loadNextPage increments
     * it before the request, and onError may step it back.
     */
    private int page;
    /**
     * Rows collected across loaded pages: replaced by the page 1 list, appended to for later
     * pages, and cleared in place by refresh.
     */
    private List<BigEventsList> eventList = null;
    /**
     * Rows read from local storage when a request fails with no network.
     */
    private List<BigEventsList> cachedEventList = null;

    public BigEventsListPresenter(BigEventsListContract.BigEventsListView view, Activity activity) {
        this.activity = activity;
        this.attachView(view);
    }

    public void handleClick(int viewId) {
        switch (viewId) {
            case R.id.btn_left:
                activity.finish();
                break;
            case R.id.big_event_no_data_btn:
            case R.id.btn_right:
                // The no-data button and the right button open the same screen with from set to
                // "list".
                intent.putExtra("from", "list");
                intent.setClass(activity, BigEventsIconActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * 点击列表item打开大事记明细
     */
    public void openBlogDetail(String BigBiaojiId) {
        intent.putExtra("BLOG_ID", BigBiaojiId);
        intent.putExtra("FROM", "1");
        intent.setClass(activity, BlogDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 大事记列表 加载数据
     */
    public void loadEvents(String token, String userId, String babyId, final String curpage, final String pageSize) {

        // curpage and pageSize are strings. curpage is compared with "1" to tell a first load from
        // a later one.
        ApiServices.getBigEventsListService()
                .getBigEventsList(token, userId, babyId, curpage, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new rx.functions.Func1<BigEventsListBean, Boolean>() {
                    @Override
                    public Boolean call(BigEventsListBean entityBean) {
                        // Null bodies, and bodies without data, are dropped here so _handle can
                        // call getData() without a check.
                        return entityBean != null && entityBean.getData() != null;
                    }
                })
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        _handle((BigEventsListBean) response);
                    }

                    @Override
                    public void onCompleted() {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading2();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls the counter back when a later page fails. Example: page is 3 and
                        // curpage "3" fails, so page becomes 2, and the next loadNextPage asks for
                        // 3 again. A failed page 1, or a curpage that no longer matches page,
                        // leaves the counter alone.
                        if (!curpage.equals(String.valueOf(1)) && curpage.equals(String.valueOf(page))) {
                            --page;
                        }
                        if (getView() == null) {
                            return;
                        }
                        // With network, the error text is shown. Without it, the list last written
                        // by insertList on a page 1 success is shown instead.
                        if (NetworkUtils.isNetworkAvailable(activity)) { // 有网络连接
                            getView().showError(e.getMessage());
                            getView().hideLoading2();
                        } else {
                            cachedEventList = BigEventsListDaoHelper.getDaoHelper().getAllList();
                            getView().showEvents(cachedEventList);
                            getView().hideLoading2();
                        }
                    }

                    public void _handle(BigEventsListBean response) {
                        if (getView() == null || response == null)
                            return;

                        // Runs before the state check, so even a non-"suc" response updates the
                        // more-pages state from its total.
                        updateLoadMore(response.getData().getTotal());

                        if (response.getState().equals("suc")) {
                            AppSettings.setAuthType(activity, response.getAuth());
                            List<BigEventsList> ll = response.getData().getList();
                            if (ll.size() > 0) {
                                // Only page 1 is written to local storage, and that is what the
                                // no-network fallback reads later.
                                if (curpage.equals(String.valueOf(1))) {
                                    eventList = response.getData().getList();
                                    BigEventsListDaoHelper.getDaoHelper().insertList(eventList);
                                } else {
                                    eventList.addAll(response.getData().getList());
                                }
                                getView().showEvents(eventList);
                            } else if (curpage.equals(String.valueOf(1))) {
                                getView().showEmpty();
                            }
                        } else {
                            getView().showError(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                        }
                        getView().hideLoading2();
                    }
                });
    }

    /**
     * 判断是否还有下一页
     */
    private void updateLoadMore(int total) {
        // Compares the total with the rows covered so far at 20 per page, matching the size that
        // refresh and loadNextPage send. Example: total 45 and page 2 gives 45 > 40, so
        // requestOverlayPermission is called; at page 3, 45 > 60 is false, so applyStatusBarStyle
        // is called.
        if (total > Integer.valueOf("20".trim()) * page) {
            getView().requestOverlayPermission();
        } else {
            getView().applyStatusBarStyle();
        }
    }

    /**
     * Empties the existing list in place before page 1 is requested again.
     */
    public void refresh() {
        page = 1;
        if (eventList != null)
            eventList.clear();
        loadEvents(AppSettings.getToken(activity),
                AppSettings.getUserId(activity),
                AppSettings.getBabyId(activity),
                String.valueOf(page),
                "20");
    }

    /**
     * The counter moves before the request. If the request fails, onError steps it back so the
     * same page is asked for next time.
     */
    public void loadNextPage() {
        ++page;
        loadEvents(AppSettings.getToken(activity),
                AppSettings.getUserId(activity),
                AppSettings.getBabyId(activity),
                String.valueOf(page),
                "20");
    }
}
