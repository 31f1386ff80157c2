/*
 * Lists the user's babies in a pull-to-refresh XRecyclerView, 20 per page, and sends taps on the
 * add-baby and input-code rows to BabyListPresenter by view id. initData finds the views;
 * initViews uses them, so initData has to run first. initViews then configures the list and starts
 * the first load. pageNumber holds the paging state: refresh resets it to 1 and load-more
 * increments it before each request. showBabyList uses it to choose between replacing and
 * appending. Load-more stays disabled until the presenter enables it through setCanAddBaby.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.AddBabyAdapter;
import com.talvatia.wjyb.data.model.response.BabyListResponse;
import com.talvatia.wjyb.presenter.login.BabyListContract;
import com.talvatia.wjyb.presenter.login.BabyListPresenter;

import java.util.List;

public class BabyListActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener,BabyListContract.BabyListView{

    TextView titleText;
    RelativeLayout addBabyLayout;
    RelativeLayout inputCodeLayout;

    private XRecyclerView babyListView;
    private LinearLayoutManager layoutManager;
    private AddBabyAdapter adapter;
    /**
     * Page size and 1-based page index, sent as strings. For example, after two load-mores the
     * request is ("20", "3").
     */
    private int pageSize = 20;
    private int pageNumber = 1;







    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.main_feed_addbaby_head_view;
    }

    @Override
    protected void initData() {

        titleText = (TextView) findViewById(R.id.main_feed_add_baby_title);
        addBabyLayout = (RelativeLayout) findViewById(R.id.ll_main_feed_add_baby);
        inputCodeLayout = (RelativeLayout) findViewById(R.id.ll_main_feed_input_code);
        babyListView = (XRecyclerView) findViewById(R.id.babylist_lv);

        // Both rows forward their clicks through onClick to the presenter's onViewClick.
        addBabyLayout.setOnClickListener(this);
        inputCodeLayout.setOnClickListener(this);

    }

    @Override
    protected void initViews() {


        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        babyListView.setLayoutManager(layoutManager);
        babyListView.setVisibility(View.VISIBLE);

        adapter = new AddBabyAdapter(this);
        babyListView.setAdapter(adapter);
        // 设置下拉刷新
        babyListView.setPullRefreshEnabled(true);
        // 设置没有更多
        babyListView.setLoadingMoreEnabled(false);
        // 监听
        babyListView.setLoadingListener(this);


        titleText.setVisibility(View.GONE);
        getTitleBar().init(1, R.drawable.icon_nav_back_tools, -1,null, "", getResources().getString(R.string.baby_list_title), "", this);

        applyStatusBarStyle();
    }


    /**
     * Shows the loading indicator, then requests the page held in pageNumber. Every first load,
     * refresh and load-more passes through here.
     */
    private void applyStatusBarStyle() {


            showLoading();
            // 加载数据
            ((BabyListPresenter) presenter).loadBabies(pageSize+"",pageNumber+"");

    }
    protected BabyListPresenter requestOverlayPermission() {
        return new BabyListPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        ((BabyListPresenter) presenter).onViewClick(view.getId());

    }


    @Override
    public void showBabyList(List<BabyListResponse.DataBean.ListBean> dataList) {

        // Both the refresh and load-more indicators are stopped, whichever one triggered the load.
        hideLoading();
        babyListView.refreshComplete();
        babyListView.loadMoreComplete();
        if (dataList != null ) {

            // Page 1 replaces the adapter's items and a later page appends. An empty later page is
            // ignored, and a null list changes nothing.
            if (pageNumber == 1) {
                adapter.refresh(dataList);
            } else {
                if (dataList.size() == 0) {
                    return;
                }
                adapter.addList(dataList);
            }

        }
    }

    @Override
    public void showError(String message) {

        hideLoading();
        babyListView.refreshComplete();
        babyListView.loadMoreComplete();
        // Only a non-empty message produces a toast; the indicators are stopped either way.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void setCanAddBaby(boolean isAddBaby) {
        babyListView.setLoadingMoreEnabled(isAddBaby);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next showBabyList replace the list instead of appending.
        pageNumber = 1;
        applyStatusBarStyle();


    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        applyStatusBarStyle();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from MainApp's activity list when destroyed.
        MainApp.getInstance().removeActivity(this);
    }

}
