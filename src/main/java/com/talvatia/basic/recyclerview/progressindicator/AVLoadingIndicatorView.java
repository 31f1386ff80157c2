/*
 * Draws a SemiCircleSpinIndicator with one shared fill Paint. The indicator keeps this view as its
 * target and draws on its canvas in onDraw. updateAnimation runs or stops the animation from
 * whether the view is attached and visible, and is called on visibility changes, on attach and
 * whenever the indicator is replaced; detaching always stops it. The size comes from a dimension
 * resource, limited by the parent's measure specs.
 */
package com.talvatia.basic.recyclerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.talvatia.basic.R;
import com.talvatia.basic.recyclerview.progressindicator.indicator.BaseIndicatorController;
import com.talvatia.basic.recyclerview.progressindicator.indicator.SemiCircleSpinIndicator;

/**
 * An animated loading figure, running while the view is attached and visible.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseIndicatorController indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.loading_indicator));
        // The constructor sets an indicator, so onDraw and onDetachedFromWindow can use it without
        // a null check.
        setIndicatorId(0);
    }

    /** Every id draws the semicircle spinner, the one figure there is. */
    public void setIndicatorId(int indicatorId) {
        if (indicator != null) {
            // The old indicator is stopped before it is replaced, so its animators do not keep
            // running.
            indicator.setAnimationStatus(false);
        }
        indicator = new SemiCircleSpinIndicator();
        indicator.setTarget(this);
        updateAnimation();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        indicator.setAnimationStatus(false);
    }

    private void updateAnimation() {
        // Guards calls that arrive before the constructor has set an indicator.
        if (indicator != null) {
            indicator.setAnimationStatus(ViewCompat.isAttachedToWindow(this) && getVisibility() == VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getResources().getDimensionPixelSize(R.dimen.loading_indicator_size);
        // resolveSize takes the resource size unless the spec says otherwise: an EXACTLY spec
        // replaces it, and an AT_MOST spec of 30 px caps a 40 px size at 30.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        indicator.draw(canvas, paint);
    }
}
