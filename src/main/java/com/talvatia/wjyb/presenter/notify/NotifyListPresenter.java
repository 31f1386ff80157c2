package com.talvatia.wjyb.presenter.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.adapter.NotifyListAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.NotifyListModel;
import com.talvatia.wjyb.greendao.daohelper.NotifyListModelDaoHelper;
import com.talvatia.wjyb.ui.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表: the notifications stored for the user, the new ones first, then the earlier ones a page
 * at a time, newest first.
 */
public class NotifyListPresenter extends BasePresenter<NotifyContract.View2> {

    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final NotifyListAdapter adapter;
    private final List<NotifyListModel> notifies = new ArrayList<>();
    private int page;

    public NotifyListPresenter(NotifyContract.View2 view, Context context) {
        attachView(view);
        this.context = context;
        adapter = new NotifyListAdapter(context, this);
    }

    /** The screen's views exist from here on (the presenter is made before them), so the list gets its adapter here. */
    public void refreshData() {
        getView().setListAdapter(adapter);
        String userId = AppSettings.getUserId(context);
        if (!getView().isCacheEnabled()) {
            NotifyListModelDaoHelper.getDaoHelper().clearOverDueMsg(userId);
        }
        notifies.clear();
        notifies.addAll(NotifyListModelDaoHelper.getDaoHelper().getNewNotifyList(userId));
        page = 0;
        showPage();
    }

    public void loadMoreData() {
        page++;
        showPage();
    }

    /**
     * A notification with a web address opens it.
     */
    public void onItemClick(View view, int position) {
        NotifyListModel notify = notifies.get(position);
        if (!TextUtils.isEmpty(notify.getWebUrl())) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", notify.getWebUrl());
            context.startActivity(intent);
        }
    }

    /**
     * A long press removes the notification from the list and the store.
     */
    public void onItemLongClick(View view, int position) {
        NotifyListModelDaoHelper.getDaoHelper().deleteNotify(notifies.remove(position));
        adapter.setListDatas(notifies);
        if (notifies.isEmpty()) {
            getView().showEmptyView();
        }
    }

    /**
     * Touches need nothing beyond the click and long-press handling.
     */
    public void onItemTouch(View view, MotionEvent event) {
    }

    /** Appends page `page` of the earlier notifications and shows the list. */
    private void showPage() {
        List<NotifyListModel> earlier = NotifyListModelDaoHelper.getDaoHelper()
                .getPageNotifyList(AppSettings.getUserId(context), page, PAGE_SIZE);
        notifies.addAll(earlier);
        adapter.setListDatas(notifies);
        if (notifies.isEmpty()) {
            getView().showEmptyView();
        } else {
            getView().showContentView();
        }
        if (earlier.size() < PAGE_SIZE) {
            getView().disableLoadMore();
        } else {
            getView().enableLoadMore();
        }
        getView().onLoadComplete();
    }
}
