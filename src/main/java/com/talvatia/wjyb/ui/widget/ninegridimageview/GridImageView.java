/*
 * Image cell that, for a positive count, darkens its image with a translucent black mask and
 * centres a plus-count label on it; zero or less shows the image alone.
 */
package com.talvatia.wjyb.ui.widget.ninegridimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A grid cell that can show "+N" over its image for the pictures the grid has no room for.
 */
public class GridImageView extends ImageView {
    private int moreNum;
    private final Paint maskPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x88000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Invalidates so the overlay appears or vanishes on the next draw.
     */
    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (moreNum > 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            textPaint.setTextSize(getHeight() / 4f);
            // Text height is a quarter of the cell; baseline (height - ascent - descent) / 2
            // centres the glyphs vertically, since ascent is negative.
            canvas.drawText("+" + moreNum, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }
}
