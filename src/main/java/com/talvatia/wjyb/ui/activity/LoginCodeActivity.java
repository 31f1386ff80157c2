/*
 * SMS-code login screen that also starts QQ and Weibo sign-in, with LoginCodePresenter deciding
 * what each tap means. Every clickable view forwards only its id to the presenter, which drives
 * the screen through the methods this activity implements as its view and registered callback:
 * sending the code, requesting one, starting third-party login, toggling agreement and updating
 * the countdown label. onLoadData2Remote must run before any QQ login, since it creates the
 * Tencent instance and BaseUiListener; it also registers with EventBus, which onDestroy undoes. QQ
 * and Weibo results arrive in onActivityResult, and a third-party result posted as an Intent on
 * EventBus reaches getInfo, which passes openId, name and avatar to loginWX.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.loginInfo.LoginCodeContract;
import com.talvatia.wjyb.presenter.loginInfo.LoginCodePresenter;
import com.talvatia.wjyb.presenter.loginInfo.loginthree.BaseUiListener;
import com.talvatia.wjyb.presenter.loginInfo.loginthree.WeiboLogin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明： 登陆界面
 */
public class LoginCodeActivity extends BaseActivity<LoginCodePresenter> implements View.OnClickListener, LoginCodeContract.View
        , LoginCodePresenter.MyCallBack {

    private LinearLayout line_title;
    private ImageView titleBack;
    private TextView titleName, titleTextRight;
    private AppCompatEditText loginCodePhonenum, loginCodeNum;
    private TextView loginCodeText, agreeText;
    private AppCompatButton loginCodeVerification;
    private RelativeLayout loginCodeAgreeRe, loginCodeHavenum;
    private RelativeLayout loginCodeWx, loginCodeQq, loginCodeSina;
    private ImageView loginCodeAgreeIcon;
    public static int state = 1;
    /**
     * The same listener is given to mTencent.login and to Tencent.onActivityResultData, so the QQ
     * result is delivered to one BaseUiListener either way.
     */
    private BaseUiListener listener;
    private Tencent mTencent;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_logint_code;
    }

    public static void jumpTo(Context context, String code) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        line_title = (LinearLayout) findViewById(R.id.login_code_title);
        titleBack = (ImageView) line_title.findViewById(R.id.title_back);
        titleName = (TextView) line_title.findViewById(R.id.title_name);
        titleTextRight = (TextView) line_title.findViewById(R.id.title_text_right);
        loginCodePhonenum = (AppCompatEditText) findViewById(R.id.login_code_phonenum);
        loginCodeText = (TextView) findViewById(R.id.login_code_text);
        loginCodeNum = (AppCompatEditText) findViewById(R.id.login_code_num);
        loginCodeVerification = (AppCompatButton) findViewById(R.id.login_code_verification);
        loginCodeAgreeRe = (RelativeLayout) findViewById(R.id.login_code_agree_re);
        loginCodeAgreeIcon = (ImageView) findViewById(R.id.login_code_agree_icon);
        loginCodeHavenum = (RelativeLayout) findViewById(R.id.login_code_havenum_re);
        loginCodeWx = (RelativeLayout) findViewById(R.id.login_code_wx);
        loginCodeQq = (RelativeLayout) findViewById(R.id.login_code_qq);
        loginCodeSina = (RelativeLayout) findViewById(R.id.login_code_sina);
        agreeText = (TextView) findViewById(R.id.login_code_agree);

        // The back arrow is hidden and the right-hand text shown; taps on that text still go
        // through onClick to the presenter.
        titleBack.setVisibility(View.GONE);
        titleTextRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.logincode_title);
    }

    @Override
    protected void onLoadData2Remote() {
        mPresenter.getUserMobileInfo();
        getTopBarView().isHideTitle(false);
        //用来调取QQ登陆
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The listener receives the Tencent instance, this activity and the presenter, so a QQ
        // result can be passed on to the presenter.
        listener = new BaseUiListener(mTencent, this, mPresenter);
        MainApp.getInstance().exitElse(this);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected LoginCodePresenter onInitLogicImpl() {
        return new LoginCodePresenter(this, this);
    }

    @Override
    protected void setListener() {
        titleBack.setOnClickListener(this);
        titleTextRight.setOnClickListener(this);
        loginCodeText.setOnClickListener(this);
        loginCodeVerification.setOnClickListener(this);
        loginCodeAgreeRe.setOnClickListener(this);
        loginCodeHavenum.setOnClickListener(this);
        loginCodeWx.setOnClickListener(this);
        loginCodeQq.setOnClickListener(this);
        loginCodeSina.setOnClickListener(this);
        loginCodeAgreeIcon.setOnClickListener(this);
        agreeText.setOnClickListener(this);
        //接口回调
        mPresenter.setCallBack(this);
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClick(v.getId());
    }

    @Override
    public void errorInfo(String message) {
        hideLoading();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //qq登陆返回数据
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        //新浪微博
        if (WeiboLogin.getInstance().getSsoHandler() != null) {
            // Forwarded only when WeiboLogin holds an SSO handler; otherwise only the QQ dispatch
            // above runs for this result.
            WeiboLogin.getInstance().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 登陆
     */
    @Override
    public void login() {
        // Sends the typed code with type "2"; saveCode reuses the same presenter method with type
        // "1" and an empty code to request an SMS code.
        String phoneNum = loginCodePhonenum.getText().toString().trim();
        String code = loginCodeNum.getText().toString().trim();
        mPresenter.getLoginInfo(phoneNum, code, "2");
    }

    /**
     * qq登陆
     */
    @Override
    public void loginQQ() {
        // "all" is the scope requested from the Tencent SDK; the outcome comes back through
        // listener.
        mTencent.login(this, "all", listener);
    }

    /**
     * 新浪微博登陆
     */
    @Override
    public void loginSine() {
        // The WeiboLogin singleton receives this activity and the presenter, so the Weibo result
        // is handed to the presenter rather than to this screen.
        WeiboLogin.getInstance().Weibologin(this, mPresenter, null);
    }

    /**
     * @param flag 是否同意协议
     */
    @Override
    public void agreeInfo(boolean flag) {
        if (flag) {
            loginCodeAgreeIcon.setBackgroundResource(R.mipmap.icon_agree_nomal);
        } else {
            loginCodeAgreeIcon.setBackgroundResource(R.mipmap.icon_agree_select);

        }
    }

    /**
     * 获取验证码
     */
    @Override
    public void saveCode() {
        // Only the trimmed phone number is sent; the empty code plus type "1" tells this request
        // apart from login.
        String phoneNum = loginCodePhonenum.getText().toString().trim();
        mPresenter.getLoginInfo(phoneNum, "", "1");
    }

    /**
     * 接收定时回传的的数据
     *
     * @param state 是否正在倒计时
     * @param times 定时时间（秒）
     */
    @Override
    public void timeS(boolean state, int times) {
        // While counting down, times = 45 shows "45s后获取" and the label ignores taps, so no new
        // code can be requested; when state is false the default text returns and taps work again.
        if (state) {
            loginCodeText.setText(times + "s后获取");
            loginCodeText.setClickable(false);
        } else {
            loginCodeText.setText(R.string.save_code);
            loginCodeText.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onLoadData2Remote, so no event is
        // delivered to a destroyed activity.
        MainApp.getInstance().removeActivity(this);
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收第三方登陆返回的用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(Intent intent) {
        // ThreadMode.MAIN makes this run on the UI thread, so it can hide loading and call the
        // presenter directly.
        if (intent != null) {
            // Only when "state" equals 10000 are "openId", "name" and "imageName" passed to
            // loginWX; any other value just hides the loading indicator. The posted intent is
            // expected to carry extras.
            int typre = intent.getExtras().getInt("state");
            if (typre == 10000) {
                String openId = intent.getExtras().getString("openId");
                String nickName = intent.getExtras().getString("name");
                String imageUrl = intent.getExtras().getString("imageName");
                    mPresenter.loginWX(openId, nickName, imageUrl);
            } else {
                hideLoading();
            }
        }
    }
}
