/*
 * setAdapter wraps a StickyGridHeadersSimpleAdapter in SectionAdapter, which flattens its items
 * into a cell list of headers, fillers, items and invisible padding. GridView only ever sees those
 * cell positions. onMeasure keeps that list in step with the column count, which is only known
 * after measuring. dispatchDraw paints the current section's header over the children. The click
 * wrapper maps cell positions back to the caller's item positions through the same shared cells
 * list.
 */
package com.talvatia.basic.view.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose items come in sections: each section starts on a new row under a header as wide as
 * the grid. With sticky headers on, the header of the section at the top stays drawn at the top
 * until the next header pushes it away. Item clicks report the position in the caller's adapter.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * The values stored in slot 0 of each cell array; SectionAdapter.rebuild creates each kind.
     */
    private static final int KIND_ITEM = 0;
    private static final int KIND_HEADER = 1;
    private static final int KIND_FILLER = 2;
    private static final int KIND_EMPTY = 3;

    private SectionAdapter sectionAdapter;
    private boolean areHeadersSticky = true;
    /**
     * Reused as convertView on each sticky draw, so the header view is inflated once per adapter.
     */
    private View stickyHeader;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean sticky) {
        areHeadersSticky = sticky;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter is passed through unchanged, with no sections, and every
        // sectionAdapter check below then skips the header logic.
        sectionAdapter = adapter instanceof StickyGridHeadersSimpleAdapter
                ? new SectionAdapter((StickyGridHeadersSimpleAdapter) adapter) : null;
        // Dropped so a header view from the previous adapter is never handed to the new one as
        // convertView.
        stickyHeader = null;
        super.setAdapter(sectionAdapter != null ? sectionAdapter : adapter);
    }

    /** Clicks on items reach {@code listener} with the item's position in the caller's adapter. */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without sections, grid positions already are the caller's positions.
                if (sectionAdapter == null) {
                    listener.onItemClick(parent, view, position, id);
                } else if (sectionAdapter.cells.get(position)[0] == KIND_ITEM) {
                    listener.onItemClick(parent, view, sectionAdapter.cells.get(position)[1], id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column count, which auto-fit may change, is known only once the grid has been
        // measured, so the cells are re-laid out after super.onMeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sectionAdapter != null && sectionAdapter.columns != getNumColumns()) {
            // At least one column is kept, because rebuild takes cells.size() % columns.
            sectionAdapter.columns = Math.max(getNumColumns(), 1);
            sectionAdapter.rebuild();
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing to draw without sections or children.
        if (!areHeadersSticky || sectionAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        View top = getChildAt(0);
        // A real header cell sitting at or below the top padding is fully shown, so no sticky copy
        // is needed.
        if (top instanceof HeaderCell && top.getTop() >= getPaddingTop()) {
            return;
        }
        // Slot 2 of the first visible cell is the first item of its section, so header, filler,
        // item and empty cells all resolve to the section the top row belongs to.
        stickyHeader = sectionAdapter.delegate.getHeaderView(sectionAdapter.cells.get(first)[2], stickyHeader, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured at the grid's content width with free height, matching the width HeaderCell
        // uses for in-list headers.
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        // Starts at the top padding and can only move up, as the next header pushes it off.
        int offset = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first header below the top padding matters; the loop breaks on it.
            if (child instanceof HeaderCell && child.getTop() > getPaddingTop()) {
                // Example: top padding 0, sticky height 40, next header top at 30 gives min(0, 30
                // - 40) = -10, so the sticky header is drawn 10 pixels above the top.
                offset = Math.min(offset, child.getTop() - stickyHeader.getMeasuredHeight());
                break;
            }
        }
        // The canvas is saved and restored so the translation does not affect later drawing.
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /** Holds a section header, drawn across the whole row from the first column. */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            StickyGridHeadersGridView grid = StickyGridHeadersGridView.this;
            // Whatever column width the grid passes, the header takes the full content width.
            // rebuild always places headers in column 0, so the header spans its filler cells.
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** An empty cell in a header's row, as tall as the header so the next row starts below it. */
    private static class FillerCell extends View {
        /**
         * Set by getView to the filler's column, 1 to columns-1, which is also its distance in
         * children from the header of its row.
         */
        int column;

        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup grid = (ViewGroup) getParent();
            // Example: a filler in column 2 at child index 5 finds its header at child index 3.
            // With no parent or no such child, the filler measures 0 high.
            View header = grid == null ? null : grid.getChildAt(grid.indexOfChild(this) - column);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header == null ? 0 : header.getMeasuredHeight());
        }
    }

    /**
     * Lays the caller's items out in cells: a header row (the header and fillers) before each
     * section, and hidden copies of the section's last item to fill its last row.
     */
    private class SectionAdapter extends BaseAdapter {
        /**
         * The caller's adapter; cells hold positions into it.
         */
        final StickyGridHeadersSimpleAdapter delegate;
        /** Per cell: its kind, the caller's item position it shows, the first item of its section. */
        final List<int[]> cells = new ArrayList<int[]>();
        /**
         * Stays 1 until onMeasure sets the grid's real column count and rebuilds.
         */
        int columns = 1;

        SectionAdapter(StickyGridHeadersSimpleAdapter delegate) {
            this.delegate = delegate;
            // Every change in the caller's data rebuilds the cells before the grid is told, so the
            // grid never reads a stale layout.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                    notifyDataSetInvalidated();
                }
            });
            // First layout, with the column count of 1 that onMeasure replaces.
            rebuild();
        }

        /**
         * Example with 3 columns, items 0 and 1 under header A and item 2 under header B: [H0 F
         * F][I0 I1 E][H2 F F][I2]. The last section's final row is not padded.
         */
        void rebuild() {
            cells.clear();
            int section = 0;
            for (int i = 0; i < delegate.getCount(); i++) {
                // A new section begins on the first item and wherever the header id differs from
                // the previous item's; non-adjacent items sharing an id form separate sections.
                if (i == 0 || delegate.getHeaderId(i) != delegate.getHeaderId(i - 1)) {
                    // Pads the previous section's last row with empty cells showing its last item
                    // (i - 1), so the header lands in column 0.
                    while (cells.size() % columns != 0) {
                        cells.add(new int[]{KIND_EMPTY, i - 1, section});
                    }
                    section = i;
                    cells.add(new int[]{KIND_HEADER, i, i});
                    for (int column = 1; column < columns; column++) {
                        cells.add(new int[]{KIND_FILLER, i, i});
                    }
                }
                cells.add(new int[]{KIND_ITEM, i, section});
            }
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            return cells.get(position)[0] == KIND_ITEM ? delegate.getItem(cells.get(position)[1]) : null;
        }

        @Override
        public long getItemId(int position) {
            return cells.get(position)[0] == KIND_ITEM ? delegate.getItemId(cells.get(position)[1]) : -1;
        }

        /**
         * false makes the grid ask isEnabled, which keeps headers, fillers and empty cells from
         * being clicked or selected.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return cells.get(position)[0] == KIND_ITEM && delegate.isEnabled(cells.get(position)[1]);
        }

        @Override
        public int getViewTypeCount() {
            // The delegate's types are 0 to n-1, and n and n+1 are added for headers and fillers,
            // so recycled views never cross between the caller's views and these cells.
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = cells.get(position);
            if (cell[0] == KIND_HEADER) {
                return delegate.getViewTypeCount();
            }
            // Empty cells take the delegate's type for the item they copy, because their view
            // comes from delegate.getView.
            return cell[0] == KIND_FILLER ? delegate.getViewTypeCount() + 1 : delegate.getItemViewType(cell[1]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            if (cell[0] == KIND_HEADER) {
                // The cast holds because header positions have their own view type, so a recycled
                // view here is always a HeaderCell.
                HeaderCell header = convertView != null ? (HeaderCell) convertView : new HeaderCell(getContext());
                View old = header.getChildCount() > 0 ? header.getChildAt(0) : null;
                View view = delegate.getHeaderView(cell[1], old, header);
                // The delegate's view is swapped in only when it did not reuse the one already
                // held.
                if (view != old) {
                    header.removeAllViews();
                    header.addView(view);
                }
                return header;
            }
            if (cell[0] == KIND_FILLER) {
                FillerCell filler = convertView != null ? (FillerCell) convertView : new FillerCell(getContext());
                filler.column = position % columns;
                return filler;
            }
            View view = delegate.getView(cell[1], convertView, parent);
            // Recycled views move between item and empty cells, so visibility is set on every
            // bind. Empty cells stay INVISIBLE yet take up space like the item they copy.
            view.setVisibility(cell[0] == KIND_ITEM ? VISIBLE : INVISIBLE);
            return view;
        }
    }
}
