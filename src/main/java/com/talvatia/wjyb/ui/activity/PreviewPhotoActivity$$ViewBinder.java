/*
 * Connects PreviewPhotoActivity's view fields and click handler to its inflated layout. bind looks
 * up four required views by id and casts each into the matching field on the target. It then gives
 * the finish button and the checkbox a debouncing click listener, and both listeners forward to
 * onViewClicked. unbind nulls the four fields but leaves the listeners attached to the views.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.CustomViewPager;

public class PreviewPhotoActivity$$ViewBinder<T extends PreviewPhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.preview_tv_size, "field 'mTvSize'");
        target.mTvSize = (TextView) finder.castView(view, R.id.preview_tv_size, "field 'mTvSize'");
        // The description names both the field and the method, so an error for a missing view
        // reports both uses; the same view then receives the click listener below.
        view = (View) finder.findRequiredView(source, R.id.preview_btn_finish, "field 'mFinish_btn' and method 'onViewClicked'");
        target.mFinish_btn = (Button) finder.castView(view, R.id.preview_btn_finish, "field 'mFinish_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.preview_viewPager, "field 'mViewPager'");
        target.mViewPager = (CustomViewPager) finder.castView(view, R.id.preview_viewPager, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.preview_photo_box, "field 'mCheckBox' and method 'onViewClicked'");
        target.mCheckBox = (CheckBox) finder.castView(view, R.id.preview_photo_box, "field 'mCheckBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the anonymous listeners still hold target through the views
        // they are attached to.
        target.mTvSize = null;
        target.mFinish_btn = null;
        target.mViewPager = null;
        target.mCheckBox = null;
    }
}
