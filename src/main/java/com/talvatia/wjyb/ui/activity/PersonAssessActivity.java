/*
 * Shows the health assessment screen, where the user's name, sex and birthday are displayed and
 * edited before submitting. The activity creates a MyInfoPresenter, registers itself as that
 * presenter's listener, and asks it to load the assessment data for the stored token and user id.
 * Results come back through showMyInfo. Clicks on the rows and the commit button are forwarded by
 * id to the presenter. The presenter calls back into onCommit, onEditName or showBirthDayPicker,
 * which read or update the bound text views. The sex picker and a name result from another
 * activity also write into those views.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.MyInfoAppraiseBean;
import com.talvatia.wjyb.presenter.myinfo.MyInfoContract;
import com.talvatia.wjyb.presenter.myinfo.MyInfoPresenter;
import com.talvatia.wjyb.presenter.personinfo.UserAuth;
import com.talvatia.wjyb.ui.view.DatePickerPopup;
import com.talvatia.wjyb.ui.view.SexPickerPopup;

/**
 * 健康评估
 */

public class PersonAssessActivity extends BaseActivity implements View.OnClickListener, MyInfoContract.MyInfoView, MyInfoPresenter.ActionListener, SexPickerPopup.SexSelectListener {
    @Bind(R.id.rl_person_info_name)
    RelativeLayout mRlPersonInfoName;
    @Bind(R.id.rl_person_info_sex)
    RelativeLayout mRlPersonInfoSex;
    @Bind(R.id.rl_person_assess_birthDay)
    RelativeLayout mRlPersonInfoBirthday;
    @Bind(R.id.btn_person_assess_commit)
    Button mBtnPersonAssessCommit;

    @Bind(R.id.text_person_info_name_detail)
    TextView mTextPersonInfoNameDetail;
    @Bind(R.id.text_person_info_sex_detail)
    TextView mRbPersonInfoSexDetail;
    @Bind(R.id.text_person_info_birthday_detail)
    TextView mTextPersonInfoBirthdayDetail;


    /**
     * Static and shared by every instance; showBirthDayPicker resets it to "1990-01-01" each time
     * before opening the date picker.
     */
    public static String defaultBirthday = "";


    @Override
    protected BasePresenter createPresenter() {
        // The base class gets a MyInfoPresenter here; the later casts of presenter to
        // MyInfoPresenter depend on this.
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        // Layout resource inflated for this screen; its ids must match the @Bind and @OnClick ids
        // above.
        return R.layout.activity_person_assess;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        ((MyInfoPresenter) presenter).setListener(this);
        // This activity is also the title bar's click listener, so title bar clicks go through
        // onClick to the presenter like the row clicks.
        this.getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, "健康评估", this);
        // The sex picker is a shared singleton, so registering here replaces whatever listener was
        // set before; selections then arrive in onSexSelected.
        SexPickerPopup.getInstance().setListener(this);
        // Token and user id are read from stored app settings on each call; the presenter loads
        // with them and reports back through showMyInfo.
        UserAuth userAuth = new UserAuth(AppSettings.getToken(this), AppSettings.getUserId(this));
        ((MyInfoPresenter) presenter).loadMyInfoAppraise(userAuth);

    }

    @Override
    public void showError(String msg) {

    }


    protected MyInfoPresenter requestOverlayPermission() {
        return new MyInfoPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder; it finds views in the content
        // view, so it must run after that layout is set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_person_info_name, R.id.rl_person_info_sex, R.id.rl_person_assess_birthDay, R.id.btn_person_assess_commit})
    @Override
    public void onClick(View view) {
        ((MyInfoPresenter) presenter).onClick(view.getId());
    }

    @Override
    public void onSexSelected(TextView view) {
        mRbPersonInfoSexDetail.setText(view.getText());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 12 and result code 13 is handled, and it must carry a
        // "name" extra; other results are ignored.
        if (requestCode == 12 && resultCode == 13) {
            String Name = data.getExtras().getString("name");
            mTextPersonInfoNameDetail.setText(Name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void showMyInfo(MyInfoAppraiseBean.DataBean.DataDict data) {
        mTextPersonInfoNameDetail.setText(data.getName());
        // Gender "1" shows 男 and "2" shows 女; any other value leaves the previous sex text
        // unchanged.
        if ("1".equals(data.getGender())) {
            mRbPersonInfoSexDetail.setText("男");
        } else if ("2".equals(data.getGender())) {
            mRbPersonInfoSexDetail.setText("女");
        }
        mTextPersonInfoBirthdayDetail.setText(data.getBirthday());
    }

    @Override
    public void onCommit() {
        ((MyInfoPresenter) presenter).validateAndSubmit("" + mTextPersonInfoNameDetail.getText(), "" + mRbPersonInfoSexDetail.getText(), "" + mTextPersonInfoBirthdayDetail.getText());
    }

    @Override
    public void onEditName() {
        // Only the name is trimmed before it goes to the presenter.
        String name = mTextPersonInfoNameDetail.getText().toString().trim();
        ((MyInfoPresenter) presenter).setName(name);
    }

    @Override
    public void showBirthDayPicker() {
        defaultBirthday = "1990-01-01";
        // The current birthday text is passed trimmed, and the picker is given the birthday text
        // view to write its result into.
        DatePickerPopup.getInstance().show("assess",true,this , mTextPersonInfoBirthdayDetail, null, R.id.activity_person_assess, mTextPersonInfoBirthdayDetail.getText().toString().trim(), null);
    }
}
