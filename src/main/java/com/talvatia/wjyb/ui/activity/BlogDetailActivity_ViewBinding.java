/*
 * Binds BlogDetailActivity's post-detail layout: photo grid, video player and cover, post text,
 * time, event badge, comment list, praise area and the reply bar with its emotion panel. Five
 * views get debounced click listeners calling play, commitComment, changeEmotion, shareItem and
 * thumbUp on the activity; the share and thumb-up rows are click targets only and have no field.
 * The constructor stops at the first missing or mistyped view. unbind nulls every field, then
 * detaches the five listeners through the views kept in the private fields.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;
import com.talvatia.wjyb.ui.widget.CommentListView;
import com.talvatia.wjyb.ui.widget.ExpandableTextView;
import com.talvatia.wjyb.ui.widget.PraiseView;
import com.talvatia.wjyb.ui.widget.TimeView;
import com.talvatia.wjyb.ui.widget.ninephoto.NinePhotoGridView;

public class BlogDetailActivity_ViewBinding implements Unbinder {
  private BlogDetailActivity target;

  /**
   * These five View fields exist only so unbind can clear the listeners they carry; each is set
   * when its listener is attached.
   */
  private View playView;

  private View commitView;

  private View emotionView;

  private View shareView;

  private View thumbUpView;

  @UiThread
  public BlogDetailActivity_ViewBinding(final BlogDetailActivity target, View source) {
    this.target = target;

    View view;
    // rootview and rootView are different fields told apart only by case: rootview is the
    // LinearLayout ll_picyout and rootView is the FrameLayout detail_rootview.
    target.rootview = Utils.findRequiredViewAsType(source, R.id.ll_picyout, "field 'rootview'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.detail_rootview, "field 'rootView'", FrameLayout.class);
    target.ninePhotoGridView = Utils.findRequiredViewAsType(source, R.id.nine_fixed_grid, "field 'ninePhotoGridView'", NinePhotoGridView.class);
    target.rl_blog_detail_video = Utils.findRequiredViewAsType(source, R.id.rl_blog_detail_video, "field 'rl_blog_detail_video'", RelativeLayout.class);
    // The player is the app's TextureVideoView, so the layout must use that class at
    // blog_detail_video_view.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.blog_detail_video_view, "field 'videoView'", TextureVideoView.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.blog_detail_video_cover, "field 'videoCover'", ImageView.class);
    // The play button's field is named iv_main_feed_video_play though its id is
    // iv_blog_detail_video_play; the same view fills the field and receives the play() listener.
    view = Utils.findRequiredView(source, R.id.iv_blog_detail_video_play, "field 'iv_main_feed_video_play' and method 'play'");
    target.iv_main_feed_video_play = Utils.castView(view, R.id.iv_blog_detail_video_play, "field 'iv_main_feed_video_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
    // This image only displays; taps are taken by the separate ll_main_feed_item_thumbup row bound
    // near the end.
    target.iv_main_feed_item_thumbup = Utils.findRequiredViewAsType(source, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'", ImageView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view_main_feed_item, "field 'timeView'", TimeView.class);
    target.ll_main_feed_event = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_event, "field 'll_main_feed_event'", LinearLayout.class);
    target.iv_main_feed_event_icon = Utils.findRequiredViewAsType(source, R.id.iv_main_feed_event_icon, "field 'iv_main_feed_event_icon'", ImageView.class);
    target.tv_main_feed_event_name = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_event_name, "field 'tv_main_feed_event_name'", TextView.class);
    target.tv_main_feed_publish_name = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_publish_name, "field 'tv_main_feed_publish_name'", TextView.class);
    target.ll_main_feed_time_layout = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_time_layout, "field 'll_main_feed_time_layout'", LinearLayout.class);
    target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", CommentListView.class);
    target.ll_main_feed_item_commentlist = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_item_commentlist, "field 'll_main_feed_item_commentlist'", LinearLayout.class);
    target.ll_main_feed_item_praise = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_item_praise, "field 'll_main_feed_item_praise'", LinearLayout.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.praiseView, "field 'praiseView'", PraiseView.class);
    target.ll_base_reply_comment = Utils.findRequiredViewAsType(source, R.id.ll_base_reply_comment, "field 'll_base_reply_comment'", LinearLayout.class);
    // The submit text view both fills tv_base_reply_comment_commit and triggers commitComment.
    view = Utils.findRequiredView(source, R.id.tv_base_reply_comment_commit, "field 'tv_base_reply_comment_commit' and method 'commitComment'");
    target.tv_base_reply_comment_commit = Utils.castView(view, R.id.tv_base_reply_comment_commit, "field 'tv_base_reply_comment_commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitComment();
      }
    });
    // Field iv_change_emotion maps to id btn_reply_comment_change_emotion and is cast to
    // ImageView; taps call changeEmotion.
    view = Utils.findRequiredView(source, R.id.btn_reply_comment_change_emotion, "field 'iv_change_emotion' and method 'changeEmotion'");
    target.iv_change_emotion = Utils.castView(view, R.id.btn_reply_comment_change_emotion, "field 'iv_change_emotion'", ImageView.class);
    emotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEmotion();
      }
    });
    target.edit_base_reply_comment = Utils.findRequiredViewAsType(source, R.id.edit_base_reply_comment, "field 'edit_base_reply_comment'", EditText.class);
    target.fl_emotionview_main = Utils.findRequiredViewAsType(source, R.id.fl_emotionview_main, "field 'fl_emotionview_main'", FrameLayout.class);
    target.tv_main_feed_item_comment_input = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_item_comment_input, "field 'tv_main_feed_item_comment_input'", TextView.class);
    // The share row has no field; the lookup message names only the method it serves.
    view = Utils.findRequiredView(source, R.id.ll_main_feed_item_share, "method 'shareItem'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareItem();
      }
    });
    // Likewise, the thumb-up row only carries the thumbUp listener.
    view = Utils.findRequiredView(source, R.id.ll_main_feed_item_thumbup, "method 'thumbUp'");
    thumbUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.thumbUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then listeners; keep both lists in step with the constructor when
    // adding a view.
    target.rootview = null;
    target.rootView = null;
    target.ninePhotoGridView = null;
    target.rl_blog_detail_video = null;
    target.videoView = null;
    target.videoCover = null;
    target.iv_main_feed_video_play = null;
    target.iv_main_feed_item_thumbup = null;
    target.expandableTextView = null;
    target.timeView = null;
    target.ll_main_feed_event = null;
    target.iv_main_feed_event_icon = null;
    target.tv_main_feed_event_name = null;
    target.tv_main_feed_publish_name = null;
    target.ll_main_feed_time_layout = null;
    target.comment_list = null;
    target.ll_main_feed_item_commentlist = null;
    target.ll_main_feed_item_praise = null;
    target.praiseView = null;
    target.ll_base_reply_comment = null;
    target.tv_base_reply_comment_commit = null;
    target.iv_change_emotion = null;
    target.edit_base_reply_comment = null;
    target.fl_emotionview_main = null;
    target.tv_main_feed_item_comment_input = null;

    // Detaching each listener stops the views from keeping the activity reachable after unbind.
    playView.setOnClickListener(null);
    playView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    emotionView.setOnClickListener(null);
    emotionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    thumbUpView.setOnClickListener(null);
    thumbUpView = null;
  }
}
