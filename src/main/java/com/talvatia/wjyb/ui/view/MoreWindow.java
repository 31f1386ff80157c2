/*
 * A full-screen PopupWindow subclass that shows a menu of five items over a translucent black
 * background. Each child of the inflated layout slides up in turn when shown and slides down in
 * reverse order before the window closes. Call init first to set the size to match the parent,
 * then call showMoreWindow, which inflates a fresh layout each time. A tap on a menu item is
 * forwarded to OnMenuItemClickedListener and closes the window at once. A tap on the background
 * runs the closing animation instead. All timed steps are posted on the shared mHandler.
 */
package com.talvatia.wjyb.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.wjyb.R;

/**
 *  动画控件
 *
 */

@SuppressLint("ResourceAsColor")
public class MoreWindow extends PopupWindow implements OnClickListener{

	private String TAG = MoreWindow.class.getSimpleName();
	/**
	 * mBitmap and overlay are touched only by destroy, which recycles and clears them.
	 */
	private Bitmap mBitmap = null;
	private Bitmap overlay = null;
	/**
	 * Created on the constructing thread and bound to its looper, so the posted animation steps
	 * run there.
	 */
	private Handler mHandler = new Handler();
	Activity mContext;
	private int mWidth;
	private int mHeight;


	private RelativeLayout layout;

	// 菜单点击事件
	private OnMenuItemClickedListener mListener;

	private int statusBarHeight;

	public MoreWindow(Activity context) {
		this.mContext = context;
	}

	public void init() {

		//计算状态栏高度
		Rect frame = new Rect();
		mContext.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// frame.top is the top of the visible display frame, taken here as the status bar height.
		statusBarHeight = frame.top;

		final DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 设置弹窗长和宽
		mWidth = LayoutParams.MATCH_PARENT;
		mHeight = LayoutParams.MATCH_PARENT;
		// Without init the window keeps the size it had at construction, so this must run before
		// showMoreWindow.
		this.setWidth(mWidth);
		this.setHeight(mHeight);
	}

	// PopupWindow 需要动画的控件
	private Animation showAnimation1(View view,int height , int bottom) {
		AnimationSet set = new AnimationSet(true);

		TranslateAnimation tran = new TranslateAnimation(0, 0, height,
				bottom);
		tran.setDuration(300);

		TranslateAnimation tran2 = new TranslateAnimation(0, 0, -10, 2);
		tran2.setDuration(100);
		tran2.setStartOffset(250);
		set.addAnimation(tran2);
		set.addAnimation(tran);

		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		return set;
	}

	public void showMoreWindow(View parent,final int bottomMargin) {
		// A new layout replaces the content on every call, and closeAnimation works on this latest
		// one.
		layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.center_music_more_window, null);
		setContentView(layout);

		TextView tv_menu_text = (TextView) layout.findViewById(R.id.more_window_text);
		TextView tv_menu_pic = (TextView) layout.findViewById(R.id.more_window_pic);
		TextView tv_menu_video = (TextView) layout.findViewById(R.id.more_window_video);
		TextView tv_menu_sign = (TextView) layout.findViewById(R.id.more_window_sign);
		TextView tv_menu_comment = (TextView) layout.findViewById(R.id.more_window_comment);

		tv_menu_text.setOnClickListener(this);
		tv_menu_pic.setOnClickListener(this);
		tv_menu_video.setOnClickListener(this);
		tv_menu_sign.setOnClickListener(this);
		tv_menu_comment.setOnClickListener(this);

		// A tap on the layout itself, outside any menu item, runs the animated close rather than
		// an instant dismiss.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeAnimation(layout);
			}
		});

		// With clipping off, the window may extend beyond the screen bounds.
		setClippingEnabled(false);
		// Called before showAtLocation; it only hides the children and posts delayed reveals,
		// which run after the window is on screen.
		showAnimation(layout);

		// Alpha 0x99 is 153/255, so black covers the content behind at about 60%.
		ColorDrawable drawable = new ColorDrawable(Color.parseColor("#99000000"));
		this.setBackgroundDrawable(drawable);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	private void showAnimation(final ViewGroup layout) {
		// Child i stays hidden until i * 50 ms, then slides from 600 px below to 0 over 500 ms
		// with KickBackAnimator as the evaluator. With 5 children the starts are at 0, 50, 100,
		// 150 and 200 ms.
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			child.setVisibility(View.INVISIBLE);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					child.setVisibility(View.VISIBLE);
					//设置移动动画
					ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY",600,0);
					fadeAnim.setDuration(500);
					KickBackAnimator kickAnimator = new KickBackAnimator();
					kickAnimator.setDuration(200);
					fadeAnim.setEvaluator(kickAnimator);
					fadeAnim.start();
				}
			}, i * 50);
		}
	}

	/**
	 * The isShowing check keeps a hidden window from being animated. It also covers the case where
	 * layout is still null because showMoreWindow never ran.
	 */
	public void closePop(){
		if (isShowing()) {
			closeAnimation(layout);
		}
	}

	private void closeAnimation(final ViewGroup layout) {
		// Order is reversed: child i starts at (n - i - 1) * 30 ms. With 5 children the last one
		// starts at 0 and the first at 120 ms. Each child slides 0 to 600 px down over 200 ms.
		for (int i = 0; i < layout.getChildCount(); i++) {
			final View child = layout.getChildAt(i);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					child.setVisibility(View.VISIBLE);
					//设置移动动画
					ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY",0,600);
					fadeAnim.setDuration(200);
					KickBackAnimator kickAnimator = new KickBackAnimator();
					kickAnimator.setDuration(100);
					fadeAnim.setEvaluator(kickAnimator);
					fadeAnim.start();
					// Adding the listener after start still catches the end, since the animation
					// runs on later frames of the looper.
					fadeAnim.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// Hidden at the end so the child stays off screen until the window is
							// dismissed.
							child.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}
					});
				}
			}, (layout.getChildCount() - i - 1 ) * 30);
			// One dismiss is posted per child at (n - 1) * 30 + 200 ms, when the last child's
			// animation ends. With 5 children, they all run at 320 ms.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MoreWindow.this.dismiss();
				}
			}, (layout.getChildCount() - 1) * 30 + 200);
		}
	}
	
	public interface OnMenuItemClickedListener {
		void clickText(View v);
		void clickPicture(View v);
		void clickVideo(View v);
		void clickSign(View v);
		void clickComment(View v);
	}

	public void setMenuItemClickListener(OnMenuItemClickedListener ls) {
		this.mListener = ls;
	}

	@Override
	public void onClick(View v) {
		// An item tap calls the listener and then dismisses at once, with no closing animation.
		// With no listener set, the tap does nothing and the window stays open.
		switch (v.getId()) {
		case R.id.more_window_video:
			if (mListener != null) {
				mListener.clickVideo(v);
				dismiss();
			}
			break;
		case R.id.more_window_pic:
			if (mListener != null) {
				mListener.clickPicture(v);
				dismiss();
			}
			break;
		case R.id.more_window_text:
			if (mListener != null) {
				mListener.clickText(v);
				dismiss();
			}
			break;
		case R.id.more_window_sign:
			if (mListener != null) {
				mListener.clickSign(v);
				dismiss();
			}
			break;
		case R.id.more_window_comment:
			if (mListener != null) {
				mListener.clickComment(v);
				dismiss();
			}
			break;
		}
	}

	/**
	 * The isRecycled checks prevent a second recycle, and nulling the fields makes repeated
	 * destroy calls do nothing.
	 */
	public void destroy() {
		
		if (overlay != null && !overlay.isRecycled()) {
			overlay.recycle();
			overlay = null;
		}
		
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
}
