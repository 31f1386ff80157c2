/*
 * Lays out a RangeSeekBar<Long> at 1000×100 px over 0..10000 with the whole range selected. It
 * then feeds it synthetic touch events at x positions computed from the thumb padding and records
 * each listener call as {min, max}. The tests check when the listener fires and where a thumb
 * stops.
 */
package com.talvatia.wjyb.ui.view.rangeseekbar;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeSeekBarTest {

    private RangeSeekBar<Long> bar;
    private final List<Object[]> reports = new ArrayList<>();
    private float left;
    private float span;

    @Before
    public void layOut() {
        bar = new RangeSeekBar<>(RuntimeEnvironment.getApplication());
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        left = bar.getThumbLeftPadding();
        // Usable track width; x = left + span × f stands for the value f × 10000, so 0.25 gives
        // 2500.
        span = 1000 - 2 * left;
        bar.setRangeValues(0L, 10000L);
        bar.setSelectedMinValue(0L);
        bar.setSelectedMaxValue(10000L);
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Long>() {
            @Override
            public void onRangeChanged(RangeSeekBar<?> rangeSeekBar, Long minValue, Long maxValue) {
                reports.add(new Object[]{minValue, maxValue});
            }
        });
    }

    private void touch(int action, float x) {
        // y = 50 is the middle of the 100 px height, with no meta state.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 50, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingReportsWholeMillisecondsOnlyOnReleaseUnlessAskedWhileDragging() {
        touch(MotionEvent.ACTION_DOWN, left);
        touch(MotionEvent.ACTION_MOVE, left + span * 0.25f);
        // Without notifyWhileDragging, moving reports nothing; only the release reports the new
        // minimum.
        assertTrue(reports.isEmpty());
        touch(MotionEvent.ACTION_UP, left + span * 0.25f);
        assertEquals(1, reports.size());
        assertEquals(2500L, reports.get(0)[0]);
        assertEquals(10000L, reports.get(0)[1]);

        bar.setNotifyWhileDragging(true);
        // Pressing at the far right takes the max thumb; once notifyWhileDragging is on, the move
        // itself reports 6000.
        touch(MotionEvent.ACTION_DOWN, left + span);
        touch(MotionEvent.ACTION_MOVE, left + span * 0.6f);
        assertEquals(2, reports.size());
        assertEquals(6000L, reports.get(1)[1]);
    }

    @Test
    public void aThumbStopsAtTheOtherAndTouchesAwayFromThumbsMoveNothing() {
        bar.setSelectedMaxValue(4000L);
        // With the max at 4000, a point at 70% of the track is on neither thumb, so pressing and
        // releasing there reports nothing.
        touch(MotionEvent.ACTION_DOWN, left + span * 0.7f);
        touch(MotionEvent.ACTION_UP, left + span * 0.7f);
        assertTrue(reports.isEmpty());

        touch(MotionEvent.ACTION_DOWN, left);
        // The min thumb dragged toward 90% stops at the max thumb, so both reported values are
        // 4000.
        touch(MotionEvent.ACTION_MOVE, left + span * 0.9f);
        touch(MotionEvent.ACTION_UP, left + span * 0.9f);
        assertEquals(4000L, reports.get(0)[0]);
        assertEquals(4000L, reports.get(0)[1]);
    }
}
