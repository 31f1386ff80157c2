/*
 * Tracks one pull gesture through a state number and a visible height kept in its own layout
 * params. onMove grows or shrinks the height by the finger's movement and switches between the
 * normal and release states around the content height. releaseAction either starts refreshing at
 * exactly the content height or folds to 0, and refreshComplete shows the done state, then folds
 * after 300 ms. setState keeps the arrow, spinner and text in step with the state.
 */
package com.talvatia.basic.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.R;
import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * XRecyclerView's pull-to-refresh row. It is as tall as the user has pulled; pulled past its
 * content's height it offers a refresh on release, and while refreshing it keeps that height.
 */
class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {

    /**
     * Indexed by state, so the state constants must run 0 to 3 in this order: normal, release,
     * refreshing, done.
     */
    private static final int[] STATE_TEXTS = {R.string.xrecyclerview_pull_to_refresh,
            R.string.xrecyclerview_release_to_refresh, R.string.xrecyclerview_refreshing,
            R.string.xrecyclerview_refresh_done};

    private final ImageView arrow;
    private final AVLoadingIndicatorView progress;
    private final TextView status;
    /**
     * Height of the header's content. A pull past it arms a refresh, and a refresh holds the
     * header at exactly this height.
     */
    private final int contentHeight;
    private int state;

    ArrowRefreshHeader(Context context) {
        super(context);
        // Bottom gravity keeps the content at the bottom edge of the row while the row is shorter
        // than its content.
        setGravity(Gravity.BOTTOM);
        LayoutInflater.from(context).inflate(R.layout.xrecyclerview_refresh_header, this);
        arrow = (ImageView) findViewById(R.id.xrecyclerview_header_arrow);
        progress = (AVLoadingIndicatorView) findViewById(R.id.xrecyclerview_header_progress);
        status = (TextView) findViewById(R.id.xrecyclerview_header_status);
        contentHeight = getResources().getDimensionPixelSize(R.dimen.xrecyclerview_header_height);
        // Starts at height 0, so the header is hidden until the user pulls.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    void setProgressStyle(int style) {
        progress.setIndicatorId(style);
    }

    int getState() {
        return state;
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = Math.max(height, 0);
        setLayoutParams(params);
    }

    @Override
    public void onMove(float delta) {
        // Pushing up on a header that is already closed is ignored.
        if (getVisibleHeight() <= 0 && delta <= 0) {
            return;
        }
        // A total below 0 is clamped to 0 by setVisibleHeight.
        setVisibleHeight(getVisibleHeight() + (int) delta);
        // Only the first two states follow the height; while refreshing or done, a pull changes
        // the height alone. For example, with a content height of 60, 50 + 20 = 70 gives release,
        // and dropping back to 55 gives normal.
        if (state <= STATE_RELEASE_TO_REFRESH) {
            setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        }
    }

    /** Ends a pull: true if it starts a refresh. */
    @Override
    public boolean releaseAction() {
        boolean refresh = state == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            setState(STATE_REFRESHING);
        }
        // A release during refreshing also lands here and snaps the header back to the content
        // height.
        setVisibleHeight(state == STATE_REFRESHING ? contentHeight : 0);
        return refresh;
    }

    /** Shows "done" for a moment, then folds away. */
    @Override
    public void refreshComplete() {
        setState(STATE_DONE);
        // The done text stays visible for 300 ms before the header folds and resets to normal.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibleHeight(0);
                setState(STATE_NORMAL);
            }
        }, 300L);
    }

    private void setState(int state) {
        this.state = state;
        // The arrow shows only in the normal and release states, and it is turned 180 degrees in
        // the release state.
        arrow.setVisibility(state <= STATE_RELEASE_TO_REFRESH ? VISIBLE : GONE);
        arrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180.0F : 0.0F);
        progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        status.setText(STATE_TEXTS[state]);
    }
}
