/*
 * Screen where the user enters an SMS verification code and a password for a phone number, with
 * the action chosen by the registerType extra. initData reads the phone number, register type and
 * optional third-party account from the intent. initViews then asks LoginPresenter to send a code
 * and disables the countdown button. confirm() checks the input and picks the presenter call that
 * matches registerType. The presenter calls back through the LoginView methods to update the
 * button text, re-enable it, show messages, swap the password icon or close the screen. The
 * presenter's countdown is cancelled in onDestroy.
 */
package com.talvatia.wjyb.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.util.InputFilters;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.login.ThirdAccountBasicInfo;
import com.talvatia.wjyb.presenter.login.account.LoginContract;
import com.talvatia.wjyb.presenter.login.account.LoginPresenter;

public class NewCompleteInfoActivity extends BaseActivity
        implements View.OnClickListener, LoginContract.LoginView {

    @Bind(R.id.tv_complete_info_text_hint)
    AppCompatTextView tv_complete_info_text_hint;
    @Bind(R.id.btn_complete_info_countdown)
    AppCompatButton btn_complete_info_countdown;
    @Bind(R.id.btn_complete_info_confirm)
    AppCompatButton btn_complete_info_confirm;
    @Bind(R.id.edit_complete_info_password)
    AppCompatEditText edit_complete_info_password;
    @Bind(R.id.edit_complete_info_verification_code)
    AppCompatEditText edit_complete_info_verification_code;
    @Bind(R.id.iv_complete_see_password)
    AppCompatImageView iv_complete_see_password;

    private String phoneNum = "";
    /**
     * Stays "1" unless the intent carries a "register_type" extra, and decides which presenter
     * call confirm() makes.
     */
    private String registerType = "1";
    /**
     * Set only from the "third_info" extra; confirm() passes it on only for register types "10"
     * and "8".
     */
    private ThirdAccountBasicInfo thirdAccountInfo;

    @OnClick(R.id.iv_complete_see_password)
    public void showHidePassword() {
        ((LoginPresenter) presenter).togglePasswordVisibility();
    }

    /**
     * Asks for a new code with the same prompt text that initViews uses. The button stays disabled
     * until resetCodeButton enables it again.
     */
    @OnClick(R.id.btn_complete_info_countdown)
    public void countDown() {
        ((LoginPresenter) presenter).sendVerifyCode(phoneNum, registerType, "验证码已发送至" + phoneNum + "\n为了保障您的账户安全，请设置密码");
        btn_complete_info_countdown.setEnabled(false);
    }

    @OnClick(R.id.btn_complete_info_confirm)
    public void confirm() {
        // Both inputs are trimmed, so text that is only spaces counts as empty and leading or
        // trailing spaces do not count toward the password length.
        String verificationCode = edit_complete_info_verification_code.getText().toString().trim();
        String password = edit_complete_info_password.getText().toString().trim();
        // Checks run in this order and stop at the first failure: code present, password present,
        // password length.
        if (TextUtils.isEmpty(verificationCode)) {
            showToast2("请输入验证码！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast2("请输入密码！");
            return;
        }
        // Both ends are inclusive: a 5-character password is rejected, while 6 and 16 pass, and 17
        // is rejected.
        if (password.length() < 6 || password.length() > 16) {
            showToast2("请您输入6~16位密码!");
            return;
        }
        // The switch has no default, so a registerType outside "1", "6", "11", "10" and "8" passes
        // validation and then does nothing.
        switch (registerType) {
            case "1":
                ((LoginPresenter) presenter).register2(phoneNum, password, verificationCode);
                break;
            case "6":
                ((LoginPresenter) presenter).setPassword(phoneNum, password, verificationCode, 17);
                break;
            case "11":
                ((LoginPresenter) presenter).setPassword(phoneNum, password, verificationCode, 18);
                break;
            case "10":
                ((LoginPresenter) presenter).loginThirdPartySetPwd(phoneNum, verificationCode, password, thirdAccountInfo);
                break;
            case "8":
                ((LoginPresenter) presenter).loginThirdPartyNoPwd(phoneNum, verificationCode, password, thirdAccountInfo);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_complete_info_layout;
    }

    @Override
    protected void initData() {
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, "", "设置密码", "", this);

        // phoneNum takes the extra as given, while registerType below changes only when its extra
        // is present.
        phoneNum = getIntent().getStringExtra("phonenum");
        String rType = getIntent().getStringExtra("register_type");
        if (rType != null) {
            registerType = rType;
        }

        // getExtras() can be null when no extras were sent, which leaves thirdAccountInfo null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            thirdAccountInfo = (ThirdAccountBasicInfo) b.getSerializable("third_info");
        }

        // The password field is limited by the shared long alphanumeric filters.
        edit_complete_info_password.setFilters(InputFilters.getLongAlnumFilters());
    }

    /**
     * A code is requested as soon as the screen opens, using phoneNum and registerType read in
     * initData.
     */
    @Override
    protected void initViews() {
        ((LoginPresenter) presenter).sendVerifyCode(phoneNum, registerType, "验证码已发送至" + phoneNum + "\n为了保障您的账户安全，请设置密码");
        btn_complete_info_countdown.setEnabled(false);
    }

    protected LoginPresenter requestOverlayPermission() {
        return new LoginPresenter(this, this);
    }

    @Override
    public void setCodeButtonText(String text) {
        btn_complete_info_countdown.setText(text);
    }

    /**
     * Re-enables the button that countDown and initViews disabled and sets its text to "重新获取" (get
     * again).
     */
    @Override
    public void resetCodeButton() {
        btn_complete_info_countdown.setEnabled(true);
        btn_complete_info_countdown.setText("重新获取");
    }

    @Override
    public void showMessage(String message) {
        showToast2(message);
    }

    @Override
    public void setPhoneNumber(String phone) {
        tv_complete_info_text_hint.setText(phone);
    }

    @Override
    public void setPasswordToggle(int imageResource, TransformationMethod transformationMethod) {
        iv_complete_see_password.setBackgroundResource(imageResource);
        edit_complete_info_password.setTransformationMethod(transformationMethod);
    }

    @Override
    public void onLoginSuccess() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled here. It reaches this listener because
        // initData passes this activity to getTitleBar().setup.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the presenter's countdown so it no longer updates this screen's button after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LoginPresenter) presenter).cancelCountDown();
    }
}
