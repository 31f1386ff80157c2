/*
 * Wires the blog detail screen's layout to BlogDetailActivity. bind looks up each required view in
 * source by resource id and casts it into the matching field on the target. For five ids it also
 * attaches a click listener that calls a method on the target. unbind is the counterpart and
 * clears every field that bind assigned, so bind must run first, once the layout exists, and
 * unbind only after the views are no longer used. The quoted strings name the field or method, for
 * use in error messages when a lookup or cast fails.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class BlogDetailActivity$$ViewBinder<T extends com.talvatia.wjyb.ui.activity.BlogDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Works on any source the finder understands, such as an activity or a view. Every lookup is
   * required, so a layout missing any of these ids makes bind fail at that lookup, and the fields
   * after it stay unassigned. Fields are filled in lookup order, which matters only when an
   * earlier failure stops the run.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Two separate fields differ only in case: rootview gets ll_picyout and rootView gets
    // detail_rootview. Renaming either one must keep both bindings distinct.
    view = finder.findRequiredView(source, R.id.ll_picyout, "field 'rootview'");
    target.rootview = finder.castView(view, R.id.ll_picyout, "field 'rootview'");
    view = finder.findRequiredView(source, R.id.detail_rootview, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.detail_rootview, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.blog_detail_ninegridview, "field 'nineGridView'");
    target.nineGridView = finder.castView(view, R.id.blog_detail_ninegridview, "field 'nineGridView'");
    view = finder.findRequiredView(source, R.id.rl_blog_detail_video, "field 'rl_blog_detail_video'");
    target.rl_blog_detail_video = finder.castView(view, R.id.rl_blog_detail_video, "field 'rl_blog_detail_video'");
    view = finder.findRequiredView(source, R.id.blog_detail_video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.blog_detail_video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.blog_detail_video_cover, "field 'videoCover'");
    target.videoCover = finder.castView(view, R.id.blog_detail_video_cover, "field 'videoCover'");
    view = finder.findRequiredView(source, R.id.blog_detail_video_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.blog_detail_video_progress, "field 'progressBar'");
    // This id is stored in a field and also given a click handler, so the quoted description names
    // both. The same view reference is reused for castView and for setOnClickListener.
    view = finder.findRequiredView(source, R.id.iv_blog_detail_video_play, "field 'iv_main_feed_video_play' and method 'play'");
    target.iv_main_feed_video_play = finder.castView(view, R.id.iv_blog_detail_video_play, "field 'iv_main_feed_video_play'");
    // DebouncingOnClickListener ignores clicks that come in rapid succession after one has been
    // handled. A quick double tap therefore calls play once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_main_feed_item_comment, "field 'iv_main_feed_comment'");
    target.iv_main_feed_comment = finder.castView(view, R.id.iv_main_feed_item_comment, "field 'iv_main_feed_comment'");
    view = finder.findRequiredView(source, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'");
    target.iv_main_feed_item_thumbup = finder.castView(view, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandableTextView'");
    target.expandableTextView = finder.castView(view, R.id.expand_text_view, "field 'expandableTextView'");
    view = finder.findRequiredView(source, R.id.tv_main_feed_item_publish_time, "field 'tv_main_feed_item_publish_time'");
    target.tv_main_feed_item_publish_time = finder.castView(view, R.id.tv_main_feed_item_publish_time, "field 'tv_main_feed_item_publish_time'");
    view = finder.findRequiredView(source, R.id.tv_main_feed_item_baby_age, "field 'tv_main_feed_item_baby_age'");
    target.tv_main_feed_item_baby_age = finder.castView(view, R.id.tv_main_feed_item_baby_age, "field 'tv_main_feed_item_baby_age'");
    view = finder.findRequiredView(source, R.id.ll_main_feed_event, "field 'll_main_feed_event'");
    target.ll_main_feed_event = finder.castView(view, R.id.ll_main_feed_event, "field 'll_main_feed_event'");
    view = finder.findRequiredView(source, R.id.iv_main_feed_event_icon, "field 'iv_main_feed_event_icon'");
    target.iv_main_feed_event_icon = finder.castView(view, R.id.iv_main_feed_event_icon, "field 'iv_main_feed_event_icon'");
    view = finder.findRequiredView(source, R.id.tv_main_feed_event_name, "field 'tv_main_feed_event_name'");
    target.tv_main_feed_event_name = finder.castView(view, R.id.tv_main_feed_event_name, "field 'tv_main_feed_event_name'");
    view = finder.findRequiredView(source, R.id.tv_main_feed_publish_name, "field 'tv_main_feed_publish_name'");
    target.tv_main_feed_publish_name = finder.castView(view, R.id.tv_main_feed_publish_name, "field 'tv_main_feed_publish_name'");
    view = finder.findRequiredView(source, R.id.ll_main_feed_time_layout, "field 'll_main_feed_time_layout'");
    target.ll_main_feed_time_layout = finder.castView(view, R.id.ll_main_feed_time_layout, "field 'll_main_feed_time_layout'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'comment_list'");
    target.comment_list = finder.castView(view, R.id.comment_list, "field 'comment_list'");
    view = finder.findRequiredView(source, R.id.praiseView, "field 'praiseView'");
    target.praiseView = finder.castView(view, R.id.praiseView, "field 'praiseView'");
    view = finder.findRequiredView(source, R.id.ll_base_reply_comment, "field 'll_base_reply_comment'");
    target.ll_base_reply_comment = finder.castView(view, R.id.ll_base_reply_comment, "field 'll_base_reply_comment'");
    // Submitting goes through the same debounced listener, so a rapid double tap on the commit
    // button reaches commitComment once.
    view = finder.findRequiredView(source, R.id.tv_base_reply_comment_commit, "field 'tv_base_reply_comment_commit' and method 'commitComment'");
    target.tv_base_reply_comment_commit = finder.castView(view, R.id.tv_base_reply_comment_commit, "field 'tv_base_reply_comment_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitComment();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reply_comment_change_emotion, "field 'iv_change_emotion' and method 'changeEmotion'");
    target.iv_change_emotion = finder.castView(view, R.id.btn_reply_comment_change_emotion, "field 'iv_change_emotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEmotion();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_base_reply_comment, "field 'edit_base_reply_comment'");
    target.edit_base_reply_comment = finder.castView(view, R.id.edit_base_reply_comment, "field 'edit_base_reply_comment'");
    view = finder.findRequiredView(source, R.id.fl_emotionview_main, "field 'fl_emotionview_main'");
    target.fl_emotionview_main = finder.castView(view, R.id.fl_emotionview_main, "field 'fl_emotionview_main'");
    // These last two ids are bound only for clicks. No field holds them, so unbind has nothing to
    // clear for them, and their listeners stay attached to the views.
    view = finder.findRequiredView(source, R.id.ll_main_feed_item_comment, "method 'showcomment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showcomment();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_feed_item_thumbup, "method 'thumbUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thumbUp();
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, so the activity stops
   * referencing its views. Click listeners are left on the views themselves. After this, any use
   * of these fields in the activity throws NullPointerException until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.rootview = null;
    target.rootView = null;
    target.nineGridView = null;
    target.rl_blog_detail_video = null;
    target.videoView = null;
    target.videoCover = null;
    target.progressBar = null;
    target.iv_main_feed_video_play = null;
    target.iv_main_feed_comment = null;
    target.iv_main_feed_item_thumbup = null;
    target.expandableTextView = null;
    target.tv_main_feed_item_publish_time = null;
    target.tv_main_feed_item_baby_age = null;
    target.ll_main_feed_event = null;
    target.iv_main_feed_event_icon = null;
    target.tv_main_feed_event_name = null;
    target.tv_main_feed_publish_name = null;
    target.ll_main_feed_time_layout = null;
    target.comment_list = null;
    target.praiseView = null;
    target.ll_base_reply_comment = null;
    target.tv_base_reply_comment_commit = null;
    target.iv_change_emotion = null;
    target.edit_base_reply_comment = null;
    target.fl_emotionview_main = null;
  }
}
