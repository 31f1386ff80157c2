/*
 * Movement method for a TextView that selects and highlights a ClickableSpan when a finger goes
 * down on it, and calls that span's onClick when the finger lifts. The span found on ACTION_DOWN
 * and the BackgroundColorSpan added for it are stored in fields for the following up or cancel
 * event, so one instance tracks one gesture at a time. isIdle is false while the last down hit a
 * span and true otherwise.
 */
package com.talvatia.wjyb.data.image;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;

/**
 * 点击某些文字的时候，点击文字可以回调一个事件。
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SpanTouchMovementMethod extends BaseMovementMethod {

    public final String TAG = SpanTouchMovementMethod.class.getSimpleName();

    private boolean idle = true;
    /**
     * Filled on every ACTION_DOWN and read on the next ACTION_UP, so a gesture's down must reach
     * this instance before its up.
     */
    private ClickableSpan[] clickableSpans;
    private BackgroundColorSpan highlightSpan;
    private int normalBackgroundColor;
    private int highlightColor;

    public SpanTouchMovementMethod() {
        normalBackgroundColor = MainApp.getContext().getResources().getColor(R.color.transparent);
        highlightColor = MainApp.getContext().getResources().getColor(R.color.default_clickable_color);
    }

    public SpanTouchMovementMethod(int highlightColor) {
        this.highlightColor = highlightColor;
        normalBackgroundColor = MainApp.getContext().getResources().getColor(R.color.transparent);
    }

    /**
     * @param highlightColor        点击ClickableSpan时的高亮颜色
     * @param normalBackgroundColor 点击的位置不是ClickableSpan时TextView的背景色
     */
    public SpanTouchMovementMethod(int highlightColor, int normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
        this.highlightColor = highlightColor;
    }

    public boolean isIdle() {
        return idle;
    }

    private void setIdle(boolean idle) {
        this.idle = idle;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {

            // Touch coordinates are moved into layout space. For example, x = 50 with 10 px of
            // left padding and a horizontal scroll of 5 becomes 50 - 10 + 5 = 45.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns each ClickableSpan that covers or touches this offset;
            // when spans overlap, only the first is used.
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            if (clickableSpans.length > 0) {
                setIdle(false);
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]));

                highlightSpan = new BackgroundColorSpan(highlightColor);
                // The highlight covers exactly the clicked span's range, and EXCLUSIVE_EXCLUSIVE
                // keeps it from growing over text inserted at either edge.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                setIdle(true);
                widget.setBackgroundColor(normalBackgroundColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The click fires on the span found at ACTION_DOWN; the position where the finger
            // lifts is not checked again.
            if (clickableSpans.length > 0) {
                clickableSpans[0].onClick(widget);
                if (highlightSpan != null)
                    buffer.removeSpan(highlightSpan);
            }
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(R.color.transparent);
        } else if (action == MotionEvent.ACTION_MOVE) {

        } else {
            // Cancel and any other action clear the highlight without calling onClick.
            if (highlightSpan != null)
                buffer.removeSpan(highlightSpan);
            widget.setBackgroundResource(R.color.transparent);
        }
        // Every event, handled above or not, also goes to Touch for scrolling, and Touch's return
        // value is returned.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
