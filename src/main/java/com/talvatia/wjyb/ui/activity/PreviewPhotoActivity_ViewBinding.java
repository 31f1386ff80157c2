/*
 * Binds the photo preview screen's title bar, size label, finish button, check mark, check box and
 * ViewPager into PreviewPhotoActivity. It sends taps on the check mark, finish button, check box
 * and back arrow to one shared onViewClicked(View). Views that are both fields and click targets
 * are found once and cast, and all four clickable views are kept here. unbind() then nulls the
 * activity's fields and removes each listener, and must be called only once.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.CustomViewPager;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
  private PreviewPhotoActivity target;

  /**
   * Kept only so unbind() can clear the listeners; the back arrow in particular has no activity
   * field.
   */
  private View checkView;

  private View checkBoxView;

  private View finishView;

  private View backView;

  @UiThread
  public PreviewPhotoActivity_ViewBinding(final PreviewPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.preview_tv_title, "field 'mTvTitle'", TextView.class);
    // The view is found once and then cast, so the field and the click handling refer to the same
    // ImageView; a non-ImageView at this id throws.
    view = Utils.findRequiredView(source, R.id.preview_iv_check, "field 'mIvCheck' and method 'onViewClicked'");
    target.mIvCheck = Utils.castView(view, R.id.preview_iv_check, "field 'mIvCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on, so onViewClicked must tell the controls apart by the view
        // it receives.
        target.onViewClicked(clickedView);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.preview_title, "field 'mTitle'", FrameLayout.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.preview_tv_size, "field 'mTvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview_btn_finish, "field 'mFinish_btn' and method 'onViewClicked'");
    target.mFinish_btn = Utils.castView(view, R.id.preview_btn_finish, "field 'mFinish_btn'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.preview_viewPager, "field 'mViewPager'", CustomViewPager.class);
    // A tap on the check box also reaches onViewClicked through this debounced listener.
    view = Utils.findRequiredView(source, R.id.preview_photo_box, "field 'mCheckBox' and method 'onViewClicked'");
    target.mCheckBox = Utils.castView(view, R.id.preview_photo_box, "field 'mCheckBox'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back arrow is a click target only, with no field assigned in the activity.
    view = Utils.findRequiredView(source, R.id.preview_iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeated unbind() into an IllegalStateException.
    this.target = null;

    target.mTvTitle = null;
    target.mIvCheck = null;
    target.mTitle = null;
    target.mTvSize = null;
    target.mFinish_btn = null;
    target.mViewPager = null;
    target.mCheckBox = null;

    // Each stored view loses its listener, which drops the captured activity reference and stops
    // late taps from calling onViewClicked.
    checkView.setOnClickListener(null);
    checkView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
