/*
 * Wires the fifteen child views of a picture-feed row into the matching fields of a
 * MainFeedPicViewHolder, and clears them again. Binding runs in one pass: each view is looked up
 * by its resource id in the source, then cast to the field's declared type and stored on the
 * target. ButterKnife calls bind when the holder binds itself to its item view, and unbind clears
 * the same fields.
 */
package com.talvatia.wjyb.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.CommentListView;
import com.talvatia.wjyb.ui.widget.ExpandableTextView;
import com.talvatia.wjyb.ui.widget.PraiseView;
import com.talvatia.wjyb.ui.widget.ninegrid.NineGridView;

/**
 * The type parameter lets the same binder serve MainFeedPicViewHolder or any subclass of it, since
 * only the inherited fields are touched.
 */
public class MainFeedPicViewHolder$$ViewBinder<T extends MainFeedPicViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so the layout behind source must contain every one of these
   * ids. The quoted field description is passed along so that a missing or wrongly typed view
   * fails with a message naming the field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same resource id is passed again to castView so that a type mismatch, such as a plain
    // View where NineGridView is declared, can be reported against that id.
    view = finder.findRequiredView(source, R.id.main_feed_ninegridview, "field 'nineGridView'");
    target.nineGridView = finder.castView(view, R.id.main_feed_ninegridview, "field 'nineGridView'");
    view = finder.findRequiredView(source, R.id.tv_main_feed_year_category, "field 'tv_main_feed_year_category'");
    target.tv_main_feed_year_category = finder.castView(view, R.id.tv_main_feed_year_category, "field 'tv_main_feed_year_category'");
    view = finder.findRequiredView(source, R.id.ll_main_feed_item_comment, "field 'll_main_feed_item_comment'");
    target.ll_main_feed_item_comment = finder.castView(view, R.id.ll_main_feed_item_comment, "field 'll_main_feed_item_comment'");
    view = finder.findRequiredView(source, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'");
    target.iv_main_feed_item_thumbup = finder.castView(view, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'");
    // The field name differs from the id here: the id expand_text_view fills the field
    // expandableTextView, so renaming either side means changing both strings on this pair of
    // lines.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandableTextView'");
    target.expandableTextView = finder.castView(view, R.id.expand_text_view, "field 'expandableTextView'");
    view = finder.findRequiredView(source, R.id.tv_main_feed_item_publish_time, "field 'tv_main_feed_item_publish_time'");
    target.tv_main_feed_item_publish_time = finder.castView(view, R.id.tv_main_feed_item_publish_time, "field 'tv_main_feed_item_publish_time'");
    view = finder.findRequiredView(source, R.id.tv_main_feed_item_baby_age, "field 'tv_main_feed_item_baby_age'");
    target.tv_main_feed_item_baby_age = finder.castView(view, R.id.tv_main_feed_item_baby_age, "field 'tv_main_feed_item_baby_age'");
    view = finder.findRequiredView(source, R.id.ll_main_feed_item_thumbup, "field 'll_main_feed_item_thumbup'");
    target.ll_main_feed_item_thumbup = finder.castView(view, R.id.ll_main_feed_item_thumbup, "field 'll_main_feed_item_thumbup'");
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
    // comment_list and praiseView are the project's own widget types, so the cast succeeds only if
    // the layout declares those exact classes or subclasses of them.
    view = finder.findRequiredView(source, R.id.comment_list, "field 'comment_list'");
    target.comment_list = finder.castView(view, R.id.comment_list, "field 'comment_list'");
    view = finder.findRequiredView(source, R.id.praiseView, "field 'praiseView'");
    target.praiseView = finder.castView(view, R.id.praiseView, "field 'praiseView'");
  }

  /**
   * Sets to null exactly the fields that bind assigned, in the same order, so that the holder no
   * longer keeps the views alive. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.nineGridView = null;
    target.tv_main_feed_year_category = null;
    target.ll_main_feed_item_comment = null;
    target.iv_main_feed_item_thumbup = null;
    target.expandableTextView = null;
    target.tv_main_feed_item_publish_time = null;
    target.tv_main_feed_item_baby_age = null;
    target.ll_main_feed_item_thumbup = null;
    target.ll_main_feed_event = null;
    target.iv_main_feed_event_icon = null;
    target.tv_main_feed_event_name = null;
    target.tv_main_feed_publish_name = null;
    target.ll_main_feed_time_layout = null;
    target.comment_list = null;
    target.praiseView = null;
  }
}
