/*
 * Robolectric tests that drive three things against the local server that AppRunner.startServer
 * runs: sharing the app or a post to the WeChat, QQ and Weibo SDK classes, the ad splash screen,
 * and activities that no other screen starts. setUp resets each SDK class's test hooks and clears
 * the WeChat helper's cached API, and tearDown ends the process, so no test sees another test's
 * recorded requests or queued results. A share test queues the result the SDK should report with
 * testShareResult, taps a trigger and a target in the popup through share(), then checks the
 * request the SDK class recorded, the screen that was started and the latest toast. The Weibo flow
 * takes two queued intents in order, and weibo() consumes both.
 */
package com.talvatia.wjyb.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.talvatia.wjyb.AppRunner;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.CommercialCacheData;
import com.talvatia.wjyb.greendao.daohelper.CommercialCacheDataDaoHelper;
import com.talvatia.wjyb.presenter.social.WeChatShareHelper;
import com.talvatia.wjyb.ui.activity.AdsSplashActivity;
import com.talvatia.wjyb.ui.activity.BigIconActivity;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;
import com.talvatia.wjyb.ui.activity.CloudVideoPreview;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;
import com.talvatia.wjyb.ui.activity.NotifyActivity;
import com.talvatia.wjyb.ui.activity.PickCustomerTimeActivity;
import com.talvatia.wjyb.ui.activity.PublishDynamicActivity;
import com.talvatia.wjyb.ui.activity.TestActivity;
import com.talvatia.wjyb.ui.activity.ThirdAccountBindTelActivity;
import com.talvatia.wjyb.ui.activity.UpLoadFileActivity;
import com.talvatia.wjyb.ui.activity.WBShareCallBackActivity;
import com.talvatia.wjyb.ui.activity.WebViewActivity;
import com.talvatia.wjyb.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a post or the app, the ad splash and its web page, the screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndOtherScreensJobsTest {

    /**
     * The application Robolectric builds for each test; it supplies intents, string resources and
     * the shadow queue of started activities.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server starts before any sign-up or direct HTTP call in the tests, because those go
        // to AppConfig.baseUrl.
        AppRunner.startServer();
        // All three SDK classes are reset before each test, because the tests read back the last
        // request and rely on results queued in the same test.
        WXAPIFactory.testReset();
        Tencent.testReset();
        WeiboShareSDK.testReset();
        // The helper keeps the WeChat API it made for the first screen for the whole process.
        java.lang.reflect.Field api = WeChatShareHelper.class.getDeclaredField("wxApi");
        // setAccessible lets the test write the declared field whatever its access; setting it to
        // null drops the API object made before the SDK reset above.
        api.setAccessible(true);
        api.set(WeChatShareHelper.getInstance(), null);
    }

    @After
    public void tearDown() throws Exception {
        // Ends the process after each test, so helpers and stored settings from one test do not
        // carry into the next.
        AppRunner.endProcess();
    }

    /** Publishes a text post on the stand-in and opens it from the home feed, as a tap on its row does. */
    private Activity openPost(String content) throws Exception {
        // The form takes the signed-in user's stored token, user id and baby id, so the post
        // belongs to the account the test just signed up.
        FormBody form = new FormBody.Builder().add("token", AppSettings.getToken(app)).add("userId", AppSettings.getUserId(app))
                .add("babyId", AppSettings.getBabyId(app)).add("content", content).add("hasFile", "0").build();
        // The post is made by a direct OkHttp call rather than through the UI, and the response is
        // closed because only the side effect on the server matters.
        new OkHttpClient().newCall(new Request.Builder().url(AppConfig.baseUrl + "blog/publishBlog").post(form).build()).execute().close();
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // A settle of 1000 ms lets the home feed load, so the new post is among the laid-out rows.
        AppRunner.settle(1000);
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.xrecyclerview_main_feed);
        // Only laid-out children are scanned, and every row that holds a thumb-up view is clicked,
        // which skips rows without one; the post must therefore be on screen.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildAt(i).findViewById(R.id.ll_main_feed_item_thumbup) != null) {
                feed.getChildAt(i).performClick();
            }
        }
        // The tap must have started the blog detail screen, or the helper fails here rather than
        // later in the test.
        Activity detail = AppRunner.followStarted(main);
        assertTrue(detail instanceof BlogDetailActivity);
        return detail;
    }

    /** Taps a share target in the popup that the trigger opened. */
    private static void share(View trigger, int target) throws InterruptedException {
        // Clears the started-activity queue so that later reads of getNextStartedActivity see only
        // what this tap starts, which weibo() and the cancelled-answer check depend on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        trigger.performClick();
        // The trigger must have opened a popup; the latest popup window is where the share targets
        // are looked up by id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(target).performClick();
        // Runs pending main-looper work so the SDK call or started screen is in place when the
        // caller checks it.
        AppRunner.settle(0);
    }

    /** Runs the Weibo share screen that the app started, with the stand-in's answer delivered to it. */
    private static WBShareCallBackActivity weibo(Activity from) throws InterruptedException {
        // The first queued intent is the Weibo share screen that the tap started; it is asserted
        // by class name before it is built.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WBShareCallBackActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the screen through create, start and resume, as the system would open it.
        ActivityController<WBShareCallBackActivity> screen = Robolectric.buildActivity(WBShareCallBackActivity.class, started).setup();
        // The second queued intent carries the SDK's answer and is delivered with newIntent, as if
        // it came back to the screen that is still open.
        screen.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRunner.settle(0);
        return screen.get();
    }

    private static SendMessageToWX.Req wxRequest() {
        // Casts whatever request WXAPIFactory recorded last; this returns null when nothing was
        // sent and fails with ClassCastException when the last request was of another type.
        return (SendMessageToWX.Req) WXAPIFactory.testLastRequest();
    }

    @Test
    public void shareTheAppFromProfileToEachTarget() throws Exception {
        AppRunner.signUp("13800004601", "secret1", "小宝");
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent(app, MainActivity.class));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigateTabBar)).getChildAt(1)).getChildAt(2).performClick();
        AppRunner.settle(0);
        View shareRow = main.findViewById(R.id.rl_person_share);

        // The result is queued before the share, so the WeChat entry screen started by the share
        // reports it.
        WXAPIFactory.testShareResult(BaseResp.ErrCode.ERR_OK);
        share(shareRow, R.id.share_more_wx);
        SendMessageToWX.Req req = wxRequest();
        String appUrl = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // The app link must be on the server root with "api/" removed from baseUrl and must end in
        // ".apk"; a baseUrl ending in "/api/" gives links under the server's root path.
        assertTrue(appUrl, appUrl.startsWith(AppConfig.baseUrl.replace("api/", "")) && appUrl.endsWith(".apk"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(app.getString(R.string.share_download_title), req.message.title);
        assertEquals(app.getString(R.string.share_download_content), req.message.description);
        assertTrue(req.message.thumbData.length > 0);
        // The share starts WXEntryActivity, and that screen shows the toast for the queued
        // success.
        assertTrue(AppRunner.followStarted(main) instanceof WXEntryActivity);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.testShareResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        share(shareRow, R.id.share_more_wxfriend);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wxRequest().scene);
        // With ERR_USER_CANCEL queued, the entry screen finishes at once and shows the failure
        // toast.
        assertTrue(AppRunner.followStarted(main).isFinishing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // An answer that reaches the WeChat screen while it is still open is the one handled.
        share(shareRow, R.id.share_more_wx);
        // Keeps the entry intent of a share made with no new result queued, then makes a second
        // share after queuing ERR_OK.
        Intent cancelled = shadowOf(app).getNextStartedActivity();
        WXAPIFactory.testShareResult(BaseResp.ErrCode.ERR_OK);
        share(shareRow, R.id.share_more_wx);
        // The first entry screen is built and given the second share's intent as a new intent; the
        // success toast shows that the answer delivered to the open screen is the one handled.
        Robolectric.buildActivity(WXEntryActivity.class, cancelled).setup().newIntent(shadowOf(app).getNextStartedActivity());
        AppRunner.settle(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        Tencent.testShareResult(true);
        share(shareRow, R.id.share_more_qq);
        // The QQ share carries the same app link as WeChat and no "cflag" key, while the QZone
        // share below sets cflag to 1.
        assertEquals(appUrl, Tencent.testLastShare().getString("targetUrl"));
        assertEquals(app.getString(R.string.share_download_title), Tencent.testLastShare().getString("title"));
        assertFalse(Tencent.testLastShare().containsKey("cflag"));
        Tencent.testShareResult(false);
        share(shareRow, R.id.share_more_qzone);
        assertEquals(1, Tencent.testLastShare().getInt("cflag"));

        WeiboShareSDK.testShareResult(0);
        share(shareRow, R.id.share_more_sine);
        WBShareCallBackActivity screen = weibo(main);
        SendMultiMessageToWeiboRequest sent = (SendMultiMessageToWeiboRequest) WeiboShareSDK.testLastRequest();
        // The Weibo text is the app name followed directly by the app link, with no separator, and
        // an image goes with it.
        assertEquals(app.getString(R.string.app_name) + appUrl, sent.multiMessage.textObject.text);
        assertNotNull(sent.multiMessage.imageObject.imageData);
        // After the answer is delivered, the Weibo screen finishes itself.
        assertTrue(screen.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAPostFromItsDetailToWeChatAndWeibo() throws Exception {
        AppRunner.signUp("13800004602", "secret2", "小宝");
        Activity detail = openPost("今天学会走路了");
        View more = detail.findViewById(R.id.top_right);

        share(more, R.id.share_more_wx);
        Intent market = shadowOf(app).getNextStartedActivity();
        // With no WeChat package installed, the share opens the market page for that package
        // instead, and no request reaches the SDK.
        assertEquals("market://details?id=com.tencent.mm", market.getDataString());
        assertNull("no app, nothing sent", WXAPIFactory.testLastRequest());

        // Installing a package with that name in the shadow package manager is enough for the app
        // to treat WeChat as present on the second try.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        WXAPIFactory.testShareResult(BaseResp.ErrCode.ERR_OK);
        share(more, R.id.share_more_wx);
        // A post is shared as a text object carrying the post's content, not as a web page as the
        // app share is.
        assertEquals("今天学会走路了", ((WXTextObject) wxRequest().message.mediaObject).text);
        assertTrue(AppRunner.followStarted(detail) instanceof WXEntryActivity);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // No Weibo result is queued in this test, unlike the profile test which queued 0, and the
        // toast asserted after the screen finishes differs from that test's.
        share(more, R.id.share_more_sine);
        WBShareCallBackActivity screen = weibo(detail);
        assertEquals("今天学会走路了", ((SendMultiMessageToWeiboRequest) WeiboShareSDK.testLastRequest()).multiMessage.textObject.text);
        assertTrue(screen.isFinishing());
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPageWithTitleAndImageIsSharedToWeChatFromTheMainThread() throws Exception {
        AppRunner.signUp("13800004604", "secret4", "小宝");
        // A photo as a camera takes it: 1024 x 768, in shades.
        java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(1024, 768, java.awt.image.BufferedImage.TYPE_INT_RGB);
        // Seeded with 1, so the image bytes are the same on every run.
        java.util.Random grain = new java.util.Random(1);
        for (int x = 0; x < 1024; x++) {
            for (int y = 0; y < 768; y++) {
                // The shade stays within 0 to 254: at x 1023 and y 767, (1023 + 767) / 8 is 223
                // and the noise adds at most 31. Red is the shade, green is 255 minus it and blue
                // is y / 4, at most 191.
                int shade = (x + y) / 8 + grain.nextInt(32);
                photo.setRGB(x, y, (shade << 16) | ((255 - shade) << 8) | (y / 4));
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(photo, "png", png);
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("token", AppSettings.getToken(app)).addFormDataPart("userId", AppSettings.getUserId(app))
                .addFormDataPart("file", "head.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png.toByteArray())).build();
        // Uploading the PNG as a head image gives a URL the server serves; headImgUrl is read from
        // the response's data object.
        String image = new org.json.JSONObject(new OkHttpClient().newCall(new Request.Builder().url(AppConfig.baseUrl + "user/updateMyHeadImage")
                .post(form).build()).execute().body().string()).getJSONObject("data").getString("headImgUrl");
        WXAPIFactory.testShareResult(BaseResp.ErrCode.ERR_OK);
        // From the asserts, the third argument becomes the page URL and the last becomes the
        // title; the image URL is fetched and turned into the thumbnail.
        WeChatShareHelper.getInstance().share(Robolectric.buildActivity(Activity.class).setup().get(), 0, "https://share.example/p/1", image, "今天学会走路了", "小宝");
        // The request is sent later, so the test polls up to 50 times with 100 ms settles, at most
        // 5 s, until a request is recorded.
        for (int i = 0; i < 50 && WXAPIFactory.testLastRequest() == null; i++) {
            AppRunner.settle(100);
        }
        assertEquals("https://share.example/p/1", ((WXWebpageObject) wxRequest().message.mediaObject).webpageUrl);
        assertEquals("小宝", wxRequest().message.title);
        // A thumbnail that WeChat takes: at most 32 KB.
        assertTrue(wxRequest().message.thumbData.length + " bytes", wxRequest().message.thumbData.length > 0 && wxRequest().message.thumbData.length <= 32 * 1024);

        // An image that is not there: the page still goes, with the app icon.
        WXAPIFactory.testShareResult(BaseResp.ErrCode.ERR_OK);
        // The "-gone" suffix gives an image URL the server has no file for.
        WeChatShareHelper.getInstance().share(Robolectric.buildActivity(Activity.class).setup().get(), 0, "https://share.example/p/2", image + "-gone", "今天学会走路了", "小宝");
        // The earlier request is still recorded, so the loop waits until the recorded page URL
        // becomes the second page's instead of waiting for a non-null request.
        for (int i = 0; i < 50 && !"https://share.example/p/2".equals(((WXWebpageObject) wxRequest().message.mediaObject).webpageUrl); i++) {
            AppRunner.settle(100);
        }
        assertEquals("https://share.example/p/2", ((WXWebpageObject) wxRequest().message.mediaObject).webpageUrl);
        assertTrue(wxRequest().message.thumbData.length > 0);
    }

    private static CommercialCacheData ad(String weight, String endtime, String landing) {
        // The image path is built from the weight, so weight "1" gives "/ads/1.png"; the start
        // time is the same for every ad, and only the landing URL, weight and end time vary.
        return new CommercialCacheData(null, landing, weight, "/ads/" + weight + ".png", "2020-01-01 00:00:00", endtime, "0");
    }

    @Test
    public void adSplashShowsTheCachedAdAndOpensItsPage() throws Exception {
        AppRunner.signUp("13800004603", "secret3", "小宝");
        // One ad with weight 1 and an end time far ahead is cached, which is the case where the
        // splash shows it.
        CommercialCacheDataDaoHelper.getCommentsDaoHelper().insertSplashAdsList(Arrays.asList(
                ad("1", "2099-01-01 00:00:00", "https://ads.example/landing")));
        Activity splash = AppRunner.launch(AdsSplashActivity.class, new Intent(app, AdsSplashActivity.class));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_splash_ads_flag).getVisibility());
        // After 2000 ms of settled time the skip label shows the remaining seconds.
        AppRunner.settle(2000);
        assertTrue(AppRunner.visibleTexts(splash).contains("跳过2s"));

        splash.findViewById(R.id.iv_banner_splash).performClick();
        Activity page = AppRunner.followStarted(splash);
        assertTrue(page instanceof WebViewActivity);
        // Tapping the banner opens WebViewActivity, which loads the ad's landing URL.
        assertEquals("https://ads.example/landing", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.btn_left).performClick();
        // Leaving the ad page with its left button opens the main screen, and by then the splash
        // screen is finishing as well.
        assertTrue(AppRunner.followStarted(page) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    /** The weight-0 ad is never picked, the expired one shows no page; the countdown or the skip leads on by sign-in state. */
    @Test
    public void adSplashWithoutAValidAdCountsDownToTheNextScreen() throws Exception {
        // No sign-up runs first, so the countdown ends on the sign-in screen rather than the main
        // screen.
        CommercialCacheDataDaoHelper.getCommentsDaoHelper().insertSplashAdsList(Arrays.asList(
                ad("0", "2099-01-01 00:00:00", "https://ads.example/never"), ad("5", "2020-02-01 00:00:00", "https://ads.example/old")));
        Activity splash = AppRunner.launch(AdsSplashActivity.class, new Intent(app, AdsSplashActivity.class));
        // Clears the queue first, so the null check covers only what the banner tap started.
        shadowOf(app).clearNextStartedActivities();
        splash.findViewById(R.id.iv_banner_splash).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // 3600 ms of settled time lets the countdown run out.
        AppRunner.settle(3600);
        assertTrue(AppRunner.followStarted(splash) instanceof NewLoginPasswordActivity);

        AppRunner.signUp("13800004604", "secret4", "小宝");
        splash = AppRunner.launch(AdsSplashActivity.class, new Intent(app, AdsSplashActivity.class));
        // After signing up, tapping the count label before the countdown ends skips straight to
        // the main screen.
        AppRunner.settle(600);
        splash.findViewById(R.id.tv_banner_splash_count).performClick();
        assertTrue(AppRunner.followStarted(splash) instanceof MainActivity);
    }

    /** Each screen that nothing in the app starts opens from its manifest entry when an intent names it. */
    @Test
    public void screensThatNothingStartsOpenFromAnIntent() throws Exception {
        AppRunner.signUp("13800004605", "secret5", "小宝");
        // Each entry pairs an activity class with a text that must be visible once it opens.
        List<Object[]> screens = Arrays.asList(
                new Object[]{TestActivity.class, "测试"},
                new Object[]{UpLoadFileActivity.class, "上传"},
                new Object[]{PublishDynamicActivity.class, "这一刻的想法"},
                new Object[]{NotifyActivity.class, "暂无通知"},
                new Object[]{PickCustomerTimeActivity.class, "2025-06-02"},
                new Object[]{BigIconActivity.class, "宝宝头像"},
                new Object[]{CloudVideoPreview.class, "云视频"},
                new Object[]{ThirdAccountBindTelActivity.class, "绑定手机"},
                new Object[]{com.talvatia.wjyb.imageselect.ListPhotoActivity.class, "原图"});
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
            // getActivityInfo throws NameNotFoundException when the activity has no manifest
            // entry, which fails the test for that class.
            app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, cls), 0);
            // Every screen gets the same extras; the capture_time date matches the text expected
            // on the time screen, and the video path is baseUrl with "api/" replaced by
            // "files/none.mp4".
            Intent intent = new Intent(app, cls).putExtra("type", "baby").putExtra("capture_time", "2025-06-02 10:00:00")
                    .putExtra("video_path", AppConfig.baseUrl.replace("api/", "files/none.mp4"));
            Activity activity = AppRunner.launch(cls, intent);
            // The failure message holds the class name and the texts found, which shows which
            // screen failed.
            assertTrue(cls.getName() + AppRunner.visibleTexts(activity), AppRunner.visibleTexts(activity).contains(screen[1]));
            // Each screen is finished and settled before the next one opens.
            activity.finish();
            AppRunner.settle(0);
        }
        // A date picked before comes back unchanged when the time screen is left with back.
        Activity pick = AppRunner.launch(PickCustomerTimeActivity.class, new Intent(app, PickCustomerTimeActivity.class)
                .putExtra("type", 48).putExtra("selectTime", 1748822400000L).putExtra("capture_time", "2025-06-02 10:00:00"));
        pick.findViewById(R.id.btn_left).performClick();
        // The result intent must carry back the type and selectTime that came in, with 0 as the
        // fallback that would show when either is missing.
        assertEquals(48, shadowOf(pick).getResultIntent().getIntExtra("type", 0));
        assertEquals(1748822400000L, shadowOf(pick).getResultIntent().getLongExtra("selectTime", 0));
    }
}
