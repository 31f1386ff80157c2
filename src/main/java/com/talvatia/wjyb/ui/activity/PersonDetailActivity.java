/*
 * Shows a person's profile from a serialized bean passed in the launching Intent, and lets each
 * entry be edited. Row clicks go to PersonInfoPresenter.handleClick by view id. The PersonInfoView
 * and callback methods here are the entry points that open date pickers, save, start the name
 * editor or receive the avatar picker. Selections from the sex, blood-group and date popups arrive
 * through listeners registered in onPostInit and cleared in onDestroy. The detail TextViews are
 * the screen's only record of edited values: saveInfo reads them back as text, placeholders
 * included. The public static headImagePath and defaultDate can be read and set from outside the
 * activity.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.LunarCalendar;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.PersonInfoBean;
import com.talvatia.wjyb.presenter.person.PersonInfoContract;
import com.talvatia.wjyb.presenter.person.PersonInfoPresenter;
import com.talvatia.wjyb.ui.view.BabyHeadPicker;
import com.talvatia.wjyb.ui.view.BloodGroupDialog;
import com.talvatia.wjyb.ui.view.DatePickerPopup;
import com.talvatia.wjyb.ui.view.SexPickerPopup;

public class PersonDetailActivity extends BaseActivity implements View.OnClickListener, PersonInfoContract.PersonInfoView,
        PersonInfoPresenter.PersonInfoCallback, BloodGroupDialog.SexPickerListener, DatePickerPopup.DateChangeListener, SexPickerPopup.SexSelectListener {

    @Bind(R.id.rl_person_info_head)
    RelativeLayout mRlPersonInfoHead;
    @Bind(R.id.rl_person_info_name)
    RelativeLayout mRlPersonInfoName;
    @Bind(R.id.rl_person_info_sex)
    RelativeLayout mRlPersonInfoSex;
    @Bind(R.id.rl_person_info_birthday)
    RelativeLayout mRlPersonInfoBirthday;
    @Bind(R.id.rl_person_info_marry)
    RelativeLayout mRlPersonInfoMarry;
    @Bind(R.id.rl_person_info_baby)
    RelativeLayout mRlPersonInfoBaby;
    @Bind(R.id.image_person_info_head)
    ImageView mImagePersonInfoHead;
    @Bind(R.id.text_person_info_name_detail)
    TextView mTextPersonInfoNameDetail;
    @Bind(R.id.text_person_info_name_arrow)
    ImageView mTextPersonInfoNameArrow;
    @Bind(R.id.rg_person_info_sex_arrow)
    ImageView mRgPersonInfoSexArrow;
    @Bind(R.id.text_person_info_birthday_date)
    TextView mTextPersonInfoBirthdayDate;
    @Bind(R.id.text_person_info_birthday_constellation)
    TextView mTextPersonInfoBirthdayConstellation;
    @Bind(R.id.text_person_info_birthday_detail)
    TextView mTextPersonInfoBirthdayDetail;
    @Bind(R.id.text_person_info_birthday_arrow)
    ImageView mTextPersonInfoBirthdayArrow;
    @Bind(R.id.text_person_info_marry_date)
    TextView mTextPersonInfoMarryDate;
    @Bind(R.id.text_person_info_marry_detail)
    TextView mTextPersonInfoMarryDetail;
    @Bind(R.id.text_person_info_marry_arrow)
    ImageView mTextPersonInfoMarryArrow;
    @Bind(R.id.text_person_info_bloodGroup_detail)
    TextView mTextPersonInfoBloodGroupDetail;
    @Bind(R.id.text_person_info_bloodGroup_arrow)
    ImageView mTextPersonInfoBloodGroupArrow;
    @Bind(R.id.text_person_info_baby_detail)
    TextView mTextPersonInfoBabyDetail;
    @Bind(R.id.text_person_info_baby_arrow)
    ImageView mTextPersonInfoBabyArrow;
    @Bind(R.id.text_person_info_sex_detail)
    TextView textPersonInfoSexDetail;
    @Bind(R.id.ll_person_info_BirthOrConstellation)
    LinearLayout mLlPersonInfoBirthOrConstellation;
    @Bind(R.id.ll_person_info_MarryDate)
    LinearLayout mLlPersonInfoMarryDate;

    /**
     * Received from the presenter in showHeadPicker. onActivityResult uses it for request codes 1,
     * 2 and 3, so it must be set before any of those results arrive.
     */
    private BabyHeadPicker photoPicker;

    /**
     * Returns the PersonInfoPresenter built by requestOverlayPermission. Later code casts
     * presenter to PersonInfoPresenter, so this must keep returning that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    /**
     * Returns the layout for this screen, which must contain every id bound by the fields above.
     */
    @Override
    protected int refreshInfo() {
        return R.layout.activity_person_detail;
    }

    @Override
    protected void initData() {
        // All views are filled from the "DictBean" extra. If that extra is missing, every view
        // keeps its layout default.
        PersonInfoBean.DataBean.DataDictBean dataDictBean = (PersonInfoBean.DataBean.DataDictBean) getIntent().getSerializableExtra("DictBean");
        //个人头像
        if (dataDictBean != null) {
            if (dataDictBean.getHeadImgUrl() != null) {
                // Loads the avatar with the default head icon as placeholder and skips Glide's
                // memory cache, so an image at a reused URL is fetched again rather than taken
                // from memory.
                Glide.with(this)
                        .load(dataDictBean.getHeadImgUrl())
                        .placeholder(R.mipmap.icon_person_head)
                        .skipMemoryCache(true)
                        .into(mImagePersonInfoHead);
            }
            //名字
            mTextPersonInfoNameDetail.setText(dataDictBean.getName());
            //性别
            if (dataDictBean.getGender() != null) {
                // Gender code "1", "2" or "0" selects a label. Any other non-null code leaves the
                // layout's text unchanged.
                if (dataDictBean.getGender().equals("1")) {
                    textPersonInfoSexDetail.setText("男");
                } else if (dataDictBean.getGender().equals("2")) {
                    textPersonInfoSexDetail.setText("女");
                } else if (dataDictBean.getGender().equals("0")) {
                    textPersonInfoSexDetail.setText("未知");
                }
            } else {
                // A null gender gets the same grey "点击填写" placeholder that setTextOrDefault uses.
                textPersonInfoSexDetail.setText("点击填写");
                textPersonInfoSexDetail.setTextColor(getResources().getColor(R.color.text_color_3));
            }
            //阳历生日
            setTextOrDefault(mTextPersonInfoBirthdayDetail, dataDictBean.getBirthday());
            //结婚纪年日
            setTextOrDefault(mTextPersonInfoMarryDetail, dataDictBean.getMarryday());
            //血型
            setTextOrDefault(mTextPersonInfoBloodGroupDetail, dataDictBean.getBloodType());
            //小孩数量
            mTextPersonInfoBabyDetail.setText(dataDictBean.getSubsNum() + "个");
            //星座
            String textConstellation = "";
            if (dataDictBean.getConste() != null) {
                textConstellation = dataDictBean.getConste();
            }
            mTextPersonInfoBirthdayConstellation.setText(textConstellation);
            //阴历生日
            String birthday = "";
            // A null birthday becomes an empty string, and showLunarBirthday returns without
            // touching the lunar date view.
            if (dataDictBean.getBirthday() != null) {
                birthday = dataDictBean.getBirthday();
            }
            showLunarBirthday(birthday);
            //结婚纪年
            String marryAge = "";
            if (dataDictBean.getMarryAge() != null) {
                marryAge = dataDictBean.getMarryAge();
            }
            mTextPersonInfoMarryDate.setText(marryAge);
        }
    }

    /**
     * Shows the value when it is non-empty, otherwise the grey "点击填写" placeholder.
     * showBirthdayPicker and showMarryPicker compare against this exact text, so the placeholder
     * string must stay identical in all three places.
     */
    private void setTextOrDefault(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        } else {
            textView.setText("点击填写");
            textView.setTextColor(getResources().getColor(R.color.text_color_3));
        }
    }

    private void showLunarBirthday(String birthday) {
        if (birthday == null || birthday.equals("")) return;
        // Expects year-month-day separated by '-'. For example, "1990-05-20" splits into 1990, 5
        // and 20. Fewer than three parts throws from the array index, and non-numeric parts throw
        // from parseInt.
        String[] split = birthday.split("-");
        //大于1900
        int year = Integer.parseInt(split[0]);
        // Only years 1901 to 2098 are converted; any other year leaves the lunar date view
        // unchanged.
        if (year > 1900 && year < 2099) {
            //农历转换
            int[] anInt = LunarCalendar.solarToLunar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            // anInt[1] is passed as the month and anInt[2] as the day. For month 11 the "月"
            // separator is not inserted; for every other month it is.
            if (anInt[1] == 11) {
                mTextPersonInfoBirthdayDate.setText(DateUtils.formatLunarMonth(anInt[1]) + DateUtils.formatLunarDay(anInt[2]));
            } else {
                mTextPersonInfoBirthdayDate.setText(DateUtils.formatLunarMonth(anInt[1]) + "月" + DateUtils.formatLunarDay(anInt[2]));
            }
        }
    }

    @Override
    protected void initViews() {
        // Sets up the title bar with a back icon and a "保存" action, with this activity as click
        // handler. It then registers the activity as the presenter's listener.
        getTitleBar().initTitle(1, R.drawable.icon_nav_back_tools,
                -1, null,
                "保存", "个人信息", "", this);
        ((PersonInfoPresenter) presenter).setListener(this);
    }

    @Override
    protected void onPostInit() {
        // Makes this activity the receiver for all three pickers. onDestroy clears these same
        // three registrations.
        DatePickerPopup.getInstance();
        DatePickerPopup.setDateListener(PersonDetailActivity.this);

        BloodGroupDialog.getInstance();
        BloodGroupDialog.setListener(PersonDetailActivity.this);

        SexPickerPopup.getInstance();
        SexPickerPopup.setListener(PersonDetailActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the picker classes no longer call back into this
        // activity. Each cast fixes which listener type null is passed as.
        DatePickerPopup.setDateListener((DatePickerPopup.DateChangeListener) null);
        BloodGroupDialog.setListener((BloodGroupDialog.SexPickerListener) null);
        SexPickerPopup.setListener((SexPickerPopup.SexSelectListener) null);
        super.onDestroy();
    }

    /**
     * Builds the presenter with this activity as both constructor arguments; createPresenter
     * returns the result.
     */
    protected PersonInfoPresenter requestOverlayPermission() {
        return new PersonInfoPresenter(this, this);
    }

    //头像结果
    public static String headImagePath = "";
    //日历规定日期
    public static String defaultDate = "";
    //当前选择的是生日还是结婚日期
    private boolean isBirthdaySelected;

    @Override
    public void showBirthdayPicker() {
        // Marks birthday as the date being edited. If the field still shows the placeholder, it is
        // emptied and defaultDate becomes 1990-01-01, so the picker gets an empty current value
        // plus a starting date. Otherwise defaultDate keeps whatever was last stored.
        isBirthdaySelected = true;
        if (mTextPersonInfoBirthdayDetail.getText().toString().equals("点击填写")) {
            mTextPersonInfoBirthdayDetail.setText("");
            defaultDate = "1990-01-01";
        }
        DatePickerPopup.getInstance();
        DatePickerPopup.show("person", isBirthdaySelected, PersonDetailActivity.this,
                mTextPersonInfoBirthdayDetail, null, R.id.person_detail_activity,
                mTextPersonInfoBirthdayDetail.getText().toString().trim(), null);
    }

    @Override
    public void showMarryPicker() {
        // Marks the marriage date as the one being edited. A placeholder field is emptied with
        // defaultDate 2015-01-01, in the same way as the birthday picker.
        isBirthdaySelected = false;
        if (mTextPersonInfoMarryDetail.getText().toString().equals("点击填写")) {
            mTextPersonInfoMarryDetail.setText("");
            defaultDate = "2015-01-01";
        }
        DatePickerPopup.getInstance();
        DatePickerPopup.show("person", isBirthdaySelected, PersonDetailActivity.this,
                mTextPersonInfoMarryDetail, null, R.id.person_detail_activity,
                mTextPersonInfoMarryDetail.getText().toString().trim(), null);
    }

    /**
     * Every bound row, blood group included, is passed to the presenter by view id; the presenter
     * chooses what happens next.
     */
    @Override
    @OnClick({R.id.rl_person_info_head, R.id.rl_person_info_name, R.id.rl_person_info_sex,
            R.id.rl_person_info_birthday, R.id.rl_person_info_marry, R.id.rl_person_info_baby,
            R.id.rl_person_info_bloodGroup})
    public void onClick(View view) {
        ((PersonInfoPresenter) presenter).handleClick(view.getId());
    }

    @Override
    public void onDateSelected(String date) {
    }

    /**
     * Copies the chosen option's text into the detail view, which saveInfo later reads back.
     */
    @Override
    public void onBloodGroupSelected(TextView textView) {
        mTextPersonInfoBloodGroupDetail.setText(textView.getText());
    }

    @Override
    public void onSexSelected(TextView textView) {
        textPersonInfoSexDetail.setText(textView.getText());
    }

    /**
     * Sends the trimmed display texts for validation. A field never filled in still holds "点击填写"
     * and is passed as that text.
     */
    @Override
    public void saveInfo() {
        ((PersonInfoPresenter) presenter).validateAndSave(mTextPersonInfoNameDetail.getText().toString().trim(),
                textPersonInfoSexDetail.getText().toString().trim(),
                mTextPersonInfoBirthdayDetail.getText().toString().trim(),
                mTextPersonInfoMarryDetail.getText().toString().trim(),
                mTextPersonInfoBloodGroupDetail.getText().toString().trim());
    }

    /**
     * Gives the presenter the current name before editing. The edited name returns in
     * onActivityResult with request 123 and result 121.
     */
    @Override
    public void beforeNameEdit() {
        ((PersonInfoPresenter) presenter).setBabyName(mTextPersonInfoNameDetail.getText().toString().trim());
    }

    /**
     * Starts the avatar upload from the static headImagePath; it is called after a request-3 crop
     * result is saved.
     */
    public void applyStatusBarStyle() {
        ((PersonInfoPresenter) presenter).startHeadUpload(headImagePath);
    }

    @Override
    public void showHeadPicker(BabyHeadPicker picker) {
        photoPicker = picker;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled results are ignored for every request code, including the name edit.
        if (resultCode != RESULT_CANCELED) {
            Intent newData;
            switch (requestCode) {
                // Request 1 crops with no source URI. Request 2 crops the URI carried by the
                // returned intent and is skipped when that intent is null.
                case 1:
                    photoPicker.cropImage(this, null);
                    break;
                case 2:
                    if (intent != null)
                        photoPicker.cropImage(this, intent.getData());
                    break;
                // Request 3 saves the cropped avatar and reloads the view from headImagePath. It
                // then returns the bitmap to the caller under "bitmap" with RESULT_OK and starts
                // the upload.
                case 3:
                    if (intent != null) {
                        Bitmap bitmap = photoPicker.saveAvatar("person", intent, mImagePersonInfoHead);
                        Glide.with(this).load(headImagePath).into(mImagePersonInfoHead);
                        newData = new Intent();
                        newData.putExtra("bitmap", bitmap);
                        setResult(RESULT_OK, newData);
                        applyStatusBarStyle();
                    }
                    break;
            }

            //宝宝姓名编辑
            if (requestCode == 123 && resultCode == 121) {
                // The name-edit result must carry an intent with extras holding "name"; a null
                // intent or null extras throws here.
                Bundle b = intent.getExtras();
                String babyStr = b.getString("name");
                mTextPersonInfoNameDetail.setText(babyStr);
            }
        }
    }


}
