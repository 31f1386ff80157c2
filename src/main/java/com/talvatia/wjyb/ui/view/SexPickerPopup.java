/*
 * Shows a bottom popup with two options, read from the popupwindow_sex_boy and
 * popupwindow_sex_girl views, and hands the tapped TextView to a static listener before restoring
 * the window alpha and dismissing. Everything is static, so setListener must have been called
 * before either option is tapped, because the click handler calls the listener without a null
 * check. Dimming here changes only the alpha and does not add FLAG_DIM_BEHIND as the sibling
 * popups do.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.wjyb.R;

public class SexPickerPopup
{
    private static SexPickerPopup instance;
    /**
     * One listener shared by every caller; each setListener call replaces the previous one, and it
     * stays referenced after the popup closes.
     */
    private static SexSelectListener listener;


    /**
     * Lazily builds the single instance without synchronization, so it relies on main-thread
     * callers.
     */
    public static SexPickerPopup getInstance()
    {
        if (instance == null)
        {
            instance = new SexPickerPopup();
        }
        return instance;
    }

    public static void showPickerPopup(final Activity activity, int anchorId)
    {
        setWindowAlpha(activity, 0.7f);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.popupwindow_sex, null);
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
        TextView tvBoy = (TextView) view.findViewById(R.id.popupwindow_sex_boy);
        TextView tvGirl = (TextView) view.findViewById(R.id.popupwindow_sex_girl);
        // Both options share the same handler, so the listener tells them apart by the TextView it
        // receives, for example by its id or text.
        bindSexOption(popupWindow, activity, tvBoy);
        bindSexOption(popupWindow, activity, tvGirl);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                setWindowAlpha(activity, 1f);
            }
        });
        popupWindow.showAtLocation((View) activity.findViewById(anchorId), Gravity.BOTTOM, 0, 0);
    }

    private static void bindSexOption(final PopupWindow popupWindow, final Activity activity, TextView textView)
    {
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TextView sexView = (TextView) v;
                // A listener that was never set makes this tap throw NullPointerException.
                listener.onSexSelected(sexView);
                setWindowAlpha(activity, 1f);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Only the alpha changes; 0.7 fades the activity while the popup is open and 1 restores it.
     */
    private static void setWindowAlpha(Activity activity, float alpha)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }


    public static void setListener(SexSelectListener listener)
    {
        SexPickerPopup.listener = listener;
    }

    public interface SexSelectListener
    {
        void onSexSelected(TextView sexView);
    }
}
