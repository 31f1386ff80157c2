/*
 * Serves a prebuilt list of GridView pages to a ViewPager. Each page is added to the container
 * when the pager asks for it and removed when the pager destroys it, and the view itself serves as
 * the page's key object.
 */
package com.talvatia.basic.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages the emoji grids that the picker has built.
 */
public class EmotionPagerAdapter extends PagerAdapter {

    private final List<GridView> pages;

    public EmotionPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page must have no parent when it is added. destroyItem removes it, so the same page
        // can be instantiated again later.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
