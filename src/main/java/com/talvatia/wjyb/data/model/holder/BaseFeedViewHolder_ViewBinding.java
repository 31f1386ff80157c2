/*
 * Connects a BaseFeedViewHolder's view fields to the views in its feed item layout, and releases
 * them again. The constructor looks up every field by resource id in the source view, and unbind
 * sets the same fields back to null and drops the target. The text, picture and video bindings
 * extend this class: they call this constructor first and this unbind last, so the shared feed
 * views are bound before their own and released after them.
 */
package com.talvatia.wjyb.data.model.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.CommentListView;
import com.talvatia.wjyb.ui.widget.ExpandableTextView;
import com.talvatia.wjyb.ui.widget.PraiseView;
import com.talvatia.wjyb.ui.widget.TimeView;

public class BaseFeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding has already been
   * released.
   */
  private BaseFeedViewHolder target;

  @UiThread
  public BaseFeedViewHolder_ViewBinding(BaseFeedViewHolder target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view check, so a missing id or a view of another
    // type fails here, with the quoted field name in the message, before the holder is ever used;
    // all sixteen fields are filled in this one pass.
    target.tv_main_feed_year_category = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_year_category, "field 'tv_main_feed_year_category'", TextView.class);
    target.ll_main_feed_item_share = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_item_share, "field 'll_main_feed_item_share'", LinearLayout.class);
    target.iv_main_feed_item_thumbup = Utils.findRequiredViewAsType(source, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'", ImageView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view_main_feed_item, "field 'timeView'", TimeView.class);
    target.ll_main_feed_item_thumbup = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_item_thumbup, "field 'll_main_feed_item_thumbup'", LinearLayout.class);
    target.ll_main_feed_event = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_event, "field 'll_main_feed_event'", LinearLayout.class);
    target.iv_main_feed_event_icon = Utils.findRequiredViewAsType(source, R.id.iv_main_feed_event_icon, "field 'iv_main_feed_event_icon'", ImageView.class);
    target.tv_main_feed_event_name = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_event_name, "field 'tv_main_feed_event_name'", TextView.class);
    target.tv_main_feed_publish_name = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_publish_name, "field 'tv_main_feed_publish_name'", TextView.class);
    target.ll_main_feed_time_layout = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_time_layout, "field 'll_main_feed_time_layout'", LinearLayout.class);
        target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", CommentListView.class);
        target.ll_main_feed_item_commentlist = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_item_commentlist, "field 'll_main_feed_item_commentlist'", LinearLayout.class);
        target.praiseView = Utils.findRequiredViewAsType(source, R.id.praiseView, "field 'praiseView'", PraiseView.class);
        target.ll_main_feed_item_praise = Utils.findRequiredViewAsType(source, R.id.ll_main_feed_item_praise, "field 'll_main_feed_item_praise'", LinearLayout.class);
    target.tv_main_feed_item_comment_input = Utils.findRequiredViewAsType(source, R.id.tv_main_feed_item_comment_input, "field 'tv_main_feed_item_comment_input'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFeedViewHolder target = this.target;
    // A second call throws rather than doing nothing, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the sixteen fields the constructor set, so the holder no longer refers to the
    // layout's views.
    target.tv_main_feed_year_category = null;
    target.ll_main_feed_item_share = null;
    target.iv_main_feed_item_thumbup = null;
    target.expandableTextView = null;
    target.timeView = null;
    target.ll_main_feed_item_thumbup = null;
    target.ll_main_feed_event = null;
    target.iv_main_feed_event_icon = null;
    target.tv_main_feed_event_name = null;
    target.tv_main_feed_publish_name = null;
    target.ll_main_feed_time_layout = null;
      target.comment_list = null;
      target.ll_main_feed_item_commentlist = null;
      target.praiseView = null;
      target.ll_main_feed_item_praise = null;
    target.tv_main_feed_item_comment_input = null;
  }
}
