/*
 * Lets the user set a password after a verification code has been obtained for a phone number,
 * then hands both to LoginPresenter2 to log in. jumpTo passes the code and number as extras, and
 * initData reads them and looks up the title, password and commit views. All clicks go to the
 * presenter by view id. The presenter drives the screen through the InputView callbacks:
 * setPasswordVisible changes the eye icon and masking, and onCommit gathers the password and calls
 * login.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.login.LoginContract2;
import com.talvatia.wjyb.presenter.login.LoginPresenter2;

public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener, LoginContract2.LoginView,
		LoginPresenter2.InputView {
	private LinearLayout titleLayout;
	private ImageView backView;
	private TextView titleName;
	private Button commitButton;
	private ImageView pwdVisibilityView;
	private EditText pwdEdit;
	private boolean pwdVisible = true;
	private String validateCode = "";
	private String phoneNo = "";

	/**
	 * Puts the two extras that initData reads; starting the activity any other way must supply
	 * "validateCode" and "phoneNo".
	 */
	public static void jumpTo(Context context, String validateCode, String phoneNo) {
		Intent intent = new Intent(context, PerfectInformationActivity.class);
		intent.putExtra("validateCode", validateCode);
		intent.putExtra("phoneNo", phoneNo);
		context.startActivity(intent);
	}

	@Override
	protected BasePresenter createPresenter() {
		return requestOverlayPermission();
	}

	@Override
	protected int refreshInfo() {
		return R.layout.activity_perfect_information;
	}

	@Override
	protected void initData() {
		// The extras Bundle is read without a null check, so the activity needs extras to start.
		validateCode = getIntent().getExtras().getString("validateCode");
		phoneNo = getIntent().getExtras().getString("phoneNo");

		titleLayout = (LinearLayout) findViewById(R.id.information_title);
		backView = (ImageView) titleLayout.findViewById(R.id.title_back);
		titleName = (TextView) titleLayout.findViewById(R.id.title_name);

		commitButton = (Button) findViewById(R.id.btn_information_commit);
		pwdVisibilityView = (ImageView) findViewById(R.id.iamge_information_show);
		pwdEdit = (EditText) findViewById(R.id.edit_information_pwd);

		backView.setVisibility(View.VISIBLE);
		titleName.setText(R.string.perfectInformation_title);

		commitButton.setOnClickListener(this);
		pwdVisibilityView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	/**
	 * The shared title bar is hidden because the layout's own information_title header is used.
	 * The presenter gets this activity as its InputView before the storage-permission check runs.
	 */
	@Override
	protected void initViews() {
		getTitleBar().setVisible(false);
		backView.setOnClickListener(this);
		((LoginPresenter2) presenter).setView(this);
		((LoginPresenter2) presenter).checkStoragePermission();
	}

	protected LoginPresenter2 requestOverlayPermission() {
		return new LoginPresenter2(this, this);
	}

	/**
	 * The commit button, eye icon and back view all send only their id; the presenter decides
	 * whether to call setPasswordVisible, onCommit or something else.
	 */
	@Override
	public void onClick(View v) {
		((LoginPresenter2) presenter).onClick(v.getId());
	}

	@Override
	public void setPasswordVisible(boolean visible) {
		// true shows the text with HideReturnsTransformationMethod and the pwd_show icon; false
		// masks it with PasswordTransformationMethod and the pwd_close icon.
		if (visible) {
			pwdVisibilityView.setBackgroundResource(R.mipmap.pwd_show);
			pwdEdit.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			pwdVisibilityView.setBackgroundResource(R.mipmap.pwd_close);
			pwdEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	@Override
	public void onCommit() {
		// No length check is done here; the trimmed text goes to login together with the code and
		// phone number stored by initData.
		String pwd = pwdEdit.getText().toString().trim();
		((LoginPresenter2) presenter).login(pwd, validateCode, phoneNo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApp.getApp().unregisterActivity(this);
	}

	@Override
	public void showMessage(String msg) {
		hideLoading();
		// Loading is always hidden first, and a toast appears only for a non-empty message.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtils.show(msg);
		}
	}
}
