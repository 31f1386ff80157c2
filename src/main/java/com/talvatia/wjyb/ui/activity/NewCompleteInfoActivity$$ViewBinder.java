/*
 * Connects the views of NewCompleteInfoActivity's layout to its fields and wires three of those
 * views to its click methods, using ButterKnife. bind() handles one view at a time: it finds the
 * view under source, stores the typed view in the target's field and, for the two buttons and the
 * password eye icon, attaches a click listener that calls countDown, confirm or showHidePassword
 * on the target. unbind() clears the six view fields again.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class NewCompleteInfoActivity$$ViewBinder<T extends NewCompleteInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method when the layout lacks
    // this id, so every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_complete_info_text_hint, "field 'tv_complete_info_text_hint'");
    target.tv_complete_info_text_hint = finder.castView(view, R.id.tv_complete_info_text_hint, "field 'tv_complete_info_text_hint'");
    view = finder.findRequiredView(source, R.id.btn_complete_info_countdown, "field 'btn_complete_info_countdown' and method 'countDown'");
    target.btn_complete_info_countdown = finder.castView(view, R.id.btn_complete_info_countdown, "field 'btn_complete_info_countdown'");
    // DebouncingOnClickListener filters repeated rapid taps, so one quick double tap starts only
    // one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countDown();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete_info_confirm, "field 'btn_complete_info_confirm' and method 'confirm'");
    target.btn_complete_info_confirm = finder.castView(view, R.id.btn_complete_info_confirm, "field 'btn_complete_info_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_complete_info_password, "field 'edit_complete_info_password'");
    target.edit_complete_info_password = finder.castView(view, R.id.edit_complete_info_password, "field 'edit_complete_info_password'");
    view = finder.findRequiredView(source, R.id.edit_complete_info_verification_code, "field 'edit_complete_info_verification_code'");
    target.edit_complete_info_verification_code = finder.castView(view, R.id.edit_complete_info_verification_code, "field 'edit_complete_info_verification_code'");
    view = finder.findRequiredView(source, R.id.iv_complete_see_password, "field 'iv_complete_see_password' and method 'showHidePassword'");
    target.iv_complete_see_password = finder.castView(view, R.id.iv_complete_see_password, "field 'iv_complete_see_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHidePassword();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind() stay on their
    // views.
    target.tv_complete_info_text_hint = null;
    target.btn_complete_info_countdown = null;
    target.btn_complete_info_confirm = null;
    target.edit_complete_info_password = null;
    target.edit_complete_info_verification_code = null;
    target.iv_complete_see_password = null;
  }
}
