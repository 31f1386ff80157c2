/*
 * Fills BabyInformationActivity's twenty-one view fields from the given layout root and clears
 * them again in unbind. The fields are the round avatar, row containers, text views that show each
 * value, one LinearLayout, and arrow image views. No click listeners are set in this binding. Each
 * lookup is by id and type, and a missing or mistyped view stops binding with an error naming the
 * field.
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
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabyInformationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected and rejected.
   */
  private BabyInformationActivity target;

  @UiThread
  public BabyInformationActivity_ViewBinding(BabyInformationActivity target, View source) {
    this.target = target;

    // Round avatar, the only field of the CircleImageView type.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.icon_baby_info_head, "field 'circleImageView'", CircleImageView.class);
    // mRlPersonInfoHead is bound to rl_baby_info_head_bg; its name and id differ, so search by id
    // when tracing it in the layout.
    target.mRlPersonInfoHead = Utils.findRequiredViewAsType(source, R.id.rl_baby_info_head_bg, "field 'mRlPersonInfoHead'", RelativeLayout.class);
    target.mRlPersonInfoName = Utils.findRequiredViewAsType(source, R.id.rl_person_info_name, "field 'mRlPersonInfoName'", RelativeLayout.class);
    target.mRlPersonInfoSex = Utils.findRequiredViewAsType(source, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex'", RelativeLayout.class);
    target.mRlPersonInfoBirthday = Utils.findRequiredViewAsType(source, R.id.rl_person_info_birthday, "field 'mRlPersonInfoBirthday'", RelativeLayout.class);
    // Two separate birthday rows are bound; the layout must contain both ids or binding fails.
    target.mRlPersonInfoBirthdayDate = Utils.findRequiredViewAsType(source, R.id.rl_person_info_birthday_date, "field 'mRlPersonInfoBirthdayDate'", RelativeLayout.class);
    target.mRlPersonInfoBloodGroup = Utils.findRequiredViewAsType(source, R.id.rl_person_info_bloodGroup, "field 'mRlPersonInfoBloodGroup'", RelativeLayout.class);
    // Text views that hold the displayed values; most ids end in _detail, except the birthday date
    // and constellation views at the end of this group.
    target.mTextPersonInfoNameDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'", TextView.class);
    target.mTextPersonInfoBirthdayDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'", TextView.class);
    target.mTextBabyInfoDateDetail = Utils.findRequiredViewAsType(source, R.id.text_baby_info_date_detail, "field 'mTextBabyInfoDateDetail'", TextView.class);
    target.mTextPersonInfoBloodGroupDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_bloodGroup_detail, "field 'mTextPersonInfoBloodGroupDetail'", TextView.class);
    target.mTextPersonInfoBirthdayDate = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_date, "field 'mTextPersonInfoBirthdayDate'", TextView.class);
    target.mTextPersonInfoBirthdayConstellation = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_constellation, "field 'mTextPersonInfoBirthdayConstellation'", TextView.class);
    // textPersonInfoSexDetail lacks the m prefix its neighbours use; reference it exactly as
    // written.
    target.textPersonInfoSexDetail = Utils.findRequiredViewAsType(source, R.id.text_person_info_sex_detail, "field 'textPersonInfoSexDetail'", TextView.class);
    target.mLlPersonInfoBirthOrConstellation = Utils.findRequiredViewAsType(source, R.id.ll_person_info_BirthOrConstellation, "field 'mLlPersonInfoBirthOrConstellation'", LinearLayout.class);
    // Arrow views are bound as ImageView even where the id starts with text_ or rg_; the layout
    // must declare image views there or the cast fails.
    target.mTextPersonInfoIconArrow = Utils.findRequiredViewAsType(source, R.id.text_person_info_icon_arrow, "field 'mTextPersonInfoIconArrow'", ImageView.class);
    target.mTextPersonInfoNameArrow = Utils.findRequiredViewAsType(source, R.id.text_person_info_name_arrow, "field 'mTextPersonInfoNameArrow'", ImageView.class);
    target.mRgPersonInfoSexArrow = Utils.findRequiredViewAsType(source, R.id.rg_person_info_sex_arrow, "field 'mRgPersonInfoSexArrow'", ImageView.class);
    target.mTextPersonInfoBirthdayArrow = Utils.findRequiredViewAsType(source, R.id.text_person_info_birthday_arrow, "field 'mTextPersonInfoBirthdayArrow'", ImageView.class);
    target.mImageBabyInfoDateArrow = Utils.findRequiredViewAsType(source, R.id.image_baby_info_date_arrow, "field 'mImageBabyInfoDateArrow'", ImageView.class);
    target.mTextPersonInfoBloodGroupArrow = Utils.findRequiredViewAsType(source, R.id.text_person_info_bloodGroup_arrow, "field 'mTextPersonInfoBloodGroupArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a new binding must be added to both
    // lists.
    target.circleImageView = null;
    target.mRlPersonInfoHead = null;
    target.mRlPersonInfoName = null;
    target.mRlPersonInfoSex = null;
    target.mRlPersonInfoBirthday = null;
    target.mRlPersonInfoBirthdayDate = null;
    target.mRlPersonInfoBloodGroup = null;
    target.mTextPersonInfoNameDetail = null;
    target.mTextPersonInfoBirthdayDetail = null;
    target.mTextBabyInfoDateDetail = null;
    target.mTextPersonInfoBloodGroupDetail = null;
    target.mTextPersonInfoBirthdayDate = null;
    target.mTextPersonInfoBirthdayConstellation = null;
    target.textPersonInfoSexDetail = null;
    target.mLlPersonInfoBirthOrConstellation = null;
    target.mTextPersonInfoIconArrow = null;
    target.mTextPersonInfoNameArrow = null;
    target.mRgPersonInfoSexArrow = null;
    target.mTextPersonInfoBirthdayArrow = null;
    target.mImageBabyInfoDateArrow = null;
    target.mTextPersonInfoBloodGroupArrow = null;
  }
}
