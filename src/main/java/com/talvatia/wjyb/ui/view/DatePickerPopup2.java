/*
 * Shows a bottom popup with a spinner-style DatePicker that writes the chosen date as yyyy-MM-dd
 * into a given TextView while the user scrolls, limited to the range from startDate to six years
 * and one month later. All state is static: the TextView's text at opening is kept in
 * selectedDate, which both sets the picker's starting date and lets Cancel restore the old text.
 * Confirm keeps the live-edited text and shows the optional layout; Cancel restores the text and
 * hides it. Each change also notifies dateListener when set and clears
 * VaccineDetailActivity.currentDate.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.activity.VaccineDetailActivity;

import java.util.Calendar;

public class DatePickerPopup2
{
    private static DatePickerPopup2 instance;
    private static DateChangeListener dateListener;
    private static String selectedDate;

    /**
     * Lazily builds the single instance on first use without synchronization, so it relies on
     * being called from the main thread.
     */
    public static DatePickerPopup2 getInstance()
    {
        if (instance == null)
        {
            instance = new DatePickerPopup2();
        }
        return instance;
    }

    public static void showDatePopup(final Activity activity, final TextView textView,
                                     final LinearLayout layout, int anchorId, final String dateString, String startDate)
    {
        // Must be captured before setupDatePicker, which reads it for the picker's initial date.
        selectedDate = textView.getText().toString().trim();
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.popupwindow_type, null);
        final PopupWindow popupWindow = new PopupWindow(view, -1, -2, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        Bitmap bgBitmap = null;
        BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), bgBitmap);
        popupWindow.setBackgroundDrawable(bgDrawable);
        popupWindow.setAnimationStyle(R.style.PopWinAnimation);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.perfectinfoDate_lin);
        View sureView = view.findViewById(R.id.perfectinfoDate_sure);
        View cancleView = view.findViewById(R.id.perfectinfoDate_canle);

        sureView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The TextView already holds the picked date from the change listener, so
                // confirming only reveals the optional layout.
                if (layout != null)
                {
                    layout.setVisibility(View.VISIBLE);
                }
                popupWindow.dismiss();
            }
        });
        cancleView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Puts back the text saved when the popup opened, undoing every live update made
                // while scrolling.
                textView.setText(selectedDate);
                if (layout != null)
                {
                    layout.setVisibility(View.GONE);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                setWindowAlpha(activity, 1f);
            }
        });
        setupDatePicker(dateString, startDate, activity, linearLayout, textView);
        setWindowAlpha(activity, 0.7f);
        popupWindow.showAtLocation((View) activity.findViewById(anchorId), Gravity.BOTTOM, 0, 0);
    }

    private static void setupDatePicker(String dateString, String startDate, final Activity activity, LinearLayout linearLayout, final TextView textView)
    {
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        datePicker.setCalendarViewShown(false);
        // Blocking descendant focus stops the spinner's text fields from taking focus and raising
        // the soft keyboard.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar.getInstance();
        // selectedDate must split into at least three numeric parts; DatePicker months are
        // 0-based, so "2020-03-15" gives init(2020, 2, 15), while other text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(selectedDate))
        {
            String[] dateArr = selectedDate.split("-");
            datePicker.init(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]) - 1,
                    Integer.parseInt(dateArr[2]), null);
        }
        // startDate must be non-null yyyy-MM-dd, since it is also split below to build the upper
        // bound.
        datePicker.setMinDate(DateUtils.parseToMillis(startDate, "yyyy-MM-dd"));
        // Latest selectable date: six years and one month after the start date
        String[] startDateArr = startDate.split("-");
        // For startDate "2018-05-20" this builds "2024-6-20"; month and year parts are not
        // zero-padded here.
        String endDate = (Integer.parseInt(startDateArr[0]) + 6) + "-" +
                (Integer.parseInt(startDateArr[1]) + 1) + "-" + (Integer.parseInt(startDateArr[2]));
        datePicker.setMaxDate(DateUtils.parseToMillis(endDate, "yyyy-MM-dd"));
        linearLayout.addView(datePicker);
        // Re-initialising with the picker's current, possibly range-clamped values keeps the date
        // set above while attaching the change listener.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                new DatePicker.OnDateChangedListener()
                {
                    @Override
                    public void onDateChanged(DatePicker v, int year, int monthOfYear, int dayOfMonth)
                    {
                        String monthStr, dayStr;
                        // The values are read back from the picker rather than the callback
                        // arguments; month 0 and day 5 in 2021 become "2021-01-05" after adding 1
                        // and zero-padding.
                        int month = datePicker.getMonth() + 1;
                        int day = datePicker.getDayOfMonth();
                        if (month < 10)
                        {
                            monthStr = "0" + month;
                        } else
                        {
                            monthStr = "" + month;
                        }
                        if (day < 10)
                        {
                            dayStr = "0" + day;
                        } else
                        {
                            dayStr = "" + day;
                        }
                        String date = datePicker.getYear() + "-" + monthStr + "-" + dayStr;
                        textView.setText(date);
                        if (dateListener != null)
                        {
                            dateListener.onDateChanged2(date);
                        }
                        // Every date change clears this static field in the vaccine detail screen.
                        VaccineDetailActivity.currentDate = "";
                    }
                });
    }

    /**
     * Sets the window's alpha and adds FLAG_DIM_BEHIND; the flag is never removed, and 1 restores
     * full opacity.
     */
    private static void setWindowAlpha(Activity activity, float alpha)
    {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    public interface DateChangeListener
    {
        void onDateChanged2(String date);
    }

}
