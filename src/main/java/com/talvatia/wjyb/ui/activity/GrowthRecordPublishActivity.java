/*
 * Lets the user enter a height, weight and head measurement and submits it through
 * GrowthPublishPresenter. The launching intent sets the mode: from 1 fills the fields, date and
 * age from the extras and saves against recordId with prepareSubmit. Any other from shows today's
 * date and the stored baby age and calls submit with from. On start the presenter is asked for the
 * days since the last measurement, which arrive in showLastTime. Every click goes to the
 * presenter's onViewClick, and the callbacks implemented here (onSaveClicked, clearContent,
 * showLastTime, hideLoading4) range-check the input and decide where the user goes after a save.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.StateToken;
import com.talvatia.wjyb.presenter.growth.GrowthPublishContract;
import com.talvatia.wjyb.presenter.growth.GrowthPublishPresenter;

/**
 * 名称：GrowthRecordPublishActivity
 * 描述：生长记录发布界面
 */
public class GrowthRecordPublishActivity extends BaseActivity implements View.OnClickListener,
        GrowthPublishContract.GrowthPublishView, GrowthPublishPresenter.GrowthPublishListener {

    /**
     * 最后一次记录时间
     */
    private TextView lastTimeText;
    /**
     * 宝宝实时身高，体重，头围的文本输入框
     */
    private EditText heightEdit, weightEdit, headEdit;
    /**
     * 宝宝年龄，日期时间
     */
    private TextView timeText, ageText;
    /**
     * 清除全部按钮
     */
    private Button removeAllButton;
    /**
     * 输入框中的身长，体重，头围数据
     */
    private String weightInput, heightInput, headInput;
    /**
     * 外界传递的身长，体重，头围数据
     */
    private String headArg = "";
    private String weightArg = "";
    private String heightArg = "";
    private String age, time;
    /**
     * 来自于编辑界面的标示
     */
    private int from;

    /**
     * 在编辑界面时用到，记录身长体重头围的ID
     */
    private String recordId;

    @Override
    protected BasePresenter createPresenter() {
        // initViews and onClick cast presenter to GrowthPublishPresenter, so this must keep
        // returning that type.
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_growth_record_publish;
    }

    @Override
    protected void initData() {
        heightEdit = (EditText) findViewById(R.id.growth_record_publish_height_txt);
        lastTimeText = (TextView) findViewById(R.id.growth_record_publish_last_time);
        weightEdit = (EditText) findViewById(R.id.growth_record_publish_weight_txt);
        headEdit = (EditText) findViewById(R.id.growth_record_publish_head_txt);
        AppSettings.limitDecimalInput(heightEdit);
        AppSettings.limitDecimalInput(weightEdit);
        AppSettings.limitDecimalInput(headEdit);
        timeText = (TextView) findViewById(R.id.growth_record_publish_time);
        ageText = (TextView) findViewById(R.id.growth_record_publish_age);
        removeAllButton = (Button) findViewById(R.id.growth_record_publish_remove_all);
        removeAllButton.setOnClickListener(this);
        // Reads the intent extras and fills the form, so it needs the views found above.
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        Intent intent = getIntent();
        // A missing from reads as 0, as when GrowthRecordActivity opens this screen without
        // extras; string extras that are absent come back null.
        from = intent.getIntExtra("from", 0);
        headArg = intent.getStringExtra("head");
        weightArg = intent.getStringExtra("weight");
        heightArg = intent.getStringExtra("height");
        age = intent.getStringExtra("age");
        time = intent.getStringExtra("time");
        recordId = intent.getStringExtra("recordId");
        Logger.debug("aaa", heightArg + "--" + weightArg + "--" + headArg);
        // Only the edit mode uses the passed values; recordId also matters only in this mode, in
        // onSaveClicked.
        if (from == 1) {
            timeText.setText(time);
            ageText.setText(age);
            heightEdit.setText(heightArg);
            headEdit.setText(headArg);
            weightEdit.setText(weightArg);
        } else {
            String shiTime = DateUtils.getCurrentDate();
            timeText.setText(shiTime);
            // The age is set only when both the baby info and its data dictionary exist; otherwise
            // the age label keeps its layout text.
            if (AppSettings.getBabyInfo() != null) {
                if (AppSettings.getBabyInfo().getDataDict() != null) {
                    ageText.setText(AppSettings.getBabyInfo().getDataDict().getAge());
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Passing this as the click target sends the title bar buttons through onClick to the
        // presenter as well.
        getTitleBar().initTitle(1, R.drawable.icon_nav_back_tools, -1, null, "发布", AppSettings.getBabyName(this), "", this);
        MainApp.imageLoader.register(this);
        // Loading stays visible until showLastTime or hideLoading4 calls hideLoading.
        showLoading();
        ((GrowthPublishPresenter) this.presenter).refreshLastTime();
        ((GrowthPublishPresenter) this.presenter).setListener(this);
    }


    protected GrowthPublishPresenter requestOverlayPermission() {
        return new GrowthPublishPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        ((GrowthPublishPresenter) this.presenter).onViewClick(v.getId());
    }

    @Override
    public void showLastTime(int lastTime) {
        hideLoading();
        // For example, 5 shows "距离上次测量已经5天".
        lastTimeText.setText("距离上次测量已经" + lastTime + "天");
    }

    @Override
    public void hideLoading4() {
        hideLoading();
    }

    @Override
    public void clearContent() {
        // For from 0 or 1 this screen closes and StateToken.PENDING goes to MainApp.imageLoader.post; any
        // other from value starts a new GrowthRecordActivity before closing.
        if (from == 1 || from == 0) {
            finish();
            MainApp.imageLoader.post(StateToken.PENDING);
        } else {
            Intent intent = new Intent(this, GrowthRecordActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onSaveClicked() {
        // Each value is trimmed; an empty field skips its range check and is passed on as an empty
        // string.
        heightInput = heightEdit.getText().toString().trim();
        weightInput = weightEdit.getText().toString().trim();
        headInput = headEdit.getText().toString().trim();
        if (!heightInput.equals("")) {
            // Limits are height above 200, and weight or head above 100, with the limit value
            // itself accepted. The checks run in this order, and the first failure shows a toast
            // and returns before anything is submitted.
            if (Double.valueOf(heightInput) > 200) {
                ToastUtils.show("身高输入有误，请重新输入");
                return;
            }
        }
        if (!weightInput.equals("")) {
            if (Double.valueOf(weightInput) > 100) {
                ToastUtils.show("身高体重有误，请重新输入");
                return;
            }
        }
        if (!headInput.equals("")) {
            if (Double.valueOf(headInput) > 100) {
                ToastUtils.show("身高头围有误，请重新输入");
                return;
            }
        }
        // from 1 saves over the existing record named by recordId; any other from creates a new
        // one and passes from along.
        if (from == 1) {
            ((GrowthPublishPresenter) this.presenter).prepareSubmit(heightInput, weightInput, headInput, recordId);
        } else {
            ((GrowthPublishPresenter) this.presenter).submit(heightInput, weightInput, headInput, from);
        }
    }
}
