/*
 * Shows the notification list in a pull-to-refresh XRecyclerView. It uses MessagePresenter with
 * type code "1" for loading, and the local MessageList store for the initial empty check and for
 * display while offline. initViews sets the starting empty state from stored messages, then wires
 * the adapter and registers this fragment as the loading listener. Refreshes start from initData,
 * onResume and pull-down, and the presenter answers through the MessageView callbacks, which
 * switch between the list and the empty panel. MessageFragment's popup calls clearMessages while
 * this tab is selected.
 */
package com.talvatia.wjyb.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.NotifyAdapter;
import com.talvatia.wjyb.greendao.bean.MessageList;
import com.talvatia.wjyb.greendao.daohelper.MessageListDaoHelper;
import com.talvatia.wjyb.presenter.message.MessageContract;
import com.talvatia.wjyb.presenter.message.MessagePresenter;

import java.util.List;

/**
 * 通知
 */
public class NotifyFragment extends BaseFragment implements XRecyclerView.LoadingListener,MessageContract.MessageView {
    @Bind(R.id.text_no_Message)
    TextView mTextNoMessage;
    @Bind(R.id.rl_no_Message)
    LinearLayout mRlNoMessage;
    @Bind(R.id.xrecyclerview_message_notify)
    XRecyclerView xRecyclerView;
    private NotifyAdapter adapter;
    private List<MessageList> messages;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Runs before the adapter is attached and uses only locally stored messages to decide
        // whether the list or the empty panel shows first.
        refreshEmptyState();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotifyAdapter(getActivity());
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        // Load-more starts disabled and is turned on only when the presenter calls showHasMore.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(this);
        setupListeners();
    }

    private void setupListeners() {

    }

    private void refreshEmptyState(){
        mTextNoMessage.setText("\u76ee\u524d\u6ca1\u6709\u52a8\u6001");
        List<MessageList> message=MessageListDaoHelper.getDaoHelper().getAllMessageById("1");
        // With no stored type "1" messages, the empty panel is shown and the list hidden;
        // otherwise only the panel is hidden.
        if (message.size()!=0){
            messages= MessageListDaoHelper.getDaoHelper().getAllMessageById("2");
            mRlNoMessage.setVisibility(View.GONE);
        }else
        {
            mRlNoMessage.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Each resume asks the presenter for a fresh type "1" load, so returning to this tab
        // refetches the list.
        super.onResume();
        ((MessagePresenter)presenter).refresh("1");
        MobclickAgent.onPageStart("NotifyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotifyFragment");
    }

    public void clearMessages(){
        if (messages!=null){
            messages.clear();
        }else {
            // With no cached list, the whole local message store is deleted and the screen
            // switches to the empty panel with a different text.
            MessageListDaoHelper.getDaoHelper().deleteAllMessage();
            adapter.notifyDataSetChanged();
            xRecyclerView.setVisibility(View.GONE);
            mRlNoMessage.setVisibility(View.VISIBLE);
            mTextNoMessage.setText("\u76ee\u524d\u6ca1\u6709\u901a\u77e5");
        }
    }

    @Override
    protected void initData() {
        ((MessagePresenter)presenter).refresh("1");
    }

    protected MessagePresenter newPresenter() {
        return new MessagePresenter(this, getActivity());
    }

    @Override
    public void onRefresh() {
        // When offline, refreshComplete stops the pull header at once; when online, load-more
        // stays off until the presenter reports more pages.
        if (NetworkUtils.isNetworkConnected(getActivity())){
            xRecyclerView.setLoadingMoreEnabled(false);
            showLoading();
            ((MessagePresenter)presenter).refresh("1");
        }else {
            ToastUtils.showToast(getResources().getString(R.string.unable_connect_internet));
            xRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        ((MessagePresenter)presenter).loadNextPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showHasMore() {
        // The load-more footer is enabled only while the presenter says further pages exist.
        xRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public void showNoMore() {
        xRecyclerView.setLoadingMoreEnabled(false);

    }

    @Override
    public void finishRefresh() {
        // Ends both the base loading indicator started in onRefresh and the pull-down header
        // animation.
        hideLoading();
        xRecyclerView.refreshComplete();
    }

    @Override
    public void showMessages(List<MessageList> messages) {
        mRlNoMessage.setVisibility(View.GONE);
        xRecyclerView.setVisibility(View.VISIBLE);
        // Online, the presenter's list is shown; offline, the argument is ignored and every stored
        // message is shown instead.
        if (NetworkUtils.isNetworkConnected(getActivity())){
            adapter.setListData(messages);
        }else {
            adapter.setListData(MessageListDaoHelper.getDaoHelper().getAllList());
        }

    }

    @Override
    public void showEmpty() {
        // The reverse of the first lines of showMessages: the empty panel is shown and the list
        // hidden.
        mRlNoMessage.setVisibility(View.VISIBLE);
        xRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Shows the presenter's error text as a toast and hides the base loading indicator.
        ToastUtils.showToast(error);
        hideLoading();
    }
}
