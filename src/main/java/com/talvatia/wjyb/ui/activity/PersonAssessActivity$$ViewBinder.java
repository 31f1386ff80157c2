/*
 * Binds the views of the health assessment activity for ButterKnife. bind() looks up each required
 * view by resource id in the given source and casts it to the declared type of the matching field.
 * It then stores the result in that field on the activity. Four of the views also get a click
 * listener that forwards the clicked view to the activity's onClick. unbind() clears the same
 * seven fields, so the activity no longer holds the views afterwards.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class PersonAssessActivity$$ViewBinder<T extends PersonAssessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error ButterKnife raises when the id is missing
    // from the layout; a required view that is absent makes binding fail rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.rl_person_info_name, "field 'mRlPersonInfoName' and method 'onClick'");
    target.mRlPersonInfoName = finder.castView(view, R.id.rl_person_info_name, "field 'mRlPersonInfoName'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, so a double tap on the commit button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex' and method 'onClick'");
    target.mRlPersonInfoSex = finder.castView(view, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person_assess_birthDay, "field 'mRlPersonInfoBirthday' and method 'onClick'");
    target.mRlPersonInfoBirthday = finder.castView(view, R.id.rl_person_assess_birthDay, "field 'mRlPersonInfoBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_person_assess_commit, "field 'mBtnPersonAssessCommit' and method 'onClick'");
    target.mBtnPersonAssessCommit = finder.castView(view, R.id.btn_person_assess_commit, "field 'mBtnPersonAssessCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These three text views are display-only, so they get no listener; only their fields are
    // assigned.
    target.mTextPersonInfoNameDetail = finder.castView(finder.findRequiredView(source, R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'"), R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'");
    target.mRbPersonInfoSexDetail = finder.castView(finder.findRequiredView(source, R.id.text_person_info_sex_detail, "field 'mRbPersonInfoSexDetail'"), R.id.text_person_info_sex_detail, "field 'mRbPersonInfoSexDetail'");
    target.mTextPersonInfoBirthdayDetail = finder.castView(finder.findRequiredView(source, R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'"), R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind() assigned, in the same order; any later use of these fields on the
    // target would then throw a NullPointerException.
    target.mRlPersonInfoName = null;
    target.mRlPersonInfoSex = null;
    target.mRlPersonInfoBirthday = null;
    target.mBtnPersonAssessCommit = null;
    target.mTextPersonInfoNameDetail = null;
    target.mRbPersonInfoSexDetail = null;
    target.mTextPersonInfoBirthdayDetail = null;
  }
}
