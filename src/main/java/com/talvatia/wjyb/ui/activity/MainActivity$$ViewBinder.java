/*
 * Connects MainActivity's views and click handlers to the inflated layout through ButterKnife's
 * Finder. bind looks up each view by id, casts it to the field's type and stores it on the target.
 * Three of the views also get a DebouncingOnClickListener that forwards taps to a method on the
 * target. unbind later clears the view fields.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.basic.manager.view.TabStripView;
import com.talvatia.wjyb.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edit_base_reply_comment = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_base_reply_comment, "field 'edit_base_reply_comment'"), R.id.edit_base_reply_comment, "field 'edit_base_reply_comment'");
    target.ll_base_reply_comment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_base_reply_comment, "field 'll_base_reply_comment'"), R.id.ll_base_reply_comment, "field 'll_base_reply_comment'");
    target.rootView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
    target.fl_emotionview_main = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_emotionview_main, "field 'fl_emotionview_main'"), R.id.fl_emotionview_main, "field 'fl_emotionview_main'");
    // One local is reused for the three ids that need both a lookup and a listener, so each view
    // is found once and used for both.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_reply_comment_change_emotion, "field 'iv_emotion' and method 'openEmotion'");
    target.iv_emotion = (ImageView) finder.castView(view, R.id.btn_reply_comment_change_emotion, "field 'iv_emotion'");
    // The debouncing base class drops rapid repeat taps, so openEmotion is not toggled twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEmotion();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_main_feed_first_introduction, "field 'iv_main_feed_first_introduction' and method 'hideIntroduction'");
    target.iv_main_feed_first_introduction = (ImageView) finder.castView(view, R.id.iv_main_feed_first_introduction, "field 'iv_main_feed_first_introduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideIntroduction();
      }
    });
    target.navigateTabBar = (TabStripView) finder.castView((View) finder.findRequiredView(source, R.id.navigateTabBar, "field 'navigateTabBar'"), R.id.navigateTabBar, "field 'navigateTabBar'");
    // The commit button gets only a listener and no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_base_reply_comment_commit, "method 'commitComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitComment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edit_base_reply_comment = null;
    target.ll_base_reply_comment = null;
    target.rootView = null;
    target.fl_emotionview_main = null;
    target.iv_emotion = null;
    target.iv_main_feed_first_introduction = null;
    target.navigateTabBar = null;
  }
}
