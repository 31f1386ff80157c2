/*
 * A bottom popup with two choices that passes the tapped TextView to one static callback. All work
 * goes through static methods: setCallBackSex must be called before a choice is tapped, because
 * the click handler calls the callback without a null check. showPopWindow fades the host window
 * until the popup closes, and the instance from getInstance holds no state.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.wjyb.R;

public class SexPopupWindow {
    /**
     * Shared by every popup shown; setting it again replaces the callback for all later taps.
     */
    private static CallBackSex CallBackSex;
    private static SexPopupWindow mInstance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SexPopupWindow getInstance() {
        if (mInstance == null) {
            mInstance = new SexPopupWindow();
        }
        return mInstance;
    }

    public static void showPopWindow(final Activity activity, int layoutid) {
        backgroundAlpha(activity, 0.7f);
        View view = activity.getLayoutInflater().inflate(R.layout.popupwindow_sex, null);
        final PopupWindow popupWindowSex = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowSex.setTouchable(true);
        popupWindowSex.setOutsideTouchable(true);
        popupWindowSex.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        popupWindowSex.setAnimationStyle(R.style.PopWinAnimation);
        popupWindowSex.getContentView().setFocusableInTouchMode(true);
        popupWindowSex.getContentView().setFocusable(true);
        popupWindowSex.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView tvBoy = (TextView) view.findViewById(R.id.popupwindow_sex_boy);
        TextView tvGirl = (TextView) view.findViewById(R.id.popupwindow_sex_girl);


        setOnClickListener(popupWindowSex, activity, tvBoy);
        setOnClickListener(popupWindowSex, activity, tvGirl);

        // Dismissing by outside touch or the back key skips the click handlers, so opacity is
        // restored here too.
        popupWindowSex.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        popupWindowSex.showAtLocation((View) activity.findViewById(layoutid), Gravity.BOTTOM, 0, 0);
    }

    private static void setOnClickListener(final PopupWindow popupWindowSex, final Activity activity, final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to the two TextViews, so the cast holds; the
                // callback can tell the choices apart by the view's id or text.
                TextView tv = (TextView) v;
                CallBackSex.CallBackSex(tv);
                backgroundAlpha(activity, 1f);
                popupWindowSex.dismiss();
            }
        });
    }

    /**
     * Sets only the window alpha: 0.7 while the popup shows, 1 once it closes.
     */
    private static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void setCallBackSex(CallBackSex callBackSexLister) {
        CallBackSex = callBackSexLister;
    }

    public interface CallBackSex {
        public void CallBackSex(TextView tv);
    }


}
