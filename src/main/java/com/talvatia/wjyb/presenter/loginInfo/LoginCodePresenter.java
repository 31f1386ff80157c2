/*
 * Drives the phone-and-SMS-code login screen and its third-party login buttons, turning view
 * clicks into network calls and screen changes. onClick either navigates directly or hands the
 * action to the MyCallBack host. getLoginInfo with loginState "1" sets a 60-second budget and
 * calls saveCode, whose success starts a Timer that reports each remaining second through the
 * Handler to MyCallBack.timeS. Any other loginState makes getLoginInfo build a login map from the
 * device details that getUserMobileInfo stored in static fields and pass it to userLoginCode;
 * loginWX sends the same details through loginElse. setCallBack must be called before any click or
 * countdown tick, since callBack is used without a null check.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.basic.MainApplication;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.PhoneNumUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.basic.utils.VersionUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.GetCodeResponse;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.AgreeMentActivity;
import com.talvatia.wjyb.ui.activity.InputcodeActivity;
import com.talvatia.wjyb.ui.activity.LoginActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.PerfectInformationActivity;
import com.talvatia.wjyb.ui.view.CheatProof;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginCodePresenter extends BasePresenter<LoginCodeContract.View> implements
        LoginCodeContract {
    private boolean isTime = false;
    /**
     * Agreement checkbox state: it starts true, flips on each click of the agreement icon, and the
     * code-login branch of getLoginInfo refuses to proceed while it is false.
     */
    private boolean isShow = true;
    private TimerTask task = null;
    /**
     * Seconds left in the code-resend countdown; getLoginInfo sets it to 60 and each timer tick
     * lowers it by one.
     */
    private int time = 0;
    /**
     * Only one Timer is kept, because startConutDown cancels the old one before scheduling a new
     * one.
     */
    private Timer timer;
    private Activity mActivity;
    /**
     * These device details are static, so every instance shares them and they keep values from
     * earlier getUserMobileInfo calls; until then each is the empty string and is sent that way in
     * login maps.
     */
    public static String ipAddress = "";//ip
    public static String macAddress = "";//mac
    public static String phoneName = "";//手机型号
    public static String oneOf = "";//手机设备id
    public static String appVersion = "";//版本号

    /**
     * Attaches the view through BasePresenter; the activity is kept for resources, navigation,
     * stored settings and finishing the screen.
     */
    public LoginCodePresenter(@NonNull LoginCodeContract.View loginView, Activity activity) {
        attachView(loginView);
        this.mActivity = activity;
    }


    private MyCallBack callBack;

    /**
     * 定时器的handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created with no Looper argument, this Handler runs on the thread that constructed
            // the presenter, so timeS is called there rather than on the Timer thread; what 1
            // means still counting, what 2 means finished, other codes are ignored, and time is
            // read when the message is delivered.
            switch (msg.what) {
                case 1:
                    callBack.timeS(true, time);
                    break;
                case 2:
                    callBack.timeS(false, time);
                    break;
            }
        }
    };

    /**
     * Sends the SMS-code login map; on state "suc" it saves the session (login flag, authority,
     * name, token, user id, baby id, phone) into ApiConstants, loads CheatProof and marks the
     * login as normal before choosing the next screen and finishing this one.
     */
    @Override
    public void userLoginCode(final Map<String, String> maps) {
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().loginPhoneCode
                (maps), new OnRequestResult<LoginPwdResponse>() {
            @Override
            public void onSuccess(LoginPwdResponse result) {
                // Responses that arrive after the view is detached are dropped, since every branch
                // below needs the view.
                if (getView() != null)
                    if (result.getState().equals("suc")) {
                        getView().errorInfo(mActivity.getResources().getString(R.string.yz_success));
                        ToastUtils.showToastElse(R.string.yz_success);
                        ApiConstants.setISLogin(mActivity, true);
                        ApiConstants.setAuthority(mActivity, result.getAuth());
                        ApiConstants.setUserName(mActivity, result.getData().getDataDict()
                                .getName());
                        ApiConstants.setToken(mActivity, result.getData().getDataDict().getToken());
                        ApiConstants.setUserId(mActivity, result.getData().getDataDict().getUserId
                                ());
                        ApiConstants.setBabyId(mActivity, result.getData().getDataDict().getBabyId
                                ());
                        ApiConstants.setPhonenum(mActivity, maps.get("phoneNo"));
                        CheatProof.getInstance().loadCheatProof(mActivity);
                        ApiConstants.setIsNormalLogin(true);
                        // An empty or null baby id means no baby profile yet, so the feed is
                        // hidden and the user is sent to add one; only the main-screen path calls
                        // exitElse first.
                        if (TextUtils.isEmpty(result.getData().getDataDict().getBabyId())) {
                            ApiConstants.setIsShowFeed(false);
                            AddBabyActivity.jumpTo(mActivity, "", "", false);
                        } else {
                            MainApplication.getInstance().exitElse(mActivity);
                            MainActivity.jumpTo(mActivity);
                        }
                        mActivity.finish();
                    } else if (result.getErrCode().equals("10")) {
                        getView().errorInfo(mActivity.getResources().getString(R.string.yz_success));
                        PerfectInformationActivity.jumpTo(mActivity, maps.get("validateCode"), maps.get
                                ("phoneNo"));
                        mActivity.finish();
                    } else {
                        // Any other error code is turned into a message by ErrCodeConstants.
                        getView().errorInfo(ErrCodeConstants.getErrMsg(result.getErrCode(), mActivity));
                    }
            }

            @Override
            public void onFail() {
                if (getView() != null)
                    getView().errorInfo(mActivity.getResources().getString(R.string.get_code_error));
            }

            @Override
            public void netUnlink() {
                if (getView() != null)
                    getView().errorInfo(mActivity.getResources().getString(R.string.network_error));
            }
        }, mActivity);
    }

    /**
     * Requests an SMS code for the phone with the fixed second argument "1"; only a "suc" reply
     * stores the returned authority and starts the countdown, so failures show a message without
     * starting it.
     */
    @Override
    public void saveCode(String phonenum) {
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().saveCode(phonenum, "1"),
                new OnRequestResult<GetCodeResponse>() {
                    @Override
                    public void onSuccess(GetCodeResponse result) {
                        if (getView() != null)
                            if (result.getState().equals("suc")) {
                                ApiConstants.setAuthority(mActivity, result.getAuth());
                                getView().errorInfo(mActivity.getResources().getString(R.string
                                        .get_code_success));
                                startConutDown();
                            } else
                                getView().errorInfo(ErrCodeConstants.getErrMsg(result.getErrCode
                                        (), mActivity));
                    }

                    @Override
                    public void onFail() {
                        if (getView() != null)
                            getView().errorInfo(mActivity.getResources().getString(R.string
                                    .get_code_error));
                    }

                    @Override
                    public void netUnlink() {
                        if (getView() != null)
                            getView().errorInfo(mActivity.getResources().getString(R.string
                                    .network_error));
                    }
                }, mActivity);
    }

    /**
     * 60s倒计时
     */
    private void startConutDown() {
        // Runs on the Timer's background thread, so it only changes time and posts messages; the
        // callback work happens in the Handler.
        task = new TimerTask() {
            @Override
            public void run() {
                // If the activity is closing, the timer stops without a final message, so
                // timeS(false, ...) is not called in that case.
                if (mActivity.isFinishing()) {
                    timer.cancel();
                    return;
                }
                time = time - 1;
                // With time set to 60, the first tick after one second posts 59 as what 1, and the
                // 60th tick drops time to 0, cancels the task and the timer, and posts what 2.
                if (time < 1) {
                    // 倒计时结束，停止本次计时
                    cancel();
                    timer.cancel();
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);

                } else {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
        // Cancelling any earlier timer first keeps a second code request from running two
        // countdowns on the same time field.
        if (timer != null)
            timer.cancel();
        // A daemon timer whose first run comes after 1000 ms and then every 1000 ms.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Third-party login: like userLoginCode it stores the session on "suc", but it marks the login
     * as not normal, has no error code "10" branch, and goes to MainActivity without calling
     * exitElse.
     */
    @Override
    public void loginElse(final Map<String, String> map) {
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().loginThree(map)
                , new OnRequestResult<LoginPwdResponse>() {
                    @Override
                    public void onSuccess(LoginPwdResponse entity) {
                        if (getView() != null) {
                            if (entity.getState().equals("suc")) {
                                getView().errorInfo(mActivity.getResources().getString(R.string
                                        .login_success));
                                ApiConstants.setISLogin(mActivity, true);
                                ApiConstants.setAuthority(mActivity, entity.getAuth());
                                ApiConstants.setUserName(mActivity, entity.getData().getDataDict
                                        ().getName());
                                ApiConstants.setToken(mActivity, entity.getData().getDataDict()
                                        .getToken());
                                ApiConstants.setUserId(mActivity, entity.getData().getDataDict()
                                        .getUserId());
                                ApiConstants.setBabyId(mActivity, entity.getData().getDataDict()
                                        .getBabyId());
                                ApiConstants.setPhonenum(mActivity, map.get("phoneNo"));
                                ApiConstants.setIsNormalLogin(false);
                                CheatProof.getInstance().loadCheatProof(mActivity);
                                if (!TextUtils.isEmpty(entity.getData().getDataDict()
                                        .getBabyId())) {
                                    MainActivity.jumpTo(mActivity);
                                } else {
                                    AddBabyActivity.jumpTo(mActivity, "", "", false);
                                    ApiConstants.setIsShowFeed(false);
                                }
                                mActivity.finish();
                            } else
                                getView().errorInfo(ErrCodeConstants.getErrMsg(entity.getErrCode
                                        (), mActivity));
                        }
                    }

                    @Override
                    public void onFail() {
                        if (getView() != null)
                            getView().errorInfo(mActivity.getResources().getString(R.string.data_acquisition_error));
                    }

                    @Override
                    public void netUnlink() {
                        if (getView() != null)
                            getView().errorInfo(mActivity.getResources().getString(R.string.network_error));
                    }
                }, mActivity);
    }

    /**
     * Maps a clicked view id to an action and ignores ids not listed; login, QQ, Sina, code
     * sending and the agreement toggle are handed to MyCallBack, while navigation and the WeChat
     * request are done here.
     */
    @Override
    public void onClick(int v) {
        switch (v) {
            case R.id.login_code_havenum_re://已有账号
                InputcodeActivity.jumpTo(mActivity, "", "");
                break;
            case R.id.login_code_verification://验证登录
                callBack.login();
                break;
            case R.id.login_code_wx:
                // The WeChat branch stores "login" as the state and shows loading before checking
                // that WeChat is installed; if it is not, an error is shown and the method
                // returns.
                ApiConstants.setState(mActivity, "login");
                getView().showLoading();
                IWXAPI mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", true);
                mApi.registerApp("YOUR_WX_APP_ID");
                if (mApi == null || !mApi.isWXAppInstalled()) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.wx_oninsert));
                    return;
                }
                // Asks WeChat for authorization with the snsapi_userinfo scope; the reply is not
                // handled in this method.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_test";
                mApi.sendReq(req);
                break;
            case R.id.login_code_qq:
                getView().showLoading();
                callBack.loginQQ();
                break;
            case R.id.login_code_sina:
                getView().showLoading();
                callBack.loginSine();
                break;
            case R.id.login_code_agree_icon:
                // The callback receives the value before the flip, so the first click passes true
                // and leaves isShow false.
                if (isShow) {
                    callBack.agreeInfo(isShow);
                    isShow = false;
                } else {
                    callBack.agreeInfo(isShow);
                    isShow = true;
                }
                break;
            case R.id.login_code_agree:
                Intent i = new Intent(mActivity, AgreeMentActivity.class);
                mActivity.startActivity(i);
                break;
            case R.id.login_code_text:
                callBack.saveCode();
                break;
            case R.id.title_text_right:
                LoginActivity.jumpTo(mActivity, "", "");
                mActivity.finish();
                break;
            case R.id.title_back:
                mActivity.finish();
                break;
        }
    }

    /**
     * Without READ_PHONE_STATE this only requests it with request code 1 and collects nothing,
     * leaving the static device fields as they were; with the permission, the private overload
     * fills them.
     */
    @Override
    public void getUserMobileInfo() {
        if (ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_PHONE_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission" +
                    ".READ_PHONE_STATE"}, 1);
        } else {
            getUserMobileInfo(new ApiConstants(mActivity));
        }
    }

    /**
     * loginState "1" means the user asked for a code: an empty phone and an invalid phone get
     * different messages, and a valid one sets time to 60 before saveCode so the countdown starts
     * there. Any other state is a login attempt, checked in order: agreement accepted, valid
     * phone, non-empty code.
     */
    @Override
    public void getLoginInfo(String phonenum, String info, String loginState) {
        if (loginState.equals("1")) {
            if (phonenum.equals(""))
                getView().errorInfo(mActivity.getResources().getString(R.string.phonenum_noedit));
            else if (!PhoneNumUtils.isMobile(phonenum))
                getView().errorInfo(mActivity.getResources().getString(R.string.phonenum_error));
            else {
                time = 60;
                getView().showLoading();
                saveCode(phonenum);

            }
        } else {
            if (!isShow)
                getView().errorInfo("请您同意用户服务协议!");
            else if (!PhoneNumUtils.isMobile(phonenum))
                getView().errorInfo("您输入的手机号码有误!");
            else if (info.equals(""))
                getView().errorInfo("请您正确输入验证码!");
            else {
                // loginMode "zh" and loginSource "5" are fixed here; the password login sends the
                // same pair, and loginWX uses "wx" with the same source.
                Map<String, String> map = new HashMap<>();
                map.put("phoneNo", phonenum);
                map.put("validateCode", info);
                map.put("loginImei", oneOf);
                map.put("loginMac", macAddress);
                map.put("loginIp", ipAddress);
                map.put("loginDevName", phoneName);
                map.put("softVersion", appVersion);
                map.put("loginMode", "zh");

                map.put("loginSource", "5");
                getView().showLoading();
                userLoginCode(map);
            }
        }


    }

    /**
     * Builds the WeChat login map from the given openId, name and image URL plus the static device
     * details, with mode "wx"; no loading indicator is shown here.
     */
    @Override
    public void loginWX(String openId, String name, String imgUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("loginImei", oneOf);
        map.put("loginMac", macAddress);
        map.put("loginIp", ipAddress);
        map.put("loginDevName", phoneName);
        map.put("softVersion", appVersion);
        map.put("loginMode", "wx");

        map.put("loginSource", "5");
        map.put("imageName", imgUrl);
        map.put("name", name);
        loginElse(map);
    }

    /**
     * Shows the given message unchanged.
     */
    @Override
    public void bingCanle(String message) {
        getView().errorInfo(message);
    }

    /**
     * 获取手机信息
     */
    private void getUserMobileInfo(ApiConstants apiConstants) {
        // Called only from the public overload once the permission is granted; fills all five
        // static device fields, reading IP and MAC through the ApiConstants instance and the
        // version through VersionUtils.
        TelephonyManager TelephonyMgr = (TelephonyManager) mActivity.getSystemService(Context
                .TELEPHONY_SERVICE);
        ipAddress = apiConstants.getLocalIpAddress();
        macAddress = apiConstants.getLocalMacAddress();
        phoneName = Build.MODEL;
        oneOf = TelephonyMgr.getDeviceId();
        appVersion = VersionUtils.getVersion(mActivity);
    }

   /**
    * Must be set before any click or countdown tick reaches the callback.
    */
   public void setCallBack(MyCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 接口回调倒计时
     */
    public interface MyCallBack {
        /**
         * Receives true with the remaining seconds on each tick and false once the countdown
         * reaches zero.
         */
        void timeS(boolean booleankey, int time);

        void saveCode();

        void loginQQ();

        void loginSine();

        /**
         * Gets the agreement state as it was before the toggle.
         */
        void agreeInfo(boolean isShow);

        void login();//普通登录

    }
}
