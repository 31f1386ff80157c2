/*
 * Collects a phone number for password recovery and hands it to PhoneCheckPresenter for checking.
 * The screen uses its own title layout, so initViews hides the base title bar. Clicks on the back
 * and submit buttons go to the presenter by view id, and navigateToForgetPwd reads the trimmed
 * number and calls checkPhone.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.login.PhoneCheckContract;
import com.talvatia.wjyb.presenter.login.PhoneCheckPresenter;

/**
 *忘记密码界面
 */
public class ForgetpwdActivity extends BaseActivity implements View.OnClickListener , PhoneCheckContract.PhoneCheckView{
    private LinearLayout titleLayout;
    ImageView backButton;
    TextView titleView;
    AppCompatEditText phoneInput;
    AppCompatButton submitButton;
    private String phone = "";

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }
    @Override
    protected int refreshInfo() {
        return R.layout.activity_forgetpwd;
    }


    @Override
    protected void initData() {

        // The back button and the title are found inside the page's own title layout, and the back
        // button is made visible here.
        titleLayout = (LinearLayout) findViewById(R.id.forgetpwd_title);
        backButton = (ImageView) titleLayout.findViewById(R.id.title_back);
        titleView = (TextView) titleLayout.findViewById(R.id.title_name);
        phoneInput = (AppCompatEditText) findViewById(R.id.forgetpwd_phonenum);
        submitButton = (AppCompatButton) findViewById(R.id.forgetpwd_button);

        backButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.forgetpwx_title);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        getTitleBar().setVisible(false);

    }

    protected PhoneCheckPresenter requestOverlayPermission() {
        return new PhoneCheckPresenter(this,this);
    }

    /**
     * Every click is forwarded by view id, and the presenter decides what each button does.
     */
    @Override
    public void onClick(View v) {

        ((PhoneCheckPresenter) presenter).onViewClick(v.getId());
    }

    /**
     *  读取输入的手机号并交给presenter校验
     */
    @Override
    public void navigateToForgetPwd() {
        // Surrounding spaces are trimmed before the check, so an input of only spaces becomes an
        // empty string.
        phone = phoneInput.getText().toString().trim();
        ((PhoneCheckPresenter) presenter).checkPhone(phone);

    }

    @Override
    public void showAlertDialog(int titleId, int messageId, DialogInterface.OnClickListener okListener, String message) {
        // Delegates unchanged to BaseActivity's implementation.
        super.showAlertDialog(titleId, messageId, okListener, message);
    }


}
