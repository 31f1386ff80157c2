/*
 * Password-login screen that binds the phone and password fields, forwards each click to
 * LoginPresenter by view id only, and renders what the presenter reports back. The presenter is
 * built in onInitLogicImpl with this activity as both arguments, and setListener registers the
 * activity as its callback, so the presenter can reach login() and setBackgroundResource() through
 * it. onResume refills both fields from the "phonenum" and "password" extras every time the screen
 * returns to the top. onLoadData2Remote hands the activity to MainApp.exitElse, and onDestroy
 * removes it from MainApp again.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.response.LoginPwdResponse;
import com.talvatia.wjyb.presenter.loginInfo.LoginContract;
import com.talvatia.wjyb.presenter.loginInfo.LoginPresenter;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements
        LoginContract.View, View.OnClickListener, LoginPresenter.CallBack {

    private AppCompatEditText e_phoneNum, e_password;
    private AppCompatButton btnLogin;
    private TextView forgetPWD;
    private ImageView pwd_see;
    private TextView title;
    private ImageView imgBack;
    private LinearLayout re_title;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login_password;
    }

    /**
     * 跳转到密码登陆界面，并带上账号和密码
     */
    public static void jumpTo(Context context, String phonenum, String password) {
        // The extras are stored under "phonenum" and "password", the same keys onResume reads
        // back, so the two places must keep matching keys.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phonenum", phonenum);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        // The back arrow and caption are looked up inside the title layout instead of the whole
        // window, so their ids resolve within that bar.
        re_title = (LinearLayout) bindView(R.id.login_password_title);
        imgBack = (ImageView) re_title.findViewById(R.id.title_back);
        title = (TextView) re_title.findViewById(R.id.title_name);

        e_phoneNum = (AppCompatEditText) bindView(R.id.login_password_phonenum);
        e_password = (AppCompatEditText) bindView(R.id.login_password_num);
        btnLogin = (AppCompatButton) bindView(R.id.login_button);
        forgetPWD = (TextView) bindView(R.id.login_password_forget);
        pwd_see = (ImageView) bindView(R.id.login_password_see);

        forgetPWD = (TextView) bindView(R.id.login_password_forget);
      }

    @Override
    protected void setListener() {
        // All four views share one listener, and onClick passes on only the view id, so what each
        // tap does is decided in the presenter.
        imgBack.setOnClickListener(this);
        pwd_see.setOnClickListener(this);//显示或者隐藏密码
        btnLogin.setOnClickListener(this);//登陆
        forgetPWD.setOnClickListener(this);//忘记密码
        //接口回调
        mPresenter.setcallBackLister(this);

    }

    @Override
    protected void onLoadData2Remote() {
        // The shared title bar starts with its back arrow and caption unset, so both are filled in
        // here before the presenter loads the user's mobile info.
        imgBack.setVisibility(View.VISIBLE);
        title.setText(R.string.loginpwd_title);
        getTopBarView().isHideTitle(false);
        mPresenter.getUserMobileInfo();
        MainApp.getInstance().exitElse(this);
    }

    @Override
    protected LoginPresenter onInitLogicImpl() {
        return new LoginPresenter(this, this);
    }


    /**
     * 点击密码登陆
     */
    @Override
    public void login() {
        // Both values are trimmed, so leading or trailing spaces never reach the presenter; an
        // untouched field arrives as an empty string.
        String phonenum = e_phoneNum.getText().toString().trim();
        String password = e_password.getText().toString().trim();
        mPresenter.getPhoneOrPWD(phonenum, password);

    }

    /**
     * 是否显示明文密码
     */
    @Override
    public void setBackgroundResource(boolean falg) {
        // true removes the dot masking so the password reads as plain text and shows the open-eye
        // icon; false restores the mask and the closed icon.
        if (falg == true) {
            pwd_see.setBackgroundResource(R.mipmap.pwd_show);
            e_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pwd_see.setBackgroundResource(R.mipmap.pwd_close);
            e_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
    /**
     * @param message 错误的原因返回
     */
    @Override
    public void showErrorMessage(String message) {
        // The loading indicator is hidden in every case; a null or empty message only hides it and
        // shows no toast.
        hideLoading();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);

        }
    }
    /**
     * 密码登陆成功
     */
    @Override
    public void loginSuccess(LoginPwdResponse result) {
        // Success only hides loading and shows a toast; no navigation happens in this method.
        hideLoading();
        ToastUtils.showToastElse(R.string.login_success);
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClick(v.getId());
    }

    //  当Activity恢复到栈顶时，会调用此方法，在这个方法里我们重新获取传过来的账号和密码
    @Override
    protected void onResume() {
        // Expects the starting intent to carry extras with a non-null "phonenum", as jumpTo
        // supplies them.
        super.onResume();
        String phonenum = getIntent().getExtras().getString("phonenum");
        String password = getIntent().getExtras().getString("password");
        // Both branches copy both extras into the fields, so each return to this screen replaces
        // whatever the user typed with the values the intent was started with.
        if (!phonenum.equals("")) {
            e_phoneNum.setText(phonenum);
            e_password.setText(password);
        } else {
            e_phoneNum.setText(phonenum);
            e_password.setText(password);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made through exitElse in onLoadData2Remote.
        MainApp.getInstance().removeActivity(this);
    }

}
