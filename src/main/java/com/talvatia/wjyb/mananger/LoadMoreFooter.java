/*
 * Drives a list footer made of a load-more view, a progress indicator and a no-more view by
 * switching their visibility. A click on the load-more view checks network availability. With a
 * network it shows progress and calls the FinishListener's onFinish; without one it shows a toast.
 */
package com.talvatia.wjyb.mananger;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.callback.FinishListener;

/**
 * Description: 加载更多的实现类
 */

public class LoadMoreFooter implements View.OnClickListener {

    private Context context;
    LinearLayout loadMoreView;
    LinearLayout noMoreView;
    AVLoadingIndicatorView progressView;
    private FinishListener listener;

    /**
     * bottomView must contain all three ids; if load_more_progress or ll_load_more is missing,
     * initViews throws.
     */
    public LoadMoreFooter(Context context, View bottomView, FinishListener listener) {
        this.listener = listener;
        this.context = context;
        initViews(bottomView);
    }



    private void initViews(View bottomView) {
        progressView = (AVLoadingIndicatorView) bottomView.findViewById(R.id.load_more_progress);
        noMoreView = (LinearLayout) bottomView.findViewById(R.id.ll_has_no_more);
        loadMoreView = (LinearLayout) bottomView.findViewById(R.id.ll_load_more);
        loadMoreView.setOnClickListener(this);
        progressView.setIndicatorColor(0xFF6FD2D2);
        progressView.setIndicatorId(23);
    }

    /**
     * Progress is shown but the load-more view stays visible; showLoadMore hides the progress
     * again.
     */
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        listener.onFinish();
    }

    /**
     * The progress view is left as it is here.
     */
    public void showNoMore() {
        loadMoreView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.VISIBLE);
    }

    public void showLoadMore() {
        loadMoreView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        noMoreView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the load-more view registers this listener, so this is the only id that is handled.
        switch (v.getId()) {
            case R.id.ll_load_more:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    showLoading();
                } else {
                    ToastUtils.show("请检查您的网络");
                }
                break;
        }
    }
}
