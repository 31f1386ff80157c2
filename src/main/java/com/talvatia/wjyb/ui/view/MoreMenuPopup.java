/*
 * A full-screen popup menu whose children slide up from the bottom with a staggered, overshooting
 * animation and slide back down before the window closes. show inflates the layout, wires each
 * button to onClick and starts showItems. Tapping the backdrop or calling dismissAnimated runs
 * hideItems, whose posted tasks dismiss the window. All timing goes through one Handler. A button
 * tap forwards to the MoreMenuListener and dismisses at once, skipping the exit animation.
 */
package com.talvatia.wjyb.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.wjyb.R;

/****
 *
 * 自定义view  自定义动画
 */
public class MoreMenuPopup extends PopupWindow implements View.OnClickListener{
    private String tag = MoreMenuPopup.class.getSimpleName();
    Activity activity;
    private RelativeLayout contentLayout;
    private int width;
    private int height;
    private int statusBarTop;
    private Bitmap bgBitmap=null;
    private Bitmap shadowBitmap=null;
    public MoreMenuPopup(Activity activity){
        this.activity=activity;
    }
    /**
     * Sets both popup dimensions to MATCH_PARENT; this constructor sets no size, so call it before
     * show.
     */
    public void initSize(){
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Records the visible frame's top edge, which sits below the status bar.
        statusBarTop = rect.top;

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        this.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setWidth(width);
        setHeight(height);
    }
    public void show(View view, final int locationX) {
        // A new layout is inflated on every show, so contentLayout always refers to the latest
        // one.
        contentLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
                R.layout.center_music_more_window, null);
        setContentView(contentLayout);
        TextView textButton=(TextView)contentLayout.findViewById(R.id.more_window_text);
        TextView picButton=(TextView)contentLayout.findViewById(R.id.more_window_pic);
        TextView vidioButton=(TextView)contentLayout.findViewById(R.id.more_window_video);
        TextView signButton=(TextView)contentLayout.findViewById(R.id.more_window_sign);
        TextView commentButton=(TextView)contentLayout.findViewById(R.id.more_window_comment);
        textButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        vidioButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);

        // 点击事件
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the buttons plays the exit animation rather than closing at
                // once.
                hideItems(contentLayout);
            }
        });
        // Lets the window extend past the screen edges, so the full-screen backdrop can reach
        // under the status bar.
        setClippingEnabled(false);
        showItems(contentLayout);

        // Semi-transparent black backdrop, alpha 0x99 out of 0xFF.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        setOutsideTouchable(true);
        setFocusable(true);

        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Created along with the popup, so posted tasks run on the thread that built it.
     */
    private final Handler handler = new Handler();

    /**
     * 增加布局显示动画
     *
     * @param viewGroup
     */
    private void showItems(ViewGroup viewGroup) {
        // Child i is hidden now and starts after i*50 ms; with five children the slides start at
        // 0, 50, 100, 150 and 200 ms.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
            handler.postDelayed(new Runnable() {
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Slides from 600 px below its resting place back to 0 over 500 ms;
                    // BackOutEvaluator makes it pass 0 before it settles.
                    ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", new float[] { 600, 0 });
                    animator.setDuration(500);
                    BackOutEvaluator evaluator=new BackOutEvaluator();
                    // Any nonzero value gives the same curve, since BackOutEvaluator divides it
                    // back out.
                    evaluator.setCurrentFraction(200f);
                    animator.setEvaluator(evaluator);
                    animator.start();
                }
            }, i * 50);
        }
    }

    /**
     * 增加布局隐藏动画
     */
    public void dismissAnimated() {
        // Does nothing once the window is closed, and nothing before the first show.
        if(isShowing()){
            hideItems(contentLayout);
        }
    }
    /**
     * Items leave in reverse order, with child i starting at (n-1-i)*30 ms. Every child also posts
     * a dismiss at (n-1)*30+200 ms, when the last 200 ms slide ends. With n = 5, slides start at
     * 120, 90, 60, 30 and 0 ms, and the window closes at 320 ms.
     */
    private void hideItems(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            handler.postDelayed(new Runnable() {
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", new float[] { 0, 600 });
                    animator.setDuration(200);
                    BackOutEvaluator evaluator=new BackOutEvaluator();
                    evaluator.setCurrentFraction(100f);
                    animator.setEvaluator(evaluator);
                    animator.start();
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Hides the child once it has slid 600 px down, so it stays out of
                            // sight until the window closes.
                            child.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                }
            }, (viewGroup.getChildCount() - i -1) * 30);
            handler.postDelayed(new Runnable() {
                public void run() {
                    dismiss();
                }
            }, (viewGroup.getChildCount() - 1) * 30 + 200);

        }
    }
    private MoreMenuListener listener;
    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    public interface MoreMenuListener{
        public void clickText(View view);
        public void clickPicture(View view);
        public void clickVideo(View view);
        public void clickSign(View view);
        public void clickComment(View view);
    }
    @Override
    public void onClick(View v) {
        // Each button forwards its view to the matching listener method and closes the window
        // directly, with no exit animation; with no listener set, a tap does nothing and the menu
        // stays open.
        switch(v.getId()){
            case R.id.more_window_text:
                if(null!=listener){
                    listener.clickText(v);
                    dismiss();
                }
                break;
            case R.id.more_window_pic:
                if(null!=listener){
                    listener.clickPicture(v);
                    dismiss();
                }
                break;
            case R.id.more_window_video:
                if(null!=listener){
                    listener.clickVideo(v);
                    dismiss();
                }
                break;
            case R.id.more_window_sign:
                if(null!=listener){
                    listener.clickSign(v);
                    dismiss();
                }
                break;
            case R.id.more_window_comment:
                if(null!=listener){
                    listener.clickComment(v);
                    dismiss();
                }
                break;
        }
    }
    public void recycleBitmaps(){
        // Each bitmap is recycled only if present and not yet recycled, then set to null, so
        // repeat calls do nothing.
        if((null!=shadowBitmap)&&(!shadowBitmap.isRecycled())){
            shadowBitmap.recycle();
            shadowBitmap=null;
        }
        if((null!=bgBitmap)&&(!bgBitmap.isRecycled())){
            bgBitmap.recycle();
            bgBitmap=null;
        }
    }


}
