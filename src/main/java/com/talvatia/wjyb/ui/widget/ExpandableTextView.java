/*
 * Holds the text and a toggle label stacked vertically. The three-argument setText first shows the
 * text with no line limit and, after layout, checks the real line count; only text longer than six
 * lines gets the toggle, which flips the row's entry in the shared array and applies the line
 * limit again.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A post's text, folded to a few lines with "全文" to open it and "收起" to fold it again. The
 * folded state of each list row is kept in the caller's SparseBooleanArray, so it survives
 * recycling.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 6;

    private final TextView textView;
    private final TextView toggleView;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        toggleView = new TextView(context);
        toggleView.setTextColor(0xff4a6fa5);
        toggleView.setVisibility(GONE);
        addView(textView);
        addView(toggleView);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a prior three-argument setText, since the array and position come from it.
                boolean collapsed = !isCollapsed();
                collapsedStatus.put(position, collapsed);
                apply(collapsed);
            }
        });
    }

    public TextView getTextView() {
        return textView;
    }

    /** Shows the whole text, unfolded. */
    public void setText(CharSequence text) {
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(text);
        // Hides a toggle left over from a recycled row; the stored array and position stay as they
        // were.
        toggleView.setVisibility(GONE);
    }

    public void setText(SpannableString text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // No line limit at first, so the later line count measures the whole text rather than a
        // folded height.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(text);
        toggleView.setVisibility(GONE);
        // Posted because the line count is known only after the TextView has been laid out; text
        // of exactly six lines keeps the toggle hidden.
        textView.post(new Runnable() {
            @Override
            public void run() {
                if (textView.getLineCount() > COLLAPSED_LINES) {
                    toggleView.setVisibility(VISIBLE);
                    apply(isCollapsed());
                }
            }
        });
    }

    private boolean isCollapsed() {
        // Rows never toggled default to true, so long text starts folded.
        return collapsedStatus.get(position, true);
    }

    private void apply(boolean collapsed) {
        textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "全文" : "收起");
    }
}
