/*
 * Banner slot that shows an ad fetched through NonStandardTm. During construction it requests an
 * ad and registers itself as the listener. Until an ad arrives it shows the local drawable given
 * by setBannerData and ignores taps. onReceiveAd parses the JSON reply, loads the ad image with
 * Glide, writes the ad's click URL into the current BannerData and reports an exposure. After
 * that, a tap reports the click and opens WebViewActivity on that URL. Flag drawing works as in
 * the plain banner: the size comes from onSizeChanged and the bitmap sits in the bottom-right
 * corner.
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
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.db.ta.sdk.NonStandardTm;
import com.db.ta.sdk.NsTmListener;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.banner.BannerItem;
import com.talvatia.wjyb.data.model.mainfeed.BannerData;
import com.talvatia.wjyb.ui.activity.WebViewActivity;

import org.json.JSONObject;

public class BannerTuiAView extends AppCompatImageView implements View.OnClickListener, NsTmListener, BannerItem<BannerData> {

    private static final String logTag = BannerTuiAView.class.getSimpleName();
    private int viewWidth;
    private int viewHeight;
    private BannerData bannerData;
    private Paint paint;
    private Bitmap flagBitmap;
    private PorterDuffXfermode flagXfermode;
    private final int flagMargin = 20;
    private boolean showFlag = false;

    private NonStandardTm adTool;
    /**
     * Becomes true only when a non-null reply is received. It is reset to false if parsing that
     * reply throws. onClick reads it to decide whether taps do anything.
     */
    private boolean adLoaded = false;
    private String pendingUrl = "";
    private Context context;

    public BannerTuiAView(Context context) {
        super(context);
        initView(context);
    }

    public BannerTuiAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerTuiAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The ad request starts during construction, before any setBannerData call. The reply handler
     * writes into bannerData, so the reply depends on data being set by the time it arrives.
     */
    private void initView(Context context) {
        this.context = context;
        adTool = new NonStandardTm(context);
        adTool.loadAd(3184);
        adTool.setAdListener(this);
        setOnClickListener(this);
        setScaleType(ScaleType.FIT_XY);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        flagBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_banner_flag);
        flagXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setBannerData(BannerData bannerData) {
        this.bannerData = bannerData;
        // Shows a bundled drawable chosen by the data's resource id rather than a remote image. A
        // received ad later replaces it.
        setImageResource(bannerData.getImageResourceId());
    }

    @Override
    public void setFlagVisible(boolean visible) {
        // Only stores the flag state; the change shows on the next draw of this view.
        showFlag = visible;
    }

    @Override
    public void onClick(View v) {
        // By this point bannerData's web URL is the click_url that onReceiveAd stored, so the page
        // opened is the ad target.
        if (adLoaded){
            // The click is reported to adTool when the user taps; exposure was reported on display.
            adTool.adClicked();
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", bannerData.getWebUrl());
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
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
        canvas.drawBitmap(flagBitmap, viewWidth - (flagBitmap.getWidth() + flagMargin), viewHeight - (flagBitmap.getHeight() + flagMargin), paint);
        paint.setXfermode(null);
        canvas.restore();
    }


    @Override
    public void onReceiveAd(String s) {
        // The reply is expected to be a JSON object with "img_url" and "click_url" strings.
        // getString throws if either key is missing. adLoaded is set before parsing and cleared
        // again by the catch block.
        Log.i(logTag , "ads 返回的结果 : " + s);
        if ( s != null){
            try {
                adLoaded = true;
                JSONObject object = new JSONObject(s);
                String imageUrl = object.getString("img_url");
                String adUrl = object.getString("click_url");
                bannerData.setWebUrl(adUrl);
                // The same drawable serves as placeholder and as error image, and the target is
                // this view itself.
                Glide.with(getContext()).load(imageUrl).placeholder(R.mipmap.icon_adult_default).error(R.mipmap.icon_adult_default).into(BannerTuiAView.this);
                // Exposure is reported as soon as the image load is started, not when it finishes.
                adTool.adExposed();
            }catch (Exception ex){
                // Any exception lands here: malformed JSON, a missing key, or a null bannerData
                // before setBannerData. Taps then stay ignored.
                adLoaded = false;
            }

        }
    }

    @Override
    public void onFailedToReceiveAd() {

    }
}
