/*
 * Binds the person-detail screen's views into PersonDetailActivity and routes taps on its profile
 * rows to the activity's single onClick(View). The constructor looks up each view by id in the
 * given root and writes it straight into the activity's fields. It also attaches a debounced click
 * listener to the head, name, sex, birthday, marriage and blood-group rows. unbind() reverses
 * this: it nulls every activity field, then detaches each listener through the views this class
 * kept. It must run at most once.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talvatia.wjyb.R;

public class PersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind(); a null value is how a second
   * unbind() is detected.
   */
  private PersonDetailActivity target;

  /**
   * These view fields exist only so unbind() can remove the listeners later, because the activity
   * has no field for some of these rows, such as the blood-group row.
   */
  private View personInfoHeadView;

  private View personInfoNameView;

  private View personInfoSexView;

  private View personInfoBirthdayView;

  private View personInfoMarryView;

  private View personInfoBloodGroupView;

  @UiThread
  public PersonDetailActivity_ViewBinding(final PersonDetailActivity target, View source) {
    this.target = target;

    View view;
    // For a row that is both a field and a click target, the view is found once, cast into the
    // activity field, stored here for unbinding, and then given its listener.
    view = Utils.findRequiredView(source, R.id.rl_person_info_head, "field 'mRlPersonInfoHead' and method 'onClick'");
    target.mRlPersonInfoHead = Utils.castView(view, R.id.rl_person_info_head, "field 'mRlPersonInfoHead'", RelativeLayout.class);
    personInfoHeadView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onClick only once.
    // The anonymous class captures the final target, which is why unbind() has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info_name, "field 'mRlPersonInfoName' and method 'onClick'");
    target.mRlPersonInfoName = Utils.castView(view, R.id.rl_person_info_name, "field 'mRlPersonInfoName'", RelativeLayout.class);
    personInfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex' and method 'onClick'");
    target.mRlPersonInfoSex = Utils.castView(view, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex'", RelativeLayout.class);
    personInfoSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info_birthday, "field 'mRlPersonInfoBirthday' and method 'onClick'");
    target.mRlPersonInfoBirthday = Utils.castView(view, R.id.rl_person_info_birthday, "field 'mRlPersonInfoBirthday'", RelativeLayout.class);
    personInfoBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_info_marry, "field 'mRlPersonInfoMarry' and method 'onClick'");
    target.mRlPersonInfoMarry = Utils.castView(view, R.id.rl_person_info_marry, "field 'mRlPersonInfoMarry'", RelativeLayout.class);
    personInfoMarryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views are only assigned to fields and get no click handling; the activity updates them
    // itself.
    target.mImagePersonInfoHead = Utils.findRequiredViewAsType(source, R.id.image_person_info_head, "field 'mImagePersonInfoHead'", RoundedImageView.class);
    target.mTextPersonInfoNameDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'", TextView.class);
    target.mTextPersonInfoNameArrow = Utils.findRequiredViewAsType(source, R.id.text_person_info_name_arrow, "field 'mTextPersonInfoNameArrow'", ImageView.class);
    target.mRgPersonInfoSexArrow = Utils.findRequiredViewAsType(source, R.id.rg_person_info_sex_arrow, "field 'mRgPersonInfoSexArrow'", ImageView.class);
    target.mTextPersonInfoBirthdayDate = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_date, "field 'mTextPersonInfoBirthdayDate'", TextView.class);
    target.mTextPersonInfoBirthdayConstellation = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_constellation, "field 'mTextPersonInfoBirthdayConstellation'", TextView.class);
    target.mTextPersonInfoBirthdayDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'", TextView.class);
    target.mTextPersonInfoBirthdayArrow = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_arrow, "field 'mTextPersonInfoBirthdayArrow'", ImageView.class);
    target.mTextPersonInfoMarryDate = Utils.findRequiredViewAsType(source, R.id.text_person_info_marry_date, "field 'mTextPersonInfoMarryDate'", TextView.class);
    target.mTextPersonInfoMarryDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_marry_detail, "field 'mTextPersonInfoMarryDetail'", TextView.class);
    target.mTextPersonInfoMarryArrow = Utils.findRequiredViewAsType(source, R.id.text_person_info_marry_arrow, "field 'mTextPersonInfoMarryArrow'", ImageView.class);
    target.mTextPersonInfoBloodGroupDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_bloodGroup_detail, "field 'mTextPersonInfoBloodGroupDetail'", TextView.class);
    target.mTextPersonInfoBloodGroupArrow = Utils.findRequiredViewAsType(source, R.id.text_person_info_bloodGroup_arrow, "field 'mTextPersonInfoBloodGroupArrow'", ImageView.class);
    target.textPersonInfoSexDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_sex_detail, "field 'textPersonInfoSexDetail'", TextView.class);
    target.mLlPersonInfoBirthOrConstellation = Utils.findRequiredViewAsType(source, R.id.ll_person_info_BirthOrConstellation, "field 'mLlPersonInfoBirthOrConstellation'", LinearLayout.class);
    target.mLlPersonInfoMarryDate = Utils.findRequiredViewAsType(source, R.id.ll_person_info_MarryDate, "field 'mLlPersonInfoMarryDate'", LinearLayout.class);
    // The blood-group row gets a listener but no activity field, so the view is kept only here.
    // Its description string mentions only the method.
    view = Utils.findRequiredView(source, R.id.rl_person_info_bloodGroup, "method 'onClick'");
    personInfoBloodGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a repeated unbind()
    // throws at the null check instead of clearing things twice.
    PersonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding the view tree after unbinding; any code
    // that touches these fields afterwards will see null.
    target.mRlPersonInfoHead = null;
    target.mRlPersonInfoName = null;
    target.mRlPersonInfoSex = null;
    target.mRlPersonInfoBirthday = null;
    target.mRlPersonInfoMarry = null;
    target.mImagePersonInfoHead = null;
    target.mTextPersonInfoNameDetail = null;
    target.mTextPersonInfoNameArrow = null;
    target.mRgPersonInfoSexArrow = null;
    target.mTextPersonInfoBirthdayDate = null;
    target.mTextPersonInfoBirthdayConstellation = null;
    target.mTextPersonInfoBirthdayDetail = null;
    target.mTextPersonInfoBirthdayArrow = null;
    target.mTextPersonInfoMarryDate = null;
    target.mTextPersonInfoMarryDetail = null;
    target.mTextPersonInfoMarryArrow = null;
    target.mTextPersonInfoBloodGroupDetail = null;
    target.mTextPersonInfoBloodGroupArrow = null;
    target.textPersonInfoSexDetail = null;
    target.mLlPersonInfoBirthOrConstellation = null;
    target.mLlPersonInfoMarryDate = null;

    // Setting each listener to null drops the anonymous listener that holds the activity, and
    // stops later taps from reaching onClick.
    personInfoHeadView.setOnClickListener(null);
    personInfoHeadView = null;
    personInfoNameView.setOnClickListener(null);
    personInfoNameView = null;
    personInfoSexView.setOnClickListener(null);
    personInfoSexView = null;
    personInfoBirthdayView.setOnClickListener(null);
    personInfoBirthdayView = null;
    personInfoMarryView.setOnClickListener(null);
    personInfoMarryView = null;
    personInfoBloodGroupView.setOnClickListener(null);
    personInfoBloodGroupView = null;
  }
}
