/*
 * Connects BabyInformationActivity's view fields to the views of its layout and later disconnects
 * them. bind looks up each id in source through the Finder, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same twenty-one fields back to null. bind
 * needs the layout to be in place already. The two lists must change together whenever a @Bind
 * field is added to or removed from the activity.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

public class BabyInformationActivity$$ViewBinder<T extends BabyInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every view. Each lookup overwrites it before its
        // cast, so nothing depends on its value between pairs.
        View view;
        // findRequiredView fails with an error quoting the description string if the id is absent
        // from source, so every view listed here must exist in the layout. castView then fails
        // with the same description if the view does not fit the field's type, for example if
        // icon_baby_info_head were not a CircleImageView.
        view = (View) finder.findRequiredView(source, R.id.icon_baby_info_head, "field 'circleImageView'");
        target.circleImageView = finder.castView(view, R.id.icon_baby_info_head, "field 'circleImageView'");
        // The description strings only feed error messages; the id and the assignment are what
        // take effect. Renaming a field means changing both the assignment and its string.
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_name, "field 'mRlPersonInfoName'");
        target.mRlPersonInfoName = finder.castView(view, R.id.rl_person_info_name, "field 'mRlPersonInfoName'");
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex'");
        target.mRlPersonInfoSex = finder.castView(view, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex'");
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_birthday, "field 'mRlPersonInfoBirthday'");
        target.mRlPersonInfoBirthday = finder.castView(view, R.id.rl_person_info_birthday, "field 'mRlPersonInfoBirthday'");
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_birthday_date, "field 'mRlPersonInfoBirthdayDate'");
        target.mRlPersonInfoBirthdayDate = finder.castView(view, R.id.rl_person_info_birthday_date, "field 'mRlPersonInfoBirthdayDate'");
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_bloodGroup, "field 'mRlPersonInfoBloodGroup'");
        target.mRlPersonInfoBloodGroup = finder.castView(view, R.id.rl_person_info_bloodGroup, "field 'mRlPersonInfoBloodGroup'");
        view = (View) finder.findRequiredView(source, R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'");
        target.mTextPersonInfoNameDetail = finder.castView(view, R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'");
        view = (View) finder.findRequiredView(source, R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'");
        target.mTextPersonInfoBirthdayDetail = finder.castView(view, R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'");
        view = (View) finder.findRequiredView(source, R.id.text_baby_info_date_detail, "field 'mTextBabyInfoDateDetail'");
        target.mTextBabyInfoDateDetail = finder.castView(view, R.id.text_baby_info_date_detail, "field 'mTextBabyInfoDateDetail'");
        view = (View) finder.findRequiredView(source, R.id.text_person_info_bloodGroup_detail, "field 'mTextPersonInfoBloodGroupDetail'");
        target.mTextPersonInfoBloodGroupDetail = finder.castView(view, R.id.text_person_info_bloodGroup_detail, "field 'mTextPersonInfoBloodGroupDetail'");
        // text_person_info_birthday_date is the lunar-date text, separate from
        // text_person_info_birthday_detail above, which holds the solar birthday. The two ids are
        // easy to swap by mistake.
        view = (View) finder.findRequiredView(source, R.id.text_person_info_birthday_date, "field 'mTextPersonInfoBirthdayDate'");
        target.mTextPersonInfoBirthdayDate = finder.castView(view, R.id.text_person_info_birthday_date, "field 'mTextPersonInfoBirthdayDate'");
        view = (View) finder.findRequiredView(source, R.id.text_person_info_birthday_constellation, "field 'mTextPersonInfoBirthdayConstellation'");
        target.mTextPersonInfoBirthdayConstellation = finder.castView(view, R.id.text_person_info_birthday_constellation, "field 'mTextPersonInfoBirthdayConstellation'");
        view = (View) finder.findRequiredView(source, R.id.text_person_info_sex_detail, "field 'textPersonInfoSexDetail'");
        target.textPersonInfoSexDetail = finder.castView(view, R.id.text_person_info_sex_detail, "field 'textPersonInfoSexDetail'");
        view = (View) finder.findRequiredView(source, R.id.text_baby_info_age, "field 'mTextBabyInfoAge'");
        target.mTextBabyInfoAge = finder.castView(view, R.id.text_baby_info_age, "field 'mTextBabyInfoAge'");
        view = (View) finder.findRequiredView(source, R.id.ll_person_info_BirthOrConstellation, "field 'mLlPersonInfoBirthOrConstellation'");
        target.mLlPersonInfoBirthOrConstellation = finder.castView(view, R.id.ll_person_info_BirthOrConstellation, "field 'mLlPersonInfoBirthOrConstellation'");
        view = (View) finder.findRequiredView(source, R.id.icon_baby_info_head_bg, "field 'mIconBabyInfoHeadBg'");
        target.mIconBabyInfoHeadBg = finder.castView(view, R.id.icon_baby_info_head_bg, "field 'mIconBabyInfoHeadBg'");
        view = (View) finder.findRequiredView(source, R.id.text_person_info_name_arrow, "field 'mTextPersonInfoNameArrow'");
        target.mTextPersonInfoNameArrow = finder.castView(view, R.id.text_person_info_name_arrow, "field 'mTextPersonInfoNameArrow'");
        view = (View) finder.findRequiredView(source, R.id.rg_person_info_sex_arrow, "field 'mRgPersonInfoSexArrow'");
        target.mRgPersonInfoSexArrow = finder.castView(view, R.id.rg_person_info_sex_arrow, "field 'mRgPersonInfoSexArrow'");
        view = (View) finder.findRequiredView(source, R.id.text_person_info_birthday_arrow, "field 'mTextPersonInfoBirthdayArrow'");
        target.mTextPersonInfoBirthdayArrow = finder.castView(view, R.id.text_person_info_birthday_arrow, "field 'mTextPersonInfoBirthdayArrow'");
        view = (View) finder.findRequiredView(source, R.id.image_baby_info_date_arrow, "field 'mImageBabyInfoDateArrow'");
        target.mImageBabyInfoDateArrow = finder.castView(view, R.id.image_baby_info_date_arrow, "field 'mImageBabyInfoDateArrow'");
        view = (View) finder.findRequiredView(source, R.id.text_person_info_bloodGroup_arrow, "field 'mTextPersonInfoBloodGroupArrow'");
        target.mTextPersonInfoBloodGroupArrow = finder.castView(view, R.id.text_person_info_bloodGroup_arrow, "field 'mTextPersonInfoBloodGroupArrow'");
    }

    /**
     * Drops every reference taken in bind, so the views are no longer reachable through the target
     * after unbinding. The order of the assignments does not matter.
     */
    @Override
    public void unbind(T target) {
        target.circleImageView = null;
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
        target.mTextBabyInfoAge = null;
        target.mLlPersonInfoBirthOrConstellation = null;
        target.mIconBabyInfoHeadBg = null;
        target.mTextPersonInfoNameArrow = null;
        target.mRgPersonInfoSexArrow = null;
        target.mTextPersonInfoBirthdayArrow = null;
        target.mImageBabyInfoDateArrow = null;
        target.mTextPersonInfoBloodGroupArrow = null;
    }
}
