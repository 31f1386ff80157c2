/*
 * Handles the phone-and-password login screen. onClick routes view clicks, asking the CallBack
 * host to toggle the password eye icon or start a login. getPhoneOrPWD validates a phone and
 * password, adds the device details held in this presenter's fields and passes the map to
 * userLogin. userLogin stores the session in ApiConstants and moves to the next screen.
 * getUserMobileInfo must have succeeded first for the device fields to be filled; otherwise they
 * are sent as empty strings.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talvatia.basic.MainApplication;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.PhoneNumUtils;
import com.talvatia.basic.utils.VersionUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.ForgetpwdActivity;
import com.talvatia.wjyb.ui.activity.LoginCodeActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.view.CheatProof;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements
        LoginContract {

    /**
     * Unlike LoginCodePresenter, these device fields belong to each instance, so a new presenter
     * starts with empty values until getUserMobileInfo fills them.
     */
    private String ipAddress = "";//ip
    private String macAddress = "";//mac
    private String phoneName = "";//手机型号
    private String oneOf = "";//手机设备id
    private String appVersion = "";//版本号
    /**
     * Password visibility state; the callback gets the value before it flips, so the first click
     * passes true and leaves it false.
     */
    private boolean isShow = true;//眼睛
    private Activity mActivity;//上下文

    private CallBack callBack;//接口回调眼睛图标显示隐藏；

    public LoginPresenter(@NonNull LoginContract.View loginView, Activity activity) {

        attachView(loginView);
        this.mActivity = activity;
    }

    /**
     * @param v 控件
     */
    @Override
    public void onClick(int v) {
        // Ids not listed are ignored; back opens the code-login screen before finishing this one.
        switch (v) {
            case R.id.login_password_see:
                if (isShow) {
                    callBack.setBackgroundResource(isShow);
                    isShow = false;
                } else {
                    callBack.setBackgroundResource(isShow);
                    isShow = true;
                }
                break;
            case R.id.login_password_forget://忘记密码
                Intent intent = new Intent(mActivity, ForgetpwdActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.login_button: //登录
                callBack.login();
                break;
            case R.id.title_back://返回
                LoginCodeActivity.jumpTo(mActivity, "");
                mActivity.finish();
                break;
        }
    }

    @Override
    public void getUserMobileInfo() {
        // Without READ_PHONE_STATE only the permission request with code 1 is made, and the device
        // fields stay as they were.
        if (ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_PHONE_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission" +
                    ".READ_PHONE_STATE"}, 1);
        } else {
            getUserMobileInfo(new ApiConstants(mActivity));
        }
    }

    @Override
    public void getPhoneOrPWD(String phonenum, String info) {
        // Checks run in order, so an invalid phone is reported before the password; a password
        // needs at least 6 characters, so "12345" is rejected and "123456" goes on to the login
        // request.
        if (!PhoneNumUtils.isMobile(phonenum)) {
            getView().showErrorMessage("请正确输入您的手机号!");
        } else if (info.length() < 6) {//密码不够位数
            getView().showErrorMessage("您的密码输入有误!");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phoneNo", phonenum);
            map.put("password", info);
            map.put("loginImei", oneOf);
            map.put("loginMac", macAddress);
            map.put("loginIp", ipAddress);
            map.put("loginDevName", phoneName);
            map.put("softVersion", appVersion);
            map.put("loginMode", "zh");

            // loginMode "zh" and loginSource "5" are fixed values, the same pair the code-login
            // screen sends.
            map.put("loginSource", "5");
            getView().showLoading();
            userLogin(map);
        }
    }

    /**
     * 获取信息
     */

    private void getUserMobileInfo(ApiConstants apiConstants) {
        // Called only from the public overload once the permission is granted.
        TelephonyManager TelephonyMgr = (TelephonyManager) mActivity.getSystemService(Context
                .TELEPHONY_SERVICE);
        ipAddress = apiConstants.getLocalIpAddress();//获取IP
        macAddress = apiConstants.getLocalMacAddress();//获取mac
        phoneName = Build.MODEL;//获取手机型号
        oneOf = TelephonyMgr.getDeviceId();//设备id
        appVersion = VersionUtils.getVersion(mActivity);//获取APP version
    }

    /**
     * 登录
     */

    @Override
    public void userLogin(final Map<String, String> maps) {
        // On "suc" the view is told first, then the session values and the entered password are
        // stored. The user goes to AddBabyActivity with the feed hidden when the baby id is empty,
        // or to MainActivity after exitElse. CheatProof is loaded after navigation starts, and the
        // screen is finished.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().loginPhone(maps),
                new OnRequestResult<LoginPwdResponse>() {
                    @Override
                    public void onSuccess(LoginPwdResponse result) {
                        // Responses that arrive after the view is detached are dropped.
                        if (getView() != null)
                            if (result.getState().equals("suc")) {
                                getView().loginSuccess(result);
                                ApiConstants.setAuthority(mActivity, result.getAuth());
                                ApiConstants.setISLogin(mActivity, true);//用户是否是登录状态
                                ApiConstants.setUserName(mActivity, result.getData().getDataDict()
                                        .getName());
                                ApiConstants.setToken(mActivity, result.getData().getDataDict().getToken());
                                ApiConstants.setPhonenum(mActivity, maps.get("phoneNo"));
                                ApiConstants.setPassword(mActivity, maps.get("password"));
                                ApiConstants.setUserId(mActivity, result.getData().getDataDict().getUserId());
                                ApiConstants.setBabyId(mActivity, result.getData().getDataDict().getBabyId());
                                ApiConstants.setIsNormalLogin(true);
                                if (TextUtils.isEmpty(result.getData().getDataDict().getBabyId())) {
                                    ApiConstants.setIsShowFeed(false);
                                    AddBabyActivity.jumpTo(mActivity, "", "", false);
                                } else {
                                    MainApplication.getInstance().exitElse(mActivity);
                                    MainActivity.jumpTo(mActivity);
                                }
                               CheatProof.getInstance().loadCheatProof(mActivity);//加载防作弊功能
                                mActivity.finish();

                            } else
                                getView().showErrorMessage(ErrCodeConstants.getErrMsg(result
                                        .getErrCode(), mActivity));
                    }

                    @Override
                    public void onFail() {
                        // A failed request and a missing network show different messages.
                        if (getView() != null)
                            getView().showErrorMessage(mActivity.getResources().getString(R.string
                                    .data_acquisition_error));
                    }

                    @Override
                    public void netUnlink() {
                        if (getView() != null)
                            getView().showErrorMessage(mActivity.getResources().getString(R.string.network_error));
                    }
                }, mActivity);
    }

    /**
     * Must be set before the eye or login button is clicked, since callBack is used without a null
     * check.
     */
    public void setcallBackLister(CallBack callBackLister) {
        this.callBack = callBackLister;
    }

    /**
     * Implemented by the host screen: setBackgroundResource gets the eye state as it was before
     * the toggle, and login is called for the login button.
     */
    public interface CallBack {
        // 显示和隐藏眼睛图标
        void setBackgroundResource(boolean isShow);

        void login();//普通登录
    }
}
