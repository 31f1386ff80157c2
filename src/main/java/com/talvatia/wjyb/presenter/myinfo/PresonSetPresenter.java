/*
 * Backs the personal-settings screen, handling logout, third-party account binding and the update
 * check. bindList fetches the user's bindings and the latest software version, stores the response
 * in entity and passes its list to setInfo, which reports the per-platform bound flags, display
 * names and an up-to-date flag through the CallBack. onClick uses those flags to start binding
 * only for platforms not yet bound, and the version row downloads the newer build recorded in
 * entity. bindThree sends a bind request and refreshes the list on success, and the logout dialog
 * calls sure, which runs loginOut.
 */
package com.talvatia.wjyb.presenter.myinfo;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.basic.utils.VersionUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.app.ErrCodeConstants;
import com.talvatia.wjyb.app.OnRequestResult;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.BindListResponse;
import com.talvatia.wjyb.data.model.response.BindThreeResponse;
import com.talvatia.wjyb.data.model.response.SuccessResponse;
import com.talvatia.wjyb.greendao.daohelper.DeleteDaoHelper;
import com.talvatia.wjyb.ui.activity.BindingPhoneActivity;
import com.talvatia.wjyb.ui.activity.ChangePassWordActivity;
import com.talvatia.wjyb.ui.activity.LoginCodeActivity;
import com.talvatia.wjyb.ui.widget.MyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresonSetPresenter extends BasePresenter<PersonSetConstract.View> implements PersonSetConstract, MyDialog.MyDialogCallBack {
    private Activity mActivity;
    /**
     * The same object passed to attachView; several callbacks call it directly rather than through
     * getView().
     */
    private PersonSetConstract.View loginView;
    /**
     * Sent with each bindThree request and checked in its success handler: "1" selects the
     * unbinding message, and any other value selects the binding message.
     */
    private String bindType = "0";
    /**
     * Bound flags per platform, filled by setInfo; while a flag is true, a click on the matching
     * row does nothing.
     */
    private boolean statePhonenum = false, stateWX = false, stateQQ = false, stateWB = false;
    private String phonenum = "", wx = "", wb = "", qq = "", wxOpenId = "", qqOpenId = "", sineOpenId = "",phonenumOpenId="";
    /**
     * The latest successful bind-list response; it stays null until bindList first succeeds, and
     * until then the version row does nothing.
     */
    private BindListResponse entity;
    /**
     * Must be set through setCallBack before the QQ or Weibo rows are clicked and before bindList
     * succeeds, since those paths call it without a null check.
     */
    private CallBack callBack;

    public PresonSetPresenter( @NonNull PersonSetConstract.View loginView, Activity activity ) {
        attachView( loginView );
        this.loginView = loginView;
        this.mActivity = activity;
    }

    @Override
    public void onClick( int id ) {
        switch (id) {
            case R.id.rl_person_set_WeChat:
                // The state is set to "bind" on every WeChat row click, even when WeChat is
                // already bound.
                ApiConstants.setState( mActivity,"bind" );
                if (!stateWX) {
                    loginView.showLoading();
                    bindType = "0";
                    // The WeChat SDK authorization request asks for the snsapi_userinfo scope, and
                    // its result arrives outside this class.
                    IWXAPI mApi = WXAPIFactory.createWXAPI( mActivity, "YOUR_WX_APP_ID", true );
                    mApi.registerApp( "YOUR_WX_APP_ID" );
                    if (mApi != null && mApi.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        mApi.sendReq( req );
                    } else {
                        // Shown when the WeChat app is not installed.
                        getView().errorInfo( mActivity.getResources().getString(R.string.wx_oninsert));
                    }
                }
                break;
            case R.id.rl_person_set_QQ:
                if (!stateQQ) {
                    loginView.showLoading();
                    bindType = "0";
                    // QQ and Weibo authorization is handed to the screen through CallBack.
                    callBack.bindQQ();
                }
                break;
            case R.id.rl_person_set_Sina:
                if (!stateWB) {
                    loginView.showLoading();
                    bindType = "0";
                    callBack.bindWB();
                }
                break;
            case R.id.rl_person_set_phone:
                if (!statePhonenum) {
                    bindType = "0";
                   // Phone binding opens its own screen with bindType and the stored phone openId.
                   BindingPhoneActivity.start(mActivity,bindType,phonenumOpenId);
                }
                break;
            case R.id.rl_person_set_changepwd:
                mActivity.startActivity( new Intent( mActivity, ChangePassWordActivity.class ) );
                break;
            case R.id.rl_person_set_version:

                String versionInfo= VersionUtils.getVersion(mActivity);
                // A download starts only when entity holds a softVersion and comparing the
                // installed version with it gives a negative result.
                if (entity!=null && entity.getData().getSoftVersion()!=null){
                    int code=VersionUtils.compareVersionNames(versionInfo,entity.getData().getSoftVersion().getVersion());
                    if (code<0){
                        DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(entity.getData().getSoftVersion().getUrl());
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // The file is fetched over Wi-Fi only into the app's external downloads
                        // folder, with a notification that stays visible after completion.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS,"吾家有宝");
                        manager.enqueue(request);
                        ToastUtils.showToast("请在通知栏查看下载");
                    }
                }


                break;
            case R.id.btn_login_exit:
                MyDialog dialog = new MyDialog( mActivity, null );
                dialog.setContent( "是否退出当前账号!" );
                dialog.setTitle( "退出登录" );
                dialog.show();
                // This presenter is registered so that confirming the dialog calls sure, which
                // starts logout.
                dialog.setCallBack( this );
                break;
            case R.id.btn_left:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void loginOut() {
        LoginAPIService.NewWork.getInstance().executeCall( ApiFactory.createLoginApi().
                loginOut( ApiConstants.getToken( mActivity ), ApiConstants.getUserId( mActivity ) ), new OnRequestResult<SuccessResponse>() {
            @Override
            public void onSuccess( SuccessResponse result ) {
                // On success the local session is wiped: stored user info is deleted,
                // DeleteDaoHelper.deleteAllDao runs, other activities are closed and the feed and
                // normal-login flags are set to true, then the code-login screen opens and this
                // activity finishes.
                if (getView() != null) {
                    ApiConstants.deleteUserInfo( mActivity );
                    DeleteDaoHelper.getHelper().deleteAllDao();
                    MainApp.getInstance().exitElse(mActivity);
                    ApiConstants.setIsShowFeed(true);
                    ApiConstants.setIsNormalLogin(true);
                    loginView.errorInfo( mActivity.getResources().getString(R.string.loginout_success));
                    LoginCodeActivity.jumpTo(mActivity,"");
                    mActivity.finish();
                }
            }

            @Override
            public void onFail() {
                loginView.errorInfo( mActivity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void netUnlink() {
                loginView.errorInfo( mActivity.getResources().getString(R.string.network_error));
            }
        }, mActivity );
    }

    @Override
    public void bindThree( String openId, String loginMode, String name ) {
        // The parameters are the platform openId, login mode and display name, plus the current
        // user id, token and bindType.
        Map<String, String> map = new HashMap<String, String>();
        map.put( "openId", openId );
        map.put( "loginMode", loginMode );
        map.put( "userId", ApiConstants.getUserId( mActivity ) );
        map.put( "token", ApiConstants.getToken( mActivity ) );
        map.put( "bindType", bindType );
        map.put( "name", name );
        LoginAPIService.NewWork.getInstance().executeCall( ApiFactory.createLoginApi().
                bingThree( map ), new OnRequestResult<BindThreeResponse>() {
            @Override
            public void onSuccess( BindThreeResponse result ) {
                if (result.getState().equals( "suc" )) {
                    ApiConstants.setAuthority( mActivity, result.getAuth() );
                    // A fresh bind list is requested so that setInfo updates the flags and names
                    // after the change.
                    bindList();
                    if (bindType.equals( "1" )) {
                        loginView.errorInfo( mActivity.getResources().getString(R.string.unbundling_success));
                    } else {
                        loginView.errorInfo( mActivity.getResources().getString(R.string.bind_success));
                    }
                } else {
                    loginView.errorInfo( ErrCodeConstants.getErrMsg( result.getErrCode(), mActivity ) );
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    loginView.errorInfo( mActivity.getResources().getString(R.string.data_acquisition_error));
                }
            }

            @Override
            public void netUnlink() {
                if (getView() != null) {
                    loginView.errorInfo( mActivity.getResources().getString(R.string.network_error));
                }
            }
        }, mActivity );
    }

    @Override
    public void bindList() {
        LoginAPIService.NewWork.getInstance().executeCall( ApiFactory.createLoginApi().
                bindList( ApiConstants.getToken( mActivity ), ApiConstants.getUserId( mActivity ), "android" ), new OnRequestResult<BindListResponse>() {
            @Override
            public void onSuccess( BindListResponse result ) {
                if (getView() != null) {
                    if (result.getState().equals( "suc" )) {
                        loginView.bindListSuccess( result );
                        // entity is assigned before setInfo runs because setInfo reads the
                        // software version from entity, not from its list argument.
                        entity = result;
                        ApiConstants.setAuthority( mActivity, result.getAuth() );
                        setInfo( result.getData().getList() );
                    } else {
                        loginView.errorInfo( ErrCodeConstants.getErrMsg( result.getErrCode(), mActivity ) );
                    }
                }
            }

            @Override
            public void onFail() {
                loginView.errorInfo( mActivity.getResources().getString(R.string.data_acquisition_error));
            }

            @Override
            public void netUnlink() {
                loginView.errorInfo( mActivity.getResources().getString(R.string.network_error));
            }
        }, mActivity );
    }

    @Override
    public void bingCanle( String message ) {
        loginView.errorInfo( message );
    }

    /**
     * Reports the update status first, then the binding state, both through callBack.
     */
    private void setInfo( List<BindListResponse.DataBean.ListBean> list ) {   //绑定
        String versionInfo= VersionUtils.getVersion(mActivity);
        // A missing softVersion counts as up to date, and any exception while comparing or calling
        // getVersion is printed while the binding part still runs.
        if (entity!=null){
            try {
                if (entity.getData().getSoftVersion()!=null){
                    if (VersionUtils.compareVersionNames(versionInfo,entity.getData().getSoftVersion().getVersion())<0){
                        callBack.getVersion(false);
                    }else {
                        callBack.getVersion(true);
                    }
                }else {
                    callBack.getVersion(true);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // A null list leaves every flag unchanged and skips callBack.setInfo. Entries are matched
        // by login mode, so a later entry with the same mode overwrites an earlier one, and modes
        // absent from the list keep their previous values.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get( i ).getLoginMode().equals( "wx" )) {
                    // An entry with a null or empty openId counts as unbound and clears the stored
                    // values for that platform.
                    if (!TextUtils.isEmpty( list.get( i ).getOpenId() )) {
                        stateWX = true;
                        wxOpenId = list.get( i ).getOpenId();
                        wx = list.get( i ).getName();
                    } else {
                        stateWX = false;
                        wxOpenId = "";
                        wx = "";
                    }
                }
                if (list.get( i ).getLoginMode().equals( "zh" )) {
                    if (!TextUtils.isEmpty( list.get( i ).getOpenId() )) {
                        statePhonenum = true;
                        phonenumOpenId=list.get(i).getOpenId();
                        // For the "zh" mode the displayed value is the openId itself, not the
                        // entry's name.
                        phonenum = list.get( i ).getOpenId();
                    } else {
                        statePhonenum = false;
                        phonenumOpenId="";
                        phonenum = "";
                    }
                }
                if (list.get( i ).getLoginMode().equals( "qq" )) {
                    if (!TextUtils.isEmpty( list.get( i ).getOpenId() )) {
                        stateQQ = true;
                        qqOpenId = list.get( i ).getOpenId();
                        qq = list.get( i ).getName();
                    } else {
                        stateQQ = false;
                        qqOpenId = "";
                        qq = "";
                    }
                }
                if (list.get( i ).getLoginMode().equals( "wb" )) {
                    if (!TextUtils.isEmpty( list.get( i ).getOpenId() )) {
                        stateWB = true;
                        sineOpenId = list.get( i ).getOpenId();
                        wb = list.get( i ).getName();
                    } else {
                        stateWB = false;
                        sineOpenId = "";
                        wb = "";
                    }
                }
            }

            callBack.setInfo( statePhonenum, stateWX, stateQQ, stateWB, phonenum, wx, qq, wb );

        }

    }

    @Override
    public void sure( android.view.View view ) {
        // Loading is shown before the logout request starts.
        loginView.showLoading();
        loginOut();
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack( CallBack callBack ) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the screen to show the bind state, start QQ and Weibo authorization, and show
     * whether the installed version is the latest.
     */
    public interface CallBack {
        void setInfo( boolean statePhonenum,
                      boolean stateWX, boolean stateQQ, boolean stateWB,
                      String phonenum, String wx, String qq, String wb );

        void bindQQ();

        void bindWB();

        void getVersion( boolean isLeastest);
    }
}
