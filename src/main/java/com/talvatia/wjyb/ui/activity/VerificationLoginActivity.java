/*
 * Asks for a phone number, checks it locally, then queries the login service's
 * phoneCheckCanRegister to decide where to send the user. verifyPhone runs on the check button.
 * The Retrofit callback hides the loading indicator and branches on errCode. "0" offers
 * registration and "49" offers setting a password, both through a dialog leading to
 * NewCompleteInfoActivity. "50" opens VerificationLoginSecondActivity directly. Each branch that
 * moves on finishes this activity.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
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

public class VerificationLoginActivity extends BaseActivity implements View.OnClickListener {
    //验证手机号
    @Bind(R.id.edit_verification_phone)
    AppCompatEditText edit_verification_phone;
    @Bind(R.id.btn_verification_phone)
    AppCompatButton btn_verification_phone;

    @Override
    protected BasePresenter createPresenter() {
        // The screen has no presenter; verifyPhone calls the service directly.
        return null;
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_verfication_layout;
    }

    @Override
    protected void initData() {
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, "",
                "验证码登录", "", this);
        edit_verification_phone.setFilters(InputFilters.getShortAlnumFilters());
    }

    @Override
    protected void initViews() {

    }

    /**
     * Only the title bar's left button is handled, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }

    }

    @OnClick(R.id.btn_verification_phone)
    public void verifyPhone(){
        // The trimmed text is kept in a final local so the callbacks and dialog listeners can put
        // the same number in their intents.
        final String phone = edit_verification_phone.getText().toString().trim();
        // Empty and malformed numbers stop here with a toast, and no request is sent.
        if(TextUtils.isEmpty(phone)){
            showToast2("请输入手机号");
        }else if(!PhoneUtils.isMobileNumber(phone)){
            showToast2("请输入正确的手机号");
        }else{
            showLoading();
            // enqueue runs the call asynchronously. On Android, Retrofit by default delivers
            // onResponse and onFailure on the main thread, so they can update the UI.
            ApiServices.getLoginService().phoneCheckCanRegister(phone)
                    .enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                            hideLoading();
                            // A response without a body, for example an HTTP error status, only
                            // hides the indicator, with nothing shown to the user.
                            if(response.body()==null){
                                return;
                            }
                            final String errCode=response.body().getErrCode();
                            // Any errCode other than "0", "49" or "50" leaves the user on this
                            // screen with no message.
                            if(errCode.equals("0")){
                                showAlertDialog(R.mipmap.ic_launcher,R.string.phone_not_exist_hint,  new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(VerificationLoginActivity.this, NewCompleteInfoActivity.class);
                                        intent.putExtra("phonenum", phone);
                                        // register_type is "1" here and "6" in the "49" branch;
                                        // this is the only difference between the two intents.
                                        intent.putExtra("register_type","1");
                                        startActivity(intent);
                                        finish();
                                    }
                                },"注册");
                            }else if(errCode.equals("49")){//手机号未设置密码
                                showAlertDialog(R.mipmap.ic_launcher,R.string.phone_exist_not_pwd_hint,  new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(VerificationLoginActivity.this, NewCompleteInfoActivity.class);
                                        intent.putExtra("phonenum", phone);
                                        intent.putExtra("register_type","6");
                                        startActivity(intent);
                                        finish();
                                    }
                                },"设置");
                            }else  if(errCode.equals("50")){//跳转到验证码登录界面
                                // Code "50" skips the dialog and goes straight to the second
                                // verification screen with the number.
                                Intent intent = new Intent(VerificationLoginActivity.this, VerificationLoginSecondActivity.class);
                                intent.putExtra("phonenum", phone);
                                intent.putExtra("register_type","1");
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {
                            hideLoading();
                            // Transport failures, such as no connection, hide the indicator and
                            // toast the throwable's message.
                            showToast2(t.getMessage());
                        }
                    });
        }
    }


}
