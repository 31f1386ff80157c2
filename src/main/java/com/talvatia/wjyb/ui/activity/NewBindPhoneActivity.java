/*
 * Collects a phone number for a third-party account. initData copies the account's identity from
 * the launching intent into thirdAccountInfo. bindPhone checks the typed number on the device,
 * sends it with that identity to the server, and lets the reply choose the next screen. jumpTo
 * hands that screen the phone, a register type and the same account object, then closes this one.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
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
import com.talvatia.wjyb.app.ErrorCodeMapper;
import com.talvatia.wjyb.data.model.login.ThirdAccountBasicInfo;
import com.talvatia.wjyb.data.model.response.BindValidatePhoneResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第三方登录绑定手机号
 * Started by the third-party login when the account has no phone (errCode 5 or 10). The number is
 * checked against the account, then the SMS step binds it: "50" (phone registered with a
 * password) goes to VerificationLoginSecondActivity with type "9", "49" (registered without one)
 * to NewCompleteInfoActivity with type "10", and a new phone to NewCompleteInfoActivity with "8".
 */
public class NewBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by NewBindPhoneActivity$$ViewBinder; it is null before binding and after unbind.
     */
    @Bind(R.id.edit_new_bind_phone_number)
    AppCompatEditText edit_new_bind_phone_number;

    /**
     * Built once in initData, then read by both bindPhone and jumpTo.
     */
    private ThirdAccountBasicInfo thirdAccountInfo;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter here; the check goes to the API directly and the next screen binds.
        return null;
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_new_bind_phone;
    }

    @Override
    protected void initData() {
        // The activity goes in as the title bar's click listener, and onClick below answers
        // btn_left.
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, "",
                "绑定手机", "", this);
        Intent intent = getIntent();
        // getStringExtra gives null for any extra the caller left out. Such nulls are stored as
        // they are, and nothing here checks them before the request.
        thirdAccountInfo = new ThirdAccountBasicInfo();
        thirdAccountInfo.setOpenId(intent.getStringExtra("openId"));
        thirdAccountInfo.setUnionId(intent.getStringExtra("unionId"));
        thirdAccountInfo.setMode(intent.getStringExtra("loginMode"));
        thirdAccountInfo.setImge_url(intent.getStringExtra("imageName"));
        thirdAccountInfo.setName(intent.getStringExtra("name"));
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        // Any id other than btn_left falls through the switch and is ignored.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @OnClick(R.id.btn_new_bind_phone)
    public void bindPhone() {
        // Trimming first means a number typed with surrounding spaces still passes both checks,
        // and the trimmed form is what gets sent.
        final String phone = edit_new_bind_phone_number.getText().toString().trim();
        // Emptiness is checked before format, so blank input gets its own prompt instead of the
        // invalid-number message.
        if (TextUtils.isEmpty(phone)) {
            showToast2("请输入手机号");
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            showToast2("请输入正确的手机号");
        } else {
            // The loading state shown here is hidden on both callback paths, success or failure.
            showLoading();
            // enqueue returns at once, and Retrofit on Android delivers both callbacks on the main
            // thread. That is why they can touch the UI directly.
            ApiServices.getLoginService().newbindValidatePhone(phone, thirdAccountInfo.getOpenId(),
                    thirdAccountInfo.getMode(), thirdAccountInfo.getUnionId())
                    .enqueue(new Callback<BindValidatePhoneResponse>() {
                        @Override
                        public void onResponse(Call<BindValidatePhoneResponse> call, Response<BindValidatePhoneResponse> response) {
                            hideLoading();
                            // Retrofit leaves body() null for a non-2xx status or an empty body,
                            // so those cases get the generic error message.
                            BindValidatePhoneResponse result = response.body();
                            if (result == null) {
                                showToast2(getResources().getString(R.string.data_acquisition_error));
                            } else if (!"suc".equals(result.getState())) {
                                showToast2(ErrorCodeMapper.getErrorMessage(result.getErrCode(), NewBindPhoneActivity.this));
                            } else if ("50".equals(result.getErrCode())) {
                                jumpTo(VerificationLoginSecondActivity.class, phone, "9");
                            } else if ("49".equals(result.getErrCode())) {
                                jumpTo(NewCompleteInfoActivity.class, phone, "10");
                            } else {
                                jumpTo(NewCompleteInfoActivity.class, phone, "8");
                            }
                        }

                        @Override
                        public void onFailure(Call<BindValidatePhoneResponse> call, Throwable t) {
                            hideLoading();
                            // Network failures and conversion errors end here, and the exception's
                            // own message is shown.
                            showToast2(t.getMessage());
                        }
                    });
        }
    }

    /**
     * All three outcomes go through this method, so the next screen always gets the same three
     * extras under the same keys.
     */
    private void jumpTo(Class<?> screen, String phone, String registerType) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("phonenum", phone);
        intent.putExtra("register_type", registerType);
        intent.putExtra("third_info", thirdAccountInfo);
        startActivity(intent);
        // finish runs after startActivity, so going back from the next screen skips this one.
        finish();
    }
}
