/*
 * Drives the paged growth-record history screen. refreshData and loadMoreData set the shared page
 * counter and call loadData, whose results are accumulated in the in-memory list and pushed to the
 * view. The reported total decides whether the load-more footer shows, and the first page is also
 * cached locally for offline display. A record id stored by getRecordId is used when the popup
 * delete item is chosen, and one shared Intent opens the publish and blog-detail screens.
 */
package com.talvatia.wjyb.presenter.growthRecord;

import android.app.Activity;
import android.content.Intent;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.data.model.growthRecord.GrowthHeightBean;
import com.talvatia.wjyb.data.model.growthRecord.GrowthRecordListBean;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;
import com.talvatia.wjyb.greendao.daohelper.GrowthRecordListDaoHelper;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;
import com.talvatia.wjyb.ui.activity.GrowthRecordPublishActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Package: com.talvatia.wjyb.presenter.growthRecord
 * ClassName: GrowthRecordHistoryPresenter
 * Description:处理成长历史界面逻辑业务
 */

public class GrowthRecordHistoryPresenter extends BasePresenter<GrowthRecordHistoryContract.View> implements GrowthRecordHistoryContract {
    /**
     * Records accumulated across pages: replaced by a non-empty first page, appended to by later
     * pages, and cleared in place by refreshData.
     */
    private List<GrowthRecord> list;
    /**
     * Current 1-based page, 0 until refreshData or loadMoreData first runs; onError in loadData
     * may step it back by one.
     */
    private int page;
    /**
     * One Intent is reused for every navigation, so extras from earlier clicks stay on it. After
     * both clicks it carries "from" and "BLOG_ID".
     */
    private Intent intent = new Intent();
    /**
     * Set by getRecordId and read when the popup delete item is chosen.
     */
    private String recordId;
    /**
     * Page size sent as the num parameter and multiplied by page when deciding footer visibility.
     */
    private int LOAD_COUNT = 10;
    private Activity mActivity;

    public GrowthRecordHistoryPresenter(GrowthRecordHistoryContract.View view, Activity activity) {
        attachView(view);
        this.mActivity = activity;
    }

    @Override
    public void loadData(String token, String userId, String num, final String page, String babyId) {
        ApiFactory.createGrowthRecordListApi()
                .getHistory(token, userId, num, page, babyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GrowthRecordListBean, Boolean>() {
                    @Override
                    public Boolean call(GrowthRecordListBean growthRecordListBean) {
                        return growthRecordListBean != null && growthRecordListBean.getData() != null;
                    }
                })
                .subscribe(new Subscriber<GrowthRecordListBean>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page above 1 is rolled back only while it still matches the
                        // counter. For example, loadMoreData raises 2 to 3 and page "3" fails, so
                        // the counter returns to 2 and the next load-more asks for 3 again. If a
                        // refresh has reset the counter to 1 meanwhile, "3" no longer matches and
                        // nothing changes.
                        if (!page.equals("1") && page.equals(String.valueOf(GrowthRecordHistoryPresenter.this.page))) {
                            GrowthRecordHistoryPresenter.this.page--;
                        }
                        if (getView() != null) {
                            if (NetWorkUtils.isNetworkConnected(mActivity)) {
                                getView().showErrMsg(e.getMessage());
                            } else {
                                List<GrowthRecord> list = GrowthRecordListDaoHelper.getDaoHelper().getAllList();
                                if(list!=null) {
                                    getView().notifyAdapter(list);
                                }else {
                                    getView().showErrMsg("网络错误，请查看网络");
                                }
                            }
                            // onCompleted does not run after onError, so the error path hides
                            // loading and ends the refresh itself.
                            getView().hideLoading();
                            getView().refreshComplete();
                        }
                    }

                    @Override
                    public void onNext(GrowthRecordListBean growthRecordListBean) {
                        if (getView() != null) {
                            // The footer decision uses this response's total with the counter's
                            // current value, not the page string of this request.
                            if (growthRecordListBean.getState().equals("suc")) {
                                //是否显示底部view
                                showLoadMoreView(Integer.valueOf(growthRecordListBean.getData().getTotal().trim()));
                                //更新token
                                ApiConstants.setAuthority(mActivity, growthRecordListBean.getAuth());
                                if (growthRecordListBean.getData().getList().size() > 0) {
                                    // The first page replaces the list and is the only page
                                    // written to the local cache; later pages are appended in
                                    // memory, and the list is created if no first page arrived.
                                    if (page.equals("1")) {//如果为第一次进入
                                        list = growthRecordListBean.getData().getList();
                                        GrowthRecordListDaoHelper.getDaoHelper().insertList(list);
                                    } else {
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        list.addAll(growthRecordListBean.getData().getList());
                                    }
                                    getView().notifyAdapter(list);
                                }else {
                                    // An empty later page leaves the shown list as is; only an
                                    // empty first page shows the empty state.
                                    if (page.equals("1")) {
                                        getView().showNoDate();
                                    }
                                }
                            } else {
                                getView().showErrMsg(ErrCodeConstants.getErrMsg(growthRecordListBean.getErrCode(),mActivity));
                            }
                            getView().refreshComplete();
                        }
                    }
                });
    }

    @Override
    public void delGrowthRecord(String token, String userId, String recordId) {
        // Only a null response is filtered out. A transport error becomes a toast rather than a
        // view call, a "suc" state saves authority and reports success, and other states show the
        // response's own msg text instead of an error-code lookup.
        ApiFactory.createGrowthRecordListApi()
                .delGrowthRecord(token, userId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GrowthHeightBean, Boolean>() {
                    @Override
                    public Boolean call(GrowthHeightBean growthHeightBean) {
                        return growthHeightBean != null;
                    }
                })
                .subscribe(new Subscriber<GrowthHeightBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(e.getMessage());
                    }
                    @Override
                    public void onNext(GrowthHeightBean growthHeightBean) {
                        if (getView() != null) {
                            if (growthHeightBean.getState().equals("suc")) {
                                ApiConstants.setAuthority(mActivity, growthHeightBean.getAuth());
                                getView().deleteSuccess();
                            } else {
                                getView().showErrMsg(growthHeightBean.getMsg());
                            }
                        }
                    }
                });
    }

    private void showLoadMoreView(int total) {
        // With LOAD_COUNT 10 and total 25, page 2 gives 25 > 20 and shows the footer; page 3 gives
        // 25 > 30 and hides it.
        if (total > LOAD_COUNT * page) {
            getView().showLoadMoreView();
        } else {
            getView().hideLoadMoreView();
        }
    }

    @Override
    public void refreshData() {
        // Resets the counter and empties the accumulated list in place before requesting page "1"
        // with LOAD_COUNT items.
        page = 1;
        if (list != null) {
            list.clear();
        }
        loadData(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), LOAD_COUNT+"", page + "", ApiConstants.getBabyId(mActivity));
    }

    @Override
    public void loadMoreData() {
        // The page is advanced before the request and stepped back if the request fails.
        page++;
        loadData(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity), LOAD_COUNT+"", page + "", ApiConstants.getBabyId(mActivity));
    }

    @Override
    public void onClick() {
        // Opens the publish screen with "from" set to 0.
        intent.putExtra("from", 0);
        intent.setClass(mActivity, GrowthRecordPublishActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void popOnClick(int id) {
        // R.id.one hands editing to the view, and R.id.two deletes the record last passed to
        // getRecordId using the stored token and user id; other ids do nothing.
        switch (id) {
            case R.id.one:
                getView().editJumpTo();
                break;
            case R.id.two:
                delGrowthRecord(ApiConstants.getToken(mActivity), ApiConstants.getUserId(mActivity),recordId);
                break;
        }
    }

    @Override
    public String getRecordId(String recordId) {
        // Stores the id for a later popup delete and returns it unchanged.
        this.recordId = recordId;
        return recordId;
    }

    @Override
    public void onClickToDetails(String blogId) {
        // Starts the blog-detail screen with the given id under the "BLOG_ID" key.
        intent.putExtra("BLOG_ID", blogId);
        intent.setClass(mActivity, BlogDetailActivity.class);
        mActivity.startActivity(intent);
    }
}
