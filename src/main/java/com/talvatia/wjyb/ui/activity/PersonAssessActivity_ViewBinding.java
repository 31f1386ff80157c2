/*
 * Binds PersonAssessActivity's profile form: name, sex and birthday rows, their detail labels, and
 * a commit button. All four clickable views send the clicked view to the same onClick method, so
 * the activity has to branch on which view arrived. Each clickable view is kept in its own binding
 * field so unbind can remove the listeners after nulling the activity's fields.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class PersonAssessActivity_ViewBinding implements Unbinder {
  private PersonAssessActivity target;

  private View nameView;

  private View sexView;

  private View birthdayView;

  private View commitView;

  @UiThread
  public PersonAssessActivity_ViewBinding(final PersonAssessActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if rl_person_info_name is absent. castView throws the same way
    // if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_person_info_name, "field 'mRlPersonInfoName' and method 'onClick'");
    target.mRlPersonInfoName = Utils.castView(view, R.id.rl_person_info_name, "field 'mRlPersonInfoName'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes v so that onClick, shared by all four views, can tell the name row from the sex
        // row, the birthday row and the commit button.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex' and method 'onClick'");
    target.mRlPersonInfoSex = Utils.castView(view, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout must contain rl_person_assess_birthDay exactly as spelled for this lookup to
    // succeed.
    view = Utils.findRequiredView(source, R.id.rl_person_assess_birthDay, "field 'mRlPersonInfoBirthday' and method 'onClick'");
    target.mRlPersonInfoBirthday = Utils.castView(view, R.id.rl_person_assess_birthDay, "field 'mRlPersonInfoBirthday'", RelativeLayout.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_person_assess_commit, "field 'mBtnPersonAssessCommit' and method 'onClick'");
    target.mBtnPersonAssessCommit = Utils.castView(view, R.id.btn_person_assess_commit, "field 'mBtnPersonAssessCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextPersonInfoNameDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'", TextView.class);
    // mRbPersonInfoSexDetail is bound as a TextView, so the lookup fails if
    // text_person_info_sex_detail is any other type.
    target.mRbPersonInfoSexDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_sex_detail, "field 'mRbPersonInfoSexDetail'", TextView.class);
    target.mTextPersonInfoBirthdayDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAssessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlPersonInfoName = null;
    target.mRlPersonInfoSex = null;
    target.mRlPersonInfoBirthday = null;
    target.mBtnPersonAssessCommit = null;
    target.mTextPersonInfoNameDetail = null;
    target.mRbPersonInfoSexDetail = null;
    target.mTextPersonInfoBirthdayDetail = null;

    // Detaching all four listeners stops further clicks from reaching onClick on an activity whose
    // view fields are now null.
    nameView.setOnClickListener(null);
    nameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
