/*
 * Text view that moves its drawing up by the gap between the font's top and ascent lines, removing
 * the extra space the font reserves above the text.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NoSpacingTextView extends AppCompatTextView {

    Paint.FontMetricsInt fontMetrics;

    public NoSpacingTextView(Context context) {
        super(context);
    }

    public NoSpacingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSpacingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The metrics are read from the paint only on the first draw and then cached, so they
        // reflect the text size in effect at that moment.
        if (fontMetrics == null) {
            fontMetrics = new Paint.FontMetricsInt();
            getPaint().getFontMetricsInt(fontMetrics);
        }
        // Top is at or above ascent (both negative), so the shift is zero or upward; for example
        // top -30 and ascent -26 move the text 4 px up.
        canvas.translate(0, fontMetrics.top - fontMetrics.ascent);
        super.onDraw(canvas);
    }
}
