/*
 * Full-width popup window holding two tappable labels from pop_big_events, both wired to one
 * caller-supplied click listener. The constructor inflates the layout, loads the in and out
 * animations, and plays the in animation on the first label. It then sets size, focus, a
 * translucent background and a dismiss listener that returns the host activity's window alpha to
 * 1. A touch released above the top of choosePicture_Layout dismisses it. context must be an
 * Activity, since backgroundAlpha casts it.
 */
package com.talvatia.wjyb.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.wjyb.R;

@SuppressLint("InflateParams")
public class CirclePopWindow extends PopupWindow {
    private Animation mButtonInAnimation;
    private Animation mButtonOutAnimation;
    private View mMenuView;
    private Context context;
    private TextView one;
    private TextView two;
    private TextView three;


    /**
     * mOnClickListener receives clicks from both labels; tell them apart by the clicked view's id.
     */
    public CirclePopWindow(Context context, int type, View.OnClickListener mOnClickListener) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_big_events, null);
        one = (TextView) mMenuView.findViewById(R.id.big_events_list_pop_video);
        two = (TextView) mMenuView.findViewById(R.id.big_events_list_pop_pic);
        switch (type) {

        }
        //按钮进出的动画
        initAnimation();
        one.setOnClickListener(mOnClickListener);
        two.setOnClickListener(mOnClickListener);
        // Only the first label plays the entry animation.
        one.startAnimation(mButtonInAnimation);


        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOnDismissListener(new poponDismissListener());
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x33FFFFFF);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // getTop and event.getY are both measured from the top of mMenuView, so the two can be
        // compared directly; returning true consumes every touch on the root view.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Example: if choosePicture_Layout starts 300 px down, a release at y = 120
                // dismisses the popup, while one at y = 400 does not.
                int height = mMenuView.findViewById(R.id.choosePicture_Layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Throws ClassCastException if the popup was built with a Context that is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Starting mButtonOutAnimation on a view makes the popup dismiss once that animation ends.
     */
    private void initAnimation(){
        mButtonInAnimation = AnimationUtils.loadAnimation(context,R.anim.button_in);
        mButtonOutAnimation = AnimationUtils.loadAnimation(context,R.anim.button_out);
        mButtonOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    class poponDismissListener implements OnDismissListener {

        // 在dismiss中恢复透明度
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }
}
