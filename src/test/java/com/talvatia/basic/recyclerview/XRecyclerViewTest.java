/*
 * Drives XRecyclerView's pull-to-refresh and load-more with synthetic touches and scroll-state
 * calls, counting the LoadingListener callbacks. Each test checks that a callback fires once per
 * gesture, not again while one is running, and not at all once the feature is switched off.
 */
package com.talvatia.basic.recyclerview;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XRecyclerViewTest {

    private XRecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                // Three short rows, so the end of the list is in view without scrolling; the
                // load-more test relies on this.
                return 3;
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        // Runs the pending layout pass, so the list has children and sizes before any touch or
        // scroll-state call.
        shadowOf(getMainLooper()).idle();
    }

    private void pull(float distance) {
        // All three events share one down time. The move and the up sit at y = 10 + distance, so
        // the finger drags straight down by distance.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }

    @Test
    public void pullingPastTheHeaderRefreshesOnce() {
        // Pull distances are multiples of the header height, so the test does not depend on its
        // pixel value.
        int headerHeight = list.getResources().getDimensionPixelSize(com.talvatia.basic.R.dimen.xrecyclerview_header_height);
        // Integer maths: a 41 px header gives a 61 px pull, which is too short to refresh.
        pull(headerHeight * 3 / 2);
        assertEquals(0, refreshes);

        pull(headerHeight * 6);
        assertEquals(1, refreshes);
        pull(headerHeight * 6);
        assertEquals("a pull while refreshing starts no second refresh", 1, refreshes);

        list.refreshComplete();
        // Moves the main looper clock on by a second, so delayed work posted there runs before the
        // next pull.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pull(headerHeight * 6);
        assertEquals(2, refreshes);

        // Disabled before refreshComplete, so the next pull must be ignored because of this switch
        // alone.
        list.setPullRefreshEnabled(false);
        list.refreshComplete();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pull(headerHeight * 6);
        assertEquals(2, refreshes);
    }

    @Test
    public void stoppingAtTheEndLoadsMoreUntilNoMore() {
        // Calls the hook directly, as if a scroll had just stopped at the end of the list.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("no second load while one is running", 1, loads);

        list.loadMoreComplete();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);

        list.setNoMore(true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);

        // The last check comes after a refreshComplete with load-more switched off, and the count
        // must stay at 2.
        list.refreshComplete();
        list.setLoadingMoreEnabled(false);
        shadowOf(getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }
}
