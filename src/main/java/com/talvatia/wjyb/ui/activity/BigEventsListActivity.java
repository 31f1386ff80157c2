/*
 * Shows the baby's big events in a two-column staggered grid under a header with the baby's
 * avatar. It offers pull-to-refresh and a footer the user taps to load the next page. The
 * presenter does the loading: refresh and loadNextPage go to it. It reports back through
 * showEvents, showEmpty, showError and hideLoading2, and turns the list's load-more mode on and
 * off through requestOverlayPermission and applyStatusBarStyle. Between initViews and onDestroy
 * the activity is registered with MainApp.imageLoader for its Otto @Subscribe events, and a
 * CANCELLED token triggers a reload.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.BigEventsListAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.StateToken;
import com.talvatia.wjyb.greendao.bean.BigEventsList;
import com.talvatia.wjyb.presenter.bigevents.BigEventsListContract;
import com.talvatia.wjyb.presenter.bigevents.BigEventsListPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BigEventsListActivity extends BaseActivity
        implements View.OnClickListener,XRecyclerView.LoadingListener,
        BigEventsListAdapter.OnItemClickListener,
        BigEventsListContract.BigEventsListView{


    private XRecyclerView recyclerView;
    private BigEventsListAdapter adapter;
    private LinearLayout emptyView;
    private Button retryButton;
    private AVLoadingIndicatorView loadMoreProgress;
    /**
     * Header avatar; it lives in the inflated header view, so it is only set once
     * setupRecyclerView has run.
     */
    CircleImageView avatarView;
    private FrameLayout contentLayout;
    /**
     * Last list handed to showEvents; null until the first one arrives.
     */
    private List<BigEventsList> eventList = null;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_big_events_list;
    }

    @Override
    protected void initData() {
        emptyView = (LinearLayout) findViewById(R.id.big_events_list_no_msg);
        retryButton = (Button) findViewById(R.id.big_event_no_data_btn);
        contentLayout = (FrameLayout) findViewById(R.id.big_events_list_ll);
        // Must run first: it creates avatarView, which bindListeners and loadHeadImage both use.
        setupRecyclerView();

        bindListeners();

        loadHeadImage();

    }

    private void loadHeadImage() {
        // Loads only when both the baby info and its data dictionary exist; a failed load falls
        // back to the default baby head image.
        if(AppSettings.getBabyInfo()!=null && AppSettings.getBabyInfo().getDataDict()!=null){
            Glide.with(this).load(AppSettings.getBabyInfo().getDataDict().getHeadImgUrl())
                    .error(R.mipmap.icon_baby_head)
                    .into(avatarView);
        }
    }

    private void bindListeners() {
        retryButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }
    private void setupRecyclerView() {
        View headView = View.inflate(this, R.layout.big_events_list_head, null);
        avatarView = (CircleImageView) headView.findViewById(R.id.big_events_list_icon);

        recyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview_big_events_list);
        adapter = new BigEventsListAdapter(this);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The header is added after the adapter is set, so the avatar sits above the grid items.
        recyclerView.addHeaderView(headView);
        adapter.setOnItemClickListener(this);

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);//不支持上拉加载更多，而是显示在底部用户点击加载更多
        recyclerView.setLoadingListener(this);

        setupFootView();
    }

    private void setupFootView() {
        recyclerView.setRefreshProgressStyle(23);
        View footView = View.inflate(this, R.layout.load_more_foot_view, null);
        loadMoreProgress = (AVLoadingIndicatorView) footView.findViewById(R.id.load_more_progress);
        loadMoreProgress.setIndicatorColor(0xFF6FD2D2);
        loadMoreProgress.setIndicatorId(23);
        View loadMoreContainer = footView.findViewById(R.id.ll_load_more);
        // Tapping the footer shows its spinner and asks the presenter for the next page;
        // showEvents hides the spinner again.
        loadMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMoreProgress.setVisibility(View.VISIBLE);
                ((BigEventsListPresenter)presenter).loadNextPage();
            }
        });
        recyclerView.setFootView(footView);
    }
    @Override
    protected void initViews() {
        MainApp.imageLoader.register(this);

        getTitleBar().initTitleBar(1,
                R.drawable.icon_nav_back_tools, R.drawable.btn_add,
                null,null,
                "宝宝大事件",
                "",
                this);

        // Shows the loading state before the first refresh; hideLoading2 clears it and also stops
        // the pull-refresh animation.
        showLoading();
        ((BigEventsListPresenter)presenter).refresh();
    }

    protected BigEventsListPresenter newPresenter() {
        return new BigEventsListPresenter(this, this);
    }


    @Override
    public void onClick(View v) {
        ((BigEventsListPresenter)presenter).handleClick(v.getId());
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off at the start of each refresh and can be switched back on by
        // the presenter through requestOverlayPermission.
        recyclerView.setLoadingMoreEnabled(false);
        ((BigEventsListPresenter)presenter).refresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
        hideLoading();
    }

    @Override
    public void showEvents(List<BigEventsList> eventList) {
        // Replaces the adapter's whole data set with the given list and shows the content in place
        // of the empty view.
        this.eventList = eventList;
        contentLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.setmDatas(eventList);
        loadMoreProgress.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Hides the whole content frame, header included, and shows the empty view with its retry
        // button.
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading2() {
        hideLoading();
        recyclerView.refreshComplete();
    }

    @Override
    public void requestOverlayPermission() {
        // Presenter callback that enables the list's load-more mode; applyStatusBarStyle below
        // turns it off again.
        recyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void applyStatusBarStyle() {
        recyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * Item click from the adapter; the content id is passed to the presenter to open the detail
     * screen.
     */
    @Override
    public void onClick(String contentId) {
        ((BigEventsListPresenter)presenter).openBlogDetail(contentId);
    }

    @Subscribe
    public void onBusEvent(StateToken token){
        // Only the CANCELLED token is handled: it shows the loading state and asks the presenter
        // to refresh, and the adapter redraws its current data meanwhile.
        if(token == StateToken.CANCELLED){
            showLoading();
            ((BigEventsListPresenter)presenter).refresh();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, matching the register call in initViews.
        MainApp.imageLoader.unregister(this);
    }
}
