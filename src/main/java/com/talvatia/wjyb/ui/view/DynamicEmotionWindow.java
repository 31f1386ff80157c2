/*
 * Popup that hosts an emoji panel bound to an EditText. initPopupWindow must run before
 * showAtLocation, because it stores the EditText and creates the PopupWindow. showAtLocation then
 * commits a new EmotionFragment into fl_emotionview_main and shows the popup centred over the
 * given parent. The window field is static, so a second instance replaces the popup the first one
 * would show.
 */
package com.talvatia.wjyb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talvatia.basic.fragment.EmotionFragment;
import com.talvatia.wjyb.R;

public class DynamicEmotionWindow {

    private FragmentActivity activity;
    /**
     * Static and shared by every instance; the most recent initPopupWindow call decides which
     * popup showAtLocation displays.
     */
    private static PopupWindow window;
    private EditText editText;

    public DynamicEmotionWindow(FragmentActivity activity) {
        this.activity = activity;
    }

    public void initPopupWindow(Context context, EditText editText) {
        this.editText = editText;
        View popupView = LayoutInflater.from(context).inflate(R.layout.popuowindow_dynamic_emotion, null);
        window = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        window.setAnimationStyle(R.style.PopWinAnimation);

        window.getContentView().setFocusableInTouchMode(true);
        window.getContentView().setFocusable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The alpha applies to the whole activity window; nothing in this class resets it, so a caller
     * that dims must restore 1 itself.
     */
    public void setbackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    public void showAtLocation(View parent) {
        // A new fragment is created on each show and bound to the EditText stored by
        // initPopupWindow.
        EmotionFragment emotionFragment = new EmotionFragment();
        emotionFragment.bindEditText(editText);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in that container, so repeated shows do not stack
        // panels.
        fragmentTransaction.replace(R.id.fl_emotionview_main, emotionFragment);
        // commit runs asynchronously, so the fragment's view is attached after this method
        // returns, not before the popup is shown.
        fragmentTransaction.commit();

        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
