/*
 * Checks a phone number locally, then asks the login service whether it can register, and sends
 * the user to registration or profile completion depending on the returned error code. checkPhone
 * rejects empty or invalid numbers with a toast before any network call. The Retrofit callback
 * hides loading and switches on errCode. Codes "0" and "49" ask for confirmation through a view
 * dialog first, "50" navigates at once, and any other code only hides loading.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.ui.activity.NewCompleteInfoActivity;
import com.talvatia.wjyb.ui.activity.RegisterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneCheckPresenter extends BasePresenter<PhoneCheckContract.PhoneCheckView> implements PhoneCheckContract {

    private Activity activity;

    public PhoneCheckPresenter(PhoneCheckContract.PhoneCheckView baseView, Activity activity) {
        attachView(baseView);
        this.activity = activity;
    }

    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.forgetpwd_button:
                getView().navigateToForgetPwd();
                break;
            case R.id.title_back:
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * phone is final because the Retrofit callback and the dialog listeners read it later.
     */
    public void checkPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.showToast("您输入的手机号码有误!");
        } else {
            // 检查手机号状态
            getView().showLoading();
            // The call is enqueued directly on Retrofit, so onResponse and onFailure each hide the
            // loading view themselves.
            Call<BaseModel> call = ApiServices.getLoginService().phoneCheckCanRegister(phone);
            call.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    getView().hideLoading();
                    // A response without a body, as Retrofit returns for non-2xx HTTP codes, ends
                    // the check with only the loading view hidden.
                    if (response.body() == null) return;
                    String state = response.body().getErrCode();
                    // 表示手机号不存在可以注册
                    if (state.equals("0")) {
                        // The listener is given together with the label "注册"; it passes the phone
                        // to RegisterActivity and closes this screen.
                        getView().showAlertDialog(R.mipmap.ic_launcher, R.string.phone_not_exist_hint, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent2 = new Intent(activity, RegisterActivity.class);
                                intent2.putExtra("phonenum", phone);
                                activity.startActivity(intent2);
                                activity.finish();
                            }
                        }, "注册");
                    }
                    // 表示手机号已经存在
                    else if (state.equals("49")) {
                        // Same flow as the "0" case, but the target is NewCompleteInfoActivity
                        // with register_type "11".
                        getView().showAlertDialog(R.mipmap.ic_launcher, R.string.phone_exist_not_pwd_hint, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent2 = new Intent(activity, NewCompleteInfoActivity.class);
                                intent2.putExtra("phonenum", phone);
                                intent2.putExtra("register_type", "11");
                                activity.startActivity(intent2);
                                activity.finish();
                            }
                        }, "设置");
                    }
                    else if (state.equals("50")) {
                        // Skips the dialog and goes straight to NewCompleteInfoActivity with the
                        // same extras as the "49" case.
                        Intent intent2 = new Intent(activity, NewCompleteInfoActivity.class);
                        intent2.putExtra("phonenum", phone);
                        intent2.putExtra("register_type", "11");
                        activity.startActivity(intent2);
                        activity.finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, Throwable t) {
                    getView().hideLoading();
                    // A failure shows the throwable's own message as a toast.
                    ToastUtils.showToast(t.getMessage());
                }
            });
        }
    }

}
