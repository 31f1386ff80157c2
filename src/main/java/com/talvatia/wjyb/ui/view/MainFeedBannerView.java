/*
 * Auto-scrolling banner carousel built from a ViewPager fed by MainPageBannerAdapter and a row of
 * dot indicators. setData installs the adapter and jumps to a high start index. With at least two
 * items it also builds one dot per item and schedules AutoScrollTask on scrollHandler. That task
 * moves forward one page every 5 seconds and reposts itself. onPageSelected keeps currentPosition
 * and the dots in step with both swipes and automatic moves. stopAutoScroll cancels the pending
 * task; besides setData, it is the only place the loop is removed.
 */
package com.talvatia.wjyb.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MainPageBannerAdapter;
import com.talvatia.wjyb.banner.BannerItem;
import com.talvatia.wjyb.data.model.mainfeed.BannerData;

import java.util.ArrayList;

public class MainFeedBannerView extends FrameLayout implements ViewPager.OnPageChangeListener , View.OnTouchListener {

    private ViewPager pager;
    private LinearLayout dotContainer;
    /**
     * The same list handed to the adapter. updateDots reduces page indices modulo its size.
     */
    private ArrayList<BannerItem<BannerData>> banners;
    private AutoScrollHandler scrollHandler;
    private AutoScrollTask autoScrollTask;
    /**
     * Raw pager index, not item index; the item shown is currentPosition % banners.size().
     */
    private int currentPosition = 0;
    private boolean autoScrollEnabled = true;

    public MainFeedBannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MainFeedBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainFeedBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rv = LayoutInflater.from(context).inflate(R.layout.main_feed_banner, this);
        pager = (ViewPager) rv.findViewById(R.id.view_page_banner);
        ViewPagerScroller scroller = new ViewPagerScroller(getContext());
        scroller.attachTo(pager);
        dotContainer = (LinearLayout) rv.findViewById(R.id.ll_main_feed_banner);
        pager.addOnPageChangeListener(this);
        pager.setOnTouchListener(this);
        scrollHandler = new AutoScrollHandler();
        autoScrollTask = new AutoScrollTask();
    }

    public void setData(ArrayList<BannerItem<BannerData>> data) {

        this.banners = data;
        if (data != null && data.size() != 0) {
            MainPageBannerAdapter adapter = new MainPageBannerAdapter(getContext(), data);
            pager.setAdapter(adapter);
            dotContainer.removeAllViews();
            autoScrollEnabled = data.size() > 1;
            // With more than one item, paging starts at index 1000 and indices are mapped to items
            // modulo the count. With a single item it starts at 0, and there are no dots and no
            // auto-scroll.
            currentPosition = data.size() > 1 ? 1000 : 0;
            pager.setCurrentItem(currentPosition, false);
            if (data.size() > 1) {
                for (int i = 0; i < data.size(); i++) {
                    View dot = new View(getContext());
                    dot.setBackgroundResource(R.drawable.banner_dot_unselect);
                    LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dotLayoutParams.width = 20;
                    dotLayoutParams.height = 20;
                    dotLayoutParams.rightMargin = 10;
                    dotContainer.addView(dot, dotLayoutParams);
                }
                // Lights the dot for the start page. Example: with 3 items, 1000 % 3 = 1, so the
                // second dot is lit first.
                updateDots(1000  % data.size());
            }

            if (autoScrollEnabled) {
                // Removing any pending task first means a repeated setData call restarts the
                // 5-second loop instead of running two loops side by side.
                scrollHandler.removeCallbacks(autoScrollTask);
                scrollHandler.postDelayed(autoScrollTask, 5000);
            }
        }
    }

    private void updateDots(int position){
        dotContainer.setVisibility(VISIBLE);
        // Example: with 4 items, page 1006 maps to dot 1006 % 4 = 2.
        int pos = position % banners.size();
        for (int i = 0 ; i < banners.size() ; i++){
            dotContainer.getChildAt(i).setBackgroundResource(R.drawable.banner_dot_unselect);
            dotContainer.getChildAt(pos).setBackgroundResource(R.drawable.banner_dot_selected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Storing the swiped-to index makes the next automatic step continue from where the user
        // left off.
        currentPosition = position;
        updateDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN : //按下
                break;
            case MotionEvent.ACTION_MOVE : //移动
                break;
            case MotionEvent.ACTION_UP : //松手
                break;
        }

        // Returning false leaves the touch to the pager, so swiping works normally; the cases
        // above do nothing.
        return false;
    }

    /**
     * Each run moves forward one page with animation and reposts itself after 5000 ms, so the loop
     * continues until the task is removed from scrollHandler.
     */
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            currentPosition++;
            pager.setCurrentItem(currentPosition, true);
            scrollHandler.postDelayed(this, 5000);
        }
    }

    /**
     * Handler created with the no-argument constructor, so it runs its posts on the looper of the
     * thread that built this view.
     */
    private class AutoScrollHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

                case 1 :
                    pager.setCurrentItem(currentPosition);
                    currentPosition++;
                    sendEmptyMessageAtTime(1, 5000);
                    break;
            }
        }
    }

    /**
     * Only removes the pending AutoScrollTask. A later setData with more than one item starts it
     * again.
     */
    public void stopAutoScroll() {
        scrollHandler.removeCallbacks(autoScrollTask);
    }

}
