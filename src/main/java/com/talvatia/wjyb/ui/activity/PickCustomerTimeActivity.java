/*
 * Lets the user choose which time to attach to a record: the capture time passed in by the caller,
 * the current time, or a date picked from a dialog. On start it reads the caller's previous choice
 * from the intent, shows the capture time and today's date, and marks whichever option was chosen
 * before. Every exit goes through the overridden finish(). That method returns RESULT_OK with a
 * "type" code and a "selectTime" in milliseconds, so the caller always gets a result, even on
 * back.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.R;

import java.util.Calendar;

public class PickCustomerTimeActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @Bind(R.id.tv_customer_time_capture)
    TextView tv_capture_time;
    @Bind(R.id.tv_customer_time_current)
    TextView tv_current_time;

    @Bind(R.id.iv_customer_capture_time)
    ImageView iv_capture_time;
    @Bind(R.id.iv_customer_current_time)
    ImageView iv_current_time;

    // 16: capture time, 32: current time, 48: date picked in the dialog
    private int selectedType = -1;
    /**
     * The caller's previous "selectTime" (0 if none) when type 16 is chosen, and also on a back
     * press unless the type is 32.
     */
    private long selectedTime = 0l;

    /**
     * Tapping the capture-time row keeps the selectedTime read from the intent; finish() reports
     * type 16 with that value.
     */
    @OnClick(R.id.rl_customer_capture_time)
    public void clickCaptureTime(){
        selectedType = 16;
        finish();
    }

    /**
     * The timestamp for type 32 is taken later in finish(), not here.
     */
    @OnClick(R.id.rl_customer_current_time)
    public void clickCurrentTime(){
        selectedType = 32;
        finish();
    }

    @OnClick(R.id.rl_customer_time)
    public void openTimeDialog() {
        // This activity is passed as the listener, so a chosen date arrives in onDateSet(), which
        // ends the screen.
        DateUtils.showDatePicker(getFragmentManager(), Calendar.getInstance(), null, Calendar.getInstance(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_time_layout;
    }

    @Override
    protected void initToolbar() {
        getTitleBarHelper().setTitleBar(1,
                R.drawable.icon_nav_back_tools,
                -1,
                null,
                "",
                "选择记录时间",
                "",
                this);
        // Runs from the toolbar setup and reads the bound TextViews and ImageViews, so the views
        // must already be bound when initToolbar is called.
        refreshTimeDisplay();
    }

    private void refreshTimeDisplay(){
        Intent intent = getIntent();
        String capture_time = intent.getStringExtra("capture_time");
        // Replaces the initial -1 and 0 with the caller's previous choice and its time, or 0 if none
        // was passed. With 0 or 48, neither check mark is shown.
        selectedType = intent.getIntExtra("type", 0);
        selectedTime = intent.getLongExtra("selectTime", 0);
        tv_current_time.setText(DateUtils.getToday());
        // The "capture_time" extra is parsed and reformatted through DateUtils before it is shown.
        tv_capture_time.setText(DateUtils.formatDate(DateUtils.parseDate(capture_time)));
        // Only 16 and 32 have a check mark to show; any other stored type leaves both icons as the
        // layout set them.
        if (selectedType == 16){
            showCaptureTimeIcon();
        }else if (selectedType == 32){
            showCurrentTimeIcon();
        }
    }

    private void showCaptureTimeIcon(){
        iv_capture_time.setVisibility(View.VISIBLE);
        iv_current_time.setVisibility(View.INVISIBLE);
    }


    private void showCurrentTimeIcon(){
        iv_capture_time.setVisibility(View.INVISIBLE);
        iv_current_time.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("type", selectedType);
        // Type 32 is resolved to the moment the screen closes, not the moment the row was tapped.
        // Any other type returns selectedTime unchanged, for example the caller's value on a plain
        // back press.
        if (selectedType == 32){
            selectedTime = System.currentTimeMillis();
        }
        intent.putExtra("selectTime", selectedTime);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled here; the row taps reach their own methods
        // through the generated binding, not through this onClick.
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        selectedType = 48;
        Calendar calendar = Calendar.getInstance();
        // Only year, month (zero-based, as Calendar uses) and day are set, so the result keeps the
        // current time of day; picking a date at 14:30 yields that date at 14:30.
        calendar.set(year,month,day);
        selectedTime = calendar.getTimeInMillis();
        finish();
    }
}
