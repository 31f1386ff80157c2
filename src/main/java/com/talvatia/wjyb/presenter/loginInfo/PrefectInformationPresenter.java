/*
 * Completes sign-up for a phone number. getUserMobileInfo collects device data once runtime
 * permissions are granted, getPassword checks the password and packs it with that data into a map,
 * and setPassword sends the registration. On success the login details are stored through
 * ApiConstants. If a validate code was saved earlier, the chain runs on through getRelationInfo
 * and addBabyCode to the main screen; otherwise, or when the server rejects either of those steps,
 * the user goes to the add-baby screen. Clicks are forwarded to a CallBack set by the host.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.VersionUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.AddRelationshipResponse;
import com.talvatia.wjyb.data.model.response.InputCodeResponse;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.view.CheatProof;

import java.util.HashMap;
import java.util.Map;

public class PrefectInformationPresenter extends BasePresenter<PrefectInformationContract.View> implements PrefectInformationContract {
    /**
     * Used as context for requests, resources and stored settings, and finished whenever the flow
     * moves on to another screen.
     */
    private Activity mActivity;
    private boolean isShow = true;
    // 获取手机额外信息
    private String ipAddress = "";//ip地址
    private String macAddress = "";//mac地址
    private String phoneName = "";// 设备产品名称
    private String oneOf = "";//手机唯一标识号
    private String appVersion = "";//app版本号
    /**
     * Set through setCallBack; onClick uses it without a check, so it must be set before the
     * visibility or commit clicks arrive.
     */
    private CallBack callBack;

    public PrefectInformationPresenter(@NonNull PrefectInformationContract.View loginView, Activity context) {
        attachView(loginView);
        this.mActivity = context;
    }

    /**
     * 填写手机号注册
     */
    @Override
    public void setPassword(final Map<String, String> maps) {
        // The map must hold phoneNo and password, because on success both are read back from it
        // and saved as the stored login.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().register(maps), new OnRequestResult<LoginPwdResponse>() {
            @Override
            public void onSuccess(LoginPwdResponse entity) {
                if (getView() != null) {
                    // Only the state "suc" counts as success; any other state is turned into a
                    // message through its error code.
                    if (entity.getState().equals("suc")) {
                        ApiConstants.setISLogin(mActivity, true);
                        ApiConstants.setIsShowFeed(false);
                        ApiConstants.setUserName(mActivity, entity.getData().getDataDict().getName());
                        ApiConstants.setToken(mActivity, entity.getData().getDataDict().getToken());
                        ApiConstants.setUserId(mActivity, entity.getData().getDataDict().getUserId());
                        ApiConstants.setPhonenum(mActivity, maps.get("phoneNo"));
                        ApiConstants.setPassword(mActivity, maps.get("password"));
                        CheatProof.getInstance();
                        CheatProof.loadCheatProof(mActivity);
                        // TextUtils.isEmpty treats null and "" alike, so a code that was never
                        // saved also takes the direct add-baby route.
                        if (TextUtils.isEmpty(ApiConstants.getValidateCode(mActivity))) {
                            // 没有验证码直接跳去添加宝宝页面
                            AddBabyActivity.jumpTo(mActivity, "", "", false);
                            mActivity.finish();
                        } else {
                            // 有验证码先添加关系,再添加宝宝
                            getRelationInfo(entity.getData().getDataDict().getToken(), entity.getData().getDataDict().getUserId());
                        }
                    } else {
                        getView().errorInfo(ErrCodeConstants.getErrMsg(entity.getErrCode(), mActivity));
                    }
                }
            }

            @Override
            public void onFail() {
                // A failed request only shows a generic message; nothing is stored and the form
                // stays open for another try.
                if (null != getView()) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void netUnlink() {
                if (getView() != null) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.network_error));
                }
            }
        }, mActivity);
    }

    /**
     * 设置回调
     */
    public void setCallBack(PrefectInformationPresenter.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(int id) {
        // Unknown ids fall through to default and do nothing.
        switch (id) {
            case R.id.iamge_information_show:
                // The callback gets the state before the flip: true on the first click, false on
                // the second, true again on the third.
                if (isShow) {
                    callBack.isShow(isShow);
                    isShow = false;
                } else {
                    callBack.isShow(isShow);
                    isShow = true;
                }
                break;
            case R.id.btn_information_commit:
                //设置
                callBack.setNew();
                break;
            case R.id.title_back:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 接口回调
     */
    public interface CallBack {
        void isShow(boolean isShow);

        void setNew();
    }

    /**
     * 获取用户信息--ip地址，设备标识号等信息
     *
     * @param apiConstants
     */
    private void getUserMobileInfo(ApiConstants apiConstants) {
        // getDeviceId needs READ_PHONE_STATE, which the public getUserMobileInfo() checks before
        // calling this overload.
        TelephonyManager TelephonyMgr = (TelephonyManager) mActivity.getSystemService(mActivity.TELEPHONY_SERVICE);
        ipAddress = apiConstants.getLocalIpAddress();
        macAddress = apiConstants.getLocalMacAddress();
        phoneName = Build.MODEL; // 设备产品名称
        oneOf = TelephonyMgr.getDeviceId();
        appVersion = VersionUtils.getVersion(mActivity); //获取手机软件版本
    }

    /**
     * 获取密码
     *
     * @param pwdString
     */
    @Override
    public void getPassword(String pwdString, String code, String phonenum) {
        // Only the lower bound is checked here: "12345" (length 5) shows the message, while
        // "123456" builds the request.
        if (pwdString.length() < 6) {
            getView().errorInfo("请输入6~16位密码");
        } else {
            getView().showLoading();
            // The device fields copied below stay empty strings unless getUserMobileInfo()
            // completed before this call.
            Map<String, String> map = new HashMap<>();
            map.put("phoneNo", phonenum);
            map.put("password", pwdString);
            map.put("validateCode", code);
            map.put("loginImei", oneOf);
            map.put("loginMac", macAddress);
            map.put("loginIp", ipAddress);
            map.put("loginDevName", phoneName);
            map.put("softVersion", appVersion);
            map.put("loginMode", "zh");
            map.put("loginSource", "5");
            map.put("clientId", "123");
            setPassword(map);
        }
    }

    /**
     * 获取用户手机数据
     */
    public void getUserMobileInfo() {
        // Both READ_EXTERNAL_STORAGE and READ_PHONE_STATE must be granted. If either is missing,
        // the request dialog is shown with request code 1 and no data is read, so this method has
        // to be called again after the permissions are granted.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasPhoneStatePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED || hasPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);
            return;
        } else {
            ApiConstants apiConstants = new ApiConstants(mActivity);
            getUserMobileInfo(apiConstants);
        }

    }

    /**
     * 输入验证码,新增宝贝
     */
    public void addBabyCode(final String toekn, final String userId, String relationId) {
        // Last step of the chain started in setPassword: sends the validate code stored in
        // ApiConstants together with the relation id that getRelationInfo received.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().inputCodeAddBaby(toekn, userId, ApiConstants.getValidateCode(mActivity), relationId), new OnRequestResult<InputCodeResponse>() {
            @Override
            public void onSuccess(InputCodeResponse entity) {
                if (getView() != null) {
                    // On success the baby id is stored, the feed flag set false in setPassword is
                    // turned back on, and the main screen opens.
                    if (entity.getState().equals("suc")) {
                        // 添加宝宝成功跳去主页
                        getView().errorInfo(mActivity.getResources().getString(R.string.set_new_password_success));
                        ApiConstants.setBabyId(mActivity, entity.getData().getBabyId());
                        ApiConstants.setIsShowFeed(true);
                        MainActivity.jumpTo(mActivity);
                        mActivity.finish();
                        // finish() only schedules the close, so this still runs; clearing the code
                        // makes a later registration take the direct add-baby route.
                        ApiConstants.setValidateCode(mActivity, "");
                    } else {
                        // 添加宝宝失败跳去添加宝宝页面
                        getView().errorInfo("");
                        AddBabyActivity.jumpTo(mActivity, "", "", false);
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onFail() {
                if (null != getView()) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void netUnlink() {
                if (getView() != null) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.network_error));
                }
            }
        }, mActivity);
    }

    /**
     * 添加关系
     */
    public void getRelationInfo(final String token, final String userId) {
        // Token and user id are the fresh values from the register response, passed in rather than
        // read from storage; the relation name comes from ApiConstants.
        LoginAPIService.NewWork.getInstance().executeCall(ApiFactory.createLoginApi().addRelation(token, userId, "1", ApiConstants.getRelationName(mActivity)), new OnRequestResult<AddRelationshipResponse>() {
            @Override
            public void onSuccess(AddRelationshipResponse result) {
                if (null != getView()) {
                    // Success passes the returned relation id on to addBabyCode; a rejected
                    // relation skips the code step and falls back to the add-baby screen.
                    if (result.getState().equals("suc")) {
                        addBabyCode(token, userId, result.getData().getRelationId());
                    } else {
                        // 添加关系失败跳去添加宝宝页面
                        getView().errorInfo("");
                        AddBabyActivity.jumpTo(mActivity, "", "", false);
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onFail() {
                // A failure here stops the chain with a message while the account is already
                // registered and stored, and the screen stays open.
                if (null != getView()) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void netUnlink() {
                if (null != getView()) {
                    getView().errorInfo(mActivity.getResources().getString(R.string.network_error));
                }
            }
        }, mActivity);
    }
}
