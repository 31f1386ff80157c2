/*
 * Builds a bottom popup that offers two date strings, the current date and the shot date, and
 * writes the one the user taps into one of two caller TextViews, chosen by the id passed in.
 * initPopupWindow has to run before showAtLocation, because it creates the shared window field
 * that the click handlers and showAtLocation use. showAtLocation dims the activity window to 0.7
 * alpha. Every way of closing the popup (either date row, the button, an outside touch or back)
 * sets the alpha back to 1.
 */
package com.talvatia.wjyb.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvatia.wjyb.R;

//动态照片使用时间

public class DynamicPopWindow {
	
	/**
	 * Only its window's alpha is changed; the Context given to initPopupWindow is used just to
	 * inflate the layout and get resources.
	 */
	private Activity activity;
	/**
	 * Held per instance, so each instance shows the popup built by its latest initPopupWindow call.
	 * showAtLocation throws a NullPointerException if initPopupWindow has not run yet.
	 */
	private PopupWindow window;
	
	public DynamicPopWindow(Activity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("InflateParams")
	public void initPopupWindow(Context context, final int id, final String nowDate, final String shotDate, final TextView tvTime, final TextView tvSee) {
		// Inflated with no parent, so the XML root's layout params are ignored and the popup size
		// comes from the PopupWindow constructor: full width, content height.
		View popupView = LayoutInflater.from(context).inflate(R.layout.popuowindow_phototime, null);
		//popupwindow实例化
		window = new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		//设置触屏
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		// A non-null background drawable, even one wrapping no bitmap, is what lets older Android
		// versions close the popup on an outside touch or the back key.
		window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		window.setAnimationStyle(R.style.PopWinAnimation);
		window.getContentView().setFocusableInTouchMode(true);
		window.getContentView().setFocusable(true);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		RelativeLayout r_nowTime = (RelativeLayout) popupView.findViewById(R.id.phototime_now);
		TextView t_nowTime = (TextView) popupView.findViewById(R.id.phototime_now_text);
		RelativeLayout re_shotTime = (RelativeLayout) popupView.findViewById(R.id.phototime_shot);
		TextView t_shotTime = (TextView) popupView.findViewById(R.id.phototime_shot_text);
		Button btn = (Button) popupView.findViewById(R.id.phototime_btn);
		t_nowTime.setText(nowDate);
		t_shotTime.setText(shotDate);
		// 只选择数据时间
		r_nowTime.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The id decides which TextView receives the date: R.id.tv_dynamic_photo_see
				// writes nowDate into tvSee. An id matching neither branch changes no text, but
				// the popup still closes.
				if (id == R.id.tv_dynamic_photo_time ) {
			    	tvTime.setText(nowDate);
			    } else if (id == R.id.tv_dynamic_photo_see) {
			    	tvSee.setText(nowDate);
			    }
			    // dismiss also fires the OnDismissListener set below, which restores alpha 1 as
			    // well, so the following call sets the same value again.
			    window.dismiss();
				//设置背景颜色
		        setbackgroundAlpha(1f);
			}
		});
		// 只选取拍摄时间
		re_shotTime.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (id == R.id.tv_dynamic_photo_time ) {
			    	tvTime.setText(shotDate);
			    } else if (id == R.id.tv_dynamic_photo_see) {
			    	tvSee.setText(shotDate);
			    }
				window.dismiss();
				//设置背景颜色
		        setbackgroundAlpha(1f);
			}
		});
		// The button only closes the popup and leaves both TextViews unchanged.
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				//设置背景颜色
		        setbackgroundAlpha(1f);
			}
		});
		//popupwindow消失是设置背景颜色
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {   	 
			// This is the only place the alpha is restored when the popup closes from an outside
			// touch or back press, since those skip the click handlers.
			@Override
			public void onDismiss() {
				setbackgroundAlpha(1f);//设置背景颜色
			}
		});
	}
	
	/**
	 * 设置背景颜色
	 * @param bgAlpha 0.0--1.0
	 */
	public void setbackgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window. The attributes must be written back with
        // setAttributes before the change shows.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
	
	public void showAtLocation(View parent) {
		// Anchored to the bottom of the parent's window with no offset; the dim at 0.7 stays until
		// a dismissal resets it to 1.
		window.showAtLocation(parent,Gravity.BOTTOM,0,0);
		setbackgroundAlpha(0.7f);
	}
}
