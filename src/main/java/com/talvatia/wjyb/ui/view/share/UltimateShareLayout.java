/*
 * Horizontal row of five share buttons, built from WXShareView, WXTimelineView, QQShareView,
 * QQZoneShareView and WeiboShareView. Tapping a button hands the ShareModel stored by setData to
 * that button's shareAction. After the share call returns, it notifies the ItemClickCallback if
 * one is set. If setData has not been called, taps do nothing.
 */
package com.talvatia.wjyb.ui.view.share;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talvatia.wjyb.data.model.ShareModel;

public class UltimateShareLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ShareModel shareModel;
    private ItemClickCallback clickCallback;

    public UltimateShareLayout(Context context) {
        super(context);
        initView(context);
    }

    public UltimateShareLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UltimateShareLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        removeAllViews();
        BaseShareView wxItem = new WXShareView(context);
        BaseShareView wxTimeline = new WXTimelineView(context);
        BaseShareView qqItem = new QQShareView(context);
        BaseShareView qqZoneItem = new QQZoneShareView(context);
        BaseShareView weiboItem = new WeiboShareView(context);

        // One params object is shared by all five buttons. A width of 0 with weight 1 splits the
        // row evenly; for example, a 1080 px row gives each button 216 px. The later addView calls
        // pass the same object again.
        LinearLayout.LayoutParams p = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        wxItem.setLayoutParams(p);
        qqItem.setLayoutParams(p);
        wxTimeline.setLayoutParams(p);
        qqZoneItem.setLayoutParams(p);
        weiboItem.setLayoutParams(p);

        wxItem.setOnClickListener(this);
        qqItem.setOnClickListener(this);
        wxTimeline.setOnClickListener(this);
        qqZoneItem.setOnClickListener(this);
        weiboItem.setOnClickListener(this);

        //添加微信朋友
        addView(wxItem , p);
        //添加微信朋友圈
        addView(wxTimeline ,p);
        //添加QQ好友
        addView(qqItem ,p);
        //添加QQ空间
        addView(qqZoneItem ,p);
        //添加微博
        addView(weiboItem ,p);

    }

    public void setData(ShareModel model) {
        shareModel = model;
    }

    @Override
    public void onClick(View v) {
        // Only the five share buttons use this listener, and the instanceof check guards the cast.
        // A null model skips both the share call and the callback.
        if (v instanceof BaseShareView && shareModel != null){
            BaseShareView item = (BaseShareView) v;
            item.shareAction.share(shareModel);
            if (clickCallback != null){
                clickCallback.onItemClicked();
            }
        }
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        clickCallback = callback;
    }



    public interface ItemClickCallback{
        void onItemClicked();
    }
}
