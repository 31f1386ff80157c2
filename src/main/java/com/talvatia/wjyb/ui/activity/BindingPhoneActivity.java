/*
 * Binds a phone number to the account: the user enters a number, requests a verification code and
 * submits both. The bindType and phoneNo extras, set by start, configure the presenter and prefill
 * the number. Clicks go to the presenter by view id. The presenter calls back requestCode or
 * commitBinding, which read the trimmed inputs and pass them to checkAndSubmit, and it reports
 * progress through updateCountdown and showMessage.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.account.BindPhoneContract;
import com.talvatia.wjyb.presenter.account.BindPhonePresenter;

/**
 * 绑定手机页面
 */
public class BindingPhoneActivity extends BaseActivity
        implements View.OnClickListener, BindPhoneContract.BindPhoneView,
        BindPhonePresenter.CodeTimerView {
    TextView obtainCodeView;
    EditText phoneInput;
    EditText codeInput;
    Button commitButton;

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    /**
     * Launching through here guarantees the extras bundle that initViews and
     * requestOverlayPermission read without a null check; either value inside it may still be
     * null.
     */
    public static void start(Context context, String bindType, String phoneNo) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra("bindType", bindType);
        intent.putExtra("phoneNo", phoneNo);
        context.startActivity(intent);
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initData() {
        phoneInput = (EditText) findViewById(R.id.edit_binding_phone);
        obtainCodeView = (TextView) findViewById(R.id.text_binding_obtain);
        codeInput = (EditText) findViewById(R.id.edit_binding_code);
        commitButton = (Button) findViewById(R.id.btn_binding_commit);
    }

    @Override
    protected void initViews() {
        getTitleBar().initSimpleTitleBar(1,
                R.drawable.icon_nav_back_tools, -1,
                getResources().getString(R.string.bindphonenue_title), this);

        obtainCodeView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        ((BindPhonePresenter)presenter).setCountdownView(this);

        // Prefills the number only when phoneNo is non-empty, so null and "" both leave the field
        // blank.
        if(!TextUtils.isEmpty(getIntent().getExtras().getString("phoneNo"))){
            phoneInput.setText(getIntent().getExtras().getString("phoneNo"));
        }
    }



    protected BindPhonePresenter requestOverlayPermission() {
        // bindType is read from the launch extras, so the presenter is configured before any view
        // setup.
        return new BindPhonePresenter(this, this,getIntent().getExtras().getString("bindType"));
    }

    @Override
    public void onClick(View v) {
        ((BindPhonePresenter)presenter).handleClick(v.getId());
    }

    @Override
    public void commitBinding() {
        String phoneNumTwo = phoneInput.getText().toString().trim();
        String codeInputText = codeInput.getText().toString().trim();
        // The loading state stays up until the presenter calls showMessage.
        showLoading();
        ((BindPhonePresenter)presenter).checkAndSubmit(phoneNumTwo, codeInputText,false);
    }

    @Override
    public void requestCode() {
        // A code request sends an empty code with true as the last flag, while commitBinding sends
        // the entered code with false.
        String phoneNum = phoneInput.getText().toString().trim();
        showLoading();
        ((BindPhonePresenter)presenter).checkAndSubmit(phoneNum, "", true);
    }

    @Override
    public void updateCountdown(boolean enable, int remaining) {
        // enable true means the countdown is running: remaining 42 shows "42s后获取" and blocks taps,
        // while false restores the label and makes it tappable again.
        if (enable) {
            obtainCodeView.setText(remaining + "s后获取");
            obtainCodeView.setClickable(false);
        } else {
            obtainCodeView.setText(R.string.save_code);
            obtainCodeView.setClickable(true);
        }
    }

    @Override
    public void showMessage(String tip) {
        hideLoading();
        // An empty or null tip only ends the loading state, so the presenter can stop the spinner
        // without a toast.
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.show(tip);
        }
    }
}
