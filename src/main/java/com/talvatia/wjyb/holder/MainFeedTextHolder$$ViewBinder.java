/*
 * Binds a MainFeedTextHolder's annotated view fields to the views in a source by resource id, and
 * clears them again. bind looks up each of the fourteen ids through the ButterKnife Finder, casts
 * the result to the field's declared type and stores it on the target. unbind sets the same
 * fourteen fields back to null. MainFeedTextHolder's constructor triggers bind by calling
 * ButterKnife.bind with its item view, so every one of these ids must exist in that row layout.
 */
package com.talvatia.wjyb.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

/**
 * The type bound T is limited to MainFeedTextHolder and its subclasses, so these package-private
 * fields can be assigned directly without reflection.
 */
public class MainFeedTextHolder$$ViewBinder<T extends MainFeedTextHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, since each view is only needed until it is cast and
        // stored.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that error.
        view = finder.findRequiredView(source, R.id.tv_main_feed_year_category, "field 'tv_main_feed_year_category'");
        // castView casts to the field's type, so a layout view of the wrong class fails here
        // rather than later in handleHolder.
        target.tv_main_feed_year_category = finder.castView(view, R.id.tv_main_feed_year_category, "field 'tv_main_feed_year_category'");
        view = finder.findRequiredView(source, R.id.ll_main_feed_item_comment, "field 'll_main_feed_item_comment'");
        target.ll_main_feed_item_comment = finder.castView(view, R.id.ll_main_feed_item_comment, "field 'll_main_feed_item_comment'");
        view = finder.findRequiredView(source, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'");
        target.iv_main_feed_item_thumbup = finder.castView(view, R.id.iv_main_feed_item_thumbup, "field 'iv_main_feed_item_thumbup'");
        // The id and the field name differ here, so the error text uses the field name
        // expandableTextView rather than the id.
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
        view = finder.findRequiredView(source, R.id.comment_list, "field 'comment_list'");
        target.comment_list = finder.castView(view, R.id.comment_list, "field 'comment_list'");
        view = finder.findRequiredView(source, R.id.praiseView, "field 'praiseView'");
        target.praiseView = finder.castView(view, R.id.praiseView, "field 'praiseView'");
    }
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
