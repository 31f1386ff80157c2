/*
 * Shows a bottom popup with a 24-hour time picker that writes the chosen time into a given
 * TextView as HH:mm while the user scrolls. timePopupWindow saves the view's current text in the
 * static trim field and builds the popup. It then calls setDatePicker, which reads trim to preset
 * the picker, so trim must be set first. Cancel restores the saved text and confirm only closes.
 * Closing by any route returns the activity window's alpha, lowered to 0.7 while the popup is
 * open, to 1.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.activity.BabyInformationActivity;

public class BirthDataPopupWindow {

    /**
     * Created on the first call to getInstance; every other member is static, so the instance
     * holds no state of its own.
     */
    private static BirthDataPopupWindow mInstance;

    public static BirthDataPopupWindow getInstance() {
        if (mInstance == null) {
            mInstance = new BirthDataPopupWindow();
        }
        return mInstance;
    }

    /**
     * Text of the target view at the moment a popup opened; one value shared by all popups this
     * class shows, so opening a second popup overwrites what the first one's cancel would restore.
     */
    private static String trim;

    /**
     * rs is the id of a view in activity used as the anchor for showAtLocation; the popup is full
     * width and sits at the bottom of the window.
     */
    public static void timePopupWindow(final Activity activity, final TextView textView, int rs, String date) {
        trim = textView.getText().toString().trim();

        View popupView = activity.getLayoutInflater().inflate(R.layout.popupwindow_type, null);
        final PopupWindow popupWindowTime = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setOutsideTouchable(true);
        // A background drawable, even one wrapping no bitmap, is what lets the outside-touch
        // setting dismiss the popup on older platform versions.
        popupWindowTime.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindowTime.setAnimationStyle(R.style.PopWinAnimation);

        popupWindowTime.getContentView().setFocusableInTouchMode(true);
        popupWindowTime.getContentView().setFocusable(true);
        popupWindowTime.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final LinearLayout line = (LinearLayout) popupView.findViewById(R.id.perfectinfoDate_lin);
        // Confirm only closes the popup, because the change listener has already written each new
        // time into textView.
        popupView.findViewById(R.id.perfectinfoDate_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowTime.dismiss();
            }
        });
        popupView.findViewById(R.id.perfectinfoDate_canle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the live edits made by the change listener by restoring the text captured
                // when the popup opened.
                textView.setText(BirthDataPopupWindow.trim);
                popupWindowTime.dismiss();
            }
        });
        // Runs for every way the popup closes (buttons, back key, outside touch), so the window
        // always returns to full opacity.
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
        TimePicker timePicker = new TimePicker(activity);
        timePicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 24-hour mode gives hourOfDay in 0..23, matching the HH:mm text written back below.
        timePicker.setIs24HourView(true);
        line.addView(timePicker);
        // trim should hold two numeric parts around a colon, e.g. "08:30" gives hour 8 and minute
        // 30. Any other text leaves the picker at its default time.
        String[] split = trim.split(":");
        try {
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // Keep the picker's default time.
        }

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            String hourNew = "";
            String minuteNew = "";

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hourNew = hourOfDay + "";
                minuteNew = minute + "";
                // Zero-pads both parts, so hour 7 and minute 5 become "07:05", not "7:5".
                if (hourOfDay < 10) {
                    hourNew = "0" + hourOfDay + "";
                }
                if (minute < 10) {
                    minuteNew = "0" + minute + "";
                }
                textView.setText(hourNew + ":" + minuteNew);
                // Any change by the user clears the activity's shared currentTime value.
                BabyInformationActivity.currentTime = "";
            }
        });
    }

    /**
     * The alpha applies to the whole activity window, not just the area behind the popup;
     * FLAG_DIM_BEHIND is added on every call, including when restoring 1f, and is never cleared
     * here.
     */
    private static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);

    }

    private static CallBackTime callBackTime;

    public interface CallBackTime {
        void getDataTime(String data);
    }

    public static void setCallBackTime(CallBackTime callBackTimeLister) {
        BirthDataPopupWindow.callBackTime = callBackTimeLister;
    }
}
