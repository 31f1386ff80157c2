/*
 * Shows a bottom popup with a date picker that writes the chosen date into a caller's TextView and
 * limits the range from a start date to six years and one month later. timePopupWindow saves the
 * TextView's current text in the static time field, builds the popup and its buttons, then hands
 * off to setDatePicker, which reads that saved text. The static callBackTime listener, if set
 * through setCallBackTime, gets each picked date as well. Every entry point is static, so the
 * saved text and the listener are shared by all popups.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.activity.VaccineDetailActivity;

import java.util.Calendar;

/**
 * 时间选择
 */

public class VaccinePopupWindow {

    private static String time;
    /**
     * Lazily created on the first getInstance call, then reused; the methods below are static and
     * do not need it.
     */
    private static VaccinePopupWindow mInstance=null;
    private static CallBackTime callBackTime;

    public static VaccinePopupWindow getInstance(){

        if(mInstance==null){
            mInstance = new VaccinePopupWindow();
        }

        return mInstance;

    }

    /**
     * rs is the id of an activity view the popup is anchored to at the bottom; layout may be null.
     */
    public static void timePopupWindow(final Activity activity, final TextView textView, final LinearLayout layout, int rs, String date, String birth) {

        // Saved before the picker is built, because setDatePicker uses it for the start date and
        // cancel uses it to restore the text.
        time = textView.getText().toString().trim();
        View view = activity.getLayoutInflater().inflate(R.layout.popupwindow_type, null);
        final PopupWindow popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setOutsideTouchable(true);
        // A non-null background drawable lets an outside touch close the popup.
        popupWindowTime.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindowTime.setAnimationStyle(R.style.PopWinAnimation);
        popupWindowTime.getContentView().setFocusableInTouchMode(true);
        popupWindowTime.getContentView().setFocusable(true);
        popupWindowTime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //关闭弹出窗
        LinearLayout line = (LinearLayout) view.findViewById(R.id.perfectinfoDate_lin);
        view.findViewById(R.id.perfectinfoDate_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != layout) {
                    layout.setVisibility(View.VISIBLE);
                }
                popupWindowTime.dismiss();
            }
        });

        // Cancel puts back the text saved on opening, undoing any dates the picker wrote while it
        // was open.
        view.findViewById(R.id.perfectinfoDate_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(time);
                if (null != layout) {
                    layout.setVisibility(View.GONE);
                }
                popupWindowTime.dismiss();
            }
        });
        // Every close path, including an outside touch, returns the window alpha to fully opaque.
        popupWindowTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        // Arguments bind by position: date fills the parameter named birth, and this method's
        // birth fills the parameter named line.
        setDatePicker(date,birth, activity, line, textView);

        backgroundAlpha(activity, 0.7f);
        popupWindowTime.showAtLocation((View) activity.findViewById(rs), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The line argument must be a hyphen-separated year-month-day string with at least three
     * numeric parts, or parseInt and the array index throw.
     */
    private static void setDatePicker(String birth, final String line, final Activity activity, LinearLayout layout, final TextView textView) {
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        datePicker.setCalendarViewShown(false);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar.getInstance();

        // DatePicker months start at zero, so the month is lowered by one; for example
        // "2021-05-09" gives init(2021, 4, 9).
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split("-");
            datePicker.init(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), null);
        }

        datePicker.setMinDate(TimeUtils.dateToStamp(line));
        String[] split = line.split("-");
        // The upper bound is six years and one month past the lower bound; for example
        // "2020-03-15" becomes "2026-4-15".
        int year = Integer.parseInt(split[0]) + 6;

        int month2 = Integer.parseInt(split[1]) + 1;
        int day = Integer.parseInt(split[2]);
        String time = year + "-" + month2 + "-" + day;
        datePicker.setMaxDate(TimeUtils.dateToStamp(time));

        layout.addView(datePicker);

        // Re-initialising with the picker's own current values keeps the date and only attaches
        // the listener.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                // Month and day are zero-padded to two digits; for example January 9, 2021 is
                // written as "2021-01-09".
                String mon = month < 10 ? "0" + month : month + "";
                String dat = day < 10 ? "0" + day : day + "";
                String dataTime = datePicker.getYear() + "-" + mon + "-" + dat;
                textView.setText(dataTime);
                if(callBackTime!=null){
                    callBackTime.getDataTime(dataTime);
                }
                // Cleared on every date change.
                VaccineDetailActivity.currentDate="";
            }
        });
    }

    /**
     * alpha ranges from 0.0 to 1.0; this dims the whole activity window while the popup is up.
     */
    private static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    public static void setCallBackTime(CallBackTime callBackTimeLister){
        callBackTime=callBackTimeLister;
    }
    public interface CallBackTime{

        void getDataTime(String dataTime);

    }

}
