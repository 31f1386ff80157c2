/*
 * Handles phone-and-password and third-party sign-in for the login screen, plus update checks and
 * password visibility. initDeviceInfo fills static device fields that loginWithPassword and
 * loginWechat copy into each request map, so it should run before either login. Password login
 * validates input and calls loginByPhone; loginWechat builds a map for loginThird, and QQ and Sina
 * are started through the third-party view. On success, both login paths store the account in
 * AppSettings and open MainActivity or AddBabyActivity depending on whether a baby id came back.
 * Known error codes redirect to binding, profile, registration or password screens.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.basic.MainApplication;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.basic.util.VersionUtils;
import com.talvatia.basic.util.DeviceUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.login.ThirdAccountBasicInfo;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.data.model.update.UpdateModel;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewBindPhoneActivity;
import com.talvatia.wjyb.ui.activity.NewCompleteInfoActivity;
import com.talvatia.wjyb.ui.activity.RegisterActivity;
import com.talvatia.wjyb.ui.activity.SetNewPasswordActivity;
import com.talvatia.wjyb.ui.activity.VerificationLoginActivity;
import com.talvatia.wjyb.ui.view.ChatManager;
import com.talvatia.wjyb.ui.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract {
    /**
     * These are filled by getInfo and shared statically, so values set through one presenter
     * instance are seen by every later login request. They stay empty until initDeviceInfo runs.
     */
    public static String imei = ""; //本机登录的手机的 IMEI
    public static String deviceMac = "";// 本机登录的手机网卡的 MAC
    public static String deviceIp = "";// 本机登录的 IP
    public static String deviceName = "";// 本机登录的手机型号
    public static String softVersion = "";// 软件版本
    private Activity activity;
    /**
     * Performs QQ and Sina sign-in and must be set with setThirdPartyView before those buttons are
     * clicked.
     */
    private ThirdPartyLoginView thirdView;
    private boolean isGo;
    /**
     * Starts true, meaning the password is masked; each call to togglePasswordVisibility flips it.
     */
    private boolean isHide = true;
    private TimerTask task = null;
    private int count = 0;

    public LoginPresenter(LoginContract.LoginView loginView, Activity activity) {
        attachView(loginView);
        this.activity = activity;
    }

    /**
     * Sends a third-party login map through the shared dispatcher. The callback reuses the map to
     * copy identity fields into whichever screen the error code selects.
     */
    public void loginThird(Map<String, String> map) {
        Call<LoginPwdResponse> bean = ApiServices.getLoginService().loginThree(map);
        LoginAPIService.CallDispatcher.getInstance().enqueue(bean, new LoadCallback<LoginPwdResponse>() {
            @Override
            public void onSuccess(final LoginPwdResponse response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // On success the account data is saved before navigation, and LoadingDialog is
                // reset and initialised for this activity.
                if (response.getState().equals("suc")) {
                    getView().showToast(activity.getResources().getString(R.string.login_success));
                    AppSettings.setLogin(activity, true);
                    AppSettings.setAuthType(activity, response.getAuth());
                    AppSettings.setUserName(activity, response.getData().getDataDict().getName());
                    AppSettings.setToken(activity, response.getData().getDataDict().getToken());
                    AppSettings.setUserId(activity, response.getData().getDataDict().getUserId());
                    AppSettings.setBabyId(activity, response.getData().getDataDict().getBabyId());
                    AppSettings.setPhoneNum(activity, map.get("phoneNo"));
                    AppSettings.setNormalLogin(false);
                    LoadingDialog.reset();
                    LoadingDialog.init(activity);
                    // A non-empty baby id opens the main screen with the feed flag on; an empty
                    // one opens AddBabyActivity with the flag off.
                    if (!TextUtils.isEmpty(response.getData().getDataDict().getBabyId())) {
                        MainActivity.start(activity);
                        AppSettings.setShowFeed(true);
                    } else {
                        AddBabyActivity.start(activity, "", "", false);
                        AppSettings.setShowFeed(false);
                    }
                    activity.finish();
                } else {
                    String code = response.getErrCode();
                    // Codes "5" and "10" send the third-party identity to the phone binding
                    // screen. Code "49" wraps it in ThirdAccountBasicInfo for the profile
                    // completion screen, with the server's phone number and register type "10".
                    // Any other code becomes a mapped toast, and the login activity is not
                    // finished in these branches.
                    if (code.equals("5") || code.equals("10")) {
                        //跳转
                        Intent intent = new Intent(activity, NewBindPhoneActivity.class);
                        intent.putExtra("openId", map.get("openId"));
                        intent.putExtra("unionId", map.get("unionId"));
                        intent.putExtra("loginMode", map.get("loginMode"));
                        intent.putExtra("imageName", map.get("imageName"));
                        intent.putExtra("name", map.get("name"));
                        activity.startActivity(intent);
                    } else if (code.equals("49")) {
                        // 未填写资料
                        // 完善资料,需要后台提供手机号
                        //跳转
                        Intent intent = new Intent(activity, NewCompleteInfoActivity.class);
                        ThirdAccountBasicInfo info = new ThirdAccountBasicInfo();
                        info.setUnionId(map.get("unionId"));
                        info.setImge_url(map.get("imageName"));
                        info.setName(map.get("name"));
                        info.setOpenId(map.get("openId"));
                        info.setMode(map.get("loginMode"));
                        intent.putExtra("third_info", info);
                        intent.putExtra("phonenum", response.getData().getPhoneNo());
                        intent.putExtra("register_type", "10");
                        activity.startActivity(intent);
                    } else {
                        getView().showToast(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                    }
                }
            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(activity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().showToast(activity.getResources().getString(R.string.network_error));
                    getView().hideLoading();
                }
            }
        }, activity);
    }


    // 处理点击事件
    public void handleClick(int clickId) {
        // QQ and Sina show loading and hand off to the third-party view. The WeChat case stores
        // the state "login" in AppSettings, then sends an auth request with user-info scope if the
        // WeChat app is installed, and shows a toast if it is not.
        switch (clickId) {
            case R.id.title_back:
                activity.finish();
                break;
            case R.id.title_text_right:
                activity.startActivity(new Intent(activity, VerificationLoginActivity.class));
                break;
            case R.id.login_code_qq:
                getView().showLoading();
                thirdView.loginQq();
                break;
            case R.id.login_code_wx:
                AppSettings.setState(activity, "login");
                getView().showLoading();
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
                api.registerApp("YOUR_WX_APP_ID");
                if (api != null && api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_test";
                    api.sendReq(req);
                } else {
                    getView().showToast(activity.getResources().getString(R.string.wx_oninsert));
                }
                break;
            case R.id.login_code_sina:
                getView().showLoading();
                thirdView.loginSina();
                break;
        }
    }

    // 初始化登录信息
    public void initDeviceInfo() {
        // Constructs AppSettings for its device lookups and copies the results into the static
        // fields.
        AppSettings settings = new AppSettings(activity);
        getInfo(settings);
    }

    /**
     * unionId is sent empty and no phone number or password is added. loginMode "wx" and
     * loginSource "5" tag the request, and the name and image are forwarded to the binding or
     * profile screens if the server returns those codes.
     */
    public void loginWechat(String openId, String name, String img) {
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("unionId", "");
        map.put("loginImei", LoginPresenter.imei);
        map.put("loginMac", LoginPresenter.deviceMac);
        map.put("loginIp", LoginPresenter.deviceIp);
        map.put("loginDevName", LoginPresenter.deviceName);
        map.put("softVersion", LoginPresenter.softVersion);
        map.put("loginMode", "wx");
        map.put("loginSource", "5");
        map.put("imageName", img);
        map.put("name", name);
        loginThird(map);
    }

    /**
     * Forwards a message to the view's toast and needs an attached view.
     */
    public void showError(String str) {
        getView().showToast(str);
    }

    public void checkAppUpdate() {
        // Requests update info on an IO thread and handles it on the main thread. Errors are
        // swallowed, so a failed check shows nothing.
        ApiServices.getAppUpdateService().getAppUpdate().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                String _msg = e.getMessage();
            }

            @Override
            public void onNext(Object o) {
                // An unchecked cast from the raw subscriber's Object to the update model.
                handleUpdate((BaseModel<UpdateModel>) o);
            }

            public void handleUpdate(BaseModel<UpdateModel> result) {
                UpdateModel updateModel = result.getData();
                UpdateModel.SoftVersionBean versionBean = updateModel.getSoftVersion();
                checkVersion(versionBean);
            }
        });
    }

    /**
     * Parses the remote version code with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException. Only a negative result from compareVersion against the local version
     * code leads to a dialog. Flags "1" (forced) and "2" (optional) both open the same dialog,
     * leaving the view to tell them apart from the bean, and any other flag shows nothing. For
     * example, with a negative comparison, flag "2" shows the dialog and flag "0" does not.
     */
    private void checkVersion(UpdateModel.SoftVersionBean bean) {
        String currentVersion = bean.getVersion();
        String _currentNum = VersionUtils.getVersionName(activity);
        String remoteVersionCode = bean.getVersionCode();
        int _remoteVersionNum = Integer.parseInt(remoteVersionCode);
        int _currentNumNew = 0;
        _currentNumNew = VersionUtils.compareVersion(VersionUtils.getVersionCode(activity), _remoteVersionNum);
        if (_currentNumNew < 0) {
            String updateType = bean.getFlag();
            // 1 表示强制更新
            if (updateType.equals("1")) {
                getView().showUpdateDialog(bean);
            }
            // 2 表示不强制更新
            if (updateType.equals("2")) {
                getView().showUpdateDialog(bean);
            }
        }
    }

    // 通过用户名和密码登录
    public void loginWithPassword(String username, String password) {
        // Checks run in order: empty phone, invalid phone format, then a password shorter than 6
        // characters, so "12345" is rejected and "123456" passes. A null password throws
        // NullPointerException.
        if (TextUtils.isEmpty(username)) {
            getView().showToast("手机号不能为空");
        } else if (!PhoneUtils.isPhoneNumber(username)) {
            getView().showToast("请正确输入您的手机号!");

        } else if (password.length() < 6) {
            getView().showToast("您的密码输入有误!");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phoneNo", username);
            map.put("password", password);
            map.put("loginImei", LoginPresenter.imei);
            map.put("loginMac", LoginPresenter.deviceMac);
            map.put("loginIp", LoginPresenter.deviceIp);
            map.put("loginDevName", LoginPresenter.deviceName);
            map.put("softVersion", LoginPresenter.softVersion);
            // loginMode "zh" marks account login. Loading is shown before the request and hidden
            // in loginByPhone's callbacks.
            map.put("loginMode", "zh");
            map.put("loginSource", "5");
            getView().showLoading();
            loginByPhone(map);
        }
    }

    public void togglePasswordVisibility() {
        // The icon and transformation switch together: pwd_show with plain text when revealing,
        // pwd_close with masking when hiding.
        if (isHide) {
            // 可见
            getView().setPasswordTransformation(R.mipmap.pwd_show, HideReturnsTransformationMethod.getInstance());
            isHide = false;
        } else {
            // 隐藏
            getView().setPasswordTransformation(R.mipmap.pwd_close, PasswordTransformationMethod.getInstance());
            isHide = true;
        }
    }

    /**
     * Uses Retrofit's own enqueue rather than the shared dispatcher, so both callbacks handle
     * loading and errors themselves, and on Android they run on the main thread. getView is not
     * checked for null, so the view must stay attached until the response arrives.
     */
    public void loginByPhone(final Map<String, String> params) {
        Call<LoginPwdResponse> responseCall = ApiServices.getLoginService().loginPhone(params);
        responseCall.enqueue(new Callback<LoginPwdResponse>() {
            @Override
            public void onResponse(Call<LoginPwdResponse> call, Response<LoginPwdResponse> response) {
                getView().hideLoading();
                LoginPwdResponse data = response.body();
                // A null body, as for a non-2xx response, is reported as a network error.
                if (data == null) {
                    getView().showToast(activity.getResources().getString(R.string.network_error));
                    return;
                }
                // Putting the constant first keeps a null state on the error path instead of
                // throwing.
                if ("suc".equals(data.getState())) {
                    getView().showLoginResult(data);
                    AppSettings.setAuthType(activity, data.getAuth());
                    AppSettings.setLogin(activity, true);
                    AppSettings.setUserName(activity, data.getData().getDataDict().getName());
                    AppSettings.setToken(activity, data.getData().getDataDict().getToken());
                    AppSettings.setPhoneNum(activity, params.get("phoneNo"));
                    // For this normal login the password from the request map is stored along with
                    // the phone number.
                    AppSettings.setPassword(activity, params.get("password"));
                    AppSettings.setUserId(activity, data.getData().getDataDict().getUserId());
                    AppSettings.setBabyId(activity, data.getData().getDataDict().getBabyId());
                    AppSettings.setNormalLogin(true); // 标识为常规登陆方式
                    // Without a baby id the user goes to AddBabyActivity with the feed off.
                    // Otherwise the other activities are finished and MainActivity opens.
                    if (TextUtils.isEmpty(data.getData().getDataDict().getBabyId())) {
                        AppSettings.setShowFeed(false);
                        AddBabyActivity.start(activity, "", "", false);
                    } else {
                        MainApplication.getInstance().finishActivities(activity);
                        MainActivity.start(activity);
                    }
                    LoadingDialog.reset();
                    LoadingDialog.init(activity);
                    // 在用户登录的时候调用该接口
                    String deviceId = DeviceUtils.getImei(activity);
                    AppSettings.setDeviceId(activity, deviceId);
                    ChatManager.init(activity);
                    ChatManager.register(AppSettings.getToken(activity), AppSettings.getUserId(activity), AppSettings.getClientId(activity), deviceId, "android");
                    activity.finish();
                } else {
                    String code = data.getErrCode();
                    // Code "44" offers registration and "49" offers setting a password, and each
                    // carries the phone number to the next screen.
                    if (code.equals("44")) {
                        //进入注册
                        showAccountDialog("44", params.get("phoneNo"));
                    } else if (code.equals("49")) {
                        //设置密码
                        showAccountDialog("49", params.get("phoneNo"));
                    } else {
                        getView().showToast(ErrorCodeMapper.getErrorMessage(data.getErrCode(), activity));
                    }
                }

            }

            @Override
            public void onFailure(Call<LoginPwdResponse> call, Throwable t) {
                // Transport failures show the throwable's own message.
                getView().hideLoading();
                getView().showToast(t.getMessage());
            }
        });
    }

    /**
     * Builds a dialog whose positive button depends on the code. A code other than "44" or "49"
     * leaves only the icon, title and cancel button. Cancel passes a null listener, so it just
     * dismisses.
     */
    private void showAccountDialog(String code, final String phoneNum) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("吾家有宝");

        switch (code) {
            case "44":
                builder.setMessage(R.string.phone_not_exist_hint);
                builder.setPositiveButton("注册", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击确定后的操作
                        Intent intent = new Intent(activity, RegisterActivity.class);
                        intent.putExtra("phonenum", phoneNum);
                        activity.startActivity(intent);
                    }
                });
                break;
            case "49":
                builder.setMessage(R.string.phone_exist_not_pwd_hint);
                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击确定后的操作
                        Intent intent = new Intent(activity, SetNewPasswordActivity.class);
                        intent.putExtra("phonenum", phoneNum);
                        activity.startActivity(intent);
                    }
                });
                break;
        }

        builder.setNegativeButton("取消", null);
        builder.show();
    }

    // 得到需要登录的设备信息
    private void getInfo(AppSettings settings) {
        // The MAC field is filled from getLoopbackAddress and the device name from the build
        // model. The IMEI and version name come from the utility classes.
        LoginPresenter.deviceIp = settings.getIpAddress2();
        deviceMac = settings.getLoopbackAddress();
        deviceName = android.os.Build.MODEL;
        LoginPresenter.imei = DeviceUtils.getImei(activity);
        softVersion = VersionUtils.getVersionName(activity);
    }

    /**
     * Implemented by the login screen to start QQ and Sina sign-in.
     */
    public interface ThirdPartyLoginView {
        void loginQq();

        void loginSina();
    }

    public void setThirdPartyView(ThirdPartyLoginView thirdPartyView) {
        this.thirdView = thirdPartyView;
    }
}
