/*
 * Binds a MainFeedFragment's feed list, add-baby list, floating header, upload progress row and
 * banner to views found by id, and sends taps on six views to the fragment's handlers. Each tapped
 * view is kept in one of the six fields so unbind can detach its listener. unbind nulls the eleven
 * view fields it set on the fragment, then clears those listeners; after the first call target is
 * null, so a second call throws.
 */
package com.talvatia.wjyb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;

public class MainFeedFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is the marker for a repeated unbind.
   */
  private MainFeedFragment target;

  /**
   * This field and the five below are only used by unbind to reach the clicked views again.
   */
  private View viewFloat;

  private View viewFloatRoot;

  private View viewFloatBanner;

  private View viewAddBaby;

  private View viewInputCode;

  private View viewToBabyList;

  @UiThread
  public MainFeedFragment_ViewBinding(final MainFeedFragment target, View source) {
    this.target = target;

    View view;
    // The field is named swipeRefreshLayout, but the view comes from fl_main_feed_rootview, so a
    // layout change must keep a SwipeRefreshLayout under that id.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fl_main_feed_rootview, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_main_feed, "field 'xRecyclerView'", XRecyclerView.class);
    // The float button is both a field and a click source, so it is looked up once as a View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_main_feed_float, "field 'btn_main_feed_float' and method 'onClickFloat'");
    target.btn_main_feed_float = Utils.castView(view, R.id.btn_main_feed_float, "field 'btn_main_feed_float'", AppCompatButton.class);
    viewFloat = view;
    // Only one of several rapid taps gets through, and onClickFloat receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClickFloat(v);
      }
    });
    target.fl_main_page = Utils.findRequiredViewAsType(source, R.id.fl_normal_main_page, "field 'fl_main_page'", FrameLayout.class);
    // Both the add-baby container and its own XRecyclerView are bound, separate from the main feed
    // list above.
    target.ll_main_add_baby = Utils.findRequiredViewAsType(source, R.id.ll_main_add_baby, "field 'll_main_add_baby'", LinearLayout.class);
    target.xrecyclerview_main_add_baby = Utils.findRequiredViewAsType(source, R.id.xrecyclerview_main_add_baby, "field 'xrecyclerview_main_add_baby'", XRecyclerView.class);
    target.ll_main_feed_upload = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_upload, "field 'll_main_feed_upload'", LinearLayout.class);
    target.tv_main_feed_upload_progress = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_upload_progress, "field 'tv_main_feed_upload_progress'", TextView.class);
    // Tapping the floating header root calls scrollRecyclerViewToTop; the root is also kept as a
    // RelativeLayout field.
    view = Utils.findRequiredView(source, R.id.rl_main_feed_float_root, "field 'rl_main_feed_float_root' and method 'scrollRecyclerViewToTop'");
    target.rl_main_feed_float_root = Utils.castView(view, R.id.rl_main_feed_float_root, "field 'rl_main_feed_float_root'", RelativeLayout.class);
    viewFloatRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.scrollRecyclerViewToTop();
      }
    });
    target.tv_main_feed_float_baby_name = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_float_baby_name, "field 'tv_main_feed_float_baby_name'", TextView.class);
    // The banner image is both a field and a click source that calls jumptoWebview.
    view = Utils.findRequiredView(source, R.id.iv_main_feed_float_banner, "field 'iv_main_feed_float_banner' and method 'jumptoWebview'");
    target.iv_main_feed_float_banner = Utils.castView(view, R.id.iv_main_feed_float_banner, "field 'iv_main_feed_float_banner'", ImageView.class);
    viewFloatBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.jumptoWebview();
      }
    });
    // The add-baby, input-code and baby-list rows get handlers but no fragment field, so they are
    // not cast.
    view = Utils.findRequiredView(source, R.id.ll_main_feed_add_baby, "method 'jumptoAdd'");
    viewAddBaby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.jumptoAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_feed_input_code, "method 'jumptoInput'");
    viewInputCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.jumptoInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_feed_to_babylist, "method 'jumpToBabyList'");
    viewToBabyList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.jumpToBabyList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFeedFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views this
    // binding has already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The eleven view fields are nulled first so the fragment holds none of the old views once its
    // view tree is gone.
    target.swipeRefreshLayout = null;
    target.xRecyclerView = null;
    target.btn_main_feed_float = null;
    target.fl_main_page = null;
    target.ll_main_add_baby = null;
    target.xrecyclerview_main_add_baby = null;
    target.ll_main_feed_upload = null;
    target.tv_main_feed_upload_progress = null;
    target.rl_main_feed_float_root = null;
    target.tv_main_feed_float_baby_name = null;
    target.iv_main_feed_float_banner = null;

    // Removing each listener releases the anonymous handler, which keeps the fragment reachable
    // through the captured target.
    viewFloat.setOnClickListener(null);
    viewFloat = null;
    viewFloatRoot.setOnClickListener(null);
    viewFloatRoot = null;
    viewFloatBanner.setOnClickListener(null);
    viewFloatBanner = null;
    viewAddBaby.setOnClickListener(null);
    viewAddBaby = null;
    viewInputCode.setOnClickListener(null);
    viewInputCode = null;
    viewToBabyList.setOnClickListener(null);
    viewToBabyList = null;
  }
}
