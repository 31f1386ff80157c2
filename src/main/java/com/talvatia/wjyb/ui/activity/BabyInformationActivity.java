/*
 * Shows one baby's profile from a BabyInfoModel passed in the Intent and lets users whose auth is
 * 1 or 2 edit it. The profile covers head and background images, name, sex, birthday with lunar
 * date and constellation, birth time, blood group and age. Views are bound through ButterKnife in
 * onCreate. initViews registers this activity as listener on the static date, blood group and sex
 * pickers and as BabyInfoPresenter's actions, then, with a network, sets click and arrow state and
 * fills the fields. Picker and activity results write into the text views, and onSaveClick sends
 * their current text; onDestroy clears the static listeners and head image path.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.LunarCalendar;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.mainfeed.BabyInfoModel;
import com.talvatia.wjyb.presenter.babyinfo.BabyInfoContract;
import com.talvatia.wjyb.presenter.babyinfo.BabyInfoPresenter;
import com.talvatia.wjyb.ui.view.BabyHeadPicker;
import com.talvatia.wjyb.ui.view.BloodGroupDialog;
import com.talvatia.wjyb.ui.view.DatePickerPopup;
import com.talvatia.wjyb.ui.view.SexPickerPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 宝宝信息界面
 */

public class BabyInformationActivity extends BaseActivity implements View.OnClickListener, BabyInfoContract.BabyInfoView, BabyInfoPresenter.BabyInfoActions, BloodGroupDialog.SexPickerListener, DatePickerPopup.DateChangeListener, SexPickerPopup.SexSelectListener {


    /**
     * Head image view. It is clickable only in edit mode and is where onActivityResult puts the
     * saved avatar.
     */
    @Bind(R.id.icon_baby_info_head)
    CircleImageView circleImageView;
    @Bind(R.id.rl_person_info_name)
    RelativeLayout mRlPersonInfoName;
    @Bind(R.id.rl_person_info_sex)
    RelativeLayout mRlPersonInfoSex;
    @Bind(R.id.rl_person_info_birthday)
    RelativeLayout mRlPersonInfoBirthday;
    @Bind(R.id.rl_person_info_birthday_date)
    RelativeLayout mRlPersonInfoBirthdayDate;
    @Bind(R.id.rl_person_info_bloodGroup)
    RelativeLayout mRlPersonInfoBloodGroup;


    @Bind(R.id.text_person_info_name_detail)
    TextView mTextPersonInfoNameDetail;
    @Bind(R.id.text_person_info_birthday_detail)
    TextView mTextPersonInfoBirthdayDetail;
    @Bind(R.id.text_baby_info_date_detail)
    TextView mTextBabyInfoDateDetail;
    @Bind(R.id.text_person_info_bloodGroup_detail)
    TextView mTextPersonInfoBloodGroupDetail;
    @Bind(R.id.text_person_info_birthday_date)
    TextView mTextPersonInfoBirthdayDate;
    @Bind(R.id.text_person_info_birthday_constellation)
    TextView mTextPersonInfoBirthdayConstellation;


    @Bind(R.id.text_person_info_sex_detail)
    TextView textPersonInfoSexDetail;
    @Bind(R.id.text_baby_info_age)
    TextView mTextBabyInfoAge;
    @Bind(R.id.ll_person_info_BirthOrConstellation)
    LinearLayout mLlPersonInfoBirthOrConstellation;
    @Bind(R.id.icon_baby_info_head_bg)
    ImageView mIconBabyInfoHeadBg;


    /**
     * Arrow icons beside each editable row. showArrows and hideArrows toggle all five together,
     * alongside the click state.
     */
    @Bind(R.id.text_person_info_name_arrow)
    ImageView mTextPersonInfoNameArrow;
    @Bind(R.id.rg_person_info_sex_arrow)
    ImageView mRgPersonInfoSexArrow;
    @Bind(R.id.text_person_info_birthday_arrow)
    ImageView mTextPersonInfoBirthdayArrow;
    @Bind(R.id.image_baby_info_date_arrow)
    ImageView mImageBabyInfoDateArrow;
    @Bind(R.id.text_person_info_bloodGroup_arrow)
    ImageView mTextPersonInfoBloodGroupArrow;


    /**
     * Set only in showAvatarPicker. onActivityResult request codes 1 to 3 call it, so those paths
     * need the presenter to have handed a picker over first.
     */
    private BabyHeadPicker imagePicker;

    /**
     * Static, so it is shared by every instance and outlives one. It is what onSaveClick sends and
     * what is loaded into the head view after request 3, and onDestroy resets it to empty.
     */
    public static String headImagePath = "";
    /**
     * 当前时间
     */
    public static String currentTime = "";


    /**
     * 传递的宝宝信息实体类
     */
    private BabyInfoModel babyInfo;


    /**
     * Builds the presenter through requestOverlayPermission, which returns a BabyInfoPresenter.
     * Other methods cast presenter to that type, so this must keep returning one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    /**
     * Hands the base class the layout resource for this screen.
     */
    @Override
    protected int refreshInfo() {
        return R.layout.activity_baby_information;
    }

    @Override
    protected void initData() {
        // Captures the wall-clock time once as hours and minutes, for example "14:05".
        // onBirthdayDateClick passes this value to the time picker, and nothing here refreshes it
        // while the screen stays open.
        currentTime = new SimpleDateFormat("HH:mm").format(new Date());
    }

    /**
     * 通过生日时间获取阴历时间
     */
    private void showBirthdayDate(String birthdayText) {
        // Expects year-month-day joined by '-', for example "2016-05-20". A null or empty string
        // leaves the lunar text unchanged, and so does a year outside 1901 to 2098. A part that is
        // not an integer throws NumberFormatException.
        if (birthdayText != null && !birthdayText.equals("")) {
            String[] infoList = birthdayText.split("-");
            int year = Integer.parseInt(infoList[0]);
            if (year > 1900 && year < 2099) {
                int[] newLunarDate = LunarCalendar.solarToLunar(Integer.parseInt(infoList[0]), Integer.parseInt(infoList[1]), Integer.parseInt(infoList[2]));
                // The lunar result is read as [1] month and [2] day. For month value 11 the month
                // and day strings are joined directly; for any other month "月" is put between
                // them.
                if (newLunarDate[1] == 11) {
                    mTextPersonInfoBirthdayDate.setText(DateUtils.getLunarMonth(newLunarDate[1]) + DateUtils.getLunarDay(newLunarDate[2]));
                } else {
                    mTextPersonInfoBirthdayDate.setText(DateUtils.getLunarMonth(newLunarDate[1]) + "月" + DateUtils.getLunarDay(newLunarDate[2]));
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Sets up the title bar with a back icon and a 保存 (save) button on the right. In view-only
        // mode the right button is hidden further down.
        getTitleBar().init(1, R.drawable.icon_nav_back_tools, -1, null, "保存", "宝宝信息", "", this);

        // The three pickers take their listener through static setters, so registering here ties
        // them to this instance. onDestroy sets each back to null so a destroyed activity is not
        // kept.
        DatePickerPopup.getInstance();
        DatePickerPopup.setDateListener(this);
        BloodGroupDialog.getInstance();
        BloodGroupDialog.setListener(this);
        SexPickerPopup.getInstance();
        SexPickerPopup.setListener(this);
        ((BabyInfoPresenter) presenter).setActions((BabyInfoPresenter.BabyInfoActions) this);


        // With no network, this whole branch is skipped and only a toast appears. No click
        // listeners are attached, arrows keep their layout visibility and no field is filled.
        if (NetworkUtils.isNetworkAvailable(this)) {

            // The model travels as a Serializable extra under "bundle_baby_name". If the model or
            // its data dict is missing, no mode is set and applyStatusBarStyle fills nothing.
            babyInfo = (BabyInfoModel) getIntent().getSerializableExtra("bundle_baby_name");
            // 设置可编辑或者不可编辑
            if (babyInfo != null && babyInfo.getDataDict() != null) {
                // Auth 1 or 2 gives edit mode. Any other value, for example 0, gives view-only
                // mode: no listeners, hidden arrows and no save button. The presenter gets the
                // same auth value through setMode.
                if (babyInfo.getDataDict().getAuth() == 1 || babyInfo.getDataDict().getAuth() == 2) {
                    // 添加及编辑
                    enableClicks();
                    showArrows();

                } else {
                    // 只可查看
                    disableClicks();
                    hideArrows();
                    getTitleBar().setRightVisible(false);
                }
                ((BabyInfoPresenter) presenter).setMode(babyInfo.getDataDict().getAuth());

            }
            applyStatusBarStyle();
        } else {
            ToastUtils.show(getResources().getString(R.string.unable_connect_internet));
        }

    }

    /**
     * 填充信息
     */
    private void applyStatusBarStyle() {
        // Copies the model into the views. Each text falls back to an empty string or a fixed
        // label when its value is null, so no setText receives null here.
        if (babyInfo != null && babyInfo.getDataDict() != null) {

            // 设置头像
            if (babyInfo.getDataDict().getHeadImgUrl() != null) {
                // Stores the URL in AppSettings, then loads it with skipMemoryCache so a new image
                // under the same URL is not served from Glide's memory cache. The background image
                // below keeps using the cache.
                AppSettings.setBabyHeadImg(this, babyInfo.getDataDict().getHeadImgUrl());
                Glide.with(this).load(babyInfo.getDataDict().getHeadImgUrl()).dontAnimate().skipMemoryCache(true).placeholder(R.mipmap.icon_baby_head).into(circleImageView);
            }

            // 设置背景图片
            if (babyInfo.getDataDict().getBgImgUrl() != null) {
                Glide.with(this).load(babyInfo.getDataDict().getBgImgUrl()).dontAnimate().placeholder(R.mipmap.radar_background).into(mIconBabyInfoHeadBg);
            }

            // 设置年龄信息
            if (TextUtils.isEmpty(babyInfo.getDataDict().getAge())) {
                // An empty or null age is shown as 出生 (birth).
                mTextBabyInfoAge.setText("出生");
            } else {
                mTextBabyInfoAge.setText(babyInfo.getDataDict().getAge());
            }

            // 设置名字信息
            String name = "";
            if (babyInfo.getDataDict().getName() != null) {
                name = babyInfo.getDataDict().getName();
            }
            mTextPersonInfoNameDetail.setText(name);


            // 设置性别信息
            String sex = "";
            if (babyInfo.getDataDict().getGender() != null) {
                sex = babyInfo.getDataDict().getGender();
            }

            // Gender code "1" shows 男 and "2" shows 女; anything else, including empty, shows 未知.
            // Saving later sends the displayed word, not the code.
            if (sex.equals("1")) {
                textPersonInfoSexDetail.setText("男");
            } else if (sex.equals("2")) {
                textPersonInfoSexDetail.setText("女");
            } else {
                textPersonInfoSexDetail.setText("未知");
            }

            // 设置生日
            String birthday = "";
            if (babyInfo.getDataDict().getBirthday() != null) {
                birthday = babyInfo.getDataDict().getBirthday();
            }
            mTextPersonInfoBirthdayDetail.setText(birthday);
            // The lunar date is derived from the same birthday string shown beside it.
            showBirthdayDate(birthday);


            // 设置出生时间

            String lunarTime = "";
            if (babyInfo.getDataDict().getBirthdayLc() != null) {
                lunarTime = babyInfo.getDataDict().getBirthdayLc();
            }
            if (!"".equals(lunarTime)) {
                // birthdayLc is split on a space, and the first five characters of the second part
                // are shown. For example, "2016-05-20 08:30:00" becomes "08:30".
                String[] infoList = babyInfo.getDataDict().getBirthdayLc().split(" ");
                mTextBabyInfoDateDetail.setText(infoList[1].substring(0, 5));
            }

            // 设置星座信息
            String constellation = "";
            if (babyInfo.getDataDict().getConste() != null) {
                constellation = babyInfo.getDataDict().getConste();
            }
            mTextPersonInfoBirthdayConstellation.setText(constellation);


            // 设置血型
            if (babyInfo.getDataDict().getAuth() == 1 || babyInfo.getDataDict().getAuth() == 2) {
                if (!TextUtils.isEmpty(babyInfo.getDataDict().getBloodType())) {
                    mTextPersonInfoBloodGroupDetail.setText(babyInfo.getDataDict().getBloodType());
                } else {
                    mTextPersonInfoBloodGroupDetail.setText("点击修改");
                    mTextPersonInfoBloodGroupDetail.setTextColor(getResources().getColor(R.color.text_color_3));
                }
            } else {
                mTextPersonInfoBloodGroupDetail.setText("");
            }


            // 设置relationid
            String relationId = "";
            // An absent relation id reaches the presenter as an empty string.
            if (babyInfo.getDataDict().getRelationId() != null) {
                relationId = babyInfo.getDataDict().getRelationId();
            }
            ((BabyInfoPresenter) presenter).setRelationId(relationId);


        }
    }

    /**
     * 隐藏箭头符号
     */
    private void hideArrows() {
        // INVISIBLE rather than GONE keeps each arrow's space, so row contents do not shift
        // between modes.
        mTextPersonInfoNameArrow.setVisibility(View.INVISIBLE);
        mRgPersonInfoSexArrow.setVisibility(View.INVISIBLE);
        mTextPersonInfoBirthdayArrow.setVisibility(View.INVISIBLE);
        mImageBabyInfoDateArrow.setVisibility(View.INVISIBLE);
        mTextPersonInfoBloodGroupArrow.setVisibility(View.INVISIBLE);
    }


    /**
     * 显示箭头符号
     */
    private void showArrows() {
        mTextPersonInfoNameArrow.setVisibility(View.VISIBLE);
        mRgPersonInfoSexArrow.setVisibility(View.VISIBLE);
        mTextPersonInfoBirthdayArrow.setVisibility(View.VISIBLE);
        mImageBabyInfoDateArrow.setVisibility(View.VISIBLE);
        mTextPersonInfoBloodGroupArrow.setVisibility(View.VISIBLE);

    }

    /**
     * 不可点击
     */
    private void disableClicks() {
        // Clearing the listeners makes the six rows inert in view-only mode. enableClicks is the
        // mirror image, and both must list the same views.
        circleImageView.setOnClickListener(null);
        mRlPersonInfoName.setOnClickListener(null);
        mRlPersonInfoSex.setOnClickListener(null);
        mRlPersonInfoBirthday.setOnClickListener(null);
        mRlPersonInfoBirthdayDate.setOnClickListener(null);
        mRlPersonInfoBloodGroup.setOnClickListener(null);
    }

    /**
     * 可以点击
     */
    private void enableClicks() {
        circleImageView.setOnClickListener(this);
        mRlPersonInfoName.setOnClickListener(this);
        mRlPersonInfoSex.setOnClickListener(this);
        mRlPersonInfoBirthday.setOnClickListener(this);
        mRlPersonInfoBirthdayDate.setOnClickListener(this);
        mRlPersonInfoBloodGroup.setOnClickListener(this);
    }

    /**
     * Creates the presenter with this activity for both constructor arguments.
     */
    protected BabyInfoPresenter requestOverlayPermission() {
        return new BabyInfoPresenter(this, this);
    }

    @Override
    public void onDateSelected(String date) {

    }

    @Override
    public void onBloodGroupSelected(TextView textView) {
        // Copies the chosen item's text into the blood group field. That text is what onSaveClick
        // later sends.
        mTextPersonInfoBloodGroupDetail.setText(textView.getText());
    }

    @Override
    public void onSexSelected(TextView textView) {
        textPersonInfoSexDetail.setText(textView.getText());
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showAge(String age) {
        mTextBabyInfoAge.setText(age);
    }

    @Override
    public void showAvatarPicker(BabyHeadPicker babyHeadPicker) {
        // Keeps the picker the presenter passes in, for the crop and save steps in
        // onActivityResult.
        imagePicker = babyHeadPicker;
    }

    /**
     * Opens the birthday picker on the solar birthday text view, passing null for the LinearLayout
     * argument.
     */
    @Override
    public void onBirthdayClick() {
        ((BabyInfoPresenter) presenter).showBirthdayPicker(mTextPersonInfoBirthdayDetail, (LinearLayout) null);
    }

    /**
     * Opens the time picker on the birth-time text, seeded with currentTime from initData.
     */
    @Override
    public void onBirthdayDateClick() {
        ((BabyInfoPresenter) presenter).showTextPicker(mTextBabyInfoDateDetail, currentTime);
    }

    /**
     * Sends the trimmed current text of every field plus the static headImagePath, so what is
     * saved is exactly what the views display.
     */
    @Override
    public void onSaveClick() {
        ((BabyInfoPresenter) presenter).saveBabyInfo(headImagePath, mTextPersonInfoNameDetail.getText().toString().trim(), textPersonInfoSexDetail.getText().toString().trim(), mTextPersonInfoBirthdayDetail.getText().toString().trim(), mTextBabyInfoDateDetail.getText().toString().trim(), mTextPersonInfoBloodGroupDetail.getText().toString().trim());

    }

    /**
     * Passes the current trimmed name to the presenter. Separately, onActivityResult updates the
     * name text for request code 13 with result code 100.
     */
    @Override
    public void onNameClick() {
        ((BabyInfoPresenter) presenter).setBabyName(mTextPersonInfoNameDetail.getText().toString().trim());
    }

    /**
     * Routes every row click to the presenter by view id. The presenter got this activity as its
     * BabyInfoActions in initViews.
     */
    @Override
    public void onClick(View view) {
        ((BabyInfoPresenter) presenter).onViewClick(view.getId());
    }

    /**
     * 接收data返回的数据
     *
     * @param requestCode 请求动作标识
     * @param resultCode  请求结果码
     * @param intent      请求数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 请求之后
        if (resultCode != RESULT_CANCELED) {
            // Any non-cancelled result is handled. Request 1 crops with a null uri, and request 2
            // crops the uri in the returned intent. Request 3 saves the cropped avatar into the
            // head view and then loads headImagePath into the same view.
            switch (requestCode) {
                case 1:
                    imagePicker.cropImage(this, null);
                    break;
                case 2:
                    if (intent != null) {
                        imagePicker.cropImage(this, intent.getData());
                    }
                    break;
                case 3:
                    if (intent != null) {
                        imagePicker.saveAvatar("babyInfo", intent, circleImageView);
                        Glide.with(this).load(headImagePath).into(circleImageView);
                    }
                    break;
                default:
                    break;
            }

            // Checked after the switch and independent of it: request 13 with result 100 reads the
            // "name" extra into the name field.
            if (requestCode == 13 && resultCode == 100) {
                String value = intent.getExtras().getString("name");
                mTextPersonInfoNameDetail.setText(value);
            }
        }
    }

    /**
     * 创建时执行 找到相对应的视图，绑定实体
     *
     * @param savedInstanceState 保存实例
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the ViewBinder. The lookup needs the layout set already,
        // so it comes after super.onCreate.
        ButterKnife.bind(this);
    }

    // 销毁时重置

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset because the field is static and would otherwise carry this screen's head image
        // path into the next instance.
        headImagePath = "";
        DatePickerPopup.setDateListener((DatePickerPopup.DateChangeListener) null);
        BloodGroupDialog.setListener((BloodGroupDialog.SexPickerListener) null);
        SexPickerPopup.setListener((SexPickerPopup.SexSelectListener) null);
    }


}
