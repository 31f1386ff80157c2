/*
 * Shares content to Weibo and reports the outcome. A caller uses start, which stores the mode in
 * the static shareMode and passes a single "path" extra. initData reads both and hands text and an
 * optional bitmap to WeiboShareHelper; mode "4" first loads the image through Glide. When the
 * Weibo client returns, onNewIntent passes the intent to the helper's API, which calls back
 * onResponse, where the result is toasted and the activity finishes. Because shareMode is static,
 * start must run before the activity is created, and the value stays set for later launches.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.social.WeiboShareHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 微博分享类
 */

public class WBShareCallBackActivity extends BaseActivity implements IWeiboHandler.Response {
    private WeiboShareHelper sharePresenter;
    /**
     * Read by initData. Modes "1" to "4" each share something; any other value makes initData
     * share nothing.
     */
    public static String shareMode = "";
    private Bitmap shareBitmap;

    /**
     * The meaning of path depends on shareMode1: a local file path for "1", text for "2" and "3",
     * and an image URL for "4".
     */
    public static void start(Context context, String path, String shareMode1) {
        shareMode = shareMode1;
        Intent intent = new Intent(context, WBShareCallBackActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_wbshare;
    }

    @Override
    protected void initData() {
        sharePresenter = new WeiboShareHelper(this);
        if (shareMode.equals("1")) {//分享本地图片
            shareBitmap = readBitmap(getIntent().getExtras().getString("path"));
            sharePresenter.share(getResources().getString(R.string.app_name), "", shareBitmap);
        } else if (shareMode.equals("2")) {
            // Mode "2" appends the extra directly to the app name with no separator, so an app
            // name and "abc" become one string.
            sharePresenter.share(getResources().getString(R.string.app_name) + getIntent().getExtras().getString("path"), "", null);
        } else if (shareMode.equals("3")) {
            // Mode "3" shares the extra alone as the text, with no image.
            sharePresenter.share(getIntent().getExtras().getString("path"), "", null);
        } else if(shareMode.equals("4")){//分享网络图片
            String picUrl = getIntent().getExtras().getString("path");
            // The loading view stays up until Glide delivers the bitmap or reports that the load
            // failed.
            showLoading();
            Glide.with(this)
                    .load(picUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    hideLoading();
                    sharePresenter.share(getResources().getString(R.string.app_name), "", resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    hideLoading();
                    ToastUtils.showToast(R.string.share_error);
                    // No share request is made on this path, so finishing here is what closes the
                    // screen after a failed image load.
                    WBShareCallBackActivity.this.finish();
                }
            });
        }
    }

    /**
     * Decodes the file at path into a Bitmap. If the file is missing, the exception is printed and
     * the still-null stream is passed to decodeStream as is.
     */
    private Bitmap readBitmap(String path) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(fis);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client delivers its result as a new intent; handleWeiboResponse parses it and
        // calls onResponse on this activity. sharePresenter is set in initData, so this relies on
        // initData having run first.
        sharePresenter.getWeiboShareApi().handleWeiboResponse(intent, this);
    }

    @Override
    protected void initViews() {
        getTitleBar().setVisible(true);
    }


    @Override
    public void onResponse(BaseResponse resp) {
        // Codes 0, 1 and 2 show the success, cancel and error messages and close the screen. Any
        // other code shows nothing and leaves the activity open.
        switch (resp.errCode) {
            case 0:
                ToastUtils.showToast(R.string.share_success);
                WBShareCallBackActivity.this.finish();
                break;
            case 1:
                ToastUtils.showToast(R.string.share_canlce);
                WBShareCallBackActivity.this.finish();
                break;
            case 2:
                ToastUtils.showToast(R.string.share_error);
                WBShareCallBackActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from MainApp's tracking once it is destroyed.
        MainApp.getInstance().removeActivity(this);
    }
}
