package com.talvatia.wjyb.adapter;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the welcome guide. The guide is left from its last page, which handles its own
 * touches, so page changes need no action here.
 */
public class MyViewPagerListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
