/*
 * Phone-and-password login screen that also offers QQ, Weibo and WeChat login and checks for app
 * updates. initData looks up the title and social-login views, filters the inputs, fills in any
 * phone number from the intent, and starts and binds DownloadService. Once the service connects,
 * the stored binder is used to run the presenter's update check, and the update dialog gets that
 * binder. Clicks on the title and social-login views go to LoginPresenter.handleClick by view id.
 * The presenter calls back loginQq or loginSina and sends results through the LoginView methods.
 * WeChat results arrive as an Intent posted on EventBus. onDestroy undoes the binding,
 * registrations and dialog subscription.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.tauth.Tencent;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.InputFilters;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.data.model.update.UpdateModel;
import com.talvatia.wjyb.presenter.login.LoginContract;
import com.talvatia.wjyb.presenter.login.LoginPresenter;
import com.talvatia.wjyb.presenter.social.QqLoginListener;
import com.talvatia.wjyb.presenter.social.WeiboLoginHelper;
import com.talvatia.wjyb.ui.service.DownloadService;
import com.talvatia.wjyb.ui.view.menu.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLoginPasswordActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView,
        LoginPresenter.ThirdPartyLoginView {

    private LinearLayout titleLayout;
    private ImageView backView;
    private TextView titleName;
    private AppCompatButton rightButton;

    private RelativeLayout wxLoginLayout;
    private RelativeLayout qqLoginLayout;
    private RelativeLayout sinaLoginLayout;

    /**
     * Filled by the generated ViewBinder. The phone and password views are also read by
     * loginWithPwd, and the eye icon is updated by setPasswordTransformation.
     */
    @Bind(R.id.login_password_phonenum)
    AppCompatEditText e_phoneNum;
    @Bind(R.id.login_password_num)
    AppCompatEditText e_password;
    @Bind(R.id.login_password_see)
    ImageView pwd_see;

    private Tencent tencent;
    private QqLoginListener qqLoginHelper;
    private UpdateDialog updateDialog;

    @OnClick(R.id.login_password_see)
    public void seePwd() {
        ((LoginPresenter) presenter).togglePasswordVisibility();
    }

    @OnClick(R.id.login_password_forget)
    public void forgetPwd() {
        Intent intent = new Intent(this, ForgetpwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_button)
    public void loginWithPwd() {
        String phoneNum = e_phoneNum.getText().toString().trim();
        String password = e_password.getText().toString().trim();
        ((LoginPresenter) presenter).loginWithPassword(phoneNum, password);
    }

    @OnClick(R.id.login_password_register)
    public void jumpToRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    public static int loginMode = 1;

    /**
     * The update check starts only after downloadBinder is stored, and showUpdateDialog later
     * passes that binder to UpdateDialog.
     */
    private ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            ((LoginPresenter) presenter).checkAppUpdate();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect the binder is null, so a dialog created afterward receives null.
            downloadBinder = null;
        }
    };

    private DownloadService.DownloadBinder downloadBinder;

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_logint_code;
    }

    public static void launch(Context context, String phonenum) {
        Intent intent = new Intent(context, NewLoginPasswordActivity.class);
        intent.putExtra("code", phonenum);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        titleLayout = (LinearLayout) findViewById(R.id.login_code_title);
        backView = (ImageView) titleLayout.findViewById(R.id.title_back);
        titleName = (TextView) titleLayout.findViewById(R.id.title_name);
        rightButton = (AppCompatButton) titleLayout.findViewById(R.id.title_text_right);

        wxLoginLayout = (RelativeLayout) findViewById(R.id.login_code_wx);
        qqLoginLayout = (RelativeLayout) findViewById(R.id.login_code_qq);
        sinaLoginLayout = (RelativeLayout) findViewById(R.id.login_code_sina);

        backView.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        titleName.setText(R.string.loginpwd_title);

        // The phone and password fields get different shared filter sets: short alphanumeric for
        // the phone and long alphanumeric for the password.
        e_phoneNum.setFilters(InputFilters.getShortAlnumFilters());
        e_password.setFilters(InputFilters.getLongAlnumFilters());

        // Pre-fills the phone field only when a "phonenum" extra is present, so an empty field
        // stays empty otherwise.
        String phoneNumber = getIntent().getStringExtra("phonenum");
        if (phoneNumber != null) {
            e_phoneNum.setText(phoneNumber);
        }

        Intent downloadIntent = new Intent(this, DownloadService.class);
        // The service is both started and bound: a started service keeps running after
        // unbindService in onDestroy, while the binding delivers the binder to downloadConnection.
        startService(downloadIntent); // 启动服务
        bindService(downloadIntent, downloadConnection, BIND_AUTO_CREATE); // 绑定服务
    }

    /**
     * When the activity receives a new intent instead of being recreated, the phone field is
     * refreshed from that intent's "phonenum" extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String phoneNumber = intent.getStringExtra("phonenum");
        if (phoneNumber != null) {
            e_phoneNum.setText(phoneNumber);
        }
    }

    @Override
    protected void initViews() {
        ((LoginPresenter) presenter).initDeviceInfo();
        getTitleBar().setVisible(false);
        // The Tencent instance is created once per screen, and loginQq and onActivityResult both
        // depend on it.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                getApplicationContext());
        // qqLoginHelper receives the QQ login result and forwards it to the presenter, and the
        // same object is passed to Tencent.onActivityResultData.
        qqLoginHelper = new QqLoginListener(tencent, this, (LoginPresenter) presenter);
        // Registered with MainApp and with EventBus here, and unregistered from both in onDestroy;
        // without the EventBus registration getInfo would never be called.
        MainApp.getApp().registerActivity(this);
        //注册界面数据监听
        EventBus.getDefault().register(this);
    }

    protected LoginPresenter requestOverlayPermission() {
        return new LoginPresenter(this, this);
    }

    /**
     * Every listener set here is this activity, so onClick forwards all of these views to the
     * presenter, which needs the ThirdPartyLoginView set below to call loginQq or loginSina.
     */
    @Override
    protected void onPostInit() {
        backView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        wxLoginLayout.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        sinaLoginLayout.setOnClickListener(this);

        ((LoginPresenter) presenter).setThirdPartyView(this);
    }

    /**
     * Routing is by view id only; the presenter decides what back, the right button and each
     * social-login view do.
     */
    @Override
    public void onClick(View v) {
        ((LoginPresenter) presenter).handleClick(v.getId());
    }

    @Override
    public void showToast(String msg) {
        hideLoading();
        // Loading is hidden even when the message is null or empty, so an empty message just
        // closes the loading indicator.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void showLoginResult(LoginPwdResponse response) {
        hideLoading();
        ToastUtils.show(R.string.login_success);
    }

    @Override
    public void setPasswordTransformation(int imageResource, TransformationMethod transformationMethod) {
        pwd_see.setBackgroundResource(imageResource);
        e_password.setTransformationMethod(transformationMethod);
    }

    /**
     * Keeps the dialog in a field so onDestroy can release its subscription.
     */
    @Override
    public void showUpdateDialog(UpdateModel.SoftVersionBean updateModel) {
        updateDialog = new UpdateDialog(this, R.style.dialog, downloadBinder, updateModel);
        updateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ and Weibo both return through this callback, so the result goes to Tencent with
        // qqLoginHelper and to the Weibo SSO handler when one has been created.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginHelper);
        if (WeiboLoginHelper.getInstance().getSsoHandler() != null) {
            WeiboLoginHelper.getInstance().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts QQ authorization with the "all" scope; qqLoginHelper receives the result, which comes
     * back through onActivityResult.
     */
    @Override
    public void loginQq() {
        tencent.login(NewLoginPasswordActivity.this, "all",
                qqLoginHelper);
    }

    @Override
    public void loginSina() {
        // Initializing the Weibo helper with the presenter starts the Weibo flow, and its SSO
        // handler then becomes non-null for onActivityResult.
        WeiboLoginHelper.getInstance().init(NewLoginPasswordActivity.this, (LoginPresenter) presenter, null);
    }

    /**
     * Undoes the service binding, the MainApp registration and the EventBus registration, and
     * releases any open update dialog's subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑服务
        unbindService(downloadConnection);
        MainApp.getApp().unregisterActivity(this);
        //消注册界面数据监听
        EventBus.getDefault().unregister(this);
        if (updateDialog != null) {
            updateDialog.releaseSubscription();
        }
    }

    /**
     * Runs on the main thread for each Intent posted on EventBus, which is how the WeChat login
     * result reaches this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(Intent intent) {
        if (intent != null) {
            // Only a "state" of 10000 leads to a WeChat login with openId, name and imageName; any
            // other state just hides the loading indicator.
            if (intent.getExtras().getInt("state") == 10000) {
                String openId = intent.getExtras().getString("openId");
                String name = intent.getExtras().getString("name");
                String imageName = intent.getExtras().getString("imageName");
                ((LoginPresenter) presenter).loginWechat(openId, name, imageName);
            } else {
                hideLoading();
            }
        }
    }
}
