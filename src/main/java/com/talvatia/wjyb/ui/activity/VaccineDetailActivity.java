/*
 * Shows one vaccine dose passed in the intent under "vaccine", and lets users whose stored auth
 * type is "1" or "2" change its date and memo and save it. initViews fills the text views from
 * that bean, asks the VaccineRecordPresenter to load baby info, registers this activity as its
 * listener, and then turns editing on or off. Clicks go to the presenter's handleClick.
 * onDateClick and onSaveClick use the presenter to show a date picker or send the save. A save
 * ends in onVaccineSaved, which closes the screen, or in onSaveError, which toasts the message.
 */
package com.talvatia.wjyb.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvatia.basic.MainApplication;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.vaccine.VaccineBean;
import com.talvatia.wjyb.data.model.vaccine.VaccineSaveBean;
import com.talvatia.wjyb.presenter.t.VaccineRecordPresenter;
import com.talvatia.wjyb.presenter.t.VaccineSaveContract;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 疫苗详情
 */

public class VaccineDetailActivity extends BaseActivity implements View.OnClickListener, VaccineSaveContract.View2, VaccineRecordPresenter.VaccineRecordView {
    @Bind(R.id.text_vaccine_Name)
    TextView mTextVaccineName;//疫苗名字
    @Bind(R.id.text_vaccine_State)
    TextView mTextVaccineState;//接种状态
    @Bind(R.id.text_vaccine_DoseNumber)
    TextView mTextVaccineDoseNumber;//剂次
    @Bind(R.id.text_vaccine_Part)
    TextView mTextVaccinePart;//接种部位
    @Bind(R.id.text_vaccine_Channel)
    TextView mTextVaccineChannel;//接种途径
    @Bind(R.id.text_vaccine_Dose)
    TextView mTextVaccineDose;//接种剂量
    @Bind(R.id.text_vaccine_Explain)
    TextView mTextVaccineExplain;//特别说明
    @Bind(R.id.text_vaccine_Date)
    TextView mTextVaccineDate;//接种日期
    @Bind(R.id.img_vaccine_DateArrow)
    ImageView mImgVaccineDateArrow;
    @Bind(R.id.rl_vaccine_Date)
    RelativeLayout mRlVaccineDate;
    @Bind(R.id.text_vaccine_MemoDetail)
    TextView mTextVaccineMemoDetail;//备注
    @Bind(R.id.edit_vaccine_Memo)
    EditText mEditVaccineMemo;//备注
    @Bind(R.id.item_cut_rule)
    View mItemCutRule;

    private VaccineBean.DataBean.ListBean.AgeListBean vaccine;
    /**
     * Today's date as yyyy-MM-dd, set in initData. It is static, so every instance shares it, and
     * onDateClick hands it to the picker.
     */
    public static String currentDate = "";
    private final int maxMemoLength = 50;

    protected BasePresenter requestOverlayPermission() {
        return createPresenter();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_vaccine_detail;
    }

    @Override
    protected void initData() {
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The filter array holds only the 50-character memo filter, so it replaces any filters the
        // layout set on the field.
        mEditVaccineMemo.setFilters(new InputFilter[]{new RemarkLengthFilter()});
    }

    @Override
    protected void initViews() {
        ((VaccineRecordPresenter) presenter).loadBabyInfo(AppSettings.getToken(MainApplication.getContext()),
                AppSettings.getUserId(MainApplication.getContext()), AppSettings.getBabyId(MainApplication.getContext()), "");
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, "保存", "疫苗记录", "", this);

        ((VaccineRecordPresenter) presenter).setListener(this);

        // The extra must be a serialized AgeListBean. Without it, the views keep their layout text
        // and vaccine stays null.
        vaccine = (VaccineBean.DataBean.ListBean.AgeListBean) getIntent().getSerializableExtra("vaccine");
        if (vaccine != null) {
            mTextVaccineName.setText(vaccine.getName());
            // An isYes value other than 0 or 1 leaves the state text as the layout has it.
            if (vaccine.getIsYes() == 0) {//0:未接种
                mTextVaccineState.setText("状态：未接种");
            } else if (vaccine.getIsYes() == 1) {//1:已接种
                mTextVaccineState.setText("状态：已接种");
            }
            // For num 2 and sum 3 this reads "第2剂/共3剂".
            mTextVaccineDoseNumber.setText("第" + vaccine.getNum() + "剂/共" + vaccine.getSum() + "剂");
            mTextVaccinePart.setText("接种部位：" + vaccine.getPart());
            mTextVaccineChannel.setText("接种途径：" + vaccine.getType());
            mTextVaccineDose.setText("接种剂量：" + vaccine.getDose());
            mTextVaccineExplain.setText("特别说明：" + vaccine.getContent());
            mTextVaccineDate.setText(vaccine.getInoculateTime());
            // The editor gets the trimmed memo, while the read-only text keeps it untrimmed. Which
            // of the two is visible depends on the auth type check below.
            mEditVaccineMemo.setText(vaccine.getDescribe().trim());
            mTextVaccineMemoDetail.setText(vaccine.getDescribe());
        }

        // Only "1" or "2" turns editing on. Any other value, including null, turns it off, because
        // the literal is the receiver of equals.
        String authType = AppSettings.getAuthType(this);
        if ("1".equals(authType) || "2".equals(authType)) {
            applyStatusBarStyle();
        } else {
            disableEditing();
        }
    }

    /**
     * Turns editing on: it enables the right title button, routes date-row clicks to onClick, and
     * shows the arrow and the memo editor.
     */
    private void applyStatusBarStyle() {
        getTitleBar().setRightButtonEnabled(true);
        mRlVaccineDate.setOnClickListener(this);
        mImgVaccineDateArrow.setVisibility(View.VISIBLE);
        mEditVaccineMemo.setVisibility(View.VISIBLE);
    }

    /**
     * Read-only mode. The save button is disabled, the date row loses its listener, and the arrow
     * and editor are hidden but keep their space. The divider and the plain memo text are shown
     * instead.
     */
    private void disableEditing() {
        getTitleBar().setRightButtonEnabled(false);
        mRlVaccineDate.setOnClickListener(null);
        mImgVaccineDateArrow.setVisibility(View.INVISIBLE);
        mEditVaccineMemo.setVisibility(View.INVISIBLE);
        mItemCutRule.setVisibility(View.VISIBLE);
        mTextVaccineMemoDetail.setVisibility(View.VISIBLE);
    }

    protected VaccineRecordPresenter createPresenter() {
        return new VaccineRecordPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    /**
     * Every click, from the title bar or the date row, is passed to the presenter by view id.
     */
    @Override
    public void onClick(View v) {
        ((VaccineRecordPresenter) presenter).handleClick(v.getId());
    }

    @Override
    public void onVaccineSaved(VaccineSaveBean result) {
        ToastUtils.show("保存成功");
        finish();
    }

    @Override
    public void onSaveError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onDateClick() {
        ((VaccineRecordPresenter) presenter).showPicker(mTextVaccineDate, currentDate);
    }

    @Override
    public void onSaveClick() {
        // The save request goes out only when the bean has a vaccine id. It sends the trimmed memo
        // and the date text as currently shown.
        if (vaccine.getVaccineId() != null) {
            ((VaccineRecordPresenter) presenter).saveVaccine(AppSettings.getToken(this), AppSettings.getUserId(this),
                    AppSettings.getBabyId(this), vaccine.getVaccineId(),
                    mEditVaccineMemo.getText().toString().trim(), mTextVaccineDate.getText().toString().trim());
        }
    }

    //限制备注最多50个字符，超出部分截掉
    class RemarkLengthFilter implements InputFilter {
        private final int maxLength;

        RemarkLengthFilter() {
            this.maxLength = 50;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is how many new characters fit: the limit minus the text that stays outside the
            // replaced range. For example, with 48 characters in the field and "abcd" typed at the
            // end (dstart = dend = 48, start 0, end 4), keep = 50 - 48 = 2, so the toast shows and
            // "ab" is returned.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if(keep < end - start) {
                ToastUtils.show("备注长度不能超过50字符！");
            }
            // Returning "" drops the whole insertion, null accepts the source unchanged, and a
            // subsequence keeps only its first keep characters.
            if(keep <= 0) {
                return "";
            } else if(keep >= end - start) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }

}
