package com.talvatia.wjyb.mananger.player.list.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The visible positions of a RecyclerView, their row views, and how much of each row shows.
 */
public class RecyclerPlayerProvider {

    private final LinearLayoutManager layoutManager;
    private final RecyclerView recyclerView;

    public RecyclerPlayerProvider(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    /**
     * The row view at this list position, or null when it is not laid out.
     */
    public View getView(int position) {
        return layoutManager.findViewByPosition(position);
    }

    /**
     * Percent (0-100) of the row's height inside the list's area between its paddings. For
     * example, a 400 px row whose top 100 px are scrolled off shows 75.
     */
    public int getVisiblePercent(View view) {
        int height = view.getHeight();
        if (height <= 0) {
            return 0;
        }
        int top = Math.max(view.getTop(), recyclerView.getPaddingTop());
        int bottom = Math.min(view.getBottom(), recyclerView.getHeight() - recyclerView.getPaddingBottom());
        return bottom <= top ? 0 : (bottom - top) * 100 / height;
    }
}
