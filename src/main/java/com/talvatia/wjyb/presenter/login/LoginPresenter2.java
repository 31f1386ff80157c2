/*
 * Drives the phone-and-password sign-in screen. login checks the password length, packs the form
 * and the device fields into a parameter map and hands it to register3. On success, register3
 * stores the session in AppSettings, binds push messaging, and then either opens the add-baby
 * screen or, when a validate code is saved, chains addRelation3 into inputCodeAddBaby2. onClick
 * routes taps to the InputView given through setView. checkStoragePermission must run before login
 * for the device fields to be filled.
 */
package com.talvatia.wjyb.presenter.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.VersionUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.AddRelationshipResponse;
import com.talvatia.wjyb.data.model.response.InputCodeResponse;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.view.ChatManager;
import com.talvatia.wjyb.ui.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter2 extends BasePresenter<LoginContract2.LoginView> implements LoginContract2 {

    /**
     * Value handed to setPasswordVisible on the next tap; it starts true and flips after each tap,
     * so the first tap passes true.
     */
    private boolean passwordVisible = true;
    /**
     * These five device fields stay empty strings until initDeviceInfo runs, and login copies them
     * into the request as they are at that moment.
     */
    private String ipAddress = "";//设备 IP地址
    private String macAddress = "";//设备 MAC地址
    private String deviceModel = "";//设备型号
    private String imei = "";//设备填号
    private String softVersion = "";//设备登录版本号
    /**
     * Serves as the Context for settings, resources and system services, and is the screen
     * finished on navigation.
     */
    private Activity activity;
    /**
     * Set through setView; onClick dereferences it, so setView must run before any tap reaches
     * onClick.
     */
    private InputView view2;

    /**
     * Attaching here makes getView() return this view inside the network callbacks below.
     */
    public LoginPresenter2(LoginContract2.LoginView view, Activity activity) {
        attachView(view);
        this.activity = activity;
    }

    /**
     * 注册账号
     * @param params
     */
    public void register3(final Map<String, String> params) {
        // The callback runs after the request completes, so each handler first returns if the view
        // has been detached by then.
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().register(params), new LoadCallback<LoginPwdResponse>() {
            @Override
            public void onSuccess(LoginPwdResponse response) {
                if (getView() == null) return;
                // Only the exact state string "suc" counts as success; any other state is reported
                // through the error code mapper.
                if (response.getState().equals("suc")) {
                    // Name, token and user id come from the response, while the phone number and
                    // password are read back from the request map.
                    AppSettings.setLogin(activity, true);
                    AppSettings.setShowFeed(false);
                    AppSettings.setUserName(activity, response.getData().getDataDict().getName());
                    AppSettings.setToken(activity, response.getData().getDataDict().getToken());
                    AppSettings.setUserId(activity, response.getData().getDataDict().getUserId());
                    AppSettings.setPhoneNum(activity, params.get("phoneNo"));
                    AppSettings.setPassword(activity, params.get("password"));
                    // Resets the loading dialog and creates it again against this activity.
                    LoadingDialog.reset();
                    LoadingDialog.init(activity);
                    TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); //取出IMEI
                    // The device id is read only when READ_PHONE_STATE is granted; otherwise an
                    // empty string is stored and passed to the push binding.
                    String imei = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            ? telephonyManager.getDeviceId() : "";
                    AppSettings.setDeviceId(activity, imei);
                    //推送消息
                    ChatManager.init(activity);
                    // Binds push with the token and user id saved just above, the stored client id
                    // and the device id read here.
                    ChatManager.bindDevice(AppSettings.getToken(activity), AppSettings.getUserId(activity), AppSettings.getClientId(activity), imei, "android");
                    //没有验证码则跳到添加宝宝页面，否则先添加关系
                    if (TextUtils.isEmpty(AppSettings.getValidateCode(activity))) {
                        AddBabyActivity.start(activity, "", "", false);
                        activity.finish();
                    } else {
                        // Passes the new token and user id as addRelation3's two arguments;
                        // addRelation3 later forwards them unchanged to inputCodeAddBaby2.
                        addRelation3(response.getData().getDataDict().getToken(), response.getData().getDataDict().getUserId());
                    }
                } else {
                    // ErrorCodeMapper turns the server's error code into text for the view.
                    getView().showMessage(ErrorCodeMapper.getErrorMessage(response.getErrCode(), activity));
                }

            }

            @Override
            public void onStart() {
                if (getView() == null) return;
                // When the request starts, the view is shown the data_acquisition_error string
                // resource.
                getView().showMessage(activity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void onFinish() {
                if (getView() == null) return;
                // When the request finishes, the view is shown the network_error string resource.
                getView().showMessage(activity.getResources().getString(R.string.network_error));
            }
        }, activity);


    }

    /**
     * Second view interface for input actions, kept apart from LoginView and supplied separately
     * through setView.
     */
    public interface InputView {
        /**
         * 设置密码是否可见
         * @param isVisible
         */
        void setPasswordVisible(boolean isVisible);

        /**
         * 点击提交按钮
         */
        void onCommit();
    }

    /**
     * 设置View
     * @param view2
     */
    public void setView(InputView view2) {
        this.view2 = view2;
    }

    /**
     * 控件点击事件
     * @param viewId viewId
     */
    public void onClick(int viewId) {
        // Ids other than the three listed fall through with no effect.
        switch (viewId) {
            case R.id.iamge_information_show://输入密码是否可见
                // Both branches pass the flag's current value and then flip it, so successive taps
                // send true, false, true.
                if (passwordVisible) {
                    view2.setPasswordVisible(passwordVisible);
                    passwordVisible = false;
                } else {
                    view2.setPasswordVisible(passwordVisible);
                    passwordVisible = true;
                }
                break;
            // The presenter reads no input fields itself; commit is left to InputView.onCommit.
            case R.id.btn_information_commit:
                view2.onCommit();
                break;
            case R.id.title_back:
                activity.finish();
                break;
        }
    }

    /**
     * 获取设备信息
     * @param appSettings
     */
    private void initDeviceInfo(AppSettings appSettings) {
        // Reads the IP and loopback address from an AppSettings instance, the model from
        // Build.MODEL and the version name from VersionUtils.
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        this.ipAddress = appSettings.getIpAddress2();
        this.macAddress = appSettings.getLoopbackAddress();
        deviceModel = android.os.Build.MODEL;
        // Reached only from checkStoragePermission's granted branch, so READ_PHONE_STATE has
        // already been confirmed here.
        imei = telephonyManager.getDeviceId();
        softVersion = VersionUtils.getVersionName(activity);//软件版本号
    }

    /**
     * 登录
     * @param pwd
     * @param authCode
     * @param phoneNum
     */
    public void login(String pwd, String authCode, String phoneNum) {
        // Checks only the minimum length: a 5-character password stops here with a message and no
        // request is sent.
        if (pwd.length() < 6) {
            getView().showMessage("请输入6~16位密码");
            return;
        }
        getView().showLoading();
        // register3's success callback reads phoneNo and password back from this map to save them.
        final Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNum);
        params.put("password", pwd);
        params.put("validateCode", authCode);
        params.put("loginImei", imei);
        params.put("loginMac", macAddress);
        params.put("loginIp", ipAddress);
        params.put("loginDevName", deviceModel);
        params.put("softVersion", softVersion);
        // The mode, source and client id are fixed values sent with every login.
        params.put("loginMode", "zh");
        params.put("loginSource", "5");
        params.put("clientId", "123");
        // Login goes through register3, which both creates the session and runs the post-login
        // navigation.
        register3(params);
    }

    /**
     * 检查否有存储卡及电话状态权限
     */
    public void checkStoragePermission() {
        // Both permissions must be granted. If either is missing, both are requested with request
        // code 1 and the device fields stay empty until this method runs again with them granted.
        int checkPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int phonePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED || phonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            //通过权限
            //初始化设备信息
            initDeviceInfo(new AppSettings(activity));
        }
    }

    /**
     * 输入邀请码接口
     * @param inputCode
     * @param relationName
     * @param relationId
     */
    public void inputCodeAddBaby2(final String inputCode, final String relationName, String relationId) {
        // Sends the code and relation name with the stored validate code and the relation id from
        // addRelation3.
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().inputCodeAddBaby(inputCode, relationName, AppSettings.getValidateCode(activity), relationId), new LoadCallback<InputCodeResponse>() {
            @Override
            public void onSuccess(InputCodeResponse response) {
                if (getView() == null) return;
                // On success the baby id is saved, the feed flag is turned on and the main screen
                // is opened. The stored validate code is then cleared, so a later register3 goes
                // straight to the add-baby screen.
                if (response.getState().equals("suc")) {
                    getView().showMessage(activity.getResources().getString(R.string.set_new_password_success));
                    AppSettings.setBabyId(activity, response.getData().getBabyId());
                    AppSettings.setShowFeed(true);
                    MainActivity.start(activity);
                    activity.finish();
                    AppSettings.setValidateCode(activity, "");
                } else {
                    // Any other state shows an empty message and falls back to the add-baby
                    // screen.
                    getView().showMessage("");
                    AddBabyActivity.start(activity, "", "", false);
                    activity.finish();
                }
            }

            @Override
            public void onStart() {
                if (getView() == null) return;
                getView().showMessage(activity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void onFinish() {
                if (getView() == null) return;
                getView().showMessage(activity.getResources().getString(R.string.network_error));
            }
        }, activity);
    }

    /**
     * 添加关系接口
     * @param inputCode
     * @param relationName
     */
    public void addRelation3(final String inputCode, final String relationName) {
        // Sends the fixed value "1" and the relation name saved in AppSettings along with the two
        // arguments.
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().addRelation(inputCode, relationName, "1", AppSettings.getRelationName(activity)), new LoadCallback<AddRelationshipResponse>() {
            @Override
            public void onSuccess(AddRelationshipResponse teleResponse) {
                if (getView() == null) return;
                if (teleResponse.getState().equals("suc")) {
                    // The relation id returned here feeds the invite-code call, the last step of
                    // the chain begun in register3.
                    inputCodeAddBaby2(inputCode, relationName, teleResponse.getData().getRelationId());
                } else {
                    getView().showMessage("");
                    AddBabyActivity.start(activity, "", "", false);
                    activity.finish();
                }
            }

            @Override
            public void onStart() {
                if (getView() == null) return;
                getView().showMessage(activity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void onFinish() {
                if (getView() == null) return;
                getView().showMessage(activity.getResources().getString(R.string.network_error));
            }
        }, activity);
    }
}
