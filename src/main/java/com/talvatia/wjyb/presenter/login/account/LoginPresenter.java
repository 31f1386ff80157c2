/*
 * Drives an account login screen: each public action builds a form map of user input plus device
 * details, sends it asynchronously through the login service, and reports progress and results to
 * the attached view. A 60-second countdown holds the verification-code button after a code is
 * sent. Successful logins store the session in AppSettings, log into ChatManager with the stored
 * token and user id, then open either the add-baby screen or the main screen. The constructor's
 * context is shared by every call and is cast to Activity on the success paths.
 */
package com.talvatia.wjyb.presenter.login.account;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.talvatia.basic.MainApplication;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.DeviceUtils;
import com.talvatia.basic.util.VersionUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.login.ThirdAccountBasicInfo;
import com.talvatia.wjyb.data.model.response.GetCodeResponse;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;
import com.talvatia.wjyb.ui.view.ChatManager;
import com.talvatia.wjyb.ui.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * Used for resources, device lookups, AppSettings storage and screen launches; success paths
     * cast it to Activity, so it must be one whenever a login succeeds.
     */
    private Context context;
    /**
     * True when the last toggle masked the password; it starts false, so the first toggle masks
     * it.
     */
    private boolean pwdFlag = false;
    /**
     * Built once in the constructor and started only after a code request succeeds.
     */
    private CountDownTimer countDownTimer;

    /**
     * Only attaches the view and builds the timer; no request is sent here.
     */
    public LoginPresenter(LoginView view, Context context) {
        attachView(view);
        this.context = context;
        // 初始化倒计时器
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59400 ms left gives 59, shown as "59s"; the tick
                // fired at start shows "60s" or "59s", depending on the few milliseconds already
                // gone.
                long seconds = millisUntilFinished / 1000;
                String timeText = seconds + "s";
                getView().setCodeButtonText(timeText);
            }

            @Override
            public void onFinish() {
                // When the time runs out, the label goes back to the request text and the view
                // resets the button so a new code can be asked for.
                getView().setCodeButtonText("获取验证码");
                getView().resetCodeButton();
            }
        };
    }

    // 开始倒计时
    public void startCountDown() {
        // Called from the success branch of sendVerifyCode.
        countDownTimer.start();
    }

    // 取消倒计时
    public void cancelCountDown() {
        if (countDownTimer != null) {
            // Stops further ticks and the onFinish callback, so the view gets no more label
            // updates after this.
            countDownTimer.cancel();
        }
    }

    /**
     * Requests a verification code. The phone is not sent to the service; it is only handed back
     * to the view on success. ptype must not be null, because equals is called on it.
     */
    public void sendVerifyCode(String authMethod, String ptype, String phone) {
        // Any ptype other than "1" or "6" is replaced by "7", e.g. "3" or "" both become "7".
        if (!ptype.equals("1") && !ptype.equals("6")) {
            ptype = "7";
        }
        // Retrofit runs the call in the background and, on Android, delivers these callbacks on
        // the main thread, so they can update the view directly.
        ApiServices.getLoginService()
                .saveCode(authMethod, ptype)
                .enqueue(new Callback<GetCodeResponse>() {
                    @Override
                    public void onResponse(Call<GetCodeResponse> call, Response<GetCodeResponse> response) {
                        // Retrofit leaves body null for a non-2xx response; the HTTP status
                        // message is shown and the button is reset so the user can try again.
                        GetCodeResponse result = response.body();
                        if (result == null) {
                            getView().showMessage(response.message());
                            getView().resetCodeButton();
                            return;
                        }
                        // On "suc" the returned auth value is stored as the auth type, the phone
                        // is written back to the view, and the countdown starts; any other state
                        // is mapped from its error code to a message using the context's
                        // resources, and the button is freed.
                        if (result.getState().equals("suc")) {
                            AppSettings.setAuthType(context, result.getAuth());
                            getView().showMessage(context.getResources().getString(R.string.get_code_success));
                            getView().setPhoneNumber(phone);
                            startCountDown();
                        } else {
                            getView().showMessage(ErrorCodeMapper.getErrorMessage(result.getErrCode(), context));
                            getView().resetCodeButton();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCodeResponse> call, Throwable t) {
                        // A network or conversion failure shows the exception message and frees
                        // the button, with no countdown.
                        getView().showMessage(t.getMessage());
                        getView().resetCodeButton();
                    }
                });
    }

    /**
     * Each call flips between masked text with the pwd_close icon and plain text with the pwd_show
     * icon, and pwdFlag records which one was applied last.
     */
    public void togglePasswordVisibility() {
        if (pwdFlag) {
            getView().setPasswordToggle(R.mipmap.pwd_show, HideReturnsTransformationMethod.getInstance());
            pwdFlag = false;
        } else {
            getView().setPasswordToggle(R.mipmap.pwd_close, PasswordTransformationMethod.getInstance());
            pwdFlag = true;
        }
    }

    /**
     * Registers a phone account and, on success, logs straight in; it always opens the add-baby
     * screen, and no baby id is stored on this path.
     */
    public void register2(String phoneNo, String password, String validateCode) {
        // Both callbacks hide loading first, so every outcome clears it.
        getView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("password", password);
        params.put("validateCode", validateCode);
        // The IMEI sent here is also stored as the device id and passed to the chat login on
        // success.
        params.put("loginImei", DeviceUtils.getImei(context));
        params.put("loginMac", DeviceUtils.getMac(context));
        params.put("loginIp", DeviceUtils.getIpAddress(context));
        params.put("loginDevName", Build.MODEL);
        params.put("softVersion", VersionUtils.getVersionName(context));
        params.put("loginMode", "zh");
        params.put("loginSource", "5");
        params.put("clientId", "123");

        ApiServices.getLoginService()
                .register(params)
                .enqueue(new Callback<LoginPwdResponse>() {
                    @Override
                    public void onResponse(Call<LoginPwdResponse> call, Response<LoginPwdResponse> response) {
                        getView().hideLoading();
                        LoginPwdResponse result = response.body();
                        if (result == null) {
                            getView().showMessage(response.message());
                            return;
                        }
                        // Token and user id are written to AppSettings before ChatManager.login,
                        // which reads them back from there, so this order must hold.
                        if (result.getState().equals("suc")) {
                            AppSettings.setLogin(context, true);
                            AppSettings.setShowFeed(false);
                            AppSettings.setUserName(context, result.getData().getDataDict().getName());
                            AppSettings.setToken(context, result.getData().getDataDict().getToken());
                            AppSettings.setUserId(context, result.getData().getDataDict().getUserId());
                            // Phone and password come from the request map, i.e. what the user
                            // entered, not from the response.
                            AppSettings.setPhoneNum(context, params.get("phoneNo"));
                            AppSettings.setPassword(context, params.get("password"));
                            // Dismissing first keeps a single loading dialog on screen; the cast
                            // fails unless context is an Activity.
                            LoadingDialog.dismiss();
                            LoadingDialog.show((Activity) context);
                            AppSettings.setDeviceId(context, DeviceUtils.getImei(context));
                            // The chat client is set up, then logged in with the stored token and
                            // user id, the client id from AppSettings, the IMEI and the fixed
                            // "android" platform string.
                            ChatManager.init(context);
                            ChatManager.login(
                                    AppSettings.getToken(context),
                                    AppSettings.getUserId(context),
                                    AppSettings.getClientId(context),
                                    DeviceUtils.getImei(context),
                                    "android");

                            // The view hears of success only after the next screen has been
                            // started.
                            AddBabyActivity.start(context, "", "", false);
                            getView().onLoginSuccess();
                        } else {
                            // A rejection from the server shows the server's own message
                            // unchanged.
                            getView().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginPwdResponse> call, Throwable t) {
                        getView().hideLoading();
                        getView().showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Sets a password using a verification code; routeType decides whether the user is sent back
     * to log in or is logged in at once.
     */
    public void setPassword(String phoneNo, String password, String validateCode, int routeType) {
        getView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("password", password);
        params.put("validateCode", validateCode);
        params.put("loginImei", DeviceUtils.getImei(context));
        params.put("loginMac", DeviceUtils.getMac(context));
        params.put("loginIp", DeviceUtils.getIpAddress(context));
        params.put("loginDevName", Build.MODEL);
        params.put("softVersion", VersionUtils.getVersionName(context));
        params.put("loginMode", "zh");
        params.put("loginSource", "5");
        params.put("clientId", "123");

        // Same form fields as register2, sent to the fixPassword endpoint.
        ApiServices.getLoginService()
                .fixPassword(params)
                .enqueue(new Callback<LoginPwdResponse>() {
                    @Override
                    public void onResponse(Call<LoginPwdResponse> call, Response<LoginPwdResponse> response) {
                        getView().hideLoading();
                        LoginPwdResponse result = response.body();
                        if (result == null) {
                            getView().showMessage(response.message());
                            return;
                        }
                        if (result.getState().equals("suc")) {
                            // With routeType 18 no session is stored: the password login screen
                            // opens and the user must log in again. Any other value logs in with
                            // the returned data.
                            if (routeType == 18) {
                                NewLoginPasswordActivity.launch(context, "");
                                getView().showMessage("设置成功，请重新登录");
                                getView().onLoginSuccess();
                            } else {
                                // The false written to setShowFeed here is a default that the
                                // baby-id check below always overwrites.
                                AppSettings.setLogin(context, true);
                                AppSettings.setShowFeed(false);
                                AppSettings.setUserName(context, result.getData().getDataDict().getName());
                                AppSettings.setToken(context, result.getData().getDataDict().getToken());
                                AppSettings.setUserId(context, result.getData().getDataDict().getUserId());
                                // Unlike register2, this path stores the returned baby id and uses
                                // it to choose the next screen.
                                AppSettings.setBabyId(context, result.getData().getDataDict().getBabyId());
                                AppSettings.setPhoneNum(context, params.get("phoneNo"));
                                AppSettings.setPassword(context, params.get("password"));
                                LoadingDialog.dismiss();
                                LoadingDialog.show((Activity) context);
                                AppSettings.setDeviceId(context, DeviceUtils.getImei(context));
                                ChatManager.init(context);
                                ChatManager.login(
                                        AppSettings.getToken(context),
                                        AppSettings.getUserId(context),
                                        AppSettings.getClientId(context),
                                        DeviceUtils.getImei(context),
                                        "android");

                                // TextUtils.isEmpty treats null and "" alike: either opens
                                // add-baby with the feed off. Otherwise the feed is on,
                                // finishActivityStack is called with this Activity and
                                // MainActivity starts; e.g. babyId "" goes to add-baby, "42" to
                                // the main screen.
                                if (TextUtils.isEmpty(result.getData().getDataDict().getBabyId())) {
                                    AppSettings.setShowFeed(false);
                                    AddBabyActivity.start(context, "", "", false);
                                } else {
                                    AppSettings.setShowFeed(true);
                                    MainApplication.getInstance().finishActivityStack((Activity) context);
                                    MainActivity.start(context);
                                }
                                getView().onLoginSuccess();
                            }
                        } else {
                            getView().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginPwdResponse> call, Throwable t) {
                        getView().hideLoading();
                        getView().showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Logs in with phone and code alone; its success steps match handleLoginSuccess, including the
     * normal-login flag.
     */
    public void loginByPhoneCode(String phoneNo, String validateCode) {
        getView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("validateCode", validateCode);
        params.put("loginImei", DeviceUtils.getImei(context));
        params.put("loginMac", DeviceUtils.getMac(context));
        params.put("loginIp", DeviceUtils.getIpAddress(context));
        params.put("loginDevName", Build.MODEL);
        params.put("softVersion", VersionUtils.getVersionName(context));
        params.put("loginMode", "zh");
        params.put("loginSource", "5");
        params.put("clientId", "123");

        ApiServices.getLoginService()
                .loginPhoneCode(params)
                .enqueue(new Callback<LoginPwdResponse>() {
                    @Override
                    public void onResponse(Call<LoginPwdResponse> call, Response<LoginPwdResponse> response) {
                        getView().hideLoading();
                        LoginPwdResponse result = response.body();
                        if (result == null) {
                            getView().showMessage(response.message());
                            return;
                        }
                        if (result.getState().equals("suc")) {
                            AppSettings.setLogin(context, true);
                            AppSettings.setShowFeed(false);
                            AppSettings.setUserName(context, result.getData().getDataDict().getName());
                            AppSettings.setToken(context, result.getData().getDataDict().getToken());
                            AppSettings.setUserId(context, result.getData().getDataDict().getUserId());
                            AppSettings.setPhoneNum(context, params.get("phoneNo"));
                            AppSettings.setBabyId(context, result.getData().getDataDict().getBabyId());
                            AppSettings.setPassword(context, params.get("password"));
                            LoadingDialog.dismiss();
                            LoadingDialog.show((Activity) context);
                            AppSettings.setDeviceId(context, DeviceUtils.getImei(context));
                            ChatManager.init(context);
                            ChatManager.login(
                                    AppSettings.getToken(context),
                                    AppSettings.getUserId(context),
                                    AppSettings.getClientId(context),
                                    DeviceUtils.getImei(context),
                                    "android");
                            // Only this method and handleLoginSuccess set this flag; register2 and
                            // setPassword leave it as it was.
                            AppSettings.setNormalLogin(true);
                            // The same baby-id rule as in setPassword picks the next screen.
                            if (TextUtils.isEmpty(result.getData().getDataDict().getBabyId())) {
                                AppSettings.setShowFeed(false);
                                AddBabyActivity.start(context, "", "", false);
                            } else {
                                AppSettings.setShowFeed(true);
                                MainApplication.getInstance().finishActivityStack((Activity) context);
                                MainActivity.start(context);
                            }
                            getView().onLoginSuccess();
                        } else {
                            getView().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginPwdResponse> call, Throwable t) {
                        getView().hideLoading();
                        getView().showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Third-party login that sends the phone, code and password together with the third-party
     * profile; success is handled by handleLoginSuccess.
     */
    public void loginThirdPartyNoPwd(String phoneNo, String validateCode, String password, ThirdAccountBasicInfo basicInfo) {
        getView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("password", password);
        params.put("validateCode", validateCode);
        params.put("loginImei", DeviceUtils.getImei(context));
        params.put("loginMac", DeviceUtils.getMac(context));
        params.put("loginIp", DeviceUtils.getIpAddress(context));
        params.put("loginDevName", Build.MODEL);
        params.put("softVersion", VersionUtils.getVersionName(context));
        params.put("loginMode", "zh");
        params.put("loginSource", "5");
        // This put replaces the "zh" loginMode set just above, so the form carries the third-party
        // mode instead; unlike the phone-only forms, these third-party forms carry no clientId.
        params.put("loginMode", basicInfo.getMode());
        params.put("openId", basicInfo.getOpenId());
        params.put("unionId", basicInfo.getUnionId());
        params.put("name", basicInfo.getName());
        params.put("imageName", basicInfo.getImge_url());
        // Birthday and gender are always sent empty.
        params.put("birthday", "");
        params.put("gender", "");

        // Each of the three third-party logins uses its own endpoint, with the same callback
        // shape.
        ApiServices.getLoginService()
                .loginThreeHasPhoneNoPwd(params)
                .enqueue(new Callback<LoginPwdResponse>() {
                    @Override
                    public void onResponse(Call<LoginPwdResponse> call, Response<LoginPwdResponse> response) {
                        getView().hideLoading();
                        LoginPwdResponse result = response.body();
                        if (result == null) {
                            getView().showMessage(response.message());
                            return;
                        }
                        if (result.getState().equals("suc")) {
                            // Only the "suc" state reaches handleLoginSuccess, which reads the
                            // response's data dictionary, so it must not run on other states.
                            handleLoginSuccess(result, params);
                        } else {
                            getView().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginPwdResponse> call, Throwable t) {
                        getView().hideLoading();
                        getView().showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Same form as loginThirdPartyNoPwd but without a password field, so the stored password on
     * success is whatever params.get("password") yields for this map.
     */
    public void loginThirdPartyHasPwd(String phoneNo, String validateCode, ThirdAccountBasicInfo basicInfo) {
        getView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("validateCode", validateCode);
        params.put("loginImei", DeviceUtils.getImei(context));
        params.put("loginMac", DeviceUtils.getMac(context));
        params.put("loginIp", DeviceUtils.getIpAddress(context));
        params.put("loginDevName", Build.MODEL);
        params.put("softVersion", VersionUtils.getVersionName(context));
        params.put("loginMode", "zh");
        params.put("loginSource", "5");
        params.put("loginMode", basicInfo.getMode());
        params.put("openId", basicInfo.getOpenId());
        params.put("unionId", basicInfo.getUnionId());
        params.put("name", basicInfo.getName());
        params.put("imageName", basicInfo.getImge_url());
        params.put("birthday", "");
        params.put("gender", "");

        ApiServices.getLoginService()
                .loginThreeHasPhoneHasPwd(params)
                .enqueue(new Callback<LoginPwdResponse>() {
                    @Override
                    public void onResponse(Call<LoginPwdResponse> call, Response<LoginPwdResponse> response) {
                        getView().hideLoading();
                        LoginPwdResponse result = response.body();
                        if (result == null) {
                            getView().showMessage(response.message());
                            return;
                        }
                        if (result.getState().equals("suc")) {
                            handleLoginSuccess(result, params);
                        } else {
                            getView().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginPwdResponse> call, Throwable t) {
                        getView().hideLoading();
                        getView().showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Same form as loginThirdPartyNoPwd, password included, sent to the loginThreeSetPwd endpoint.
     */
    public void loginThirdPartySetPwd(String phoneNo, String validateCode, String password, ThirdAccountBasicInfo basicInfo) {
        getView().showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("password", password);
        params.put("validateCode", validateCode);
        params.put("loginImei", DeviceUtils.getImei(context));
        params.put("loginMac", DeviceUtils.getMac(context));
        params.put("loginIp", DeviceUtils.getIpAddress(context));
        params.put("loginDevName", Build.MODEL);
        params.put("softVersion", VersionUtils.getVersionName(context));
        params.put("loginMode", "zh");
        params.put("loginSource", "5");
        params.put("loginMode", basicInfo.getMode());
        params.put("openId", basicInfo.getOpenId());
        params.put("unionId", basicInfo.getUnionId());
        params.put("name", basicInfo.getName());
        params.put("imageName", basicInfo.getImge_url());
        params.put("birthday", "");
        params.put("gender", "");

        ApiServices.getLoginService()
                .loginThreeSetPwd(params)
                .enqueue(new Callback<LoginPwdResponse>() {
                    @Override
                    public void onResponse(Call<LoginPwdResponse> call, Response<LoginPwdResponse> response) {
                        getView().hideLoading();
                        LoginPwdResponse result = response.body();
                        if (result == null) {
                            getView().showMessage(response.message());
                            return;
                        }
                        if (result.getState().equals("suc")) {
                            handleLoginSuccess(result, params);
                        } else {
                            getView().showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginPwdResponse> call, Throwable t) {
                        getView().hideLoading();
                        getView().showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Shared success path for the third-party logins: stores the session, starts the chat login,
     * sets the normal-login flag and opens add-baby or main by baby id. params supplies the phone
     * and password exactly as they were sent.
     */
    private void handleLoginSuccess(LoginPwdResponse result, Map<String, String> params) {
        AppSettings.setLogin(context, true);
        AppSettings.setShowFeed(false);
        AppSettings.setUserName(context, result.getData().getDataDict().getName());
        // Token and user id must be stored before the ChatManager.login call below, because it
        // reads them back from AppSettings.
        AppSettings.setToken(context, result.getData().getDataDict().getToken());
        AppSettings.setUserId(context, result.getData().getDataDict().getUserId());
        AppSettings.setPhoneNum(context, params.get("phoneNo"));
        AppSettings.setBabyId(context, result.getData().getDataDict().getBabyId());
        AppSettings.setPassword(context, params.get("password"));
        LoadingDialog.dismiss();
        // Requires context to be an Activity; dismissing first leaves a single dialog.
        LoadingDialog.show((Activity) context);
        AppSettings.setDeviceId(context, DeviceUtils.getImei(context));
        ChatManager.init(context);
        ChatManager.login(
                AppSettings.getToken(context),
                AppSettings.getUserId(context),
                AppSettings.getClientId(context),
                DeviceUtils.getImei(context),
                "android");
        AppSettings.setNormalLogin(true);
        // A null or empty baby id opens add-baby; any other value finishes the activity stack and
        // opens MainActivity with the feed on.
        if (TextUtils.isEmpty(result.getData().getDataDict().getBabyId())) {
            AppSettings.setShowFeed(false);
            AddBabyActivity.start(context, "", "", false);
        } else {
            AppSettings.setShowFeed(true);
            MainApplication.getInstance().finishActivityStack((Activity) context);
            MainActivity.start(context);
        }
        // Called last, after the next screen has been started.
        getView().onLoginSuccess();
    }
}
