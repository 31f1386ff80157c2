/*
 * Stores the selection as two fractions of the range and converts them on demand: to values of T
 * through the absolute bounds, and to pixels across a track inset by one thumb radius on each
 * side. setRangeValues must come before the selection setters, which read the bounds, and touches
 * are ignored until it has run. A drag picks a thumb on down, moves it on each move, and on up or
 * cancel releases it and reports the range.
 */
package com.talvatia.wjyb.ui.view.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two thumbs that select a part of a number range, such as the start and end of a video
 * clip in milliseconds. Values of type Long or Integer come back rounded to whole numbers.
 */
public class RangeSeekBar<T extends Number> extends View {

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are set from dp at construction, 12dp and 4dp, e.g. 36 and 12 px at density 3.
     */
    private final float thumbRadius;
    private final float lineHeight;
    private T absoluteMinValue;
    private T absoluteMaxValue;
    /**
     * The selection as fractions of the range, 0 at its start and 1 at its end.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * The thumb the current gesture drags; NO_THUMB between gestures and when a press missed both
     * thumbs.
     */
    private int pressedThumb = NO_THUMB;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        // The selection is reset to the whole new range, so selected values must be set after this
        // call.
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Clamped so the min thumb never passes the max thumb; a value beyond the current max
        // lands on the max.
        normalizedMinValue = Math.min(valueToNormalized(value), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(valueToNormalized(value), normalizedMinValue);
        invalidate();
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    /**
     * Distance from the left edge to the start of the range: the thumb's half width.
     */
    public int getThumbLeftPadding() {
        return (int) thumbRadius;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double valueToNormalized(T value) {
        double min = absoluteMinValue.doubleValue();
        double span = absoluteMaxValue.doubleValue() - min;
        // Equal bounds would divide by zero, so every value maps to the start.
        if (span == 0) {
            return 0d;
        }
        // E.g. bounds 0 and 10000 with value 2500 give 0.25; values outside the bounds clamp to 0
        // or 1.
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / span));
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double min = absoluteMinValue.doubleValue();
        double value = min + normalized * (absoluteMaxValue.doubleValue() - min);
        // The type of absoluteMinValue decides the result type; e.g. 0.5 of an Integer range from
        // 0 to 3 is 1.5, which rounds to 2.
        if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        } else if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        return (T) Double.valueOf(value);
    }

    private float normalizedToScreen(double normalized) {
        // E.g. width 500 px and radius 36: fraction 0.25 gives 36 + 0.25 * 428 = 143 px.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double screenToNormalized(float x) {
        float width = getWidth() - 2 * thumbRadius;
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200dp of width and one thumb's diameter plus vertical padding, and resolveSize
        // applies the parent's limits.
        int width = resolveSize((int) (200 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize((int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        // The grey track spans the inset; the colored segment and both thumbs are drawn over it,
        // and each thumb gets a white dot of half the radius.
        canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2, paint);
        paint.setColor(0xFFEA5E7C);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(minX, centerY, thumbRadius / 2, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means nothing is handled until setRangeValues has given the bar its
        // bounds.
        if (!isEnabled() || absoluteMinValue == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                if (pressedThumb == NO_THUMB) {
                    // A press away from both thumbs goes to View, and the later moves of that
                    // gesture do nothing because pressedThumb stays NO_THUMB.
                    return super.onTouchEvent(event);
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                    if (notifyWhileDragging) {
                        notifyRangeChanged();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    // Reported once at release, whether or not notifyWhileDragging sent updates
                    // during the move.
                    notifyRangeChanged();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The thumb within twice its radius of x; the nearer one when both are. Thumbs on the same
     * spot are taken apart toward the side that has room.
     */
    private int thumbAt(float x) {
        float minDistance = Math.abs(x - normalizedToScreen(normalizedMinValue));
        float maxDistance = Math.abs(x - normalizedToScreen(normalizedMaxValue));
        if (Math.min(minDistance, maxDistance) > 2 * thumbRadius) {
            return NO_THUMB;
        }
        if (minDistance == maxDistance) {
            // Equal distances also happen when x lies exactly halfway between two separate thumbs;
            // the same rule then picks one.
            return normalizedMinValue > 0.5d ? MIN_THUMB : MAX_THUMB;
        }
        return minDistance < maxDistance ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        double normalized = screenToNormalized(x);
        if (pressedThumb == MIN_THUMB) {
            // Each thumb stops at the other's position, so min never exceeds max.
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        invalidate();
    }

    private void notifyRangeChanged() {
        if (listener != null) {
            listener.onRangeChanged(this, normalizedToValue(normalizedMinValue), normalizedToValue(normalizedMaxValue));
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeChanged(RangeSeekBar<?> rangeSeekBar, T minValue, T maxValue);
    }
}
