/*
 * Checks three things. Session values written through ApiConstants, AppSettings and AppConfig read
 * back through the other classes. Error codes map to their messages.
 * LoginAPIService.NewWork.executeCall reports each outcome to an OnRequestResult. The callbacks
 * put short strings into a blocking queue, and next() drains it while turning the main looper, so
 * each call is checked in order: a parsed reply, an HTTP error and no network.
 */
package com.talvatia.wjyb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.talvatia.basic.MainApplication;
import com.talvatia.basic.network.RetrofitClient;
import com.talvatia.basic.util.SharedPrefs;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.talvatia.wjyb.AppRunner;

/**
 * The session settings under their several names, the message for an error code, and the older
 * presenters' callbacks over a call to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionWrittenAtLoginReadsBackUnderEveryNameFromOneFile() {
        // Each value is written through one class and read back through another, e.g. the user id
        // set via AppSettings and read via ApiConstants, so all three share one store.
        ApiConstants.setISLogin(context, true);
        ApiConstants.setToken(context, "tk");
        AppSettings.setUserId(context, "7");
        ApiConstants.setUserName(context, "林");
        ApiConstants.setPassword(context, "secret");
        AppSettings.setRelationId(context, "2");
        ApiConstants.setAuthority(context, "1");

        assertTrue(AppConfig.isLoggedIn(context));
        assertEquals("tk", AppConfig.getToken(context));
        assertEquals("7", ApiConstants.getUserId(context));
        assertEquals("林", AppSettings.getUserName(context));
        assertEquals("secret", AppSettings.getPassword(context));
        assertEquals("2", AppConfig.getCurrentFolkId(context));
        // A raw read of SharedPrefs.FILE_NAME under the key "token" shows that the values land in
        // that one preferences file.
        assertEquals("tk", context.getSharedPreferences(SharedPrefs.FILE_NAME, Context.MODE_PRIVATE).getString("token", null));
        // A reply without an auth keeps the stored one.
        ApiConstants.setAuthority(context, "");
        assertEquals("1", AppConfig.getUserAuth(context));

        // After deleteUserInfo the logged-in flag is false and the token reads back as an empty
        // string, not null.
        ApiConstants.deleteUserInfo(context);
        assertFalse(AppConfig.isLoggedIn(context));
        assertEquals("", ApiConstants.getToken(context));
    }

    @Test
    public void errorCodesGiveTheirMessage() {
        // Codes "5" and "10" give the same message, through two different lookup classes.
        assertEquals("该账号尚未绑定手机号", ErrCodeConstants.getErrMsg("5", context));
        assertEquals("该账号尚未绑定手机号", ErrorCodeMapper.getErrorMessage("10", context));
        // Codes match as exact text; anything unknown gets the generic message.
        assertEquals("操作失败，请稍后重试", ErrCodeConstants.getErrMsg("05", context));
    }

    @Test
    public void olderPresentersHearReplyFailureAndOffline() throws Exception {
        AppRunner.startServer();
        // A plain Activity, built but not created, only serves as the activity argument
        // executeCall takes.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // poll with a timeout lets next() wait between turns of the looper.
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        OnRequestResult<LoginPwdResponse> result = new OnRequestResult<LoginPwdResponse>() {
            @Override
            public void onSuccess(LoginPwdResponse reply) {
                // Encodes state and code as "state code", so an err reply with code 44 is heard as
                // "err 44".
                heard.add(reply.getState() + " " + reply.getErrCode());
            }

            @Override
            public void onFail() {
                heard.add("fail");
            }

            @Override
            public void netUnlink() {
                heard.add("offline");
            }
        };
        Map<String, String> login = new HashMap<>();
        login.put("phoneNo", "13911112222");
        login.put("password", "secret");

        // This login comes back as state err with code 44 and still reaches onSuccess: any parsed
        // reply counts as success whatever its state.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().loginPhone(login), result, activity);
        assertEquals("err 44", next(heard));
        // An HTTP error leaves no body: the presenter hears a failure.
        LoginAPIService missing = RetrofitClient.getInstance().create2(AppConfig.baseUrl + "missing/", LoginAPIService.class);
        LoginAPIService.NewWork.getInstance().executeCall(missing.loginPhone(login), result, activity);
        assertEquals("fail", next(heard));

        // With no active network info set, the same call ends in netUnlink.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().loginPhone(login), result, activity);
        assertEquals("offline", next(heard));
    }

    /** The next answer the callbacks heard; they arrive on the main thread, as on a device. */
    private static String next(BlockingQueue<String> heard) throws Exception {
        // Up to 100 rounds of idling the main looper and then waiting 100 ms, about 10 seconds in
        // all, before giving null. Idling runs the callbacks posted to the main thread, which
        // would not run otherwise while the test thread waits.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            String answer = heard.poll(100, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }
}
