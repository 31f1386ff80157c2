/*
 * Finds each view that BaseFeedViewHolder declares with @Bind and assigns it to the matching
 * public field, then clears those fields on unbind. bind runs one findRequiredView and castView
 * pair per field, in declaration order, and unbind nulls the same fields. PictureViewHolder's
 * binder extends this class and calls super first, so every subclass row gets these fields too. A
 * field added to the holder needs a line in both methods.
 */
package com.talvatia.wjyb.data.model.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.CommentListView;
import com.talvatia.wjyb.ui.widget.ExpandableTextView;
import com.talvatia.wjyb.ui.widget.PraiseView;

public class BaseFeedViewHolder$$ViewBinder<T extends BaseFeedViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when source has no view with the id, and the quoted text names the
     * field in the message. castView then casts the view to the field's type and reports the same
     * text if the class does not match. A layout missing any of these fourteen ids therefore fails
     * here rather than leaving a null field behind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_main_feed_year_category, "field 'tv_main_feed_year_category'");
        target.tv_main_feed_year_category = (TextView) finder.castView(view, R.id.tv_main_feed_year_category, "field 'tv_main_feed_year_category'");
        view = (View) finder.findRequiredView(source, R.id.ll_main_feed_item_comment, "field 'll_main_feed_item_comment'");
        target.ll_main_feed_item_comment = (LinearLayout) finder.castView(view, R.id.ll_main_feed_item_comment, "field 'll_main_feed_item_comment'");
        view = (View) finder.findRequiredView(source, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'");
        target.iv_main_feed_item_thumbup = (ImageView) finder.castView(view, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'");
        // The layout id and the field name differ here; the quoted description uses the field
        // name, so a failure message points at expandableTextView.
        view = (View) finder.findRequiredView(source, R.id.expand_text_view, "field 'expandableTextView'");
        target.expandableTextView = (ExpandableTextView) finder.castView(view, R.id.expand_text_view, "field 'expandableTextView'");
        view = (View) finder.findRequiredView(source, R.id.tv_main_feed_item_publish_time, "field 'tv_main_feed_item_publish_time'");
        target.tv_main_feed_item_publish_time = (TextView) finder.castView(view, R.id.tv_main_feed_item_publish_time, "field 'tv_main_feed_item_publish_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_main_feed_item_baby_age, "field 'tv_main_feed_item_baby_age'");
        target.tv_main_feed_item_baby_age = (TextView) finder.castView(view, R.id.tv_main_feed_item_baby_age, "field 'tv_main_feed_item_baby_age'");
        view = (View) finder.findRequiredView(source, R.id.ll_main_feed_item_thumbup, "field 'll_main_feed_item_thumbup'");
        target.ll_main_feed_item_thumbup = (LinearLayout) finder.castView(view, R.id.ll_main_feed_item_thumbup, "field 'll_main_feed_item_thumbup'");
        view = (View) finder.findRequiredView(source, R.id.ll_main_feed_event, "field 'll_main_feed_event'");
        target.ll_main_feed_event = (LinearLayout) finder.castView(view, R.id.ll_main_feed_event, "field 'll_main_feed_event'");
        view = (View) finder.findRequiredView(source, R.id.iv_main_feed_event_icon, "field 'iv_main_feed_event_icon'");
        target.iv_main_feed_event_icon = (ImageView) finder.castView(view, R.id.iv_main_feed_event_icon, "field 'iv_main_feed_event_icon'");
        view = (View) finder.findRequiredView(source, R.id.tv_main_feed_event_name, "field 'tv_main_feed_event_name'");
        target.tv_main_feed_event_name = (TextView) finder.castView(view, R.id.tv_main_feed_event_name, "field 'tv_main_feed_event_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_main_feed_publish_name, "field 'tv_main_feed_publish_name'");
        target.tv_main_feed_publish_name = (TextView) finder.castView(view, R.id.tv_main_feed_publish_name, "field 'tv_main_feed_publish_name'");
        view = (View) finder.findRequiredView(source, R.id.ll_main_feed_time_layout, "field 'll_main_feed_time_layout'");
        target.ll_main_feed_time_layout = (LinearLayout) finder.castView(view, R.id.ll_main_feed_time_layout, "field 'll_main_feed_time_layout'");
        view = (View) finder.findRequiredView(source, R.id.comment_list, "field 'comment_list'");
        target.comment_list = (CommentListView) finder.castView(view, R.id.comment_list, "field 'comment_list'");
        view = (View) finder.findRequiredView(source, R.id.praiseView, "field 'praiseView'");
        target.praiseView = (PraiseView) finder.castView(view, R.id.praiseView, "field 'praiseView'");

    }

    /**
     * Nulls every field that bind set, in the same order, so the holder stops referring to the
     * row's views. A field added to bind needs its matching line here.
     */
    @Override
    public void unbind(T target) {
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
