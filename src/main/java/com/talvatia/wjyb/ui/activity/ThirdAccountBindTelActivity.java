/*
 * Binds a phone number to the signed-in account. ButterKnife fills et_bind_phone and calls
 * verifyNum on the button tap. verifyNum checks the input and, if it passes, requestBindCode sends
 * the number with the stored token and user id through the login API dispatcher. The callbacks
 * hide the loading indicator and show toasts, and the title bar's left button closes the screen.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.LoadCallback;
import com.talvatia.wjyb.app.interfaceService.LoginAPIService;
import com.talvatia.wjyb.data.model.response.BindValidatePhoneResponse;

/**
 * 绑定手机
 */
public class ThirdAccountBindTelActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.edit_third_account_bind)
    AppCompatEditText et_bind_phone;

    /**
     * Empty input and numbers rejected by PhoneUtils each stop with their own toast; only a valid
     * number reaches the network call.
     */
    @OnClick(R.id.btn_third_account_bind)
    public void verifyNum() {

        String phone = et_bind_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast2("手机号不能为空");
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            showToast2("请输入正确的手机号");
        } else {
            requestBindCode(phone);
        }
    }

    private void requestBindCode(final String phone) {
        showLoading();
        // Token and user id are read from AppSettings at call time and sent alongside the entered
        // phone.
        LoginAPIService.CallDispatcher.getInstance()
                .enqueue(ApiServices.getLoginApiService().bindValidatePhone(
                        AppSettings.getToken(this),
                        phone,
                        AppSettings.getUserId(this)
                ), new LoadCallback<BindValidatePhoneResponse>() {
                    @Override
                    public void onSuccess(BindValidatePhoneResponse response) {
                        hideLoading();
                        // On success, the whole response object is shown through its toString().
                        showToast2(response.toString());
                    }

                    @Override
                    public void onStart() {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        showToast2(getResources().getString(R.string.network_error));

                    }
                }, this);

    }


    @Override
    protected int refreshInfo() {
        return R.layout.activity_third_account_bind_layout;
    }

    @Override
    protected void initData() {
        // This activity is the title bar's click listener, so the left button is handled in
        // onClick.
        getTitleBar().initTitle(1, R.drawable.icon_nav_back_tools, -1, null,
                "", "绑定手机", "", this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only btn_left is handled; clicks with any other id do nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
