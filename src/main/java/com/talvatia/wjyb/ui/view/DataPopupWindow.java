/*
 * Shows a bottom popup with a spinner-style DatePicker. It writes the picked date into a given
 * TextView as yyyy-MM-dd while the user scrolls and reports each change to the optional static
 * callBackTime. timePopupWindow saves the view's text in str, builds the popup and presets the
 * picker from the date argument, or 1 January 1990 if that is empty. It then dims the activity to
 * 0.7 and shows the popup at the bottom of view rs. Confirm may apply AddBabyActivity.todayDate
 * and shows the optional layout, cancel restores str and hides it, and any dismissal restores full
 * opacity.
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

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;

import java.util.Calendar;

public class DataPopupWindow {

    private static DataPopupWindow mInstance;

    public static DataPopupWindow getInstance() {
        if (mInstance == null) {
            mInstance = new DataPopupWindow();
        }
        return mInstance;
    }

    /**
     * Text of the target view when the popup opened; shared by all calls, so only the latest
     * popup's value is kept.
     */
    private static String str;

    public static void timePopupWindow(final Activity activity, final TextView textView, final LinearLayout layout, int rs, String date) {
        str = textView.getText().toString().trim();

        View popupView = activity.getLayoutInflater().inflate(R.layout.popupwindow_type, null);
        final PopupWindow popupWindowTime = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setOutsideTouchable(true);
        popupWindowTime.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindowTime.setAnimationStyle(R.style.PopWinAnimation);

        popupWindowTime.getContentView().setFocusableInTouchMode(true);
        popupWindowTime.getContentView().setFocusable(true);
        popupWindowTime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final LinearLayout line = (LinearLayout) popupView.findViewById(R.id.perfectinfoDate_lin);
        popupView.findViewById(R.id.perfectinfoDate_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty AddBabyActivity.todayDate replaces the text on confirm. The change
                // listener clears it, so it only applies if the picker was never moved. It must
                // not be null.
                if (!AddBabyActivity.todayDate.equals("")) {
                    textView.setText(AddBabyActivity.todayDate);
                }
                // layout is optional; confirm shows it and cancel hides it.
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                }
                popupWindowTime.dismiss();
            }
        });
        popupView.findViewById(R.id.perfectinfoDate_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the text only; any dates already passed to callBackTime while scrolling
                // are not taken back.
                textView.setText(str);
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                popupWindowTime.dismiss();
            }
        });
        popupWindowTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        setDatePicker(date, activity, line, textView);
        backgroundAlpha(activity, 0.7f);
        popupWindowTime.showAtLocation((View) activity.findViewById(rs), Gravity.BOTTOM, 0, 0);
    }

    private static void setDatePicker(String value, Activity activity, LinearLayout line, final TextView textView) {
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hides the calendar beside the spinners; blocking descendant focus keeps the spinners'
        // text fields from taking focus and opening the keyboard.
        datePicker.setCalendarViewShown(false);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar.getInstance();
        // value must be three numeric parts split by "-", for example "2015-03-09", which becomes
        // init(2015, 2, 9) because DatePicker months start at 0; malformed text throws here, since
        // nothing catches it.
        if (!TextUtils.isEmpty(value)) {
            String[] date = value.split("-");
            int year = Integer.parseInt(date[0]);
            int monthOfYear = Integer.parseInt(date[1]) - 1;
            int dayOfMonth = Integer.parseInt(date[2]);
            datePicker.init(year, monthOfYear, dayOfMonth, null);
        } else {
            datePicker.init(1990, 0, 1, null);
        }
        line.addView(datePicker);
        // Re-initialises with the picker's current date just to attach the listener; the earlier
        // init passed null, so presetting the date neither writes the text nor clears todayDate.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Reads the date back from the picker and converts the month to 1-based; year
                // 2015, month index 2, day 9 gives "2015-03-09".
                int tempMonth = datePicker.getMonth() + 1;
                int tempDay = datePicker.getDayOfMonth();
                String month;
                String day;
                if (tempMonth < 10) {
                    month = "0" + tempMonth;
                } else {
                    month = tempMonth + "";
                }

                if (tempDay < 10) {
                    day = "0" + tempDay;
                } else {
                    day = tempDay + "";
                }
                String dataTime = datePicker.getYear() + "-" + month + "-" + day;
                textView.setText(dataTime);
                if (callBackTime != null) {
                    callBackTime.getDataTime(dataTime);
                }
                // Once the user moves the picker, confirm no longer applies todayDate.
                AddBabyActivity.todayDate = "";
            }
        });
    }

    /**
     * The alpha applies to the whole activity window; FLAG_DIM_BEHIND is added on every call,
     * including the restore to 1f, and is never cleared.
     */
    private static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);

    }

    /**
     * May stay null; the change listener checks for null before calling it.
     */
    private static CallBackTime callBackTime;

    public interface CallBackTime {
        void getDataTime(String data);
    }

    public static void setCallBackTime(CallBackTime callBackTimeLister) {
        DataPopupWindow.callBackTime = callBackTimeLister;
    }
}
