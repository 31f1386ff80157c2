/*
 * Binds the feed picture preview screen. The back icon, pager, root frame and page label become
 * fields of MainFeedPicPreViewActivity. The comment icon, original-picture button and share icon
 * get click listeners that call jumpToDetail, seeSourcePic and popShare. unbind undoes everything
 * in two groups, activity fields first and listeners second. Only popShare receives the clicked
 * view.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class MainFeedPicPreViewActivity_ViewBinding implements Unbinder {
  private MainFeedPicPreViewActivity target;

  private View previewCommentView;

  private View originalPicView;

  private View previewShareView;

  @UiThread
  public MainFeedPicPreViewActivity_ViewBinding(final MainFeedPicPreViewActivity target,
      View source) {
    this.target = target;

    View view;
    // iv_back_view is bound as a field only and gets no listener here.
    target.iv_back_view = Utils.findRequiredViewAsType(source, R.id.iv_back_view, "field 'iv_back_view'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.tv_pager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'tv_pager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_preview_comment, "field 'iv_preview_comment' and method 'jumpToDetail'");
    target.iv_preview_comment = Utils.castView(view, R.id.iv_preview_comment, "field 'iv_preview_comment'", ImageView.class);
    previewCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_original_pic, "field 'btn_original_pic' and method 'seeSourcePic'");
    target.btn_original_pic = Utils.castView(view, R.id.btn_original_pic, "field 'btn_original_pic'", Button.class);
    originalPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeSourcePic();
      }
    });
    // The share icon has no activity field, so previewShareView is the binding's only handle for
    // detaching its listener.
    view = Utils.findRequiredView(source, R.id.iv_preview_share, "method 'popShare'");
    previewShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v gives popShare the share icon as the view that was clicked.
        target.popShare(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFeedPicPreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back_view = null;
    target.viewPager = null;
    target.rootView = null;
    target.tv_pager = null;
    target.iv_preview_comment = null;
    target.btn_original_pic = null;

    previewCommentView.setOnClickListener(null);
    previewCommentView = null;
    originalPicView.setOnClickListener(null);
    originalPicView = null;
    previewShareView.setOnClickListener(null);
    previewShareView = null;
  }
}
