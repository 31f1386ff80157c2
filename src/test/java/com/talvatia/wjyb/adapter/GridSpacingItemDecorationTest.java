/*
 * Lays out a real RecyclerView with a 4-column GridLayoutManager and a GridSpacingItemDecoration
 * of spacing 8 over 8 cells, 50 pixels tall, in a frame measured to exactly 400 by 400, so every
 * cell becomes a child. It then asks the decoration directly for each cell's offsets, indexed by
 * adapter position. One test checks edge mode, where the outer edges also get the spacing. The
 * other checks gap-only mode, where only the space between cells does.
 */
package com.talvatia.wjyb.adapter;

import android.app.Application;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A plain Application is enough for these view-only tests and keeps the app's own application
 * class from being created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSpacingItemDecorationTest {

    /** Offsets of the 8 cells of a 4-column grid laid out with the decoration. */
    private Rect[] offsets(boolean includeEdge) {
        // offsets() builds a new grid on each call, so the two tests share no layout state.
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 4));
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(4, 8, includeEdge);
        grid.addItemDecoration(decoration);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                // Cells are 50 pixels tall, so the two rows fill 100 of the 400 and all 8 are laid
                // out as children; a cell left off screen would leave its slot in the result null.
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 8;
            }
        });
        // EXACTLY 400 wide gives each of the 4 columns 100 pixels.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        Rect[] result = new Rect[8];
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            Rect rect = new Rect();
            // The decoration is called again after layout with a fresh State, so the Rect holds
            // exactly what getItemOffsets returns, not insets RecyclerView cached.
            decoration.getItemOffsets(rect, child, grid, new RecyclerView.State());
            // Child order need not match adapter order, so the adapter position picks the slot.
            result[grid.getChildAdapterPosition(child)] = rect;
        }
        return result;
    }

    @Test
    public void withEdgesEveryGapAndEdgeGetsTheSpacing() {
        Rect[] o = offsets(true);
        // Checked row by row: column 0's left and column 3's right get the full 8, and each of the
        // three inner gaps sums to 8 across its two neighbours, however the decoration splits it
        // between them.
        for (int row = 0; row < 2; row++) {
            assertEquals(8, o[row * 4].left);
            assertEquals(8, o[row * 4 + 3].right);
            for (int column = 0; column < 3; column++) {
                assertEquals(8, o[row * 4 + column].right + o[row * 4 + column + 1].left);
            }
        }
        // Only the first row (positions 0 to 3) gets a top of 8, while every cell gets a bottom of
        // 8, so the gap between rows comes from the first row's bottom.
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 4 ? 8 : 0, o[i].top);
            assertEquals(8, o[i].bottom);
        }
    }

    @Test
    public void withoutEdgesOnlyTheGapsBetweenCellsGetTheSpacing() {
        // Without edges the outer left and right are 0 and the gap between columns 1 and 2 still
        // sums to 8. Only the second row gets a top of 8, which is the gap between rows, and no
        // cell gets a bottom.
        Rect[] o = offsets(false);
        assertEquals(0, o[0].left);
        assertEquals(0, o[3].right);
        assertEquals(8, o[1].right + o[2].left);
        for (int i = 0; i < 8; i++) {
            assertEquals(i < 4 ? 0 : 8, o[i].top);
            assertEquals(0, o[i].bottom);
        }
    }
}
