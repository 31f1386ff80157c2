/*
 * Lists growth records with pull-to-refresh, a tap-to-load footer, a long-press action menu and a
 * button that opens publishing. GrowthRecordPresenter supplies the data and drives the screen
 * through the GrowthRecordView callbacks. A long press stores the record's id in the presenter and
 * its position here, and a menu choice is forwarded to the presenter by view id. refreshList and
 * loadNextPage then act on the row stored by that long press. StateToken events on
 * MainApp.imageLoader reload the list; the registration lasts from initData until onDestroy.
 */
package com.talvatia.wjyb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.GrowthRecordHistoryAdapter;
import com.talvatia.wjyb.greendao.bean.GrowthRecord;
import com.talvatia.wjyb.holder.BlankCache;
import com.talvatia.wjyb.presenter.growth.GrowthRecordContract;
import com.talvatia.wjyb.presenter.growth.GrowthRecordPresenter;
import com.talvatia.wjyb.app.StateToken;
import com.talvatia.wjyb.ui.activity.GrowthRecordPublishActivity;
import com.talvatia.wjyb.ui.view.RecordPopupWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 生长记录碎片界面
 */

public class GrowthRecordHistoryFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        GrowthRecordContract.GrowthRecordView {

    @Bind(R.id.xrecyclerview_growth_record_list)
    XRecyclerView xRecyclerView;
    @Bind(R.id.growth_record_btn)
    Button growthRecordBtn;
    @Bind(R.id.activity_growth_record_history_fragment)
    FrameLayout activityGrowthRecordHistoryFragment;
    private GrowthRecordHistoryAdapter adapter;
    private RecordPopupWindow popupMenu;
    /**
     * Reused for every publish launch; each call to loadNextPage overwrites all seven extras
     * before starting the activity.
     */
    private Intent publishIntent = new Intent();
    private LinearLayout noMsgLayout;
    /**
     * The list last passed to showRecordList; refreshList and loadNextPage index it with
     * selectedPosition.
     */
    private List<GrowthRecord> growthRecords;
    /**
     * Set by the last long press and read by refreshList and loadNextPage, so a long press must
     * come before either of them.
     */
    private int selectedPosition;
    private AVLoadingIndicatorView loadMoreIndicator;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_record_history_fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The menu is given menuClickListener, which forwards a clicked view's id to the
        // presenter.
        popupMenu = new RecordPopupWindow(getActivity(), 0, menuClickListener);
        // Looked up by hand from rootView, unlike the three views bound by ButterKnife.
        noMsgLayout = (LinearLayout) rootView.findViewById(R.id.growth_record_no_msg);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // Registers on the Otto bus so that onBusEvent receives StateToken posts; onDestroy
        // unregisters.
        MainApp.imageLoader.register(this);
        showLoading();
        ((GrowthRecordPresenter) presenter).refresh();
    }

    protected GrowthRecordPresenter newPresenter() {
        return new GrowthRecordPresenter(this, getActivity());
    }

    private void initRecyclerView() {
        adapter = new GrowthRecordHistoryAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //设置RecyclerView 布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        // Loading more is switched on only by showLoadMoreButton. The requests themselves come
        // from the footer tap, since onLoadMore is empty.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(new GrowthRecordHistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(String recordId) {
            }

            @Override
            public void onLongClick(String recordId, int position) {
                //长按后，弹出弹窗
                showPopup(rootView);
                ((GrowthRecordPresenter) presenter).setKeyword(recordId);
                selectedPosition = position;
            }
        });
        initFootView();
    }

    /**
     * Replaces the list's footer with a custom view. Tapping it shows the spinner and asks the
     * presenter for the next page, and showRecordList hides the spinner again.
     */
    private void initFootView() {
        xRecyclerView.setRefreshProgressStyle(23);
        //设置底部加载更多的控件
        View footView = LayoutInflater.from(getActivity())
                .inflate(R.layout.load_more_foot_view, null, false);
        loadMoreIndicator = (AVLoadingIndicatorView) footView.findViewById(R.id.load_more_progress);
        loadMoreIndicator.setIndicatorColor(0xFF6FD2D2);
        loadMoreIndicator.setIndicatorId(23);
        footView.findViewById(R.id.ll_load_more)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreIndicator.setVisibility(View.VISIBLE);
                        ((GrowthRecordPresenter) presenter).loadNextPage();
                    }
                });
        xRecyclerView.setFootView(footView);
    }

    @Override
    public void onRefresh() {
        // Load more is turned off while refreshing; the presenter can turn it back on through
        // showLoadMoreButton.
        xRecyclerView.setLoadingMoreEnabled(false);
        ((GrowthRecordPresenter) presenter).refresh();
    }

    @Override
    public void onLoadMore() {
    }

    @OnClick(R.id.growth_record_btn)
    public void onClick() {
        ((GrowthRecordPresenter) presenter).openPublish();
    }

    private void showPopup(View view) {
        // Anchored to the bottom centre of the given view's window with no offset.
        popupMenu.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupMenu.setBackgroundAlpha(0.8f);
    }

    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((GrowthRecordPresenter) presenter).onViewClick(v.getId());
            popupMenu.dismiss();
        }
    };

    @Subscribe
    public void onBusEvent(StateToken stateToken) {
        // LOADING and SUCCESS both trigger a reload. Every event, including any other state, posts
        // BlankCache on the greenrobot EventBus, which is a different bus from MainApp.imageLoader.
        if (stateToken == StateToken.LOADING) {
            ((GrowthRecordPresenter) presenter).refresh();
            adapter.notifyDataSetChanged();
        }
        if (stateToken == StateToken.SUCCESS) {
            ((GrowthRecordPresenter) presenter).refresh();
            adapter.notifyDataSetChanged();
        }
        EventBus.getDefault().post(new BlankCache());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApp.imageLoader.unregister(this);
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void showRecordList(List<GrowthRecord> growthRecordList) {
        // Hides the loading view started in initData, stores the list reference for later index
        // lookups, and hides the footer spinner left from a footer tap.
        hideLoading();
        xRecyclerView.setVisibility(View.VISIBLE);
        noMsgLayout.setVisibility(View.GONE);
        growthRecords = growthRecordList;
        adapter.setDatas(growthRecordList);
        loadMoreIndicator.setVisibility(View.GONE);
    }

    @Override
    public void refreshList() {
        // Removes the long-pressed row from the stored list. selectedPosition must still be a
        // valid index: position 3 needs at least four records.
        growthRecords.remove(selectedPosition);
        adapter.notifyItemRemoved(selectedPosition);
        adapter.notifyDataSetChanged();
        ToastUtils.showToast("删除成功");
        // Posts BlankCache on EventBus, as onBusEvent also does.
        EventBus.getDefault().post(new BlankCache());
    }

    @Override
    public void loadNextPage() {
        //往publish界面跳转
        String height = growthRecords.get(selectedPosition).getHeight() + "";
        String weight = growthRecords.get(selectedPosition).getWeight() + "";
        String head = growthRecords.get(selectedPosition).getHeadCircum() + "";
        String age = growthRecords.get(selectedPosition).getAge();
        // Keeps only the first ten characters of the time string, so that string must be at least
        // ten characters long.
        String time = growthRecords.get(selectedPosition).getTime().substring(0, 10);
        String recordId = growthRecords.get(selectedPosition).getRecordId();

        if (height.equals("0.0")) {
            height = "";
        }
        if (weight.equals("0.0")) {
            weight = "";
        }
        if (head.equals("0.0")) {
            head = "";
        }
        Log.d("aaa", height + "==" + weight + "==" + head);
        publishIntent.putExtra("recordId", recordId);
        publishIntent.putExtra("from", 1);
        publishIntent.putExtra("age", age);
        publishIntent.putExtra("time", time);
        publishIntent.putExtra("height", height);
        publishIntent.putExtra("weight", weight);
        publishIntent.putExtra("head", head);
        publishIntent.setClass(getActivity(), GrowthRecordPublishActivity.class);
        startActivity(publishIntent);
    }

    @Override
    public void hideLoading3() {
        // Ends only the pull-down indicator; the footer spinner is hidden by showRecordList.
        xRecyclerView.refreshComplete();
    }

    @Override
    public void showLoadMoreButton() {
        xRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void hideLoadMoreButton() {
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void showEmptyList() {
        // Hides the loading view and shows the empty layout in place of the list.
        hideLoading();
        noMsgLayout.setVisibility(View.VISIBLE);
        xRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the start and end of this page to Umeng analytics under this class name.
        MobclickAgent.onPageStart("GrowthRecordHistoryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GrowthRecordHistoryFragment");
    }
}
