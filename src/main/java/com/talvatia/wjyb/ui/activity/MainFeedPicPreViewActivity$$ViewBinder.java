/*
 * Fills six view fields of the preview activity from the layout and attaches debounced click
 * handlers for the comment, original-picture and share buttons; unbind clears the six fields but
 * leaves the listeners set.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

/**
 * iv_back_view gets no click handler here; the activity sets its own.
 */
public class MainFeedPicPreViewActivity$$ViewBinder<T extends MainFeedPicPreViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the given description when the id is missing, so the layout must
    // contain all seven views, including the share button that has no field.
    view = finder.findRequiredView(source, R.id.iv_back_view, "field 'iv_back_view'");
    target.iv_back_view = finder.castView(view, R.id.iv_back_view, "field 'iv_back_view'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.tv_pager, "field 'tv_pager'");
    target.tv_pager = finder.castView(view, R.id.tv_pager, "field 'tv_pager'");
    // One lookup serves both the field and the listener, since the same view is cast and then
    // given its click handler.
    view = finder.findRequiredView(source, R.id.iv_preview_comment, "field 'iv_preview_comment' and method 'jumpToDetail'");
    target.iv_preview_comment = finder.castView(view, R.id.iv_preview_comment, "field 'iv_preview_comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.jumpToDetail();
        }
      });
    // A debounced click runs seeSourcePic once even on a quick double tap.
    view = finder.findRequiredView(source, R.id.btn_original_pic, "field 'btn_original_pic' and method 'seeSourcePic'");
    target.btn_original_pic = finder.castView(view, R.id.btn_original_pic, "field 'btn_original_pic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.seeSourcePic();
        }
      });
    // The share button has no field; popShare receives the clicked view.
    view = finder.findRequiredView(source, R.id.iv_preview_share, "method 'popShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.popShare(v);
        }
      });
  }

  /**
   * Listeners remain on the views after unbind; the share button needs no clearing because it was
   * never stored in a field.
   */
  @Override public void unbind(T target) {
    target.iv_back_view = null;
    target.viewPager = null;
    target.rootView = null;
    target.tv_pager = null;
    target.iv_preview_comment = null;
    target.btn_original_pic = null;
  }
}
