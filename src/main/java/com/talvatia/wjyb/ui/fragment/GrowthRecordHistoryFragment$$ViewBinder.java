/*
 * ButterKnife view binder for GrowthRecordHistoryFragment. bind finds each required view by id in
 * source, casts it and assigns it to the fragment's field, and unbind nulls the three fields
 * again. The publish button also gets a debounced listener that forwards clicks to the fragment's
 * onClick, so rapid repeat taps are not delivered twice.
 */
package com.talvatia.wjyb.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class GrowthRecordHistoryFragment$$ViewBinder<T extends GrowthRecordHistoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.xRecyclerView = finder.castView(finder.findRequiredView(source, R.id.xrecyclerview_growth_record_list, "field 'xRecyclerView'"), R.id.xrecyclerview_growth_record_list, "field 'xRecyclerView'");
        View view;
        // The button is looked up once and used for both its field and its listener.
        view = finder.findRequiredView(source, R.id.growth_record_btn, "field 'growthRecordBtn' and method 'onClick'");
        target.growthRecordBtn = finder.castView(view, R.id.growth_record_btn, "field 'growthRecordBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.activityGrowthRecordHistoryFragment = finder.castView(finder.findRequiredView(source, R.id.activity_growth_record_history_fragment, "field 'activityGrowthRecordHistoryFragment'"), R.id.activity_growth_record_history_fragment, "field 'activityGrowthRecordHistoryFragment'");
    }

    @Override
    public void unbind(T target) {
        target.xRecyclerView = null;
        target.growthRecordBtn = null;
        target.activityGrowthRecordHistoryFragment = null;
    }
}
