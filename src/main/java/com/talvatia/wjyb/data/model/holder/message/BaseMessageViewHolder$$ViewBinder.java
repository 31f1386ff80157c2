/*
 * Looks up each shared message view by id in the row's source and stores it in the holder's field.
 * unbind nulls the same five fields, so the holder drops its view references.
 */
package com.talvatia.wjyb.data.model.holder.message;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

/**
 * Binds the five views that every message row shares. The row binders extend it and call
 * super.bind first, so each message layout must contain these ids.
 */
public class BaseMessageViewHolder$$ViewBinder<T extends BaseMessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is absent, and castView
    // fails likewise when the view does not match the field's type. A layout missing any of these
    // ids therefore fails at bind time rather than later, when the row is drawn.
    View view;
    view = finder.findRequiredView(source, R.id.item_msg_root, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.item_msg_root, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.tv_name_msg_item_common, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name_msg_item_common, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_photonum_msg_item_common, "field 'mTvFileNum'");
    target.mTvFileNum = finder.castView(view, R.id.tv_photonum_msg_item_common, "field 'mTvFileNum'");
    view = finder.findRequiredView(source, R.id.tv_item_msg_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_item_msg_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_item_msg_num, "field 'mTvMsgNum'");
    target.mTvMsgNum = finder.castView(view, R.id.tv_item_msg_num, "field 'mTvMsgNum'");
  }

  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mTvName = null;
    target.mTvFileNum = null;
    target.mTvDate = null;
    target.mTvMsgNum = null;
  }
}
