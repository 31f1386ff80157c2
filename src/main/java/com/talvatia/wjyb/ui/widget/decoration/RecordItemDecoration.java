/*
 * Decorates a RecyclerView with group headers from a HeaderAdapter. A row whose header id differs
 * from the previous row's starts a group and gets a top offset as tall as the header, which is
 * drawn in that gap. The first visible child gets its group's header even in mid-group, clamped to
 * the list's top, so the current group stays labelled. When the second visible row starts the next
 * group, that clamped header is pushed up ahead of it. Headers are created, bound, measured and
 * laid out anew for every offset and draw call.
 */
package com.talvatia.wjyb.ui.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.header.adapter.HeaderAdapter;

/**
 * Draws the group header (an age of the vaccine schedule) above the first row of each group, and
 * keeps the current group's header stuck to the top of the list while its rows scroll under it.
 */
public class RecordItemDecoration extends RecyclerView.ItemDecoration {
    private final HeaderAdapter<RecyclerView.ViewHolder> adapter;

    /**
     * The unchecked cast lets holders from onCreateHeaderViewHolder be passed back to the same
     * adapter's onBindHeaderViewHolder.
     */
    @SuppressWarnings("unchecked")
    public RecordItemDecoration(HeaderAdapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (HeaderAdapter<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows being removed report NO_POSITION and get no offset.
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = headerFor(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        long drawnId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            // Skips a header already drawn in this pass; below the first child, draws only at rows
            // that start a group.
            if (headerId == drawnId || (i > 0 && !startsGroup(position))) {
                continue;
            }
            drawnId = headerId;
            View header = headerFor(parent, position);
            // Sits just above its first row, but not above the list's top, which pins the first
            // child's header.
            int top = Math.max(0, child.getTop() - header.getHeight());
            // The stuck header is pushed up by the next group's header.
            if (i == 0 && position + 1 < adapter.getItemCount() && startsGroup(position + 1) && parent.getChildCount() > 1) {
                // Child 1's top minus its own header gap minus this header's height. Example:
                // header 40px, child 1 at top 60, so min(0, 60 - 80) = -20 and the header slides
                // 20px off the top.
                top = Math.min(top, parent.getChildAt(1).getTop() - 2 * header.getHeight());
            }
            canvas.save();
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean startsGroup(int position) {
        // Position 0 starts a group; after that, any change of header id from the row before does,
        // so an id that comes back after another group starts a new group.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /**
     * Width is exactly the list's inner width; height is the header's fixed layout height if
     * positive, else its natural height. Laid out at the origin so drawing can be moved with a
     * canvas translate.
     */
    private View headerFor(RecyclerView parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
