/*
 * Connects a MainFeedFragment to its inflated layout. bind looks up each view by resource id,
 * casts it to the field's type and stores it on the target, and for five ids attaches click
 * listeners that call the fragment's handler methods. unbind clears the stored fields again, but
 * the click listeners stay attached to the views themselves.
 */
package com.talvatia.wjyb.ui.fragment;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;

/**
 * The type bound lets one binder serve MainFeedFragment and any subclass, because every field and
 * handler is reached only through target.
 */
public class MainFeedFragment$$ViewBinder<T extends MainFeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description when the id is absent from
    // source, so a layout missing any of these ids cannot be bound part-way. castView then casts
    // to the field's type, which is inferred from the assignment.
    view = finder.findRequiredView(source, R.id.xrecyclerview_main_feed, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.xrecyclerview_main_feed, "field 'xRecyclerView'");
    // This view backs both a field and a click handler, so its description names both, and the
    // listener goes on the same found view right after the field is stored.
    view = finder.findRequiredView(source, R.id.btn_main_feed_float, "field 'btn_main_feed_float' and method 'onClickFloat'");
    target.btn_main_feed_float = finder.castView(view, R.id.btn_main_feed_float, "field 'btn_main_feed_float'");
    // DebouncingOnClickListener forwards to doClick but ignores further clicks that arrive before
    // the previous click has finished being handled, so one fast double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFloat(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_main_feed_rootview, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.fl_main_feed_rootview, "field 'rootview'");
    view = finder.findRequiredView(source, R.id.fl_normal_main_page, "field 'fl_main_page'");
    target.fl_main_page = finder.castView(view, R.id.fl_normal_main_page, "field 'fl_main_page'");
    view = finder.findRequiredView(source, R.id.ll_main_add_baby, "field 'll_main_add_baby'");
    target.ll_main_add_baby = finder.castView(view, R.id.ll_main_add_baby, "field 'll_main_add_baby'");
    view = finder.findRequiredView(source, R.id.xrecyclerview_main_add_baby, "field 'xrecyclerview_main_add_baby'");
    target.xrecyclerview_main_add_baby = finder.castView(view, R.id.xrecyclerview_main_add_baby, "field 'xrecyclerview_main_add_baby'");
    view = finder.findRequiredView(source, R.id.ll_main_feed_upload, "field 'll_main_feed_upload' and method 'jump2Upload'");
    target.ll_main_feed_upload = finder.castView(view, R.id.ll_main_feed_upload, "field 'll_main_feed_upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump2Upload();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_feed_upload_progress, "field 'tv_main_feed_upload_progress'");
    target.tv_main_feed_upload_progress = finder.castView(view, R.id.tv_main_feed_upload_progress, "field 'tv_main_feed_upload_progress'");
    view = finder.findRequiredView(source, R.id.rl_main_feed_float_root, "field 'rl_main_feed_float_root' and method 'scrollRecyclerViewToTop'");
    target.rl_main_feed_float_root = finder.castView(view, R.id.rl_main_feed_float_root, "field 'rl_main_feed_float_root'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollRecyclerViewToTop();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_feed_float_baby_name, "field 'tv_main_feed_float_baby_name'");
    target.tv_main_feed_float_baby_name = finder.castView(view, R.id.tv_main_feed_float_baby_name, "field 'tv_main_feed_float_baby_name'");
    // These two ids carry only click handlers and no field, which is why unbind has nothing to
    // reset for them.
    view = finder.findRequiredView(source, R.id.ll_main_feed_add_baby, "method 'jumptoAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumptoAdd();
      }
    });

    view = finder.findRequiredView(source, R.id.ll_main_feed_input_code, "method 'jumptoInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumptoInput();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields that bind assigned, so a discarded view hierarchy is no longer
    // reachable through the fragment. Any handler that touches these fields after this point sees
    // null.
    target.xRecyclerView = null;
    target.btn_main_feed_float = null;
    target.rootview = null;
    target.fl_main_page = null;
    target.ll_main_add_baby = null;
    target.xrecyclerview_main_add_baby = null;
    target.ll_main_feed_upload = null;
    target.tv_main_feed_upload_progress = null;
    target.rl_main_feed_float_root = null;
    target.tv_main_feed_float_baby_name = null;
  }
}
