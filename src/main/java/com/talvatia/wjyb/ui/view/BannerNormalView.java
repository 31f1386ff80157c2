/*
 * Shows one banner image loaded by Glide from a BannerData image URL, opens WebViewActivity on
 * that data's web URL when tapped, and can paint a flag icon in the bottom-right corner.
 * setBannerData stores the data that onClick later reads. onSizeChanged records the view size that
 * drawFlag uses to place the flag. setFlagVisible switches the flag and forces a redraw, so onDraw
 * picks up the change at once.
 */
package com.talvatia.wjyb.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.banner.BannerItem;
import com.talvatia.wjyb.data.model.mainfeed.BannerData;
import com.talvatia.wjyb.ui.activity.WebViewActivity;

/**
 * Banner视图(图片)
 */

public class BannerNormalView extends AppCompatImageView implements View.OnClickListener , BannerItem<BannerData>{

    /**
     * Last size reported by onSizeChanged. Both stay 0 until the first layout pass, so the flag
     * position is measured from 0 until then.
     */
    private int viewWidth;
    private int viewHeight;
    private BannerData bannerData;
    private Paint paint;
    private Bitmap flagBitmap;
    private PorterDuffXfermode flagXfermode;
    /**
     * Gap in pixels kept between the flag and both the right and bottom edges.
     */
    private final int flagMargin = 20;
    private boolean showFlag = false;

    public BannerNormalView(Context context) {
        super(context);
        initView(context);
    }

    public BannerNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this setup. The view is its own click listener, and FIT_XY
     * stretches the image to fill the view whatever its aspect ratio. The flag bitmap is decoded
     * once here and reused on every draw.
     */
    private void initView(Context context) {
        setOnClickListener(this);
        setScaleType(ScaleType.FIT_XY);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        flagBitmap = BitmapFactory.decodeResource(getResources() , R.mipmap.icon_banner_flag);
        flagXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setBannerData(BannerData bannerData) {
        this.bannerData = bannerData;
        // bannerData must not be null, since its image URL is read directly. Glide shows the
        // default banner drawable until the remote image arrives.
        Glide.with(getContext()).load(bannerData.getImageUrl()).placeholder(R.mipmap.icon_banner_default).into(this);
    }

    @Override
    public void setFlagVisible(boolean visible) {
        showFlag = visible;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // A tap before setBannerData does nothing. The target page is passed to WebViewActivity
        // under the "url" extra key.
        if (bannerData != null){
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", bannerData.getWebUrl());
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The flag is drawn after the superclass, so it sits on top of the image.
        super.onDraw(canvas);
        if (showFlag)
            drawFlag(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    private void drawFlag(Canvas canvas) {
        canvas.save();
        paint.setXfermode(flagXfermode);
        // Example: with a 720x300 view and a 60x40 flag, x = 720 - 80 = 640 and y = 300 - 60 =
        // 240, so the flag ends 20 px from each edge. SRC_OVER is plain alpha blending. The
        // xfermode is cleared afterwards so the shared paint goes back to its default state.
        canvas.drawBitmap(flagBitmap, viewWidth - (flagBitmap.getWidth() + flagMargin), viewHeight - (flagBitmap.getHeight() + flagMargin), paint);
        paint.setXfermode(null);
        canvas.restore();
    }

}
