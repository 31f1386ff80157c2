/*
 * Shows a bottom popup whose DatePicker writes a year-MM-dd date into a given TextView each time
 * the date changes, then lets the user confirm or cancel. show snapshots the current text, builds
 * the window, adds the picker through addDatePicker, dims the activity and shows the popup. On
 * confirm, pageType selects a static default date on one of three activities, which is written in
 * if it is not empty. The picker's change handler clears those defaults, so a date the user
 * scrolled to survives confirm. Cancel restores the snapshot, and any dismissal restores full
 * window alpha.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.PersonAssessActivity;
import com.talvatia.wjyb.ui.activity.PersonDetailActivity;

import java.util.Calendar;

/**
 * 日期选择器
 */

public class DatePickerPopup {

    /**
     * Text of the target view when the latest show began; the cancel handler restores it. Because
     * it is static, a second show replaces it for any popup still open.
     */
    private static String selectedDate;
    private static DatePickerPopup instance;
    /**
     * Shared by every popup; once set, it is told of each date change until another listener
     * replaces it.
     */
    private static DateChangeListener dateListener;

    public interface ConfirmListener {
        void onConfirmed();
    }

    public interface DateChangeListener {
        void onDateSelected(String date);
    }

    /**
     * Creates the single shared instance on the first call and returns that same one afterwards.
     */
    public static DatePickerPopup getInstance() {
        if (null == instance) {
            instance = new DatePickerPopup();

        }
        return instance;
    }

    public static void show(String pageType, boolean useDefault1990, Activity activity, final TextView targetView,
                            final LinearLayout container, int rootId, final String defaultDate, final ConfirmListener confirmListener) {
        // Captured before the picker is added, since each date change overwrites the target text.
        selectedDate = targetView.getText().toString().trim();
        LayoutInflater lf = activity.getLayoutInflater();
        View view = lf.inflate(R.layout.popupwindow_type, null);
        final PopupWindow pw_avatar = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw_avatar.setTouchable(true);
        pw_avatar.setOutsideTouchable(true);
        pw_avatar.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        pw_avatar.setAnimationStyle(R.style.PopWinAnimation);
        pw_avatar.getContentView().setFocusableInTouchMode(true);
        pw_avatar.getContentView().setFocusable(true);
        pw_avatar.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final LinearLayout dateLin = (LinearLayout) view.findViewById(R.id.perfectinfoDate_lin);

        view.findViewById(R.id.perfectinfoDate_sure).setOnClickListener(new View.OnClickListener() { //确定
            @Override
            public void onClick(View v) {
                // An unknown pageType writes nothing here, leaving whatever the picker last wrote.
                if ("addbaby".equals(pageType)) {
                    if (!AddBabyActivity.todayDate.equals("")) {
                        targetView.setText(AddBabyActivity.todayDate);
                    }
                } else if ("person".equals(pageType)) {
                    if (!PersonDetailActivity.defaultDate.equals("")) {
                        targetView.setText(PersonDetailActivity.defaultDate);
                    }
                } else if ("assess".equals(pageType)) {
                    if (!PersonAssessActivity.defaultBirthday.equals("")) {
                        targetView.setText(PersonAssessActivity.defaultBirthday);
                    }
                }
                // container is optional: confirm shows it and cancel hides it.
                if (container != null)
                    container.setVisibility(View.VISIBLE);
                if (null != confirmListener) {
                    confirmListener.onConfirmed();
                }
                pw_avatar.dismiss();
            }
        });
        view.findViewById(R.id.perfectinfoDate_canle).setOnClickListener(new View.OnClickListener() { //取消
            @Override
            public void onClick(View v) {
                // An empty snapshot means no date had been chosen, so the placeholder text is put
                // back.
                if ("".equals(selectedDate)) {
                    targetView.setText("点击填写");
                } else {
                    targetView.setText(selectedDate);
                }
                if (container != null)
                    container.setVisibility(View.GONE);
                pw_avatar.dismiss();
            }
        });
        // Runs for both buttons and for outside taps, so the dim set below is undone however the
        // window closes.
        pw_avatar.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        addDatePicker(useDefault1990, defaultDate, activity, dateLin, targetView);
        setWindowAlpha(activity, 0.7f);
        pw_avatar.showAtLocation((View) activity.findViewById(rootId), Gravity.BOTTOM, 0, 0);
    }


    private static void addDatePicker(boolean useDefault1990, String defaultDate, Activity activity, final LinearLayout dateLin,
                                      final TextView targetView) {

        final DatePicker datePicker = new DatePicker(activity);
        datePicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        datePicker.setCalendarViewShown(false);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        Calendar calendar = Calendar.getInstance();
        // defaultDate is read as year-month-day split on '-', with a one-based month: "2018-03-07"
        // becomes init(2018, 2, 7). Text without three numeric parts throws here.
        if (!TextUtils.isEmpty(defaultDate)) {
            String[] split = defaultDate.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);
            datePicker.init(year, month - 1, day, null);
        } else {
            // Without a default date, the picker opens on January 1 of 1990 or of 2015.
            if (useDefault1990) {
                datePicker.init(1990, 0, 1, null);
            } else {
                datePicker.init(2015, 0, 1, null);
            }
        }

        dateLin.addView(datePicker);
        // Runs init again with the date just set, only to attach the change listener that the
        // first init left null.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                // Pads month and day to two digits: year 2018, month index 2 and day 7 give
                // "2018-03-07".
                String aa = month < 10 ? 0 + "" + month : month + "";
                String bb = day < 10 ? 0 + "" + day : day + "";
                String time = datePicker.getYear() + "-" + aa + "-" + bb;
                targetView.setText(time);
                if (null != dateListener) {
                    dateListener.onDateSelected(time);
                }
                // Clearing every activity default stops the confirm handler from replacing the
                // date just picked.
                AddBabyActivity.todayDate="";
                PersonDetailActivity.defaultDate="";
                PersonAssessActivity.defaultBirthday="";
            }
        });
    }


    /***** 弹出框外部透明度设置****/
    private static void setWindowAlpha(Activity activity, float alpha) {
        // Sets the activity window's alpha (0.7 while open, 1 after) and adds FLAG_DIM_BEHIND to
        // it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Static, so the listener applies to popups shown from any screen until another is set.
     */
    public static void setDateListener(final DateChangeListener listener) {
        dateListener = listener;
    }
}
