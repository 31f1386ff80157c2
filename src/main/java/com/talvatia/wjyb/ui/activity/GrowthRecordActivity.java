/*
 * Shows a three-tab growth screen: a ViewPager of history, height and weight fragments under a row
 * of text labels with a sliding underline image. initData wires each label to a TabClickListener,
 * places the underline in initCursor and then builds the pager in applyStatusBarStyle. That order
 * matters because the PageChangeListener created there copies offset and bottomLineWidth into its
 * step size when it is constructed. On each page change the underline animates and the labels are
 * recolored, using currentIndex as the previous page. The title bar's left button closes the
 * screen, its right button opens GrowthRecordPublishActivity, and a PENDING StateToken brings the
 * pager back to the history tab.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MainFragmentPagerAdapter;
import com.talvatia.wjyb.app.StateToken;
import com.talvatia.wjyb.ui.fragment.GrowthHeightFragment;
import com.talvatia.wjyb.ui.fragment.GrowthRecordHistoryFragment;
import com.talvatia.wjyb.ui.fragment.GrowthWeightFragment;

import java.util.ArrayList;

/**
 * 名称：GrowthRecordActivity
 * 描述：生长记录Activity
 */
public class GrowthRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tab标签文本框
     */
    private TextView historyText, heightText, weightText;
    /**
     * 底线
     */
    private ImageView bottomLine;
    /**
     * 底线宽度
     */
    private static int bottomLineWidth = 0;
    /**
     * fragment集合
     */
    private ArrayList<Fragment> fragments;
    /**
     * 偏移量
     */
    private int offset = 0;
    /**
     * 当前的界面
     */
    private int currentIndex = 0;
    /**
     * 标签文本数组
     */
    private TextView[] tabTexts = new TextView[3];
    /**
     * viewpage画版
     */
    private ViewPager viewPager;

    @Override
    protected int refreshInfo() {
        return R.layout.activity_growth_record;
    }

    @Override
    protected void initData() {
        historyText = (TextView) findViewById(R.id.growth_record_history_record_txt);
        heightText = (TextView) findViewById(R.id.growth_record_height_txt);
        weightText = (TextView) findViewById(R.id.growth_record_weight_txt);
        // The slots in tabTexts line up with the pager positions 0 to 2 and with the
        // TabClickListener indices, so onPageSelected can recolor a label by its page number.
        tabTexts[0] = historyText;
        tabTexts[1] = heightText;
        tabTexts[2] = weightText;
        historyText.setOnClickListener(new TabClickListener(0));
        heightText.setOnClickListener(new TabClickListener(1));
        weightText.setOnClickListener(new TabClickListener(2));
        // Must run before applyStatusBarStyle, whose PageChangeListener reads offset and
        // bottomLineWidth as soon as it is created.
        initCursor();
        applyStatusBarStyle();
    }

    @Override
    protected void initViews() {
        // Paired with MainApp.imageLoader.unregister(this) in onDestroy.
        MainApp.imageLoader.register(this);
        //设置标题事件和图标
        getTitleBar().initTitle(1, R.drawable.icon_nav_back_tools, R.drawable.btn_add, null, null, "生长记录", "", this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this activity has no presenter and handles its clicks itself.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                // Sends no extras, so the publish screen reads from as 0 and fills in today's
                // date.
                startActivity(new Intent(this, GrowthRecordPublishActivity.class));
                break;
            default:
                break;
        }
    }

    private void applyStatusBarStyle() {
        viewPager = (ViewPager) findViewById(R.id.growth_record_viewpage);
        fragments = new ArrayList<>();
        fragments.add(new GrowthRecordHistoryFragment());
        fragments.add(new GrowthHeightFragment());
        fragments.add(new GrowthWeightFragment());
        // The adapter gets the fragments in the same order as tabTexts, so page index and label
        // index always match.
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay created while paging.
        viewPager.setOffscreenPageLimit(3);
        // Only the first label starts highlighted, which matches page 0 and currentIndex 0.
        historyText.setTextColor(getResources().getColor(R.color.button_blue_color));
        viewPager.setOnPageChangeListener(new GrowthRecordActivity.PageChangeListener());
    }

    private void initCursor() {
        bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        // Takes the width from the layout params, so the layout must give the line a fixed pixel
        // width; MATCH_PARENT or WRAP_CONTENT would come back as -1 or -2.
        bottomLineWidth = bottomLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics
                (dm);
        int screenW = dm.widthPixels;
        Matrix matrix = new Matrix();
        int startX = 0;
        // Centers the line under the first third of the screen; for example, a 1080 px screen and
        // a 60 px line give (360 - 60) / 2 = 150.
        offset = (int) (((screenW / 3.0f) - bottomLineWidth) / 2);
        startX = 0;
        matrix.postTranslate(offset, startX);
        // Moves the line under the first tab at once, before any page change.
        bottomLine.setTranslationX(offset);

    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The distance between the same point of two adjacent tabs; with the numbers above, 2 *
         * 150 + 60 = 360, one third of the screen.
         */
        int one = offset * 2 + bottomLineWidth;

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * The animation moves from currentIndex * one to arg0 * one on top of the view's
         * translation of offset, so going from page 0 to page 2 slides 0 to 720. FillAfter keeps
         * the line at the end point.
         */
        public void onPageSelected(int arg0) {
            int positionOne = one * currentIndex;
            int positionTwo = one * arg0;
            Animation animation = new TranslateAnimation(positionOne, positionTwo, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(300);
            bottomLine.startAnimation(animation);
            // currentIndex still holds the previous page here and is updated only at the end;
            // updating it first would recolor the wrong label.
            tabTexts[currentIndex].setTextColor(getResources().getColor(R.color.text_color_1));
            tabTexts[arg0].setTextColor(getResources().getColor(R.color.button_blue_color));
            currentIndex = arg0;
        }
    }

    /**
     * Each label holds its page index and only changes the pager item, which leaves animation and
     * recoloring to onPageSelected; tapping the tab already shown does nothing further.
     */
    public class TabClickListener implements View.OnClickListener {
        private int index = 0;

        public TabClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.imageLoader.unregister(this);
    }

    /**
     * 注册eventbu接收处理事件
     *
     * @param token
     */
    @Subscribe
    public void onBusEvent(StateToken token) {
        // GrowthRecordPublishActivity passes this token to MainApp.imageLoader.post after a save with from 0
        // or 1; this returns the pager to the history tab.
        if (token == StateToken.PENDING) {
            viewPager.setCurrentItem(0);
        }

    }


}
