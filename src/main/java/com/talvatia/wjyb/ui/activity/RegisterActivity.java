/*
 * Registration entry screen where the user enters a phone number, accepts the service agreement
 * and submits. register checks the input locally first. It then asks the login service whether the
 * number can register and branches on the returned error code: either the info-completion screen
 * opens, or a dialog leads to completion or to password login. initData prefills the number from
 * the phonenum extra and installs an input filter, and the title bar's left button closes the
 * screen.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.InputFilters;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.data.model.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.register_phonenumber)
    AppCompatEditText et_phone;
    @Bind(R.id.cb_agreement)
    AppCompatCheckBox cb_agree;

    @OnClick(R.id.login_code_agree)
    public void agree() {
        startActivity(new Intent(this, AgreeMentActivity.class));
    }

    @OnClick(R.id.btn_register)
    public void register() {
        // The trimmed number is checked in order for being empty, for phone format, and for the
        // agreement box. The first failed check shows its toast, and no request is sent.
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast2("手机号不能为空");
        } else if (!PhoneUtils.isPhoneNumber(phone)) {
            showToast2("请输入正确的手机号");
        } else if (!cb_agree.isChecked()) {
            showToast2("请您同意用户服务协议!");
        } else {
            // The loader is shown before the call is queued, and each callback hides it first.
            showLoading();
            ApiServices.getLoginService().phoneCheckCanRegister(phone).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    hideLoading();
                    // Retrofit gives a null body for non-2xx responses, so those end here silently
                    // once the loader is hidden.
                    if (response.body() == null) {
                        return;
                    }
                    final String errCode = response.body().getErrCode();
                    // Code "0" opens NewCompleteInfoActivity with register_type "1" and closes
                    // this screen.
                    if (errCode.equals("0")) {
                        Intent intent = new Intent(RegisterActivity.this, NewCompleteInfoActivity.class);
                        intent.putExtra("phonenum", phone);
                        intent.putExtra("register_type", "1");
                        startActivity(intent);
                        finish();
                    } else if (errCode.equals("49")) {
                        showAlertDialog(R.mipmap.ic_launcher, R.string.phone_exist_not_pwd_hint,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(RegisterActivity.this, NewCompleteInfoActivity.class);
                                        intent.putExtra("phonenum", phone);
                                        intent.putExtra("register_type", "6");
                                        startActivity(intent);
                                        finish();
                                    }
                                }, "设置");
                    } else if (errCode.equals("50")) {
                        showAlertDialog(R.mipmap.ic_launcher, R.string.phone_exist_has_pwd_hint,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(RegisterActivity.this, NewLoginPasswordActivity.class);
                                        intent.putExtra("phonenum", phone);
                                        startActivity(intent);
                                    }
                                }, "登录");
                    }

                }

                @Override
                public void onFailure(Call<BaseModel> call, Throwable t) {
                    hideLoading();
                    // Network or conversion failures show the throwable's message as a toast.
                    showToast2(t.getMessage());
                }
            });
        }
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_register_layout;
    }

    @Override
    protected void initData() {
        getTitleBar().setTitleBarWithTexts(1, R.drawable.icon_nav_back_tools, -1, null, "", "注册", "", this);
        String phone = getIntent().getStringExtra("phonenum");
        // A number passed in is prefilled, with the cursor placed at its end.
        if (null != phone) {
            et_phone.setText(phone);
            et_phone.setSelection(phone.length());
        }
        // setFilters replaces the field's whole filter array, including any length limit set in
        // the layout.
        et_phone.setFilters(InputFilters.getShortAlnumFilters());
    }

    /**
     * 界面初始化
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled; every other id falls to the default case
        // and does nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            default:
                break;
        }
    }
}
