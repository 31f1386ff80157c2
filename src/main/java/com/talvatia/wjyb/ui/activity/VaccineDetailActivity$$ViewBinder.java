/*
 * Connects the views of the vaccine detail layout to the matching fields of a
 * VaccineDetailActivity, and disconnects them again. bind looks up each id in the source through
 * the ButterKnife finder and casts the view to the field's declared type. unbind sets the same
 * thirteen fields back to null. Each quoted string names the field in the error the finder raises
 * when a view is missing or has the wrong type.
 */
package com.talvatia.wjyb.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvatia.wjyb.R;

public class VaccineDetailActivity$$ViewBinder<T extends VaccineDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * instead of leaving a null field. The single local view is reused for each lookup before its
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_vaccine_Name, "field 'mTextVaccineName'");
    target.mTextVaccineName = finder.castView(view, R.id.text_vaccine_Name, "field 'mTextVaccineName'");
    view = finder.findRequiredView(source, R.id.text_vaccine_State, "field 'mTextVaccineState'");
    target.mTextVaccineState = finder.castView(view, R.id.text_vaccine_State, "field 'mTextVaccineState'");
    view = finder.findRequiredView(source, R.id.text_vaccine_DoseNumber, "field 'mTextVaccineDoseNumber'");
    target.mTextVaccineDoseNumber = finder.castView(view, R.id.text_vaccine_DoseNumber, "field 'mTextVaccineDoseNumber'");
    view = finder.findRequiredView(source, R.id.text_vaccine_Part, "field 'mTextVaccinePart'");
    target.mTextVaccinePart = finder.castView(view, R.id.text_vaccine_Part, "field 'mTextVaccinePart'");
    view = finder.findRequiredView(source, R.id.text_vaccine_Channel, "field 'mTextVaccineChannel'");
    target.mTextVaccineChannel = finder.castView(view, R.id.text_vaccine_Channel, "field 'mTextVaccineChannel'");
    view = finder.findRequiredView(source, R.id.text_vaccine_Dose, "field 'mTextVaccineDose'");
    target.mTextVaccineDose = finder.castView(view, R.id.text_vaccine_Dose, "field 'mTextVaccineDose'");
    view = finder.findRequiredView(source, R.id.text_vaccine_Explain, "field 'mTextVaccineExplain'");
    target.mTextVaccineExplain = finder.castView(view, R.id.text_vaccine_Explain, "field 'mTextVaccineExplain'");
    view = finder.findRequiredView(source, R.id.text_vaccine_Date, "field 'mTextVaccineDate'");
    target.mTextVaccineDate = finder.castView(view, R.id.text_vaccine_Date, "field 'mTextVaccineDate'");
    view = finder.findRequiredView(source, R.id.img_vaccine_DateArrow, "field 'mImgVaccineDateArrow'");
    target.mImgVaccineDateArrow = finder.castView(view, R.id.img_vaccine_DateArrow, "field 'mImgVaccineDateArrow'");
    view = finder.findRequiredView(source, R.id.rl_vaccine_Date, "field 'mRlVaccineDate'");
    target.mRlVaccineDate = finder.castView(view, R.id.rl_vaccine_Date, "field 'mRlVaccineDate'");
    view = finder.findRequiredView(source, R.id.text_vaccine_MemoDetail, "field 'mTextVaccineMemoDetail'");
    target.mTextVaccineMemoDetail = finder.castView(view, R.id.text_vaccine_MemoDetail, "field 'mTextVaccineMemoDetail'");
    view = finder.findRequiredView(source, R.id.edit_vaccine_Memo, "field 'mEditVaccineMemo'");
    target.mEditVaccineMemo = finder.castView(view, R.id.edit_vaccine_Memo, "field 'mEditVaccineMemo'");
    // The divider is held as a plain View, so it is assigned without the cast step the typed
    // fields need.
    view = finder.findRequiredView(source, R.id.item_cut_rule, "field 'mItemCutRule'");
    target.mItemCutRule = view;
  }

  /**
   * Clears exactly the fields bind set, so the activity stops holding its views. It takes no
   * finder because nothing is looked up.
   */
  @Override public void unbind(T target) {
    target.mTextVaccineName = null;
    target.mTextVaccineState = null;
    target.mTextVaccineDoseNumber = null;
    target.mTextVaccinePart = null;
    target.mTextVaccineChannel = null;
    target.mTextVaccineDose = null;
    target.mTextVaccineExplain = null;
    target.mTextVaccineDate = null;
    target.mImgVaccineDateArrow = null;
    target.mRlVaccineDate = null;
    target.mTextVaccineMemoDetail = null;
    target.mEditVaccineMemo = null;
    target.mItemCutRule = null;
  }
}
