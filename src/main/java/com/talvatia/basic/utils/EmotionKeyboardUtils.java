/*
 * Detects the soft keyboard on every global layout by comparing the root view's height with the
 * visible window frame: a hidden strip taller than a third of the root height counts as shown. A
 * lazily created singleton watches one root view at a time, and each new registration replaces the
 * previous listener. Through the static isFirst flag, the first keyboard height seen reaches
 * onShowed once per process, and after that every layout pass reports show or hide through
 * hasShow. A separate helper fixes an emotion panel's height at its current pixel size when a
 * bound button is clicked.
 */
package com.talvatia.basic.utils;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class EmotionKeyboardUtils {
    private static EmotionKeyboardUtils instance;
    /**
     * Static, so once any root has reported a keyboard height, later registrations never call
     * onShowed again.
     */
    private static boolean isFirst =true;
    private View mRootView;
    private android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 简单封装一个单例
     */
    private EmotionKeyboardUtils(){}

    /**
     * Creates the instance on first call with no synchronization.
     */
    public static EmotionKeyboardUtils getInstance(){
        if(instance==null){
            instance = new EmotionKeyboardUtils();
        }
        return instance;
    }

    public void getSoftKeyboardHeight(View rootview,final OnGetSoftHeightListener listener){
        // The earlier listener is removed first so that only the newest root view is observed.
        if(mRootView!=null&&layoutListener!=null){
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        this.mRootView = rootview;
        // One Rect is reused by every layout pass of this listener.
        final Rect rect = new Rect();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                mRootView.getWindowVisibleDisplayFrame(rect);

                //根布局的高度
                int height = mRootView.getRootView().getHeight();
                // Example: a root height of 1920 and a visible bottom of 1100 give dif 820, above
                // 1920/3 = 640, so the keyboard counts as shown; a 72-pixel navigation bar alone
                // would not.
                int dif = height-rect.bottom;
                boolean hasShow = false;
                if(dif>height/3){
                    hasShow = true;
                }
                // After the first detection, every layout pass calls hasShow, even when the state
                // has not changed.
                if(!isFirst){
                    if(listener!=null){
                        listener.hasShow(hasShow);
                    }
                }else{  //第一次软键盘弹起的时候给一个默认高度
                    // Until a keyboard is seen, layout passes report nothing at all.
                    if(hasShow){
                        isFirst = false;
                        if(listener!=null){
                            listener.onShowed(dif);
                        }
                    }
                }

            }
        };
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * removeOnGlobalLayoutListener needs API 16, hence the annotation; the stored root and
     * listener stay referenced after removal.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void removeGloableLayout(){
        if(mRootView!=null&&layoutListener!=null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 监听软键盘的弹起和隐藏事件
     */
    public interface OnSoftKeyWordShowListener{
        void hasShow(boolean keyMap);
    }
    public interface OnGetSoftHeightListener{
        void onShowed(int height);
        void hasShow(boolean keyMap);
    }

    /**
     * Registers a show/hide listener that keeps no state on rootView and returns it so that it can
     * be removed later.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener doMonitorSoftKeyWord(final View rootView, final OnSoftKeyWordShowListener listener){

        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rootView.getRootView().getHeight();
                Log.e("TAG", rect.bottom + "#" + height);
                // 若不可视区域高度大于1/3屏幕高度，则键盘显示
                int dif = height-rect.bottom;
                boolean mapKeyboard = false;
                // The same one-third rule as getSoftKeyboardHeight, but each pass reports hasShow
                // with no first-time height callback.
                if( dif> height / 3) {
                    mapKeyboard = true;
                } else {
                    mapKeyboard = false;
                }
                if (listener != null) {
                    listener.hasShow(mapKeyboard);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    //=================给表情按钮注册事件=======================

    private View emotion_content_view;
    public void setEmotionContentView(View view){
        this.emotion_content_view = view;
    }

    public void bindEmotionButton(View view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockContentHeight();
            }
        });
    }
    private void lockContentHeight(){
        // Requires setEmotionContentView to have been called and the panel's parent to be a
        // LinearLayout, otherwise the cast or the null reference fails.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emotion_content_view.getLayoutParams();
        // Fixes the height at the current pixel size and drops the weight so the panel stops
        // stretching; the params are changed in place without requestLayout, so they only apply on
        // the next layout pass.
        layoutParams.height = emotion_content_view.getHeight();
        layoutParams.weight = 0.0F;

    }

}
