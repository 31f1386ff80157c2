/*
 * Full-width popup with two buttons from popwindow_commen that share one caller-supplied click
 * listener. Type 0 labels them 编辑 and 删除 (edit and delete), and any other type keeps the layout's
 * text. It uses an animation style, a translucent background, and a touch handler that dismisses
 * when a release lands above choosePicture_Layout. Dismissal resets the host activity's window
 * alpha to 1, so context must be an Activity.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.talvatia.wjyb.R;

@SuppressLint("InflateParams") 
public class CommenPopWindow extends PopupWindow {
	private View mMenuView;
	private Context context;
	private Button one;
	private Button two;
	private Button three;


	public CommenPopWindow(Context context, int type,View.OnClickListener mOnClickListener) {
		super(context);
		this.context =context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwindow_commen, null);
		one = (Button) mMenuView.findViewById(R.id.one);
		two = (Button) mMenuView.findViewById(R.id.two);
		switch (type) {
		case 0:
			one.setText("编辑");
	        two.setText("删除");
			break;

		default:
			break;
		}
		// One listener handles both buttons; distinguish them by the ids one and two.
		one.setOnClickListener(mOnClickListener);
		two.setOnClickListener(mOnClickListener);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
		this.setOnDismissListener(new poponDismissListener());
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.timepopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x33FFFFFF);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				// Both values are measured from the top of mMenuView; a release above the button
				// area counts as a tap outside.
				int height = mMenuView.findViewById(R.id.choosePicture_Layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Consumes every touch on the root view, including those that do not dismiss.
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
		// context is cast to Activity here, so building this popup with any other Context fails
		// when it is dismissed.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		((Activity) context).getWindow().setAttributes(lp);
	}

	class poponDismissListener implements OnDismissListener {

		// 在dismiss中恢复透明度
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}
}
