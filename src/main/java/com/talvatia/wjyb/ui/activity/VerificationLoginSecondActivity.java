/*
 * Second step of login by SMS code. initData reads the register type, phone number and optional
 * third-party account info from the launching Intent. initViews, which relies on phoneNum already
 * being set, asks the LoginPresenter to send a code and disables the countdown button. login then
 * submits the typed code through one of two presenter calls chosen by the register type. The
 * presenter reports back through the LoginContract.LoginView callbacks to update the button, show
 * messages and finish on success, and onDestroy cancels its countdown.
 */
package com.talvatia.wjyb.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.login.ThirdAccountBasicInfo;
import com.talvatia.wjyb.presenter.login.account.LoginContract;
import com.talvatia.wjyb.presenter.login.account.LoginPresenter;

/**
 * Description :短信验证码登录第二步
 */
public class VerificationLoginSecondActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView {
    @Bind(R.id.tv_verification_second_text_hint)
    AppCompatTextView tv_verification_second_text_hint;

    @Bind(R.id.btn_verification_second_countdown)
    AppCompatButton btn_verification_second_countdown;

    @Bind(R.id.edit_verification_second_verification_code)
    AppCompatEditText edit_verification_second_verification_code;

    /**
     * Overwritten in initData by the "phonenum" extra, which is null when the Intent lacks it.
     */
    private String phoneNum = "";

    /**
     * Selects both the title and the login call: "1" is plain phone-code login and "9" binds a
     * phone to a third-party account.
     */
    private String registerType = "";

    /**
     * Read only by the "9" branch of login; null when the Intent carries no extras.
     */
    private ThirdAccountBasicInfo thirdAccountInfo;

    @Override
    protected BasePresenter createPresenter() {
        // Every presenter cast to LoginPresenter in this class depends on this returning a
        // LoginPresenter.
        return requestOverlayPermission();
    }

    @OnClick(R.id.btn_verification_second_countdown)
    public void countDown() {
        ((LoginPresenter) presenter).sendVerifyCode(phoneNum,"1","验证码已发送至"+phoneNum);
        // Stays disabled until the presenter calls resetCodeButton, so no second code can be
        // requested while a countdown runs.
        btn_verification_second_countdown.setEnabled(false);
    }

    @OnClick(R.id.btn_verification_second_login)
    public void login() {
        String code=edit_verification_second_verification_code.getText().toString().trim();
        // Because of trim, input made only of spaces counts as empty and is rejected before any
        // presenter call.
        if (TextUtils.isEmpty(code)){
            showToast2("请输入验证码");
            return;
        }

        // Any other register type matches no case, so nothing is submitted.
        switch (registerType){
            case "1":
                ((LoginPresenter)presenter).loginByPhoneCode(phoneNum,code);
                break;
            case "9":
                ((LoginPresenter)presenter).loginThirdPartyHasPwd(phoneNum,code,thirdAccountInfo);
                break;
        }

    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_verification_second_layout;
    }

    @Override
    protected void initData() {
        registerType=getIntent().getStringExtra("register_type");
        if (registerType.equals("1")){
            getTitleBar().initTitleBar(1, R.drawable.icon_nav_back_tools, -1, null, "", "验证码登录", "", this);
        } else if (registerType.equals("9")){
            getTitleBar().initTitleBar(1, R.drawable.icon_nav_back_tools, -1, null, "", "绑定手机", "", this);
        }

        // thirdAccountInfo is set from the "third_info" extra when an extras bundle exists;
        // otherwise it stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            thirdAccountInfo = (ThirdAccountBasicInfo) bundle.getSerializable("third_info");
        } else {
            thirdAccountInfo = null;
        }

        phoneNum=getIntent().getStringExtra("phonenum");
    }

    @Override
    protected void initViews() {
        ((LoginPresenter) presenter).sendVerifyCode(phoneNum,"1","验证码已发送至"+phoneNum);
        btn_verification_second_countdown.setEnabled(false);
    }

    protected LoginPresenter requestOverlayPermission() {
        return new LoginPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button, which initData wires to this listener, is handled; it
        // closes the screen.
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void setCodeButtonText(String text) {
        // Called by the presenter to show countdown text on the button.
        btn_verification_second_countdown.setText(text);
    }

    @Override
    public void resetCodeButton() {
        btn_verification_second_countdown.setEnabled(true);
        // Re-enables the button so countDown can request another code.
        btn_verification_second_countdown.setText("重新获取");
    }

    @Override
    public void showMessage(String message) {
        showToast2(message);
    }

    @Override
    public void setPhoneNumber(String phone) {
        // The hint view shows whatever text the presenter passes here.
        tv_verification_second_text_hint.setText(phone);
    }

    @Override
    public void setPasswordToggle(int inputType, TransformationMethod method) {

    }

    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the presenter's countdown here stops it from updating the button of a
        // finished screen.
        super.onDestroy();
        ((LoginPresenter)presenter).cancelCountDown();
    }
}
