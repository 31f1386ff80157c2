/*
 * Binds the photo/video message row: after the parent binder sets the shared fields, it fills four
 * more from the row's views. unbind clears the parent's fields first and then its own.
 */
package com.talvatia.wjyb.data.model.holder.message;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

/**
 * Adds the thumbnail, video marker, praise icon and content views of the photo/video row to the
 * shared message views.
 */
public class PublishPhotoOrVideoMsgHolder$$ViewBinder<T extends PublishPhotoOrVideoMsgHolder> extends BaseMessageViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // mIvIcon and mTvContent use the same ids as the attention/vaccine row, so both layouts must
    // carry iv_item_msg_head_icon and tv_item_msg_content.
    view = finder.findRequiredView(source, R.id.iv_item_msg_head_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_item_msg_head_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.iv_item_msg_is_video, "field 'mIvIsVideo'");
    target.mIvIsVideo = finder.castView(view, R.id.iv_item_msg_is_video, "field 'mIvIsVideo'");
    view = finder.findRequiredView(source, R.id.iv_item_msg_praise, "field 'mIvPraise'");
    target.mIvPraise = finder.castView(view, R.id.iv_item_msg_praise, "field 'mIvPraise'");
    view = finder.findRequiredView(source, R.id.tv_item_msg_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_item_msg_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    // Calling super first nulls the shared views too, so no view stays referenced once both steps
    // have run.
    super.unbind(target);
    target.mIvIcon = null;
    target.mIvIsVideo = null;
    target.mIvPraise = null;
    target.mTvContent = null;
  }
}
