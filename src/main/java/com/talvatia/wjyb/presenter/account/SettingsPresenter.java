/*
 * Backs the account settings screen: handleClick routes each row tap to phone binding, third-party
 * binding, password change, an update download or a logout confirmation. loadBindList fetches the
 * bound accounts and the server's software version, stores the response and passes the list to
 * updateBindState. updateBindState rebuilds the per-mode flags and pushes them, with an update
 * flag, to the BindStateView. bindThirdParty posts a bind request using the shared bindType and
 * reloads the list on success so the flags refresh. logout runs from the confirm dialog's sure
 * callback and clears local data only once the server call succeeds.
 */
package com.talvatia.wjyb.presenter.account;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.util.VersionUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.BindListResponse;
import com.talvatia.wjyb.data.model.response.BindThreeResponse;
import com.talvatia.wjyb.data.model.response.SuccessResponse;
import com.talvatia.wjyb.greendao.daohelper.DeleteDaoHelper;
import com.talvatia.wjyb.presenter.social.WeiboLoginHelper;
import com.talvatia.wjyb.ui.activity.BindingPhoneActivity;
import com.talvatia.wjyb.ui.activity.ChangePassWordActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;
import com.talvatia.wjyb.ui.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用设置界面控制层
 *
 */
public class SettingsPresenter extends BasePresenter<BindListContract.BindListView> implements BindListContract, ConfirmDialog.OnSureListener {

    /**
     * Sent as the bindType request field by bindThirdParty and read there to pick the success
     * message: "1" shows the unbinding text, anything else the binding text. handleClick sets it
     * to "0" before each bind it starts.
     */
    private String bindType = "0";// 0绑定，1解除绑定

    /**
     * Bound flags per login mode, rebuilt by updateBindState from the server list. handleClick
     * starts a bind for a row only while its flag is false, so tapping a bound row does nothing.
     */
    private boolean isPhoneBound = false;
    private boolean isWeChatBound = false;
    private boolean isQqBound=false;
    private boolean isWeiboBound =false;

    /**
     * Display values handed to updateBindStatus. The phone row gets the "zh" entry's openId and
     * the other rows get their entry's name; each resets to "" when its entry has no openId.
     */
    private String phoneOpenId = "";
    private String wxName = "";
    private String weiboName = "";
    private String qqName = "";

    /**
     * Open ids of the "wx", "qq" and "wb" entries, kept in step with the flags by updateBindState.
     */
    private String wxOpenId = "";
    private String qqOpenId = "";
    private String weiboOpenId = "";

    /**
     * Holds the same value as phoneOpenId and is passed to BindingPhoneActivity when the phone row
     * is tapped.
     */
    private String phoneBindId = "";

    /**
     * Last successful bind-list response. It is null until loadBindList succeeds, and while it is
     * null the version row does nothing.
     */
    private BindListResponse bindListResponse;

    private Activity activity;

    /**
     * Same object as the attached view, kept so the callbacks can call it directly.
     */
    private BindListContract.BindListView view4;

    /**
     * Must be set through setBindListener before an rl_person_set_QQ or rl_person_set_Sina tap or
     * a successful loadBindList, because those paths call it.
     */
    private BindStateView bindListener;

    public SettingsPresenter(BindListContract.BindListView view, Activity activity) {
        attachView(view);
        this.view4 = view;
        this.activity = activity;
    }

    /**
     * Dispatches on the clicked view id; unknown ids reach default and do nothing.
     */
    public void handleClick(int id) {
        switch (id) {
            case R.id.rl_person_set_phone:
                if (!isPhoneBound) {
                    bindType = "0";
                    BindingPhoneActivity.start(activity, bindType, phoneBindId);
                }
                break;

            case R.id.rl_person_set_WeChat:
                // Stored before the bound check, so the state is written even when this row is
                // already bound.
                AppSettings.setState(activity,"bind");
                if (!isWeChatBound) {
                    view4.showLoading();
                    bindType = "0";
                    // Builds an IWXAPI client and registers the app id. A SendAuth request with
                    // the snsapi_userinfo scope goes out only when the client reports the app
                    // installed; otherwise the wx_oninsert message is shown.
                    final IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    if (wxApi != null && wxApi.isWXAppInstalled()) {
                        //send oauth request
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        wxApi.sendReq(req);
                    } else {
                        getView().showMessage(activity.getResources().getString(R.string.wx_oninsert));
                    }
                }
                break;

            case R.id.rl_person_set_QQ:
                if (!isQqBound) {
                    view4.showLoading();
                    bindType = "0";
                    // Authorization for this mode is delegated to the BindStateView
                    // implementation.
                    bindListener.bindQq();
                }
                break;

            case R.id.rl_person_set_Sina:
                if (!isWeiboBound) {
                    view4.showLoading();
                    bindType = "0";
                    bindListener.bindWeibo();
                }
                break;

            case R.id.rl_person_set_changepwd:
                activity.startActivity(new Intent(activity, ChangePassWordActivity.class));
                break;

            case R.id.rl_person_set_version:
                String currentVersion = VersionUtils.getVersionName(activity);
                if(bindListResponse!= null) {
                    // A negative compare result is treated as the server version being newer and
                    // starts a download. Zero or positive shows the new_version message instead.
                    int compareResult = VersionUtils.compareVersion(currentVersion, bindListResponse.getData().getSoftVersion().getVersion());
                    if (compareResult < 0) {
                        DownloadManager mDownloadManager;
                        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(bindListResponse
                                .getData().getSoftVersion().getUrl());
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // The download runs over Wi-Fi only, notifies on completion and is saved
                        // in the app's external Downloads files directory under the fixed name
                        // "吾家有宝". The id returned by enqueue is not kept.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "吾家有宝");
                        mDownloadManager.enqueue(request);
                        ToastUtils.show("请在通知栏查看下载");
                    } else {
                        ToastUtils.show(R.string.new_version);
                    }
                }

                break;

            case R.id.btn_login_exit:
                // The dialog's sure callback goes to this presenter's sure(), which shows loading
                // and calls logout.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity,null);
                confirmDialog.setMessage("是否退出当前账号!");
                confirmDialog.setTitle("退出登录");
                confirmDialog.show();
                confirmDialog.setSureListener(this);
                break;
            case R.id.btn_left:
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Local data is wiped only in onSuccess and only while a view is attached. A failed call or a
     * detached view leaves the preferences, the DAO data and the session untouched.
     */
    public void logout() {
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().loginOut(AppSettings.getToken(activity),AppSettings.getUserId(activity)), new LoadCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse data) {
                if (getView() != null) {
                    // Clears stored preferences, all DAO data and the session, and resets the feed
                    // and normal-login flags. It then opens the login screen, revokes the
                    // WeiboLoginHelper authorization and finishes this activity.
                    AppSettings.clearPreferences(activity);
                    DeleteDaoHelper.getHelper().deleteAllDao();
                    MainApp.getSessionManager().clearSession(activity);
                    AppSettings.setShowFeed(true);
                    AppSettings.setNormalLogin(true);
                    view4.showMessage(activity.getResources().getString(R.string.loginout_success));
                    NewLoginPasswordActivity.launch(activity, "");
                    WeiboLoginHelper.getInstance().revokeAuth(activity);
                    activity.finish();
                }

            }

            @Override
            public void onStart() {
                view4.showMessage(activity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void onFinish() {
                view4.showMessage(activity.getResources().getString(R.string.network_error));
            }
        },activity);
    }

    /**
     * Posts a form map of openId, unionId, loginMode, the stored userId and token, the current
     * bindType, name and imageName. A "suc" state stores the returned auth type and reloads the
     * bind list so the flags and rows refresh. Any other state shows the message ErrorCodeMapper
     * gives for errCode.
     */
    public void bindThirdParty(final String openId, String loginMode, String name, String imageName, String unionId) {
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("loginMode", loginMode);
        params.put("userId", AppSettings.getUserId(activity));
        params.put("token", AppSettings.getToken(activity));
        params.put("bindType", bindType);
        params.put("name", name);
        params.put("imageName", imageName);
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().bingThree(params), new LoadCallback<BindThreeResponse>() {
            @Override
            public void onSuccess(BindThreeResponse data) {
                if(data.getState().equals("suc")){
                    AppSettings.setAuthType(activity,data.getAuth());
                    loadBindList();
                    if (bindType.equals("1")) {
                        view4.showMessage(activity.getResources().getString(R.string.unbundling_success));
                    } else {
                        view4.showMessage(activity.getResources().getString(R.string.bind_success));
                    }
                }else {
                    view4.showMessage(ErrorCodeMapper.getErrorMessage(data.getErrCode(),activity));
                }

            }

            @Override
            public void onStart() {
                if (getView() != null) {
                    view4.showMessage(activity.getResources().getString(R.string.data_acquisition_error));
                }

            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    view4.showMessage(activity.getResources().getString(R.string.network_error));
                }

            }
        },activity);
    }

    /**
     * Requests the bind list with the stored token and user id and the platform "android". On a
     * "suc" state with a view attached it shows the data, keeps it, stores the auth type and
     * refreshes the flags; any other state shows the mapped error message.
     */
    public void loadBindList() {
        LoginAPIService.CallDispatcher.getInstance().enqueue(ApiServices.getLoginService().bindList(AppSettings.getToken(activity),AppSettings.getUserId(activity),"android"), new LoadCallback<BindListResponse>() {

            @Override
            public void onSuccess(BindListResponse data) {
                if (getView() != null) {
                    if(data.getState().equals("suc")) {
                        view4.showBindList(data);
                        // Stored before updateBindState runs, because that method reads
                        // bindListResponse for the version check.
                        bindListResponse = data;
                        AppSettings.setAuthType(activity,data.getAuth());
                        updateBindState(data.getData().getList());
                    }else {
                        view4.showMessage(ErrorCodeMapper.getErrorMessage(data.getErrCode(),activity));
                    }

                }

            }

            @Override
            public void onStart() {
                view4.showMessage(activity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void onFinish() {
                view4.showMessage(activity.getResources().getString(R.string.network_error));
            }
        },activity);
    }

    public void showMessage(String msg) {
        view4.showMessage(msg);
    }

    /**
     * First sets the update flag from the server version code, then the bound flags from the list.
     * Only modes present in the list change; a mode missing from it keeps its earlier flag and
     * values. If a mode appears more than once, the last entry wins.
     */
    private void updateBindState(List<BindListResponse.DataBean.ListBean> list) {
        String currentVersion = VersionUtils.getVersionName(activity);
        if(bindListResponse!= null) {
             String version = bindListResponse.getData().getSoftVersion().getVersion();
            int compareResult = VersionUtils.compareVersion(VersionUtils.getVersionName(activity), version);
              String  versionCode=bindListResponse.getData().getSoftVersion().getVersionCode();
            // setUpdateAvailable gets false when compareVersionCode returns a negative value and
            // true otherwise. Integer.parseInt throws NumberFormatException if versionCode is not
            // a plain integer.
            if (VersionUtils.compareVersionCode(VersionUtils.getVersionCode(activity), Integer.parseInt(versionCode)) < 0) {
                bindListener.setUpdateAvailable(false);
            } else {
                bindListener.setUpdateAvailable(true);
            }
        }
                // A null list leaves every flag as it is and skips updateBindStatus. An empty list
                // still calls it, with the current values.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // An entry counts as bound only when its openId is non-empty; an empty or
                        // null openId resets that mode's flag and values to false and "".
                        if (list.get(i).getLoginMode().equals("wx")) {
                            if (!TextUtils.isEmpty(list.get(i).getOpenId())) {
                                isWeChatBound = true;
                                wxOpenId = list.get(i).getOpenId();
                                wxName = list.get(i).getName();
                            } else {
                                isWeChatBound = false;
                                wxOpenId = "";
                                wxName = "";
                            }
                        }

                        if (list.get(i).getLoginMode().equals("zh")) {
                            if (!TextUtils.isEmpty(list.get(i).getOpenId())) {
                                isPhoneBound = true;
                                phoneBindId = list.get(i).getOpenId();
                                phoneOpenId = list.get(i).getOpenId();
                            } else {
                                isPhoneBound = false;
                                phoneBindId = "";
                                phoneOpenId = "";
                            }
                        }
                        if (list.get(i).getLoginMode().equals("qq")) {
                            if (!TextUtils.isEmpty(list.get(i).getOpenId())) {
                                isQqBound = true;
                                qqOpenId = list.get(i).getOpenId();
                                qqName = list.get(i).getName();
                            } else {
                                isQqBound = false;
                                qqOpenId = "";
                                qqName = "";
                            }
                        }

                        if (list.get(i).getLoginMode().equals("wb")) {
                            if (!TextUtils.isEmpty(list.get(i).getOpenId())) {
                                 isWeiboBound =true;
                                weiboOpenId = list.get(i).getOpenId();
                                weiboName = list.get(i).getName();
                            } else {
                                isWeiboBound = false;
                                weiboOpenId = "";
                                weiboName = "";
                            }
                        }

                    }
                    // The phone row passes its openId as the description; the other modes pass the
                    // entry name.
                    bindListener.updateBindStatus(isPhoneBound,isWeChatBound,isQqBound,isWeiboBound,phoneOpenId,wxName,qqName,weiboName);
                }


    }

    @Override
    public void sure(View view) {
        view4.showLoading();
        logout();
    }
    /**
     * Implemented by the screen to receive the bind flags and the update flag and to start the
     * bindQq and bindWeibo flows.
     */
    public interface BindStateView {
        void updateBindStatus(boolean isPhoneBound, boolean isWxBound, boolean isQqBound,boolean isWbBound,
                              String phoneDes, String WechatDes,String qqDes,String wbDes);
        void setUpdateAvailable(boolean isUpdateAvailable);
        void bindQq();
        void bindWeibo();
    }

    /**
     * Must be called before any path that uses bindListener; see that field.
     */
    public void setBindListener(BindStateView bindListener) {
        this.bindListener = bindListener;
    }
}
