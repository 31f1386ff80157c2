/*
 * Resets a password using a code sent to a phone number. jumpTo carries the number in the intent.
 * initData reads it, finds the views and routes clicks on the back arrow, code text, eye icon and
 * submit button to onClick, which passes only the view id to SetPasswordPresenter. The presenter
 * calls back into the view methods: showCountdown drives the resend label, showPasswordVisible
 * toggles masking, onCommit gathers input for verifyAndUpdate, and startCountdown asks for a code
 * to be sent. initViews starts the countdown first and then registers this activity as the
 * CountdownView.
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
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.login.SetPasswordContract;
import com.talvatia.wjyb.presenter.login.SetPasswordPresenter;

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener, SetPasswordContract.SetPasswordView ,SetPasswordPresenter.CountdownView{

    private LinearLayout titleLayout;

    private TextView titleName;
    private TextView codeText;
    private AppCompatEditText codeEdit;
    private AppCompatEditText passwordEdit;
    private AppCompatButton submitButton;
    private ImageView backButton;
    private ImageView seeButton;

    /**
     * Phone number used both for sending the code and for the final update; set once in initData.
     */
    private String phone = "";

    public static void jumpTo(Context context, String phonenum) {
        Intent intent = new Intent(context, SetNewPasswordActivity.class);
        intent.putExtra("phonenum", phonenum);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_setnewpassword;
    }

    @Override
    protected void initData() {
        // Requires the "phonenum" extra that jumpTo puts; getExtras() returns null for an intent
        // with no extras.
        phone = getIntent().getExtras().getString("phonenum");
        titleLayout = (LinearLayout) findViewById(R.id.setnewpassword_title);
        backButton = (ImageView) titleLayout.findViewById(R.id.title_back);
        titleName = (TextView) titleLayout.findViewById(R.id.title_name);
        codeEdit = (AppCompatEditText) findViewById(R.id.setnewpassword_code_num);
        codeText = (TextView) findViewById(R.id.setnewpassword_code_text);
        passwordEdit = (AppCompatEditText) findViewById(R.id.setnewpassword_password);
        seeButton = (ImageView) findViewById(R.id.setnewpassword_see);
        submitButton = (AppCompatButton) findViewById(R.id.setnewpassword_btn);

        backButton.setVisibility(View.VISIBLE);
        titleName.setText(R.string.setnewpwd_title);

        backButton.setOnClickListener(this);
        codeText.setOnClickListener(this);
        seeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The layout has its own title row, so the shared title bar is hidden.
        getTitleBar().setVisible(false);
        ((SetPasswordPresenter)presenter).startCountdown();
        ((SetPasswordPresenter)presenter).setView(this);
    }

    protected SetPasswordPresenter requestOverlayPermission() {
        return new SetPasswordPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        ((SetPasswordPresenter)presenter).onClick(view.getId());
    }

    @Override
    public void showCountdown(boolean countdown,int seconds) {
        // While counting, the label reads for example "45s后获取" for 45 seconds and cannot be
        // clicked, so no second code request can start. When countdown is false, the save_code
        // text returns and the label is clickable again.
        if (countdown) {
            codeText.setText(seconds + "s后获取");
            codeText.setClickable(false);
        }else{
            codeText.setText(R.string.save_code);
            codeText.setClickable(true);
        }
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        if(!TextUtils.isEmpty(message)){
            ToastUtils.show(message);
        }
    }

    @Override
    public void showPasswordVisible(boolean isSee) {
        // The eye icon and the input masking are switched together, so the icon always matches
        // what the field shows.
        if (isSee) {
            seeButton.setBackgroundResource(R.mipmap.pwd_show);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            seeButton.setBackgroundResource(R.mipmap.pwd_close);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    //重设密码
    @Override
    public void onCommit() {
        // Both inputs are trimmed. Only the code is checked for emptiness here: an empty code
        // stops with a toast, and anything else goes to the presenter.
        String password = passwordEdit.getText().toString().trim();//密码
        String code = codeEdit.getText().toString().trim();//验证码
        if(code.equals("")){
            ToastUtils.show("请输入验证码");
        }else {
            ((SetPasswordPresenter)presenter).verifyAndUpdate(phone,password,code);
        }
    }

    /**
     * Uses the phone read in initData to ask the presenter to send a code.
     */
    @Override
    public void startCountdown() {
        ((SetPasswordPresenter)presenter).sendCode(phone);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
