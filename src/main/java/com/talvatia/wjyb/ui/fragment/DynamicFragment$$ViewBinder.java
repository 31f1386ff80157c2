/*
 * ButterKnife view binder for DynamicFragment. bind looks up each required view in source by id,
 * casts it and stores it in the matching field; unbind clears those same four fields. The recycler
 * view also gets a debounced click listener that calls the fragment's onClick. The description
 * strings name the field or method in the error raised when a view is absent.
 */
package com.talvatia.wjyb.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click binding, so the listener goes on the same
        // view that is stored.
        view = finder.findRequiredView(source, R.id.xrecyclerview_message_dynamic, "field 'xRecyclerView' and method 'onClick'");
        target.xRecyclerView = finder.castView(view, R.id.xrecyclerview_message_dynamic, "field 'xRecyclerView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mIconNoMessage = finder.castView(finder.findRequiredView(source, R.id.icon_no_Message, "field 'mIconNoMessage'"), R.id.icon_no_Message, "field 'mIconNoMessage'");
        target.mTextNoMessage = finder.castView(finder.findRequiredView(source, R.id.text_no_Message, "field 'mTextNoMessage'"), R.id.text_no_Message, "field 'mTextNoMessage'");
        target.mRlNoMessage = finder.castView(finder.findRequiredView(source, R.id.rl_no_Message, "field 'mRlNoMessage'"), R.id.rl_no_Message, "field 'mRlNoMessage'");
    }

    @Override
    public void unbind(T target) {
        // After these fields are cleared, any later use of the views from the fragment sees null.
        target.xRecyclerView = null;
        target.mIconNoMessage = null;
        target.mTextNoMessage = null;
        target.mRlNoMessage = null;
    }
}
