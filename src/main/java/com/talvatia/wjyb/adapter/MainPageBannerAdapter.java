/*
 * Pages a list of ready-made banner views in a ViewPager. With more than one item it reports 10000
 * pages and maps each position onto the list with a modulo, producing a looping carousel. Each
 * BannerItem owns a single view that is reused for every page mapped to it, so instantiateItem
 * first detaches that view from its current parent.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.talvatia.wjyb.banner.BannerItem;
import com.talvatia.wjyb.data.model.mainfeed.BannerData;

import java.util.ArrayList;

public class MainPageBannerAdapter extends PagerAdapter
{
    private Context mContext;
    private ArrayList<BannerItem<BannerData>> mList;

    public MainPageBannerAdapter(Context context, ArrayList<BannerItem<BannerData>> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // One item gives one page; e.g. with 3 items, 10000 pages are reported and page 7 shows
        // item 7 % 3 = 1.
        return mList.size() == 1 ? mList.size() : 10000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int finalPosition = position % mList.size();
        BannerItem<BannerData> bannerItem = mList.get(finalPosition);
        View itemView = bannerItem.getView();
        ViewParent parent = bannerItem.getView().getParent();
        // The same view can be requested for two pages (e.g. 1 and 4 with 3 items). addView throws
        // for a view that already has a parent, so it is removed first.
        if ( parent != null ){
            ((ViewGroup)parent).removeView(itemView);
        }
        container.addView(itemView);
        return itemView;
    }


}
