/*
 * Builds a bottom popup offering two time choices, the current time text and the shooting time
 * text, and writes the chosen one into one of two TextViews. showPhotoTimePopup creates the window
 * and its handlers; show must be called afterwards to display it and dim the activity to 0.7
 * alpha. Each choice, the bottom button and any other dismissal set the alpha back to 1.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.wjyb.R;

public class PhotoTimePopup {
    private Activity activity;
    /**
     * Held per instance, so every showPhotoTimePopup call on this instance replaces its window.
     * show and the click handlers act on the most recent one.
     */
    private PopupWindow popupWindow;

    /**
     * Only this activity's window is dimmed, even though showPhotoTimePopup inflates from its own
     * context argument.
     */
    public PhotoTimePopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化
     *
     * @param context      上下文
     * @param viewId       界面请求的view Id
     * @param nowText      当前文本
     * @param shotText     拍摄时间文本
     * @param timeTextView 发布时间view
     * @param seeTextView  可见时间view
     */
    public void showPhotoTimePopup(Context context, final int viewId, final String nowText, final String shotText,
                                   final TextView timeTextView, final TextView seeTextView) {
        // Inflated with the context argument, not with the stored activity.
        View view = LayoutInflater.from(context).inflate(R.layout.popuowindow_phototime, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.PopWinAnimation);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout nowLayout = (RelativeLayout) view.findViewById(R.id.phototime_now);
        TextView nowTextView = (TextView) view.findViewById(R.id.phototime_now_text);
        RelativeLayout shotLayout = (RelativeLayout) view.findViewById(R.id.phototime_shot);
        TextView shotTextView = (TextView) view.findViewById(R.id.phototime_shot_text);
        Button confirmButton = (Button) view.findViewById(R.id.phototime_btn);

        // Both rows show their texts, so the user sees the actual times before choosing.
        nowTextView.setText(nowText);
        shotTextView.setText(shotText);

        nowLayout.setOnClickListener(new View.OnClickListener() {//当前时间
            @Override
            public void onClick(View v) {
                // viewId picks the target: R.id.tv_dynamic_photo_time writes timeTextView,
                // R.id.tv_dynamic_photo_see writes seeTextView, and any other id writes nothing
                // but still closes the popup.
                if (viewId == R.id.tv_dynamic_photo_time) {
                    timeTextView.setText(nowText);
                } else if (viewId == R.id.tv_dynamic_photo_see) {
                    seeTextView.setText(nowText);
                }
                popupWindow.dismiss();
                // Alpha is set here and again by the dismiss listener; the second call changes
                // nothing.
                setWindowAlpha(1f);
            }
        });

        shotLayout.setOnClickListener(new View.OnClickListener() {//拍摄时间
            @Override
            public void onClick(View v) {
                if (viewId == R.id.tv_dynamic_photo_time) {
                    timeTextView.setText(shotText);
                } else if (viewId == R.id.tv_dynamic_photo_see) {
                    seeTextView.setText(shotText);
                }
                popupWindow.dismiss();
                setWindowAlpha(1f);
            }
        });

        // The bottom button only closes the popup, leaving both TextViews as they were.
        confirmButton.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setWindowAlpha(1f);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void setWindowAlpha(float alpha) {
        // Changes only this activity's window alpha; a value of 1 restores it fully.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 显示popuwindow的位置
     *
     * @param showView
     */
    public void show(View showView) {
        // Needs showPhotoTimePopup to have built the window first; the dim is applied right after
        // showing.
        popupWindow.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);
    }
}
