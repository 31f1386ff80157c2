/*
 * Binds ListPhotoActivity's sticky-header grid and its two bottom buttons, preview and finish.
 * Clicks on both buttons go to the same onViewClicked method, which receives the clicked view.
 * Because one handler serves both buttons, it has to tell them apart from that view. The two
 * buttons are also held here so unbind can remove their listeners.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersGridView;
import com.talvatia.wjyb.R;

public class ListPhotoActivity_ViewBinding implements Unbinder {
  private ListPhotoActivity target;

  private View previewView;

  private View finishView;

  @UiThread
  public ListPhotoActivity_ViewBinding(final ListPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mGridview'", StickyGridHeadersGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_list_photo_bottom_preview, "field 'mBtnPreview' and method 'onViewClicked'");
    target.mBtnPreview = Utils.castView(view, R.id.btn_list_photo_bottom_preview, "field 'mBtnPreview'", Button.class);
    previewView = view;
    // The listener passes v, the clicked button, on to onViewClicked. This is the only way the
    // activity learns which of the two buttons fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_list_photo_bottom_finish, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = Utils.castView(view, R.id.btn_list_photo_bottom_finish, "field 'mBtnFinish'", Button.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridview = null;
    target.mBtnPreview = null;
    target.mBtnFinish = null;

    // Detaching both listeners stops clicks after unbind from reaching onViewClicked while
    // mBtnPreview and mBtnFinish are null.
    previewView.setOnClickListener(null);
    previewView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
