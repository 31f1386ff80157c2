/*
 * Robolectric tests of sign-in by password and by SMS code, registration, setting, resetting and
 * changing a password, token expiry and refresh, and log-out, each run through real activities
 * against the local server that setUp starts. A test fills fields with AppRunner.type, taps with
 * click, and takes the screen a tap started with followStarted, then checks the latest toast, the
 * session state kept in AppSettings and the server's own answers through ApiServices.
 * passwordSignIn asks the server directly whether a phone and password are accepted, apart from
 * any screen, and passwordless makes an account that has no password through the SMS code and
 * third-party sign-in calls. Each test uses its own phone number and ends the process in tearDown.
 */
package com.talvatia.wjyb.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.wjyb.AppRunner;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.greendao.bean.GrowthRecordWeight;
import com.talvatia.wjyb.greendao.daohelper.GrowthRecordWeightDaoHelper;
import com.talvatia.wjyb.presenter.main.MainPresenter;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.ChangePassWordActivity;
import com.talvatia.wjyb.ui.activity.ForgetpwdActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewCompleteInfoActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;
import com.talvatia.wjyb.ui.activity.PersonSetActivity;
import com.talvatia.wjyb.ui.activity.RegisterActivity;
import com.talvatia.wjyb.ui.activity.SetNewPasswordActivity;
import com.talvatia.wjyb.ui.activity.VerificationLoginActivity;
import com.talvatia.wjyb.ui.activity.VerificationLoginSecondActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.talvatia.wjyb.AppRunner.click;
import static com.talvatia.wjyb.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration, passwords, session expiry and log-out, through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * The application context; AppSettings reads and writes the stored session through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test needs the server before it signs up or launches a screen that calls the API.
        AppRunner.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.endProcess();
    }

    private static String toast() {
        // Returns the text of the latest toast, or null when none has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the positive button of the alert the screen showed last. */
    private static void confirmAlert() throws InterruptedException {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the screen it starts is in the queue.
        AppRunner.settle(0);
    }

    private static Activity signInScreen() throws InterruptedException {
        // An empty Intent is enough to launch the sign-in screen through AppRunner.
        return AppRunner.launch(NewLoginPasswordActivity.class, new Intent());
    }

    /** What the stand-in answers to a password sign-in: "suc" or the errCode. */
    private static String passwordSignIn(String phone, String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phoneNo", phone);
        form.put("password", password);
        // A synchronous Retrofit call; a null body, from a failed HTTP call, ends in a
        // NullPointerException at the next line.
        com.talvatia.wjyb.data.model.response.LoginPwdResponse r = ApiServices.getLoginService().loginPhone(form).execute().body();
        // Collapses the answer to "suc" or the server's errCode; a wrong password gives "3", as
        // the change-password test asserts.
        return "suc".equals(r.getState()) ? "suc" : r.getErrCode();
    }

    /** A phone account without a password, as a third-party sign-in bound to a phone leaves it. */
    private static void passwordless(String phone) throws Exception {
        LoginAPIService api = ApiServices.getLoginService();
        // Asks the server to issue a code for the phone; the code is then read back with
        // AppRunner.smsCode instead of from an SMS.
        api.saveCode(phone, "1").execute();
        Map<String, String> form = new HashMap<>();
        form.put("phoneNo", phone);
        form.put("validateCode", AppRunner.smsCode(phone));
        // A third-party sign-in in "wx" mode with an openId built from the phone, bound to that
        // phone by the call below, leaves an account with no password.
        form.put("loginMode", "wx");
        form.put("openId", "wx-" + phone);
        api.loginThreeHasPhoneHasPwd(form).execute();
    }

    @Test
    public void j02PasswordSignInOpensMain() throws Exception {
        AppRunner.signUp("13800000011", "secret11", "小宝");
        // Clearing the preferences after sign-up makes the screen start signed out while the
        // account stays on the server.
        AppSettings.clearPreferences(app);
        Activity login = signInScreen();
        type(login, R.id.login_password_phonenum, "13800000011");
        type(login, R.id.login_password_num, "secret11");
        click(login, R.id.login_button);
        assertTrue(AppRunner.followStarted(login) instanceof MainActivity);
        assertTrue(AppSettings.isLogin(app));
        // A successful sign-in keeps the typed password in AppSettings as well as the session.
        assertEquals("secret11", AppSettings.getPassword(app));
    }

    @Test
    public void j02SignInRejectsInputAndRoutesUnknownPhoneToRegister() throws Exception {
        AppRunner.signUp("13800000012", "secret12", null);
        Activity login = signInScreen();
        // The checks run in order: an empty phone, then a password that is too short, both with no
        // server call, then a wrong password answered by the server with errcoede_3.
        click(login, R.id.login_button);
        assertEquals("手机号不能为空", toast());
        type(login, R.id.login_password_phonenum, "13800000012");
        type(login, R.id.login_password_num, "123");
        click(login, R.id.login_button);
        assertEquals("您的密码输入有误!", toast());
        type(login, R.id.login_password_num, "wrong12");
        click(login, R.id.login_button);
        assertEquals(app.getString(R.string.errcoede_3), toast());

        // A phone the server does not know brings up an alert, and confirming it opens
        // registration with the phone already filled in.
        type(login, R.id.login_password_phonenum, "13800000013");
        click(login, R.id.login_button);
        confirmAlert();
        Activity register = AppRunner.followStarted(login);
        assertTrue(register instanceof RegisterActivity);
        assertEquals("13800000013", ((EditText) register.findViewById(R.id.register_phonenumber)).getText().toString());
    }

    @Test
    public void j03SmsCodeSignInWithResendCountdown() throws Exception {
        AppRunner.signUp("13800000021", "secret21", "小宝");
        AppSettings.clearPreferences(app);
        Activity login = signInScreen();
        // The title bar's right button leads to the two-step SMS code sign-in.
        click(login, R.id.title_text_right);
        Activity phoneStep = AppRunner.followStarted(login);
        assertTrue(phoneStep instanceof VerificationLoginActivity);
        type(phoneStep, R.id.edit_verification_phone, "13800000021");
        click(phoneStep, R.id.btn_verification_phone);
        Activity codeStep = AppRunner.followStarted(phoneStep);
        assertTrue(codeStep instanceof VerificationLoginSecondActivity);
        TextView resend = (TextView) codeStep.findViewById(R.id.btn_verification_second_countdown);
        // Right after the code is requested, the resend button shows a count in seconds such as
        // "59s".
        assertTrue(resend.getText().toString(), resend.getText().toString().matches("\\d+s"));
        // 61000 ms of settled time runs past the whole countdown, so the button goes back to its
        // resend label.
        AppRunner.settle(61000);
        assertEquals("重新获取", resend.getText().toString());
        click(codeStep, R.id.btn_verification_second_countdown);
        // A new request starts the countdown again and disables the button.
        assertFalse(resend.isEnabled());

        // A code the server did not issue is rejected; the one read back with smsCode signs in.
        type(codeStep, R.id.edit_verification_second_verification_code, "000000");
        click(codeStep, R.id.btn_verification_second_login);
        assertEquals("验证码错误或已过期", toast());
        type(codeStep, R.id.edit_verification_second_verification_code, AppRunner.smsCode("13800000021"));
        click(codeStep, R.id.btn_verification_second_login);
        assertTrue(AppRunner.followStarted(codeStep) instanceof MainActivity);
        assertTrue(AppSettings.isLogin(app));
    }

    @Test
    public void j04RegisterWithAgreementAndCode() throws Exception {
        Activity login = signInScreen();
        click(login, R.id.login_password_register);
        Activity register = AppRunner.followStarted(login);
        type(register, R.id.register_phonenumber, "13800000031");
        // Registration does not go ahead until the agreement box is checked.
        click(register, R.id.btn_register);
        assertEquals("请您同意用户服务协议!", toast());
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        click(register, R.id.btn_register);
        Activity complete = AppRunner.followStarted(register);
        assertTrue(complete instanceof NewCompleteInfoActivity);
        type(complete, R.id.edit_complete_info_verification_code, AppRunner.smsCode("13800000031"));
        type(complete, R.id.edit_complete_info_password, "secret31");
        click(complete, R.id.btn_complete_info_confirm);
        // A new account goes on to the add-baby screen, already signed in, and the server then
        // accepts the new password.
        assertTrue(AppRunner.followStarted(complete) instanceof AddBabyActivity);
        assertTrue(AppSettings.isLogin(app));
        assertEquals("suc", passwordSignIn("13800000031", "secret31"));
    }

    @Test
    public void j05PasswordlessAccountSetsPasswordFromSignInPrompt() throws Exception {
        passwordless("13800000041");
        Activity login = signInScreen();
        type(login, R.id.login_password_phonenum, "13800000041");
        type(login, R.id.login_password_num, "secret41");
        // A sign-in attempt on the passwordless account brings up an alert whose confirmation
        // leads to the set-password screen.
        click(login, R.id.login_button);
        confirmAlert();
        Activity set = AppRunner.followStarted(login);
        assertTrue(set instanceof SetNewPasswordActivity);
        // Requests the SMS code before it is read back, because the server issues it on this call.
        click(set, R.id.setnewpassword_code_text);
        type(set, R.id.setnewpassword_code_num, AppRunner.smsCode("13800000041"));
        type(set, R.id.setnewpassword_password, "secret41");
        click(set, R.id.setnewpassword_btn);
        // After the password is set, the app returns to the sign-in screen rather than signing in.
        assertTrue(AppRunner.followStarted(set) instanceof NewLoginPasswordActivity);
        assertEquals("suc", passwordSignIn("13800000041", "secret41"));
    }

    @Test
    public void j05PasswordlessAccountSetsPasswordByCodeAndSignsIn() throws Exception {
        passwordless("13800000042");
        Activity phoneStep = AppRunner.launch(VerificationLoginActivity.class, new Intent());
        type(phoneStep, R.id.edit_verification_phone, "13800000042");
        click(phoneStep, R.id.btn_verification_phone);
        confirmAlert();
        Activity complete = AppRunner.followStarted(phoneStep);
        // Through the SMS sign-in path, a passwordless phone reaches the complete-info screen with
        // register_type "6"; a new phone gives "1" and a password reset gives "11".
        assertEquals("6", complete.getIntent().getStringExtra("register_type"));
        type(complete, R.id.edit_complete_info_verification_code, AppRunner.smsCode("13800000042"));
        type(complete, R.id.edit_complete_info_password, "secret42");
        click(complete, R.id.btn_complete_info_confirm);
        assertTrue(AppRunner.followStarted(complete) instanceof AddBabyActivity);
        assertTrue(AppSettings.isLogin(app));
        assertEquals("suc", passwordSignIn("13800000042", "secret42"));
    }

    @Test
    public void j06ForgotPasswordResetsByCode() throws Exception {
        AppRunner.signUp("13800000051", "secret51", null);
        AppSettings.clearPreferences(app);
        Activity login = signInScreen();
        click(login, R.id.login_password_forget);
        Activity forget = AppRunner.followStarted(login);
        assertTrue(forget instanceof ForgetpwdActivity);
        type(forget, R.id.forgetpwd_phonenum, "13800000051");
        click(forget, R.id.forgetpwd_button);
        Activity complete = AppRunner.followStarted(forget);
        // The reset reuses the complete-info screen with register_type "11", and afterwards the
        // app is not signed in.
        assertEquals("11", complete.getIntent().getStringExtra("register_type"));
        type(complete, R.id.edit_complete_info_verification_code, AppRunner.smsCode("13800000051"));
        type(complete, R.id.edit_complete_info_password, "newpass51");
        click(complete, R.id.btn_complete_info_confirm);
        assertEquals("设置成功，请重新登录", toast());
        assertTrue(AppRunner.followStarted(complete) instanceof NewLoginPasswordActivity);
        assertEquals("suc", passwordSignIn("13800000051", "newpass51"));
        assertFalse(AppSettings.isLogin(app));
    }

    @Test
    public void phoneChecksRouteNewAndRegisteredPhones() throws Exception {
        AppRunner.signUp("13800000061", "secret61", null);
        Activity phoneStep = AppRunner.launch(VerificationLoginActivity.class, new Intent());
        // Each of the three phone entry screens sends a phone to its check and routes by the
        // answer after an alert.
        type(phoneStep, R.id.edit_verification_phone, "13800000062");
        click(phoneStep, R.id.btn_verification_phone);
        confirmAlert();
        // A new phone on the SMS sign-in screen goes to the complete-info screen with
        // register_type "1".
        assertEquals("1", AppRunner.followStarted(phoneStep).getIntent().getStringExtra("register_type"));

        Activity register = AppRunner.launch(RegisterActivity.class, new Intent());
        type(register, R.id.register_phonenumber, "13800000061");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        click(register, R.id.btn_register);
        confirmAlert();
        // An already registered phone on the registration screen goes to password sign-in.
        assertTrue(AppRunner.followStarted(register) instanceof NewLoginPasswordActivity);

        Activity forget = AppRunner.launch(ForgetpwdActivity.class, new Intent());
        type(forget, R.id.forgetpwd_phonenum, "13800000063");
        click(forget, R.id.forgetpwd_button);
        confirmAlert();
        // An unknown phone on the forgot-password screen goes to registration.
        assertTrue(AppRunner.followStarted(forget) instanceof RegisterActivity);
    }

    @Test
    public void j10ExpiredSessionSignsOutToLogin() throws Exception {
        AppRunner.signUp("13800000071", "secret71", "小宝");
        // Replacing the stored token with one the server never issued makes the main screen's
        // first call fail as an expired session.
        AppSettings.setToken(app, "expired-token");
        Activity main = AppRunner.launch(MainActivity.class, new Intent());
        // The main screen starts sign-in, finishes itself, and clears the session, leaving the
        // stored token as an empty string.
        assertTrue(AppRunner.followStarted(main) instanceof NewLoginPasswordActivity);
        assertTrue(main.isFinishing());
        assertFalse(AppSettings.isLogin(app));
        assertEquals("", AppSettings.getToken(app));
    }

    @Test
    public void j10TokenRequestStoresNewToken() throws Exception {
        AppRunner.signUp("13800000072", "secret72", "小宝");
        Activity login = signInScreen();
        type(login, R.id.login_password_phonenum, "13800000072");
        type(login, R.id.login_password_num, "secret72");
        click(login, R.id.login_button);
        Activity main = AppRunner.followStarted(login);
        String old = AppSettings.getToken(app);
        // The presenter lives in a field declared on BaseActivity, so reflection reads it from the
        // main screen and casts it to MainPresenter.
        java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        ((MainPresenter) field.get(main)).requestToken();
        AppRunner.settle(0);
        String token = AppSettings.getToken(app);
        // The refreshed token must differ from the sign-in token, and the server must accept it on
        // a bindList call.
        assertNotEquals(old, token);
        assertEquals("suc", ApiServices.getLoginService().bindList(token, AppSettings.getUserId(app), "android").execute().body().getState());
    }

    @Test
    public void j44ChangePasswordSignsOut() throws Exception {
        AppRunner.signUp("13800000081", "secret81", "小宝");
        Activity settings = AppRunner.launch(PersonSetActivity.class, new Intent());
        click(settings, R.id.rl_person_set_changepwd);
        Activity change = AppRunner.followStarted(settings);
        assertTrue(change instanceof ChangePassWordActivity);
        type(change, R.id.edit_pwd_oldPwd, "secret81");
        // The same password as old and new is rejected before any server call; a wrong old
        // password is then rejected by the server.
        type(change, R.id.edit_pwd_newPwd, "secret81");
        click(change, R.id.btn_pwd_commit);
        assertEquals("新密码与原始密码相同,修改失败.", toast());
        type(change, R.id.edit_pwd_oldPwd, "wrong81");
        type(change, R.id.edit_pwd_newPwd, "newpass81");
        click(change, R.id.btn_pwd_commit);
        assertEquals(app.getString(R.string.errcoede_3), toast());
        type(change, R.id.edit_pwd_oldPwd, "secret81");
        // Only the old password is retyped here; the new-password field keeps "newpass81" from the
        // step before.
        click(change, R.id.btn_pwd_commit);
        assertTrue(AppRunner.followStarted(change) instanceof NewLoginPasswordActivity);
        assertFalse(AppSettings.isLogin(app));
        assertEquals("suc", passwordSignIn("13800000081", "newpass81"));
        // After the change, the server accepts the new password and answers the old one with
        // errCode "3".
        assertEquals("3", passwordSignIn("13800000081", "secret81"));
    }

    @Test
    public void j45LogoutAfterConfirmEndsSession() throws Exception {
        AppRunner.signUp("13800000091", "secret91", "小宝");
        // The token and user id are read before log-out, so the server can be asked about them
        // afterwards.
        String token = AppSettings.getToken(app);
        String userId = AppSettings.getUserId(app);
        // A growth chart's weights, cached as the growth screens keep them.
        GrowthRecordWeightDaoHelper.getDaoHelper().inserGrowthRecord(new GrowthRecordWeight(null, 1, 9.5));
        Activity settings = AppRunner.launch(PersonSetActivity.class, new Intent());
        click(settings, R.id.btn_login_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation dialog is custom, so its confirm button is found by id rather than as
        // an alert button.
        confirm.findViewById(R.id.btn_dialog_confirm).performClick();
        AppRunner.settle(0);
        assertEquals(app.getString(R.string.loginout_success), toast());
        assertTrue(AppRunner.followStarted(settings) instanceof NewLoginPasswordActivity);
        assertFalse(AppSettings.isLogin(app));
        // The next user sees none of this user's local data.
        assertTrue(GrowthRecordWeightDaoHelper.getDaoHelper().getAllList().isEmpty());
        // The server answers the old token with errCode "14" after log-out, so the session is
        // ended on the server as well.
        assertEquals("14", ApiServices.getLoginService().bindList(token, userId, "android").execute().body().getErrCode());
    }
}
