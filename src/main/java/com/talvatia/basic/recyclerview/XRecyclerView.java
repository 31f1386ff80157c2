/*
 * Wraps the caller's adapter in WrapAdapter, so each of its positions is shifted by one for the
 * refresh header plus the number of added header views, and the footer takes the last row whenever
 * hasFooter holds. onTouchEvent passes the drag distance to the ArrowRefreshHeader and asks it on
 * release whether to refresh, while onScrollStateChanged starts a load-more when scrolling stops
 * at the last row. The isLoadingData and isNoMore flags block further load-more calls until the
 * completion methods reset them. WrapAdapter reads headerViews and footView live, so headers or a
 * footer set before setAdapter still show once it is called.
 */
package com.talvatia.basic.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. The list shows, in order: the refresh header,
 * the added header views, the adapter's items and a footer. The footer is the own load-more row
 * while loading more is on, or the view given to setFootView, which always shows. Pulling down at
 * the top and releasing past the header's height calls onRefresh; scrolling to the last row and
 * stopping calls onLoadMore, until loadMoreComplete, setNoMore or refreshComplete.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this before it reaches the header: a 90 px drag moves the header
     * 30 px.
     */
    private static final float DRAG_RATE = 3.0F;
    private static final int TYPE_REFRESH_HEADER = -5000;
    private static final int TYPE_FOOTER = -5001;
    /**
     * Header view types count up from this base, one per added header: with three headers they are
     * -4000, -3999 and -3998.
     */
    private static final int TYPE_HEADER_BASE = -4000;

    private final ArrowRefreshHeader refreshHeader;
    private final List<View> headerViews = new ArrayList<View>();
    private View footView;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * -1 means no drag is being tracked; every action other than DOWN and MOVE resets it to -1.
     */
    private float lastY = -1;

    /** The adapter's own notifications are passed on at the positions given (callers add the header rows). */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
        // The built-in footer obeys loadingMoreEnabled; once setFootView replaces it, hasFooter is
        // true whatever that flag says.
        footView = new LoadingMoreFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Turning loading more on or off adds or removes the built-in footer row, so the whole
        // list is renotified.
        notifyWrapAdapter();
    }

    public void setRefreshProgressStyle(int style) {
        refreshHeader.setProgressStyle(style);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrapAdapter();
    }

    /** The added header views, without the refresh header. */
    public int getHeaderCount() {
        return headerViews.size();
    }

    public void setFootView(View view) {
        footView = view;
        notifyWrapAdapter();
    }

    public void setFootViewVisibility(int visibility) {
        // This acts on whichever footer is current, which is the built-in one until setFootView is
        // called.
        footView.setVisibility(visibility);
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
        // Clearing no-more here lets load-more fire again after a refresh, and the footer returns
        // to its complete state.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        setFooterState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        // Whether or not more data exists, any load that is running counts as finished.
        isLoadingData = false;
        isNoMore = noMore;
        setFooterState(noMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    private void setFooterState(int state) {
        // A custom footer receives no states; only the built-in LoadingMoreFooter shows loading,
        // complete or no-more.
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(state);
        }
    }

    private boolean hasFooter() {
        // The built-in footer shows only while loading more is on, but a custom footer view always
        // takes a row.
        return loadingMoreEnabled || !(footView instanceof LoadingMoreFooter);
    }

    private void notifyWrapAdapter() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            // The old adapter is detached first so that its later notifications no longer reach
            // the wrapper being replaced.
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more fires only when scrolling has stopped, a listener is set, loading more is on,
        // no load is running, more data exists and the header is not refreshing.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || isLoadingData
                || isNoMore || refreshHeader.getState() >= BaseRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // The layout manager counts every row, including headers and footer. The guard above
        // requires loadingMoreEnabled, so the footer is always present and is the last row: the
        // refresh header, two headers, 10 items and the footer make 15 rows, so load-more fires
        // once row 14 is visible.
        if (layoutManager.getChildCount() > 0 && lastVisiblePosition(layoutManager) >= layoutManager.getItemCount() - 1) {
            isLoadingData = true;
            setFooterState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // Each staggered span reports its own last visible row, so the largest value across
            // the spans is used.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Any other manager is read as a LinearLayoutManager, which GridLayoutManager extends.
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a gesture reaches this method without a DOWN, tracking starts at the current event,
        // so the first delta is 0.
        if (lastY == -1) {
            lastY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so the list shifting while the header grows
                // does not change the measured drag.
                float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                if (pullRefreshEnabled && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0
                            && refreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        // While the header is partly shown and not yet refreshing, the event skips
                        // RecyclerView's own handling, so the pull moves the header and does not
                        // scroll the list.
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                // releaseAction runs before the listener check, so the header settles even when no
                // listener is set; onRefresh is called only when it reports a refresh.
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction()
                        && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** The refresh header is laid out only while the list is at its top. */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    /**
     * Marks the rows that the wrapper owns, so the lifecycle callbacks below keep them away from
     * the caller's adapter.
     */
    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the refresh header, the header views and the footer around the caller's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        /** The position in the caller's adapter; outside 0..count-1 for the added rows. */
        private int itemPosition(int position) {
            // With two header views, position 3 maps to item 0, while position 1 maps to -2 and
            // falls outside the items.
            return position - 1 - headerViews.size();
        }

        private boolean isItem(int position) {
            int itemPosition = itemPosition(position);
            // Excludes the footer too, because its position maps to exactly the caller's item
            // count.
            return itemPosition >= 0 && itemPosition < adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return 1 + headerViews.size() + adapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position <= headerViews.size()) {
                // Position 1 is the first added header and gets -4000; each header view has its
                // own type because a view can sit in only one holder.
                return TYPE_HEADER_BASE + position - 1;
            }
            // Any row after the items can only be the footer.
            return isItem(position) ? adapter.getItemViewType(itemPosition(position)) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(footView);
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                // Maps the type back to an index in headerViews: -3999 gives the second header.
                return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // Fixed rows are shown as they are and need no binding.
            if (isItem(position)) {
                adapter.onBindViewHolder(holder, itemPosition(position), payloads);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // An empty payload list asks the caller's adapter for a full bind.
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        /** The added rows span every column of a staggered grid. */
        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            } else {
                // Only the caller's own holders are passed on, because the fixed rows were never
                // created by its adapter.
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
