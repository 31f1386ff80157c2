/*
 * Draws one dot per pager page in a centred row and recolours the dots as the selection moves.
 * setPageCount rebuilds the dots and highlights the first one. setViewpager hooks a page listener
 * that calls select, which repaints the previously selected dot back to normal and the new one as
 * selected, using the shared selected index.
 */
package com.talvatia.basic.manager.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talvatia.basic.R;

/**
 * A row of dots, one per page of the emoji pager; the dot of the page shown is highlighted.
 */
public class EmojiIndicatorView extends LinearLayout {

    /**
     * Index of the highlighted dot. select repaints this dot first, so it has to name an existing
     * child whenever select paints.
     */
    private int selected;

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewpager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** Shows {@code count} dots with the first one highlighted. */
    public void setPageCount(int count) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.emoji_indicator_dot_size);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // A margin of half a dot on each side leaves one dot's width between neighbours; for
            // example, a size of 8 gives 4 + 4 = 8 between dots.
            params.leftMargin = params.rightMargin = size / 2;
            // Each dot gets its own GradientDrawable, so paint can recolour one dot without
            // affecting the others.
            dot.setBackground(new GradientDrawable());
            addView(dot, params);
            paint(i, R.color.emoji_indicator_normal);
        }
        // Reset before select, so select does not try to repaint an index left over from an
        // earlier, longer row of dots.
        selected = 0;
        select(0);
    }

    public void initIndicator(int count) {
        setPageCount(count);
    }

    private void select(int position) {
        // Positions past the last dot are ignored; with zero dots nothing is painted.
        if (position >= getChildCount()) {
            return;
        }
        paint(selected, R.color.emoji_indicator_normal);
        paint(position, R.color.emoji_indicator_selected);
        selected = position;
    }

    private void paint(int index, int colorRes) {
        GradientDrawable dot = (GradientDrawable) getChildAt(index).getBackground();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
