package com.talvatia.wjyb.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

/**
 * Binds thirteen view fields of VaccineDetailActivity from source and sets no click listeners.
 * unbind nulls every field and throws IllegalStateException when called a second time.
 */
public class VaccineDetailActivity_ViewBinding implements Unbinder {
  private VaccineDetailActivity target;

  @UiThread
  public VaccineDetailActivity_ViewBinding(VaccineDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is absent or the view has another type, so a layout
    // lacking any of these ids cannot be bound.
    target.mTextVaccineName = Utils.findRequiredViewAsType(source, R.id.text_vaccine_Name, "field 'mTextVaccineName'", TextView.class);
    target.mTextVaccineState = Utils.findRequiredViewAsType(source, R.id.text_vaccine_State, "field 'mTextVaccineState'", TextView.class);
    target.mTextVaccineDoseNumber = Utils.findRequiredViewAsType(source, R.id.text_vaccine_DoseNumber, "field 'mTextVaccineDoseNumber'", TextView.class);
    target.mTextVaccinePart = Utils.findRequiredViewAsType(source, R.id.text_vaccine_Part, "field 'mTextVaccinePart'", TextView.class);
    target.mTextVaccineChannel = Utils.findRequiredViewAsType(source, R.id.text_vaccine_Channel, "field 'mTextVaccineChannel'", TextView.class);
    target.mTextVaccineDose = Utils.findRequiredViewAsType(source, R.id.text_vaccine_Dose, "field 'mTextVaccineDose'", TextView.class);
    target.mTextVaccineExplain = Utils.findRequiredViewAsType(source, R.id.text_vaccine_Explain, "field 'mTextVaccineExplain'", TextView.class);
    target.mTextVaccineDate = Utils.findRequiredViewAsType(source, R.id.text_vaccine_Date, "field 'mTextVaccineDate'", TextView.class);
    target.mImgVaccineDateArrow = Utils.findRequiredViewAsType(source, R.id.img_vaccine_DateArrow, "field 'mImgVaccineDateArrow'", ImageView.class);
    // The date row is bound as a RelativeLayout, while its text and arrow are bound separately
    // above.
    target.mRlVaccineDate = Utils.findRequiredViewAsType(source, R.id.rl_vaccine_Date, "field 'mRlVaccineDate'", RelativeLayout.class);
    target.mTextVaccineMemoDetail = Utils.findRequiredViewAsType(source, R.id.text_vaccine_MemoDetail, "field 'mTextVaccineMemoDetail'", TextView.class);
    target.mEditVaccineMemo = Utils.findRequiredViewAsType(source, R.id.edit_vaccine_Memo, "field 'mEditVaccineMemo'", EditText.class);
    // mItemCutRule is bound as a plain View, so no type check is made.
    target.mItemCutRule = Utils.findRequiredView(source, R.id.item_cut_rule, "field 'mItemCutRule'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw.
    VaccineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
