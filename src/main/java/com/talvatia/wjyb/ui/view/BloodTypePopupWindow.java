/*
 * Shows a bottom popup offering four blood-type labels. Tapping one hands that TextView to the
 * static callBackBloodType listener and closes the popup. The activity window is dimmed to 0.7
 * before the popup is built and is restored to full opacity on dismiss. setCallBackBloodType must
 * be called before any label is tapped, because the click handler calls the listener without a
 * null check.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.wjyb.R;

public class BloodTypePopupWindow {
    private static BloodTypePopupWindow mInstance;

    public static BloodTypePopupWindow getInstance() {
        if (mInstance == null) {
            mInstance = new BloodTypePopupWindow();
        }
        return mInstance;
    }

    public static void showPopWindow(final Activity activity, int rs) {

        backgroundAlpha(activity, 0.7f);
        View popupViewblood = activity.getLayoutInflater().inflate(R.layout.popupwindow_blood, null);
        final PopupWindow popupWindowBlood = new PopupWindow(popupViewblood, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindowBlood.setTouchable(true);
        popupWindowBlood.setOutsideTouchable(true);
        popupWindowBlood.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindowBlood.setAnimationStyle(R.style.PopWinAnimation);

        popupWindowBlood.getContentView().setFocusableInTouchMode(true);
        popupWindowBlood.getContentView().setFocusable(true);
        popupWindowBlood.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView mBloodA = (TextView) popupViewblood.findViewById(R.id.popupwindow_bloodA);
        TextView mBloodB = (TextView) popupViewblood.findViewById(R.id.popupwindow_bloodB);
        TextView mBloodAB = (TextView) popupViewblood.findViewById(R.id.popupwindow_bloodAB);
        TextView mBloodO = (TextView) popupViewblood.findViewById(R.id.popupwindow_bloodO);
        // All four labels share one handler; the listener tells the chosen type apart by the
        // TextView it receives, for example by its text.
        setOnClickListener(popupWindowBlood, activity, mBloodA);
        setOnClickListener(popupWindowBlood, activity, mBloodB);
        setOnClickListener(popupWindowBlood, activity, mBloodAB);
        setOnClickListener(popupWindowBlood, activity, mBloodO);
        popupWindowBlood.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        popupWindowBlood.showAtLocation((View) activity.findViewById(rs), Gravity.BOTTOM, 0, 0);
    }

    private static void setOnClickListener(final PopupWindow popupWindowBlood, final Activity activity, final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the label that was tapped, so the cast always succeeds.
                TextView textView1 = (TextView) v;
                callBackBloodType.callBackBloodType(textView1);
                backgroundAlpha(activity, 1f);
                popupWindowBlood.dismiss();
            }
        });
    }

    /**
     * Unlike the date and time popups, this one only changes alpha and does not add
     * FLAG_DIM_BEHIND.
     */
    private static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Static, so one listener serves every caller and the most recent setCallBackBloodType call
     * wins.
     */
    private static CallBackBloodType callBackBloodType;

    public interface CallBackBloodType {
        void callBackBloodType(TextView textView);
    }

    public static void setCallBackBloodType(CallBackBloodType callBackBloodTypeLister) {
        BloodTypePopupWindow.callBackBloodType = callBackBloodTypeLister;
    }

}
