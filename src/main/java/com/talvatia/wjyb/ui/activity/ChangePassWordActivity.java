/*
 * Changes the account password using two input fields, each with an eye icon that toggles whether
 * its text is shown. Clicks go to the presenter by view id. The presenter calls back
 * onPasswordSubmit, which passes both trimmed inputs to validateAndSubmit. It also calls
 * setOldPasswordVisible or setNewPasswordVisible to flip a field's visibility, and showMessage to
 * report results.
 */
package com.talvatia.wjyb.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.account.ChangePasswordContract;
import com.talvatia.wjyb.presenter.account.ChangePasswordPresenter;

public class ChangePassWordActivity extends BaseActivity
        implements View.OnClickListener, ChangePasswordContract.ChangePasswordView,
        ChangePasswordPresenter.PasswordSubmitListener {

    private EditText oldPwdInput;
    private EditText newPwdInput;
    private Button commitButton;
    private ImageView oldSeeView;
    private ImageView newSeeView;

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initData() {
        oldPwdInput = (EditText) findViewById(R.id.edit_pwd_oldPwd);
        newPwdInput = (EditText) findViewById(R.id.edit_pwd_newPwd);
        commitButton = (Button) findViewById(R.id.btn_pwd_commit);
        oldSeeView = (ImageView) findViewById(R.id.change_pwd_old_see);
        newSeeView = (ImageView) findViewById(R.id.change_pwd_new_see);
        // The submit button and both eye icons share this activity as listener and are told apart
        // by id in the presenter.
        commitButton.setOnClickListener(this);

        oldSeeView.setOnClickListener(this);
        newSeeView.setOnClickListener(this);


    }

    @Override
    protected void initViews() {

        getTitleBar().initSimpleTitleBar(1,
                R.drawable.icon_nav_back_tools, -1,
                getResources().getString(R.string.updatepassword_title), this);

        ((ChangePasswordPresenter)presenter).setSubmitListener(this);
    }


    /**
     * Builds the presenter with this activity as context and view; the submit callback is attached
     * separately in initViews.
     */
    protected ChangePasswordPresenter requestOverlayPermission() {
        return new ChangePasswordPresenter(this, this);
    }


    @Override
    public void onClick(View v) {
        ((ChangePasswordPresenter)presenter).handleClick(v.getId());
    }

    @Override
    public void onPasswordSubmit() {
        // Both inputs are trimmed, so leading or trailing spaces are never part of either password
        // sent.
        String oldPwdInputText = oldPwdInput.getText().toString().trim();
        String newPwdInputText = newPwdInput.getText().toString().trim();
        ((ChangePasswordPresenter)presenter).validateAndSubmit(oldPwdInputText,newPwdInputText);
    }

    @Override
    public void showMessage(String msg) {
        // Every message also ends any loading state.
        hideLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void setOldPasswordVisible(boolean visible) {
        // true swaps in the open-eye image and shows the text plainly; false restores the closed
        // eye and masks the characters.
        if(visible){
            oldSeeView.setBackgroundResource(R.mipmap.pwd_show);
            oldPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            oldSeeView.setBackgroundResource(R.mipmap.pwd_close);
            oldPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void setNewPasswordVisible(boolean visible) {
        // Same toggle as for the old password, applied to the new password field and its eye icon.
        if(visible){
            newSeeView.setBackgroundResource(R.mipmap.pwd_show);
            newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            newSeeView.setBackgroundResource(R.mipmap.pwd_close);
            newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
