/*
 * Shows the baby's invitation code and lets the user reset it or share it. initViews routes clicks
 * on the code, the reset text and the three share rows to InvitationCodePresenter.handleClick. It
 * also asks the presenter for the code with the stored baby id, user id and token, and shows
 * loading until showBabyCode or showToast hides it. showBabyCode keeps the code in inviteCode,
 * which onQqShare puts into the QQ share bundle, and QQ results come back through onActivityResult
 * to QqShareListener.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.response.GetBabyCodeResponse;
import com.talvatia.wjyb.presenter.login.BabyCodeContract;
import com.talvatia.wjyb.presenter.login.InvitationCodePresenter;
import com.talvatia.wjyb.presenter.social.QqShareListener;

/**
 * 名称：InvitationActivity
 * 描述：邀请码Activity
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener, BabyCodeContract.BabyCodeView, InvitationCodePresenter.InvitationView {

  private TextView codeText;
  private TextView resetText;
  private RelativeLayout shareWxLayout;
  private RelativeLayout shareQqLayout;
  private RelativeLayout shareSinaLayout;

  private Tencent tencent;
  private QqShareListener shareListener;

  private String inviteCode = "";

  /**
   * Starts this screen through ActivityNavigator with no extras; everything it shows is fetched in
   * initViews.
   */
  public static void start(Context context){
    ActivityNavigator.startActivity(context, InvitationActivity.class);
  }

  @Override
  protected BasePresenter createPresenter() {
    return requestOverlayPermission();
  }

  @Override
  protected int refreshInfo() {
    return R.layout.activity_invitation;
  }

  @Override
  protected void initData() {
    codeText = (TextView) findViewById(R.id.invitation_code);
    resetText = (TextView) findViewById(R.id.invitation_reset);
    shareWxLayout = (RelativeLayout) findViewById(R.id.invitation_share_wx);
    shareQqLayout = (RelativeLayout) findViewById(R.id.invitation_share_qq);
    shareSinaLayout = (RelativeLayout) findViewById(R.id.invitation_share_sina);

  }

  @Override
  protected void initViews() {
    codeText.setOnClickListener(this);
    shareQqLayout.setOnClickListener(this);
    shareWxLayout.setOnClickListener(this);
    shareSinaLayout.setOnClickListener(this);
    resetText.setOnClickListener(this);
    getTitleBar().initTitle(1, R.drawable.icon_nav_back_tools, -1, null, "", getResources().getString(R.string.invitation_title), "", this);
    ((InvitationCodePresenter) presenter).fetchInviteCode(AppSettings.getBabyId(this), AppSettings.getUserId(this), AppSettings.getToken(this));
    // The Tencent instance is created from the application context and later used by onQqShare.
    tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    shareListener = new QqShareListener(this);
    showLoading();
    ((InvitationCodePresenter) presenter).setShareView(this);
  }

  protected InvitationCodePresenter requestOverlayPermission() {
    return new InvitationCodePresenter(this, this);
  }

  @Override
  public void onClick(View v) {
    ((InvitationCodePresenter) presenter).handleClick(v.getId());
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result is first passed to the Tencent SDK together with shareListener.
    Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);

    // QQ分享回调
    if (requestCode == 10103 || requestCode == 10104) {
      // Only a result code of -1 (Activity.RESULT_OK) for those two request codes hands the data
      // to handleResultData.
      if (resultCode == -1) {
        Tencent.handleResultData(data, shareListener);
      }
    }
  }

  @Override
  public void onQqShare(boolean fromQzone) {
    // Shares the inviteCode stored by showBabyCode together with the baby's head image URL.
    tencent.shareToQQ(this, QqShareListener.buildShareBundle(true, inviteCode, "", "", AppSettings.getBabyHeadImg(this)), shareListener);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    MainApp.getInstance().removeActivity(this);
  }

  @Override
  public void showBabyCode(GetBabyCodeResponse response, String introduce) {
    hideLoading();
    codeText.setText(response.getData().getInviteCode());
    inviteCode = response.getData().getInviteCode();
    // The extra introduce text is shown as a toast only when it is non-empty.
    if (!TextUtils.isEmpty(introduce)) {
      ToastUtils.show(introduce);
    }
  }

  @Override
  public void showToast(String msg) {
    // Loading is hidden whether or not there is a message to show.
    hideLoading();
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.show(msg);
    }
  }
}
