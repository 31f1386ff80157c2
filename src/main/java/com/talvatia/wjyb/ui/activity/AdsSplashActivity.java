/*
 * Shows a full-screen splash ad picked by weight from the local ad cache, runs a skippable
 * three-second countdown, then routes the user onward. initData posts run() to a Handler with a
 * 500 ms delay and then loads the ad synchronously. run() shows the skip label and starts the
 * CountDownTimer, whose finish calls goToNextPage. The callbacks share state: skipping needs the
 * timer to exist, and tapping the image needs a non-expired ad to have set adUrl. onDestroy drops
 * the pending runnable and cancels the timer, so neither can navigate after the screen is gone.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.app.WeightedRandom;
import com.talvatia.wjyb.greendao.bean.CommercialCacheData;
import com.talvatia.wjyb.greendao.daohelper.CommercialCacheDataDaoHelper;

import java.util.List;

/**
 * 描述：展示商业广告弹出页面
 */

public class AdsSplashActivity extends BaseActivity implements Runnable {

    /**
     * run() makes this label visible and the timer writes the remaining seconds into it; tapping
     * it skips.
     */
    @Bind(R.id.tv_banner_splash_count)
    TextView tv_count;
    @Bind(R.id.iv_splash_ads_flag)
    ImageView iv_splash_ads_flag;
    @Bind(R.id.iv_banner_splash)
    ImageView iv_banner_splash;
    /**
     * Created in run(), so it is null during the first 500 ms and again after onDestroy.
     */
    private CountDownTimer countDownTimer;
    private Handler handler;
    /**
     * Link of the chosen ad; null when the ad has expired or none was set, which makes
     * clickToWebview do nothing.
     */
    private String adUrl;

    private static final String TAG = AdsSplashActivity.class.getSimpleName();

    public static void start(Context context) {
        context.startActivity(new Intent(context, AdsSplashActivity.class));
    }

    @OnClick(R.id.tv_banner_splash_count)
    public void skipCountDown() {
        // Taps before run() has created the timer are ignored, so the user cannot skip during the
        // initial delay.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            goToNextPage();
        }
    }

    @OnClick(R.id.iv_banner_splash)
    public void clickToWebview() {
        if (adUrl!=null){
            // Cancel so the countdown cannot call goToNextPage while the web view is opening.
            if (countDownTimer!=null){
                countDownTimer.cancel();
            }
            Intent webIntent = new Intent(this, WebViewActivity.class);
            webIntent.putExtra("url", adUrl);
            startActivity(webIntent);
            // Finishing means leaving the web view does not return to the splash.
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ads_splash_layout;
    }

    @Override
    protected void initView() {
        setFullScreen(true);
        getTitleBar().setVisible(false);
    }

    @Override
    protected void initData() {
        // The countdown is scheduled before the ad loads; loadSplashAd runs on the main thread, so
        // its work overlaps the 500 ms delay.
        startDelayedCountDown();
        loadSplashAd();
    }

    private void loadSplashAd() {

        List<CommercialCacheData> adsData = CommercialCacheDataDaoHelper.getCommentsDaoHelper().getSpalshAdsData();
        try {
            // 按权重随机选取一条广告
            WeightedRandom<CommercialCacheData> weightedRandom = new WeightedRandom<>();
            // Each weight string is parsed as a double; a non-numeric weight throws and abandons
            // the ad load through the catch below.
            for (CommercialCacheData d : adsData) {
                weightedRandom.add(Double.parseDouble(d.getWeight()), d);
            }
            CommercialCacheData data  = weightedRandom.next();
            // An ad whose end time is earlier than now, in milliseconds, falls back to the bundled
            // default image.
            long  adsDate = DateUtils.parseDate(data.getEndtime()).getTime();
            long  currentData = System.currentTimeMillis();
            if (adsDate < currentData){
                adUrl=null;
                iv_banner_splash.setImageResource(R.mipmap.icon_ads_splash_default);
            }else {
                adUrl = data.getHttpurl();
                if (data != null) {
                    // Image URL is baseUrl up to but not including its last '/', then the ad's
                    // path; a base of a/b/c gives a/b followed by the path.
                    String url = AppConfig.baseUrl.substring(0, AppConfig.baseUrl.lastIndexOf("/"))+data.getPath();
                    String flag = data.getIsadvert();
                    // isadvert "0" shows the ad marker; any other value hides it.
                    if (flag.equals("0")) {
                        iv_splash_ads_flag.setVisibility(View.VISIBLE);
                    } else {
                        iv_splash_ads_flag.setVisibility(View.GONE);
                    }
                    Glide.with(this).load(url).into(iv_banner_splash);
                }
            }
        } catch (Exception e) {
            // Failures are only printed; views keep whatever state they had reached.
            e.printStackTrace();
        }
    }

    private void startDelayedCountDown() {
        handler = new Handler();
        handler.postDelayed(this, 500);
    }

    private void updateCountText(long sec) {
        // Seconds come from truncating division in onTick, so 2400 ms left shows 跳过2s.
        tv_count.setText("跳过" + sec + "s");
    }

    private void goToNextPage() {
        // Not logged in goes to login; logged in without a baby id goes to adding a baby;
        // otherwise the main page.
        if (AppConfig.isLoggedIn(this)) {
            if (TextUtils.isEmpty(AppConfig.getBabyId(this))) {
                AddBabyActivity.start(this, "", "", false);
            } else {
                MainActivity.start(this);
            }
        } else {
            NewLoginPasswordActivity.launch(this, "");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending run() keeps a timer from being created after destruction.
        if (handler != null) {
            handler.removeCallbacks(this);
        }
        if (countDownTimer != null) {
            // Cancelling stops onFinish from navigating from a destroyed activity.
            countDownTimer.cancel();
        }
        countDownTimer = null;
        Glide.clear(iv_banner_splash);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void run() {
        tv_count.setVisibility(View.VISIBLE);
        // 3000 ms in total with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountText(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                updateCountText(0);
                goToNextPage();
            }
        };
        countDownTimer.start();
    }
}
