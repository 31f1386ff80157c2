/*
 * Connects a PersonDetailActivity's fields and row clicks to the views in its layout through
 * ButterKnife. bind looks up each required view by resource id, checks its class and stores it on
 * the target. It also attaches a debounced click listener to seven row containers, and every one
 * of them forwards the click to target.onClick. unbind clears exactly the 24 fields that bind
 * assigned. bind needs a source that already contains the inflated layout, because every lookup
 * here is required and fails rather than returning null.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

/**
 * Generic over T, so the same binder also serves subclasses of PersonDetailActivity. It writes the
 * target's package-visible fields directly, which works because the binder and the activity share
 * a package.
 */
public class PersonDetailActivity$$ViewBinder<T extends PersonDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each view that needs both a field and a listener, so the
        // same reference is cast, stored and wired.
        View view;
        // findRequiredView throws with this description when the id is absent from the source. The
        // text names both the field and the method, so the error points at everything that depends
        // on this view.
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_head, "field 'mRlPersonInfoHead' and method 'onClick'");
        // castView checks the found view against the field's declared type and reports the field
        // name if the layout declares a different class.
        target.mRlPersonInfoHead = (RelativeLayout) finder.castView(view, R.id.rl_person_info_head, "field 'mRlPersonInfoHead'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished being handled, so a rapid double tap on a row reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each row passes the clicked view itself, so target.onClick has to tell the rows
                // apart by view id.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_name, "field 'mRlPersonInfoName' and method 'onClick'");
        target.mRlPersonInfoName = (RelativeLayout) finder.castView(view, R.id.rl_person_info_name, "field 'mRlPersonInfoName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex' and method 'onClick'");
        target.mRlPersonInfoSex = (RelativeLayout) finder.castView(view, R.id.rl_person_info_sex, "field 'mRlPersonInfoSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The birthday and marriage rows follow the same lookup, cast and forwarding pattern as
        // the head row. Their clicks reach the same onClick as every other row.
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_birthday, "field 'mRlPersonInfoBirthday' and method 'onClick'");
        target.mRlPersonInfoBirthday = (RelativeLayout) finder.castView(view, R.id.rl_person_info_birthday, "field 'mRlPersonInfoBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_marry, "field 'mRlPersonInfoMarry' and method 'onClick'");
        target.mRlPersonInfoMarry = (RelativeLayout) finder.castView(view, R.id.rl_person_info_marry, "field 'mRlPersonInfoMarry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_baby, "field 'mRlPersonInfoBaby' and method 'onClick'");
        target.mRlPersonInfoBaby = (RelativeLayout) finder.castView(view, R.id.rl_person_info_baby, "field 'mRlPersonInfoBaby'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are display-only: each is looked up and cast, but gets no
        // listener. For that reason each description names only the field.
        target.mImagePersonInfoHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_person_info_head, "field 'mImagePersonInfoHead'"), R.id.image_person_info_head, "field 'mImagePersonInfoHead'");
        target.mTextPersonInfoNameDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'"), R.id.text_person_info_name_detail, "field 'mTextPersonInfoNameDetail'");
        target.mTextPersonInfoNameArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_name_arrow, "field 'mTextPersonInfoNameArrow'"), R.id.text_person_info_name_arrow, "field 'mTextPersonInfoNameArrow'");
        target.mRgPersonInfoSexArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rg_person_info_sex_arrow, "field 'mRgPersonInfoSexArrow'"), R.id.rg_person_info_sex_arrow, "field 'mRgPersonInfoSexArrow'");
        target.mTextPersonInfoBirthdayDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_birthday_date, "field 'mTextPersonInfoBirthdayDate'"), R.id.text_person_info_birthday_date, "field 'mTextPersonInfoBirthdayDate'");
        target.mTextPersonInfoBirthdayConstellation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_birthday_constellation, "field 'mTextPersonInfoBirthdayConstellation'"), R.id.text_person_info_birthday_constellation, "field 'mTextPersonInfoBirthdayConstellation'");
        target.mTextPersonInfoBirthdayDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'"), R.id.text_person_info_birthday_detail, "field 'mTextPersonInfoBirthdayDetail'");
        target.mTextPersonInfoBirthdayArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_birthday_arrow, "field 'mTextPersonInfoBirthdayArrow'"), R.id.text_person_info_birthday_arrow, "field 'mTextPersonInfoBirthdayArrow'");
        target.mTextPersonInfoMarryDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_marry_date, "field 'mTextPersonInfoMarryDate'"), R.id.text_person_info_marry_date, "field 'mTextPersonInfoMarryDate'");
        target.mTextPersonInfoMarryDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_marry_detail, "field 'mTextPersonInfoMarryDetail'"), R.id.text_person_info_marry_detail, "field 'mTextPersonInfoMarryDetail'");
        target.mTextPersonInfoMarryArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_marry_arrow, "field 'mTextPersonInfoMarryArrow'"), R.id.text_person_info_marry_arrow, "field 'mTextPersonInfoMarryArrow'");
        target.mTextPersonInfoBloodGroupDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_bloodGroup_detail, "field 'mTextPersonInfoBloodGroupDetail'"), R.id.text_person_info_bloodGroup_detail, "field 'mTextPersonInfoBloodGroupDetail'");
        target.mTextPersonInfoBloodGroupArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_bloodGroup_arrow, "field 'mTextPersonInfoBloodGroupArrow'"), R.id.text_person_info_bloodGroup_arrow, "field 'mTextPersonInfoBloodGroupArrow'");
        target.mTextPersonInfoBabyDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_baby_detail, "field 'mTextPersonInfoBabyDetail'"), R.id.text_person_info_baby_detail, "field 'mTextPersonInfoBabyDetail'");
        target.mTextPersonInfoBabyArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_baby_arrow, "field 'mTextPersonInfoBabyArrow'"), R.id.text_person_info_baby_arrow, "field 'mTextPersonInfoBabyArrow'");
        target.textPersonInfoSexDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_person_info_sex_detail, "field 'textPersonInfoSexDetail'"), R.id.text_person_info_sex_detail, "field 'textPersonInfoSexDetail'");
        // Container layouts are cast to LinearLayout. If the layout ever changes their class,
        // binding fails at castView with this field name.
        target.mLlPersonInfoBirthOrConstellation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_person_info_BirthOrConstellation, "field 'mLlPersonInfoBirthOrConstellation'"), R.id.ll_person_info_BirthOrConstellation, "field 'mLlPersonInfoBirthOrConstellation'");
        target.mLlPersonInfoMarryDate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_person_info_MarryDate, "field 'mLlPersonInfoMarryDate'"), R.id.ll_person_info_MarryDate, "field 'mLlPersonInfoMarryDate'");
        // The blood-group row gets a click listener only and no field. That is why its description
        // names just the method, and why unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.rl_person_info_bloodGroup, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls every view field that bind assigned, so the activity no longer references those views.
     * Listeners already set on the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mRlPersonInfoHead = null;
        target.mRlPersonInfoName = null;
        target.mRlPersonInfoSex = null;
        target.mRlPersonInfoBirthday = null;
        target.mRlPersonInfoMarry = null;
        target.mRlPersonInfoBaby = null;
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
        target.mTextPersonInfoBabyDetail = null;
        target.mTextPersonInfoBabyArrow = null;
        target.textPersonInfoSexDetail = null;
        target.mLlPersonInfoBirthOrConstellation = null;
        target.mLlPersonInfoMarryDate = null;
    }
}
