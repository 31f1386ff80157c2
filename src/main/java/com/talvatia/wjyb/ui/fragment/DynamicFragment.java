/*
 * Shows a pull-to-refresh list of messages, with an empty-state panel shown in its place when
 * there are none. Views are bound with ButterKnife in onCreateView and unbound in onDestroyView.
 * The MessagePresenter built in createPresenter is asked to refresh with "2" in initData, on every
 * onResume and on pull-down, and it answers through the MessageView callbacks. Those callbacks
 * switch between the list and the empty panel, enable or disable loading more, and end the refresh
 * indicators. clearMessages deletes the stored messages and returns to the empty panel.
 */
package com.talvatia.wjyb.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.DynamicAdapter;
import com.talvatia.wjyb.greendao.bean.MessageList;
import com.talvatia.wjyb.greendao.daohelper.MessageListDaoHelper;
import com.talvatia.wjyb.presenter.message.MessageContract;
import com.talvatia.wjyb.presenter.message.MessagePresenter;

import java.util.List;

public class DynamicFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        MessageContract.MessageView {

    /**
     * Set by the generated ViewBinder; null before binding and after onDestroyView.
     */
    @Bind(R.id.xrecyclerview_message_dynamic)
    XRecyclerView xRecyclerView;
    private DynamicAdapter adapter;
    /**
     * Only cleared in clearMessages; showMessages passes its list straight to the adapter without
     * storing it here.
     */
    private List<MessageList> messageList;

    @Bind(R.id.icon_no_Message)
    ImageView mIconNoMessage;
    @Bind(R.id.text_no_Message)
    TextView mTextNoMessage;
    @Bind(R.id.rl_no_Message)
    LinearLayout mRlNoMessage;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Starts on the empty panel, so nothing is listed until the presenter delivers messages
        // through showMessages.
        showNoMessage();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        adapter = new DynamicAdapter(getActivity());
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        // Loading more stays off until the presenter calls showHasMore.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(this);
        // The item click handler receives a message id but does nothing with it.
        adapter.setOnItemClickListener(new DynamicAdapter.OnItemClickListener() {
            @Override
            public void onClick(int messageId) {

            }
        });

    }

    /**
     * 空界面
     */
    private void showNoMessage() {
        mTextNoMessage.setText("目前没有动态");
        mRlNoMessage.setVisibility(View.VISIBLE);
        xRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page redraws the current rows and asks the presenter for fresh data,
        // in addition to the request made in initData.
        adapter.notifyDataSetChanged();
        ((MessagePresenter) presenter).refresh("2");
        MobclickAgent.onPageStart("DynamicFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DynamicFragment");
    }

    @Override
    protected void initData() {
        ((MessagePresenter) presenter).refresh("2");
    }

    protected MessagePresenter newPresenter() {
        return new MessagePresenter(this, getActivity());
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.xrecyclerview_message_dynamic)
    public void onClick() {
    }

    @Override
    public void onRefresh() {
        // Offline, no request is made, so refreshComplete is called here to stop the pull-down
        // spinner. Otherwise the spinner is ended in finishRefresh.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
            ((MessagePresenter) presenter).refresh("2");
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(getResources().getString(R.string.unable_connect_internet));
            xRecyclerView.refreshComplete();
        }

    }

    @Override
    public void onLoadMore() {
        ((MessagePresenter) presenter).loadNextPage();
    }

    //清空消息
    public void clearMessages() {
        if (messageList != null) {
            messageList.clear();
        }
        // Deletes every stored message through the DAO helper, not just the rows on screen.
        MessageListDaoHelper.getDaoHelper().deleteAllMessage();
        adapter.notifyDataSetChanged();
        xRecyclerView.setVisibility(View.GONE);
        mRlNoMessage.setVisibility(View.VISIBLE);
        mTextNoMessage.setText("目前没有动态");
    }

    @Override
    public void showHasMore() {
        xRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void showNoMore() {
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void finishRefresh() {
        // Ends both the refresh and the load-more indicators, since this one callback serves both.
        hideLoading();
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void showMessages(List<MessageList> messageList) {
        mRlNoMessage.setVisibility(View.GONE);
        xRecyclerView.setVisibility(View.VISIBLE);
        // The empty panel is hidden before the list reaches the adapter; only showEmpty or
        // clearMessages bring it back.
        adapter.setListData(messageList);
    }

    @Override
    public void showEmpty() {
        mRlNoMessage.setVisibility(View.VISIBLE);
        xRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorString) {
        // Only the loading view is hidden here; the pull-down indicator is left to finishRefresh.
        ToastUtils.showToast(errorString);
        hideLoading();
    }
}
