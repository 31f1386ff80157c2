/*
 * Robolectric tests that drive the sign-in, phone-binding and settings screens, with QQ, WeChat
 * and Weibo sign-ins scripted through their SDKs' testSignIn hooks and the matching accounts
 * registered through ProviderApi. setUp starts the server with AppRunner.startServer and resets
 * all three SDK hooks, so each test must script its provider after setUp has run; tearDown calls
 * AppRunner.endProcess after each test. A test launches a screen and presses controls with click,
 * which waits 300 ms so callbacks run. It then follows started screens with next or reads the next
 * started class with nextScreen. Last, it checks toasts, AppSettings and the server-side binding
 * list read by bindings.
 */
package com.talvatia.wjyb.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.talvatia.wjyb.AppRunner;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.BindListResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.BindingPhoneActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewBindPhoneActivity;
import com.talvatia.wjyb.ui.activity.NewCompleteInfoActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;
import com.talvatia.wjyb.ui.activity.PersonSetActivity;
import com.talvatia.wjyb.ui.activity.VerificationLoginSecondActivity;
import com.talvatia.wjyb.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.ProviderApi;
import server.StubServer;

import static com.talvatia.wjyb.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Third-party sign-in, binding a phone to it and the account bindings in settings. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInJobsTest {

    /**
     * Shared by the helpers and tests; AppSettings reads the signed-in token and userId through
     * this context.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRunner.startServer();
        // j07ProviderNotInstalledOrCancelledStaysOnSignIn scripts no provider and expects the
        // not-installed and cancelled toasts, so it relies on these resets clearing any sign-in
        // scripted by an earlier test.
        Tencent.testReset();
        WXAPIFactory.testReset();
        SsoHandler.testReset();
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.endProcess();
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // Gives click handlers and their network callbacks time to run before the caller asserts
        // on toasts or screens.
        AppRunner.settle(300);
    }

    /** The activity that from starts next, once the network and the providers have answered; null if none. */
    private static Activity next(Activity from) throws Exception {
        // Polls up to 10 times, 300 ms apart, so it waits about 3 s at most before returning null.
        // Calling it twice on login, as j08NewWeChatAccountBindsNewPhoneAndSetsPassword does,
        // yields WXEntryActivity and then NewBindPhoneActivity, in the order they were started.
        for (int i = 0; i < 10; i++) {
            Activity next = AppRunner.followStarted(from);
            if (next != null) {
                return next;
            }
            AppRunner.settle(300);
        }
        return null;
    }

    /** The screen that the activity starts next, by class, without starting it. */
    private static Class<?> nextScreen() throws Exception {
        // Settles first, so a callback that starts a screen has run before the queue of started
        // intents is read.
        AppRunner.settle(300);
        // Takes the intent off the queue without creating the activity; a null result is how tests
        // assert that no screen opened.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    private static void signInWithQq(String openId, String token, String unionId, String nickname) {
        // The avatar address is built from openId, so each scripted QQ account gets a distinct
        // picture name.
        Tencent.testSignIn(openId, token, "7776000", nickname, "http://qq.example/" + openId + ".png");
        // Registers the same token, openId and unionId with ProviderApi that the SDK hook hands
        // back, so the app's lookup by token resolves to this account.
        ProviderApi.testQqAccount(token, openId, unionId);
    }

    private static void signInWithWeChat(String code, String openId, String nickname) {
        WXAPIFactory.testSignIn(code);
        // The unionId is derived from openId, for example "wx-open-1" gives "wxunion-wx-open-1".
        ProviderApi.testWeChatAccount(code, openId, "wxunion-" + openId, nickname, "http://wx.example/" + openId + ".png");
    }

    /** Binds a third-party account to the signed-in user through the app's own service, as settings do. */
    private void bindThird(String mode, String openId, String unionId) throws Exception {
        // Token and userId come from AppSettings, so a user must already be signed in, for example
        // through AppRunner.signUp.
        Map<String, String> form = new HashMap<>();
        form.put("token", AppSettings.getToken(app));
        form.put("userId", AppSettings.getUserId(app));
        form.put("loginMode", mode);
        form.put("openId", openId);
        form.put("unionId", unionId);
        form.put("bindType", "0");
        // The name is derived from the mode, for example "qq" gives "qq-name".
        form.put("name", mode + "-name");
        form.put("imageName", "");
        // Asserting "suc" here makes a refused binding fail at the point of binding instead of in
        // a later check.
        assertEquals("suc", ApiServices.getLoginService().bingThree(form).execute().body().getState());
    }

    private Map<String, String> bindings() throws Exception {
        // Keyed by loginMode, so if the list held two items of one mode, only the last one's
        // openId would stay. A phone binding appears under "zh", with the number as its openId.
        Map<String, String> byMode = new HashMap<>();
        BindListResponse list = ApiServices.getLoginService().bindList(AppSettings.getToken(app), AppSettings.getUserId(app), "android").execute().body();
        for (BindListResponse.DataBean.ListBean item : list.getData().getList()) {
            byMode.put(item.getLoginMode(), item.getOpenId());
        }
        return byMode;
    }

    /**
     * A user bound to QQ and Weibo in settings signs in again through each provider and lands on
     * MainActivity as that same user.
     */
    @Test
    public void j07BoundQqAndWeiboAccountsSignInToTheirUser() throws Exception {
        AppRunner.signUp("13800000101", "secret1", "小宝");
        String userId = AppSettings.getUserId(app);
        bindThird("qq", "qq-open-1", "qq-union-1");
        bindThird("wb", "5000001", "");
        // Clearing preferences drops the stored token and userId, so the next sign-in has to come
        // from the provider.
        AppSettings.clearPreferences(app);

        signInWithQq("qq-open-1", "qq-token-1", "qq-union-1", "QQ妈妈");
        Activity login = AppRunner.launch(NewLoginPasswordActivity.class, new Intent());
        click(login, R.id.login_code_qq);
        assertEquals(MainActivity.class, nextScreen());
        assertEquals(userId, AppSettings.getUserId(app));

        // Cleared again, so the Weibo check cannot pass on the session left by the QQ sign-in.
        AppSettings.clearPreferences(app);
        SsoHandler.testSignIn("5000001", "wb-token-1", "微博爸爸", "http://wb.example/1.png");
        login = AppRunner.launch(NewLoginPasswordActivity.class, new Intent());
        click(login, R.id.login_code_sina);
        assertEquals(MainActivity.class, nextScreen());
        assertEquals(userId, AppSettings.getUserId(app));
        assertTrue(AppSettings.isLogin(app));
    }

    /**
     * Nothing is scripted, so WeChat reports that it is not installed and QQ and Weibo report a
     * cancel; none of these starts a screen.
     */
    @Test
    public void j07ProviderNotInstalledOrCancelledStaysOnSignIn() throws Exception {
        Activity login = AppRunner.launch(NewLoginPasswordActivity.class, new Intent());
        click(login, R.id.login_code_wx);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_code_qq);
        assertEquals("取消授权!", ShadowToast.getTextOfLatestToast());
        // QQ and Weibo show the same toast text, so without this reset the Weibo assertion could
        // pass on QQ's leftover toast.
        ShadowToast.reset();
        click(login, R.id.login_code_sina);
        assertEquals("取消授权!", ShadowToast.getTextOfLatestToast());
        // Null means none of the three clicks queued any started screen.
        assertNull(nextScreen());
        // A code that WeChat refuses ends its screen, back on sign-in.
        WXAPIFactory.testSignIn("wx-code-refused");
        click(login, R.id.login_code_wx);
        Activity entry = next(login);
        assertTrue(entry instanceof WXEntryActivity);
        // Waits up to 10 rounds of 300 ms for the entry screen to finish itself after the refused
        // code.
        for (int i = 0; i < 10 && !entry.isFinishing(); i++) {
            AppRunner.settle(300);
        }
        assertTrue(entry.isFinishing());
        // getUserId gives an empty string here rather than null, so no account was stored by the
        // failed WeChat sign-in.
        assertTrue(AppSettings.getUserId(app).isEmpty());
    }

    /**
     * A WeChat account unknown to the server goes through phone binding and setting a password,
     * and the new user can then sign in by phone.
     */
    @Test
    public void j08NewWeChatAccountBindsNewPhoneAndSetsPassword() throws Exception {
        signInWithWeChat("wx-code-1", "wx-open-1", "微信宝妈");
        Activity login = AppRunner.launch(NewLoginPasswordActivity.class, new Intent());
        click(login, R.id.login_code_wx);
        assertTrue(next(login) instanceof WXEntryActivity);
        // Once WXEntryActivity has handed over, a second call on login returns the bind screen.
        Activity bind = next(login);
        assertTrue(bind instanceof NewBindPhoneActivity);

        type(bind, R.id.edit_new_bind_phone_number, "13900000001");
        click(bind, R.id.btn_new_bind_phone);
        Activity complete = next(bind);
        assertTrue(complete instanceof NewCompleteInfoActivity);
        // AppRunner.smsCode returns the code issued for that number, so the entered code is the
        // right one.
        type(complete, R.id.edit_complete_info_verification_code, AppRunner.smsCode("13900000001"));
        type(complete, R.id.edit_complete_info_password, "secret9");
        click(complete, R.id.btn_complete_info_confirm);
        assertEquals(AddBabyActivity.class, nextScreen());

        assertTrue(AppSettings.isLogin(app));
        assertEquals("wx-open-1", bindings().get("wx"));
        // Signing in through the service with the new password proves the password was stored with
        // the bound phone.
        Map<String, String> form = new HashMap<>();
        form.put("phoneNo", "13900000001");
        form.put("password", "secret9");
        assertEquals("suc", ApiServices.getLoginService().loginPhone(form).execute().body().getState());
    }

    /**
     * A phone that already has an account with a password goes to VerificationLoginSecondActivity
     * instead of NewCompleteInfoActivity, and the QQ account is bound to that existing user.
     */
    @Test
    public void j08PhoneWithPasswordIsBoundByCodeToItsAccount() throws Exception {
        AppRunner.signUp("13800000102", "secret2", null);
        String userId = AppSettings.getUserId(app);
        AppSettings.clearPreferences(app);
        signInWithQq("qq-open-2", "qq-token-2", "qq-union-2", "QQ爷爷");
        Activity login = AppRunner.launch(NewLoginPasswordActivity.class, new Intent());
        click(login, R.id.login_code_qq);
        Activity bind = next(login);
        type(bind, R.id.edit_new_bind_phone_number, "13800000102");
        click(bind, R.id.btn_new_bind_phone);
        Activity verify = next(bind);
        assertTrue(verify instanceof VerificationLoginSecondActivity);
        type(verify, R.id.edit_verification_second_verification_code, AppRunner.smsCode("13800000102"));
        click(verify, R.id.btn_verification_second_login);
        assertEquals(AddBabyActivity.class, nextScreen());
        assertEquals(userId, AppSettings.getUserId(app));
        assertEquals("qq-open-2", bindings().get("qq"));
    }

    @Test
    public void j08BindPhoneRejectsBadInputTakenPhoneAndWrongCode() throws Exception {
        AppRunner.signUp("13800000103", "secret3", null);
        bindThird("qq", "qq-open-other", "");
        AppSettings.clearPreferences(app);
        // Opened directly with the extras the bind screen reads, skipping the provider sign-in.
        Intent intent = new Intent(app, NewBindPhoneActivity.class).putExtra("openId", "qq-open-3").putExtra("unionId", "qq-union-3")
                .putExtra("loginMode", "qq").putExtra("name", "QQ奶奶").putExtra("imageName", "");
        Activity bind = AppRunner.launch(NewBindPhoneActivity.class, intent);
        click(bind, R.id.btn_new_bind_phone);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits are rejected as a malformed number.
        type(bind, R.id.edit_new_bind_phone_number, "1380000");
        click(bind, R.id.btn_new_bind_phone);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The number of the user registered above is rejected as already taken.
        type(bind, R.id.edit_new_bind_phone_number, "13800000103");
        click(bind, R.id.btn_new_bind_phone);
        assertEquals("该手机号已经占用", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.edit_new_bind_phone_number, "13900000004");
        click(bind, R.id.btn_new_bind_phone);
        Activity complete = next(bind);
        // The appended "0" makes the entered code one digit longer than the issued one.
        type(complete, R.id.edit_complete_info_verification_code, AppRunner.smsCode("13900000004") + "0");
        type(complete, R.id.edit_complete_info_password, "abc");
        click(complete, R.id.btn_complete_info_confirm);
        // The toast names the password length, so "abc" is reported while the code is still wrong.
        assertEquals("请您输入6~16位密码!", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.edit_complete_info_password, "secret4");
        click(complete, R.id.btn_complete_info_confirm);
        // With a valid password but a wrong code, no screen opens and no user is stored.
        assertNull(nextScreen());
        assertTrue(AppSettings.getUserId(app).isEmpty());
    }

    @Test
    public void j43SettingsBindQqWeChatAndWeiboAndShowTheirNames() throws Exception {
        AppRunner.signUp("13800000104", "secret4", "小宝");
        Activity settings = AppRunner.launch(PersonSetActivity.class, new Intent());
        // Only the first three and the last four digits are shown, so 13800000104 becomes
        // 138****0104.
        assertEquals("138****0104", text(settings, R.id.text_person_set_phone_binding));
        assertEquals("未绑定", text(settings, R.id.text_person_set_QQ_binding));

        signInWithQq("qq-open-4", "qq-token-4", "qq-union-4", "QQ外婆");
        click(settings, R.id.rl_person_set_QQ);
        // QQ binds in place on the settings screen, so an extra wait lets the label refresh.
        AppRunner.settle(300);
        assertEquals("QQ外婆", text(settings, R.id.text_person_set_QQ_binding));

        signInWithWeChat("wx-code-4", "wx-open-4", "微信外公");
        click(settings, R.id.rl_person_set_WeChat);
        // WeChat goes through WXEntryActivity, and the longer wait lets settings show the returned
        // nickname.
        assertTrue(next(settings) instanceof WXEntryActivity);
        AppRunner.settle(500);
        assertEquals("微信外公", text(settings, R.id.text_person_set_WeChat_binding));

        SsoHandler.testSignIn("5000004", "wb-token-4", "微博舅舅", "http://wb.example/4.png");
        click(settings, R.id.rl_person_set_Sina);
        AppRunner.settle(300);
        assertEquals("微博舅舅", text(settings, R.id.text_person_set_Sina_binding));
        Map<String, String> bound = bindings();
        // Joined into one string, so a single assertion shows all three openIds when any of them
        // is missing.
        assertEquals("qq-open-4 wx-open-4 5000004", bound.get("qq") + " " + bound.get("wx") + " " + bound.get("wb"));
    }

    @Test
    public void j43SettingsBindPhoneByCode() throws Exception {
        AppRunner.signUp("13800000105", "secret5", null);
        LoginAPIService api = ApiServices.getLoginService();
        // These two service calls, made before settings opens, leave the account without a bound
        // phone; the unbound label below shows it.
        api.saveCode("13800000105", "7").execute();
        api.bindPhonenum(AppSettings.getToken(app), AppSettings.getUserId(app), "1", "13800000105", AppRunner.smsCode("13800000105")).execute();
        Activity settings = AppRunner.launch(PersonSetActivity.class, new Intent());
        assertEquals("未绑定", text(settings, R.id.text_person_set_phone_binding));

        click(settings, R.id.rl_person_set_phone);
        Activity binding = next(settings);
        assertTrue(binding instanceof BindingPhoneActivity);
        type(binding, R.id.edit_binding_phone, "13900000005");
        click(binding, R.id.text_binding_obtain);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(binding, R.id.edit_binding_code, AppRunner.smsCode("13900000005"));
        click(binding, R.id.btn_binding_commit);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A successful binding makes the screen finish itself and lists the new number under "zh".
        assertTrue(binding.isFinishing());
        assertEquals("13900000005", bindings().get("zh"));
    }

    @Test
    public void j43BindingRejectsTakenPhoneEmptyInputAndAccountOfAnotherUser() throws Exception {
        AppRunner.signUp("13800000106", "secret6", null);
        bindThird("qq", "qq-open-6", "");
        // Signing up a second user makes that user the signed-in one, while qq-open-6 stays bound
        // to the first.
        AppRunner.signUp("13800000107", "secret7", null);
        Activity binding = AppRunner.launch(BindingPhoneActivity.class, new Intent().putExtra("bindType", "0").putExtra("phoneNo", ""));
        click(binding, R.id.text_binding_obtain);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(binding, R.id.edit_binding_phone, "13800000106");
        click(binding, R.id.text_binding_obtain);
        assertEquals("该手机号已经占用", ShadowToast.getTextOfLatestToast());
        // Committing with no code typed gives the code toast.
        click(binding, R.id.btn_binding_commit);
        assertEquals("请您正确输入验证码!", ShadowToast.getTextOfLatestToast());

        Activity settings = AppRunner.launch(PersonSetActivity.class, new Intent());
        // This QQ account already belongs to the first user, so binding it fails with the
        // error-code toast and the label stays unbound.
        signInWithQq("qq-open-6", "qq-token-6", "", "QQ别人");
        click(settings, R.id.rl_person_set_QQ);
        AppRunner.settle(300);
        assertEquals("操作失败（错误码36）", ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", text(settings, R.id.text_person_set_QQ_binding));

        // A closed binding screen leaves no countdown ticking.
        int timers = countdownThreads();
        // The screen is created and destroyed at once; the sleep gives a timer thread that was
        // stopped time to end before counting again.
        org.robolectric.Robolectric.buildActivity(BindingPhoneActivity.class, new Intent().putExtra("bindType", "0")).setup().destroy();
        Thread.sleep(300);
        assertEquals(timers, countdownThreads());
    }

    /**
     * Counts live threads named with the "Timer-" prefix that java.util.Timer gives its threads by
     * default. The caller compares counts taken before and after, so timers left by other screens
     * do not affect the result.
     */
    private static int countdownThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread.getName().startsWith("Timer-") && thread.isAlive() ? 1 : 0;
        }
        return count;
    }
}
