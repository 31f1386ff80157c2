/*
 * Robolectric tests that drive the app's messages, push, Me tab, profile, health assessment and
 * update screens end to end against a local HTTP server. Most tests sign up through AppRunner, set
 * up server state with form POSTs through call(), then click views and run pending work with
 * AppRunner.settle. Each checks both what the screens show and what the server later reports.
 * setUp binds a real DownloadService so update code that binds to it gets a working binder. The
 * update tests set JVM-wide system properties and clear them in finally so that later tests in the
 * same JVM do not see them.
 */
package com.talvatia.wjyb.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.talvatia.wjyb.AppRunner;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.broadcast.IntentService;
import com.talvatia.wjyb.broadcast.PushService;
import com.talvatia.wjyb.ui.activity.AboutActivity;
import com.talvatia.wjyb.ui.activity.AgreeMentActivity;
import com.talvatia.wjyb.ui.activity.BlogDetailActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.PersonAssessActivity;
import com.talvatia.wjyb.ui.activity.PersonDetailActivity;
import com.talvatia.wjyb.ui.activity.PersonHealthActivity;
import com.talvatia.wjyb.ui.activity.PersonSetActivity;
import com.talvatia.wjyb.ui.activity.RegisterActivity;
import com.talvatia.wjyb.ui.activity.SetBabyNameActivity;
import com.talvatia.wjyb.ui.fragment.MessageFragment;
import com.talvatia.wjyb.ui.fragment.NotifyFragment;
import com.talvatia.wjyb.ui.service.DownloadService;
import com.talvatia.wjyb.ui.view.menu.UpdateDialog;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, push, the Me tab, profile, health assessment, about and agreement, app update. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndMeJobsTest {

    /**
     * Application context, fetched again in each setUp.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        AppRunner.startServer();
        app = RuntimeEnvironment.getApplication();
        // Robolectric does not connect bound services by itself, so a DownloadService is created
        // here and its binder is registered for that component; without this, a bindService call
        // for it would not receive this service's binder.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.endProcess();
    }

    /** Takes the started services off the queue up to the first of the given class, and returns that one. */
    private static Intent nextStarted(Class<?> cls) {
        // Started services of other classes ahead of the wanted one are consumed and dropped. If
        // the queue runs out first, getNextStartedService returns null and next.getComponent()
        // throws a NullPointerException, which fails the calling test.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!cls.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** A form POST to the stand-in as another client would send it; returns the reply's data. */
    private static JSONObject call(String path, String... fields) throws Exception {
        // Fields come in name/value pairs: call("x", "token", "t", "userId", "u") adds token=t and
        // userId=u. An odd count throws ArrayIndexOutOfBoundsException on the last name.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The request runs synchronously on the test thread, and the path is appended to the
        // server's base URL as given.
        String body = new OkHttpClient().newCall(new Request.Builder().url(StubServer.baseUrl() + path)
                .post(form.build()).build()).execute().body().string();
        JSONObject reply = new JSONObject(body);
        // Any reply whose state is not "suc" fails the test, with the raw body as the message so
        // the server's answer is visible.
        assertEquals(body, "suc", reply.getString("state"));
        // optJSONObject returns null when the reply has no "data" object, so callers that chain
        // getString on it need data to be present.
        return reply.optJSONObject("data");
    }

    private MainActivity openMain() throws Exception {
        return AppRunner.launch(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /**
     * The tab buttons are the children of the tab bar's second child; the tests use index 1 for
     * messages and index 2 for the Me tab.
     */
    private static void tab(MainActivity main, int index) throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigateTabBar)).getChildAt(1)).getChildAt(index).performClick();
        AppRunner.settle(0);
    }

    /**
     * Fragments are found by a tag equal to their class name. The result is null if no such
     * fragment has been added, and the cast throws if the tag maps to another type.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        return cls.cast(main.getSupportFragmentManager().findFragmentByTag(cls.getName()));
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text followed by '|'. A TextView's children
     * are not visited, and other leaf views add nothing. For example, a row holding two TextViews
     * yields "a|b|".
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    // ---- messages ----

    @Test
    public void relativesCommentShowsInBabyActivityAndClearAllEmptiesIt() throws Exception {
        // The relative signs up first, and its token, user id and baby id are read at once because
        // the next signUp overwrites what AppSettings holds.
        AppRunner.signUp("13900000011", "secret", "二宝");
        String relToken = AppSettings.getToken(app);
        String relId = AppSettings.getUserId(app);
        String relBaby = AppSettings.getBabyId(app);
        AppRunner.signUp("13900000010", "secret", "小宝");
        String token = AppSettings.getToken(app);
        String userId = AppSettings.getUserId(app);
        String babyId = AppSettings.getBabyId(app);
        // The blog is published as the second user, so the relative's comment on it becomes a
        // message for that user.
        String blogId = call("blog/publishBlog", "token", token, "userId", userId, "babyId", babyId,
                "content", "今天会翻身了", "hasFile", "2", "fileType", "text").getString("blogId");
        String code = call("baby/getInviteCode", "token", token, "userId", userId, "babyId", babyId).getString("inviteCode");
        // Joining the baby by invite code gives the relative the standing to comment on that
        // baby's blog in the next call.
        call("baby/addBabyByInviteCode", "token", relToken, "userId", relId, "inviteCode", code, "relationId", "53");
        call("blog/commentBlog", "token", relToken, "userId", relId, "babyId", babyId, "blogId", blogId, "comment", "真棒");
        // More than a page of notifications: the relative's baby changes this user's rights 21 times.
        String relCode = call("baby/getInviteCode", "token", relToken, "userId", relId, "babyId", relBaby).getString("inviteCode");
        // The user joins the relative's baby, so the relative can then change this user's rights
        // on it.
        call("baby/addBabyByInviteCode", "token", token, "userId", userId, "inviteCode", relCode, "relationId", "54");
        // Twenty-one updates alternate auth between "3" (even i) and "4" (odd i), each producing a
        // notification for this user.
        for (int i = 0; i < 21; i++) {
            call("relation/updateRelationInfo", "token", relToken, "userId", relId, "babyId", relBaby, "relationUserId", userId, "auth", i % 2 == 0 ? "3" : "4");
        }

        MainActivity main = openMain();
        tab(main, 1);
        // Their next page holds the rest of the notifications, and only notifications.
        NotifyFragment notify = null;
        // The last NotifyFragment among the message tab's child pages is kept. If there is none,
        // notify stays null and onLoadMore throws.
        for (Fragment page : fragment(main, MessageFragment.class).getChildFragmentManager().getFragments()) {
            notify = page instanceof NotifyFragment ? (NotifyFragment) page : notify;
        }
        // Loads the second page; the first was loaded when the tab opened.
        notify.onLoadMore();
        AppRunner.settle(0);
        // The private adapter field is read by reflection, so renaming it in NotifyFragment breaks
        // this test.
        Field shown = NotifyFragment.class.getDeclaredField("adapter");
        shown.setAccessible(true);
        // After two pages, the adapter must hold exactly the server's total of type-1 messages,
        // which are fetched here in a single page of 100.
        assertEquals(call("msgPush/messages", "token", token, "userId", userId, "messageType", "1", "page", "1", "num", "100").getInt("total"),
                ((RecyclerView.Adapter<?>) shown.get(notify)).getItemCount());
        assertTrue(AppRunner.visibleTexts(main).contains("消息"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.xrecyclerview_message_dynamic);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(texts(list), texts(list).contains("爷爷评论了：真棒"));
        // Starts already queued, such as those from opening the main screen, are drained so the
        // next read is the one caused by the row click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        // Every visible row containing the comment text is clicked, and the first activity started
        // afterwards must be the blog detail.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("真棒")) {
                list.getChildAt(i).performClick();
            }
        }
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlogDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The right title button opens a popup whose clear item empties the dynamic list.
        main.findViewById(R.id.btn_right).performClick();
        AppRunner.settle(0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_clearMessage).performClick();
        AppRunner.settle(0);
        // After clearing, the list is hidden, the empty-state text shows, and the server holds no
        // type-2 messages for this user.
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(AppRunner.visibleTexts(main).contains("目前没有动态"));
        assertEquals(0, call("msgPush/messages", "token", token, "userId", userId, "messageType", "2", "page", "1", "num", "20").getInt("total"));
    }

    // ---- push (Getui and JPush) ----

    /** Runs the service that the push stand-in started last, as Android would. */
    private void runStartedService() {
        // Robolectric queues started services but does not run them, so this builds the service
        // from the intent that was started and delivers one start command (flags 0, start id 1).
        Robolectric.buildService(IntentService.class, nextStarted(IntentService.class)).create().startCommand(0, 1);
    }

    @SuppressWarnings("unchecked")
    private static String deviceOf(String clientId) throws Exception {
        // Reads the server's static device list by reflection; each entry maps "clientId" and
        // "userId". It returns the userId of the first match, or null if none matches, and an
        // entry without "clientId" throws.
        Field devices = Class.forName("server.Store").getDeclaredField("devices");
        devices.setAccessible(true);
        for (Map<String, String> device : (java.util.List<Map<String, String>>) devices.get(null)) {
            if (device.get("clientId").equals(clientId)) {
                return device.get("userId");
            }
        }
        return null;
    }

    private Notification latestNotification() {
        // Returns the most recently posted notification; it throws if none has been posted.
        java.util.List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.get(all.size() - 1);
    }

    @Test
    public void pushRegistersTheDeviceAndATappedMessageOpensItsTab() throws Exception {
        AppRunner.signUp("13900000020", "secret", "小宝");
        MainActivity main = openMain();
        // Opening the main screen must have started PushService; nextStarted fails the test if it
        // did not.
        nextStarted(PushService.class);
        // Delivering a client id makes the push code start the service, which is then run so that
        // the device gets registered for the signed-in user.
        assertTrue(PushManager.testDeliverClientId("cid-20"));
        runStartedService();
        AppRunner.settle(0);
        assertEquals(AppSettings.getUserId(app), deviceOf("cid-20"));

        // A "type|text" message: the text becomes the notification body, and type 2 lights the
        // badge on the messages tab.
        assertTrue(PushManager.testDeliverMessage("2|Grandpa posted a photo".getBytes("UTF-8")));
        runStartedService();
        AppRunner.settle(0);
        Notification shown = latestNotification();
        assertEquals("Grandpa posted a photo", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(View.VISIBLE, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigateTabBar)).getChildAt(1)).getChildAt(1)
                .findViewById(R.id.tab_strip_badge).getVisibility());

        // The saved intent inside the notification's PendingIntent is launched as a new
        // MainActivity, which must show the message fragment.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MainActivity opened = AppRunner.launch(MainActivity.class, tap);
        assertNotNull(fragment(opened, MessageFragment.class));
        assertTrue(fragment(opened, MessageFragment.class).isVisible());
    }

    @Test
    public void vaccinePushCarriesItsIdAndOpensTheHomeTab() throws Exception {
        AppRunner.signUp("13900000021", "secret", "小宝");
        openMain();
        // Vaccine messages use "5|id|text". The tap intent carries the type under
        // "type_tag_from_push" and the id under "vaccineId".
        assertTrue(PushManager.testDeliverMessage("5|v42|Time for a vaccine".getBytes("UTF-8")));
        runStartedService();
        Intent tap = shadowOf(latestNotification().contentIntent).getSavedIntent();
        assertEquals(5, tap.getIntExtra("type_tag_from_push", 0));
        assertEquals("v42", tap.getStringExtra("vaccineId"));
        assertEquals("Time for a vaccine", latestNotification().extras.getString(Notification.EXTRA_TEXT));

        // A vaccine message without its text still carries the id.
        assertTrue(PushManager.testDeliverMessage("5|v43".getBytes("UTF-8")));
        runStartedService();
        assertEquals("v43", shadowOf(latestNotification().contentIntent).getSavedIntent().getStringExtra("vaccineId"));
    }

    @Test
    public void jpushReceiverRegistersAndShowsCustomMessages() throws Exception {
        // Signs up with a null baby name, unlike the other push tests.
        AppRunner.signUp("13900000022", "secret", null);
        // A registration id from JPush must register the device for the current user, just as the
        // Getui client id does.
        JPushInterface.testDeliverRegistrationId(app, "jreg-22");
        AppRunner.settle(0);
        assertEquals(AppSettings.getUserId(app), deviceOf("jreg-22"));

        // JPush custom messages use the same "type|text" form, here with null extras.
        JPushInterface.testDeliverMessage(app, "4|Grandma joined", null);
        AppRunner.settle(0);
        Notification shown = latestNotification();
        assertEquals("Grandma joined", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(4, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("type_tag_from_push", 0));
        JPushInterface.testDeliverMessage(app, "5|v44", null);
        AppRunner.settle(0);
        assertEquals(5, shadowOf(latestNotification().contentIntent).getSavedIntent().getIntExtra("type_tag_from_push", 0));

        // Opening a JPush notification whose extras JSON has type "2" starts MainActivity directly
        // with that type tag.
        JPushInterface.testDeliverNotification(app, "{\"type\":\"2\"}", true);
        AppRunner.settle(0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("type_tag_from_push", 0));
    }

    // ---- Me tab, about and agreement ----

    @Test
    public void meTabShowsTheProfileAndOpensSettingsAndAbout() throws Exception {
        AppRunner.signUp("13900000030", "secret", "小宝");
        // The name is stored on the server before the main screen opens, so the Me tab can only
        // show it by loading it.
        call("user/updateMyInfo", "token", AppSettings.getToken(app), "userId", AppSettings.getUserId(app), "name", "王芳", "gender", "2");
        MainActivity main = openMain();
        tab(main, 2);
        assertTrue(AppRunner.visibleTexts(main).toString(), AppRunner.visibleTexts(main).contains("王芳"));

        // The right title text on the Me tab opens the settings screen.
        main.findViewById(R.id.text_right).performClick();
        AppRunner.settle(0);
        assertTrue(AppRunner.followStarted(main) instanceof PersonSetActivity);

        main.findViewById(R.id.rl_person_about).performClick();
        Activity about = AppRunner.followStarted(main);
        assertTrue(about instanceof AboutActivity);
        // The About screen must show the version text "版本 1.0".
        assertTrue(AppRunner.visibleTexts(about).contains("版本 1.0"));
    }

    @Test
    public void registerScreenOpensTheAgreement() throws Exception {
        Activity register = AppRunner.launch(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        register.findViewById(R.id.login_code_agree).performClick();
        Activity agreement = AppRunner.followStarted(register);
        assertTrue(agreement instanceof AgreeMentActivity);
        // The whole agreement string resource must appear among the agreement screen's texts.
        assertTrue(texts(agreement.getWindow().getDecorView()).contains(app.getString(R.string.agreement_text)));
    }

    // ---- edit profile ----

    private PersonDetailActivity openProfile() throws Exception {
        // Reaches the profile screen the way a user does: Me tab, then the profile row.
        MainActivity main = openMain();
        tab(main, 2);
        main.findViewById(R.id.rl_person_detail).performClick();
        return (PersonDetailActivity) AppRunner.followStarted(main);
    }

    private static void pick(int id) throws Exception {
        // Clicks an item in the most recently shown popup window, then runs pending work.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        AppRunner.settle(0);
    }

    @Test
    public void editedNameSexAndBloodTypeAreSavedAndShownOnTheMeTab() throws Exception {
        AppRunner.signUp("13900000040", "secret", "小宝");
        PersonDetailActivity detail = openProfile();
        detail.findViewById(R.id.rl_person_info_name).performClick();
        SetBabyNameActivity name = (SetBabyNameActivity) AppRunner.followStarted(detail);
        ((TextView) name.findViewById(R.id.setbabyname_edit)).setText("李明");
        name.findViewById(R.id.text_right).performClick();
        // Robolectric does not pass results between activities, so the name screen's result is
        // handed to the profile screen here. receiveResult finds the request by this intent, so it
        // must match the one the profile screen started.
        shadowOf(detail).receiveResult(new Intent(detail, SetBabyNameActivity.class), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        detail.findViewById(R.id.rl_person_info_sex).performClick();
        pick(R.id.popupwindow_sex_boy);
        detail.findViewById(R.id.rl_person_info_bloodGroup).performClick();
        pick(R.id.popupwindow_bloodAB);

        // Saving with a name set finishes the screen. The server then holds gender "1" for the boy
        // choice and "AB型" for the AB choice.
        detail.findViewById(R.id.text_right).performClick();
        AppRunner.settle(0);
        assertTrue(detail.isFinishing());
        JSONObject me = call("user/myInfo", "token", AppSettings.getToken(app), "userId", AppSettings.getUserId(app)).getJSONObject("dataDict");
        assertEquals("李明", me.getString("name"));
        assertEquals("1", me.getString("gender"));
        assertEquals("AB型", me.getString("bloodType"));
    }

    @Test
    public void profileWithoutNameIsNotSent() throws Exception {
        AppRunner.signUp("13900000041", "secret", "小宝");
        PersonDetailActivity detail = openProfile();
        detail.findViewById(R.id.rl_person_info_sex).performClick();
        pick(R.id.popupwindow_sex_girl);
        detail.findViewById(R.id.text_right).performClick();
        AppRunner.settle(0);
        // Without a name, saving shows a toast and keeps the screen open, and the server's gender
        // stays the empty string even though a sex was picked.
        assertEquals("您还未填写名字!", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals("", call("user/myInfo", "token", AppSettings.getToken(app), "userId", AppSettings.getUserId(app))
                .getJSONObject("dataDict").getString("gender"));
    }

    // ---- health assessment ----

    @Test
    public void assessmentShowsStoredInfoAndCommitCountsAnAppraisal() throws Exception {
        AppRunner.signUp("13900000050", "secret", null);
        // Name, gender "2" and birthday are stored first, so the assessment screen must show them,
        // with gender 2 displayed as "女".
        call("user/updateMyInfo", "token", AppSettings.getToken(app), "userId", AppSettings.getUserId(app),
                "name", "王芳", "gender", "2", "birthday", "1990-05-20");
        PersonAssessActivity assess = AppRunner.launch(PersonAssessActivity.class, new Intent(app, PersonAssessActivity.class));
        assertTrue(AppRunner.visibleTexts(assess).containsAll(java.util.Arrays.asList("王芳", "女", "1990-05-20")));
        assess.findViewById(R.id.btn_person_assess_commit).performClick();
        AppRunner.settle(0);
        assertTrue(AppRunner.followStarted(assess) instanceof PersonHealthActivity);
        // One commit with a birthday raises the server's appraisal count to "1".
        assertEquals("1", call("user/healthAppraise", "token", AppSettings.getToken(app), "userId", AppSettings.getUserId(app)).getString("appraiseCount"));
    }

    @Test
    public void assessmentNeedsABirthday() throws Exception {
        AppRunner.signUp("13900000051", "secret", null);
        call("user/updateMyInfo", "token", AppSettings.getToken(app), "userId", AppSettings.getUserId(app), "name", "王芳", "gender", "2");
        PersonAssessActivity assess = AppRunner.launch(PersonAssessActivity.class, new Intent(app, PersonAssessActivity.class));
        assess.findViewById(R.id.btn_person_assess_commit).performClick();
        AppRunner.settle(0);
        assertEquals("您还未选择出生时间!", ShadowToast.getTextOfLatestToast());
        // Without a birthday, the commit shows a toast and the appraisal count stays "0".
        assertEquals("0", call("user/healthAppraise", "token", AppSettings.getToken(app), "userId", AppSettings.getUserId(app)).getString("appraiseCount"));
    }

    // ---- app update ----

    @Test
    public void newerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        // The properties are set before sign-up and launch so the newer version is already in
        // place when the main screen checks for updates.
        System.setProperty("stub.version", "2.0");
        System.setProperty("stub.versionCode", "2");
        try {
            AppRunner.signUp("13900000060", "secret", "小宝");
            openMain();
            AppRunner.settle(300);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本 2.0"));
            // clickText's result is ignored here; a missing button shows up as the dialog still
            // showing at the next assertion.
            clickText(dialog.getWindow().getDecorView(), "立即更新");
            // Up to 50 settle rounds let the download finish and the dialog close; the bound keeps
            // a stuck download from hanging the test.
            for (int i = 0; i < 50 && dialog.isShowing(); i++) {
                AppRunner.settle(0);
            }
            assertFalse(dialog.isShowing());
            Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The started installer must use the APK MIME type, and the downloaded file in the
            // cache directory must be non-empty.
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertTrue(new File(app.getCacheDir(), "download/wjyb_update.apk").length() > 0);
        } finally {
            System.clearProperty("stub.version");
            System.clearProperty("stub.versionCode");
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. It
     * returns that view's performClick result, or false if nothing matches.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void currentVersionOffersNothingAndSettingsSaysSo() throws Exception {
        AppRunner.signUp("13900000061", "secret", "小宝");
        openMain();
        AppRunner.settle(300);
        // With the default version, no update dialog may have been shown at all.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof UpdateDialog);
        }
        PersonSetActivity settings = AppRunner.launch(PersonSetActivity.class, new Intent(app, PersonSetActivity.class));
        assertTrue(AppRunner.visibleTexts(settings).contains("已是最新版本"));
        // Tapping the version row on the current version repeats the up-to-date message as a
        // toast.
        settings.findViewById(R.id.rl_person_set_version).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsVersionRowDownloadsANewerVersion() throws Exception {
        System.setProperty("stub.version", "2.0");
        System.setProperty("stub.versionCode", "2");
        try {
            AppRunner.signUp("13900000062", "secret", "小宝");
            PersonSetActivity settings = AppRunner.launch(PersonSetActivity.class, new Intent(app, PersonSetActivity.class));
            assertTrue(AppRunner.visibleTexts(settings).contains("发现新版本"));
            settings.findViewById(R.id.rl_person_set_version).performClick();
            // On the settings screen, a newer version is fetched through the system
            // DownloadManager: exactly one request is made, for the base URL with "api/" replaced
            // by "files/app/latest.apk".
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(downloads).getRequestCount());
            assertEquals(StubServer.baseUrl().replace("api/", "files/app/latest.apk"),
                    shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        } finally {
            System.clearProperty("stub.version");
            System.clearProperty("stub.versionCode");
        }
    }
}
