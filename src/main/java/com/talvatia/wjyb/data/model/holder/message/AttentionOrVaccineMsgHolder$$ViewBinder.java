/*
 * Binds an attention/vaccine row in two steps: the parent binder fills the five shared fields,
 * then four row-specific views are looked up and cast into the holder's fields. unbind clears both
 * sets the same way.
 */
package com.talvatia.wjyb.data.model.holder.message;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

/**
 * Adds the icon, vaccine, content and title views of the attention/vaccine row to the shared
 * message views.
 */
public class AttentionOrVaccineMsgHolder$$ViewBinder<T extends AttentionOrVaccineMsgHolder> extends BaseMessageViewHolder$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The shared views come from the parent, so this row's layout needs those five ids as well as
    // the four below.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_msg_head_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_item_msg_head_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.iv_item_msg_vaccine, "field 'mIvVaccine'");
    target.mIvVaccine = finder.castView(view, R.id.iv_item_msg_vaccine, "field 'mIvVaccine'");
    view = finder.findRequiredView(source, R.id.tv_item_msg_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_item_msg_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_item_msg_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_item_msg_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    // The parent's fields are nulled too, so the holder keeps no view references after unbinding.
    super.unbind(target);
    target.mIvIcon = null;
    target.mIvVaccine = null;
    target.mTvContent = null;
    target.mTvTitle = null;
  }
}
