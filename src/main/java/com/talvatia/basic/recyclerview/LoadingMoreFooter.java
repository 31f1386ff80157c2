/*
 * A footer row of fixed height holding a spinner and a line of text, switched between three states
 * by setState. The spinner shows only while loading, and the text is taken from STATE_TEXTS by the
 * state number. The footer starts in the complete state, which shows the load-more text.
 */
package com.talvatia.basic.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.R;
import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * XRecyclerView's own last row while loading more is on: a hint, a spinner while loading, or
 * "no more".
 */
class LoadingMoreFooter extends LinearLayout {

    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NO_MORE = 2;

    /**
     * Indexed by the state constants above, so they must stay 0, 1 and 2 in this order; any other
     * state number makes the array lookup throw.
     */
    private static final int[] STATE_TEXTS = {R.string.xrecyclerview_loading,
            R.string.xrecyclerview_load_more, R.string.xrecyclerview_no_more};

    private final AVLoadingIndicatorView progress;
    private final TextView text;

    LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.xrecyclerview_load_more_footer, this);
        progress = (AVLoadingIndicatorView) findViewById(R.id.xrecyclerview_footer_progress);
        text = (TextView) findViewById(R.id.xrecyclerview_footer_text);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.xrecyclerview_footer_height)));
        // The footer starts idle, with the spinner hidden.
        setState(STATE_COMPLETE);
    }

    void setState(int state) {
        progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        text.setText(STATE_TEXTS[state]);
    }
}
