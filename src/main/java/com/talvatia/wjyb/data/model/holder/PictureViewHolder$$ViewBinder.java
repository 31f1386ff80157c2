/*
 * Binds PictureViewHolder by calling the base binder first, so all shared fields are set before
 * the nine-grid view is looked up. unbind clears the shared fields first and then the grid.
 */
package com.talvatia.wjyb.data.model.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageView;

public class PictureViewHolder$$ViewBinder<T extends PictureViewHolder> extends BaseFeedViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.main_feed_test_ninegridview, "field 'nineGridImageView'");
        target.nineGridImageView = (NineGridImageView) finder.castView(view, R.id.main_feed_test_ninegridview, "field 'nineGridImageView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.nineGridImageView = null;
    }
}
