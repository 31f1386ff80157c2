/*
 * Shows a list of notifications with pull-to-refresh and load-more, driven by NotifyListPresenter
 * through the NotifyContract.View2 callbacks. initData starts the first load by calling onRefresh.
 * The presenter then supplies an adapter through setListAdapter, turns load-more on or off,
 * switches between the empty and content views, and ends the spinners through onLoadComplete. The
 * SwipeRefreshLayout provides pull-to-refresh, while the recycler view handles only load-more.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.NotifyListAdapter;
import com.talvatia.wjyb.presenter.notify.NotifyContract;
import com.talvatia.wjyb.presenter.notify.NotifyListPresenter;

/**
 * @Description: 通知列表
 */
public class NotifyActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
        , XRecyclerView.LoadingListener, NotifyContract.View2 {

    @Bind(R.id.text_no_Message)
    TextView mTextNoMessage;
    /**
     * Empty-state container. showEmptyView and showContentView keep exactly one of it and
     * mXRecyclerView visible.
     */
    @Bind(R.id.rl_no_Message)
    LinearLayout mRlNoMessage;

    @Bind(R.id.notify_xRecyclerView)
    XRecyclerView mXRecyclerView;

    @Bind(R.id.notify_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * onRefresh and onLoadMore cast mPresenter to NotifyListPresenter. This must keep
     * returning that type, or those casts fail.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.button_text_color_ea5e7c));
        mSwipeRefreshLayout.setOnRefreshListener(this);


        // The surrounding SwipeRefreshLayout handles pull refresh, so the recycler view's own is
        // off. Load-more starts off and is turned on only when the presenter calls enableLoadMore.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        // Once load-more is enabled, reaching the end of the list calls onLoadMore through this
        // listener.
        mXRecyclerView.setLoadingListener(this);
    }

    @Override
    protected void initData() {
        // Passing this as the click listener is how the title bar's left button reaches onClick
        // and finishes the activity.
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools,-1, null, null, "通知","",this);
        // Loads the first page through the same path as a user's pull-to-refresh.
        onRefresh();
    }


    protected NotifyListPresenter createPresenter() {
        return new NotifyListPresenter(this, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is shown up front so the first load from initData also displays it, not only
        // a user's pull.
        mSwipeRefreshLayout.setRefreshing(true);

		// When offline, no request is sent. The user is told there is no connection, and both
		// refresh indicators are stopped here because no presenter call is made that could end
		// them through onLoadComplete.
		if(NetworkUtils.isNetworkAvailable(this)){
            ((NotifyListPresenter) mPresenter).refreshData();
		}else{
			ToastUtils.show(getResources().getString(R.string.unable_connect_internet));
            mXRecyclerView.refreshComplete();
            mSwipeRefreshLayout.setRefreshing(false);
		}
    }


    @Override
    public void onLoadMore() {
        ((NotifyListPresenter) mPresenter).loadMoreData();
    }

    @Override
    public void enableLoadMore() {
        mXRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void disableLoadMore() {
        mXRecyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * Ends every loading state at once: the recycler view's refresh, its load-more, and the swipe
     * spinner. The presenter can therefore call it after either a refresh or a load-more.
     */
    @Override
    public void onLoadComplete() {
        mXRecyclerView.refreshComplete();
        mXRecyclerView.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyView() {
        mRlNoMessage.setVisibility(View.VISIBLE);
        mXRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        mRlNoMessage.setVisibility(View.GONE);
        mXRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setListAdapter(NotifyListAdapter adapter) {
        mXRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

}
