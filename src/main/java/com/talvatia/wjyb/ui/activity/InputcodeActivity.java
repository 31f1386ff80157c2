/*
 * Takes an invitation code and a relationship from the user and hands them to InputCodePresenter.
 * initData finds the views and routes clicks on back, submit, father, mother, more and the
 * relationship text to onClick, which passes the view id to handleClick. Through
 * setRelationshipView the presenter can call back selectParent to highlight one parent and confirm
 * to validate and submit the code. A relationship chosen elsewhere comes back in onNewIntent,
 * which swaps the father/mother row for the chosen text and passes the relationship and its id to
 * the presenter. showInputCodeResult and showError both end the loading state.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.response.InputCodeResponse;
import com.talvatia.wjyb.presenter.login.InputCodeContract;
import com.talvatia.wjyb.presenter.login.InputCodePresenter;

/**
 * 名称：InputcodeActivity
 * 描述：输入邀请码
 */
public class InputcodeActivity extends BaseActivity
        implements View.OnClickListener, InputCodeContract.InputCodeView, InputCodePresenter.RelationshipView {

  private LinearLayout titleBar;
  private ImageView backImage;
  private TextView titleText;

  private ImageView codeImage;
  private AppCompatEditText codeEdit;
  private TextView fatherText;
  private TextView motherText;
  private TextView moreText;
  private AppCompatButton submitButton;

  private LinearLayout relationLayout;
  private TextView relationText;
  private ImageView relationArrow;

  private String relationship = "";
  private String babyId = "";
  private String relationId = "";

  protected InputCodePresenter requestOverlayPermission() {
    return new InputCodePresenter(this, this);
  }

  @Override
  protected BasePresenter createPresenter() {
    return requestOverlayPermission();
  }

  /**
   * Puts relationship and relationId as extras; this class reads them only in onNewIntent, not
   * when it is first created.
   */
  public static void start(Context context,String relationship,String relationId) {
    Intent intent = new Intent(context, InputcodeActivity.class);
    intent.putExtra("relationship",relationship);
    intent.putExtra("relationId",relationId);
    context.startActivity(intent);
  }

  public static void jumpTo(Context context,String relationship,String relationId) {
    start(context, relationship, relationId);
  }

  @Override
  protected int refreshInfo() {
    return R.layout.activity_inputcode;
  }

  @Override
  protected void initData() {
    titleBar = (LinearLayout) findViewById(R.id.inputcode_title);
    // The back button and the title are looked up inside this layout's own title view, because
    // initViews hides the base title bar.
    backImage = (ImageView) titleBar.findViewById(R.id.title_back);
    titleText = (TextView) titleBar.findViewById(R.id.title_name);
    codeImage = (ImageView) findViewById(R.id.inputcode_img);
    codeEdit = (AppCompatEditText) findViewById(R.id.inputcode_code);
    fatherText = (TextView) findViewById(R.id.inputcode_relationship_father);
    motherText = (TextView) findViewById(R.id.inputcode_relationship_mother);
    moreText = (TextView) findViewById(R.id.inputcode_relationship_more);
    submitButton = (AppCompatButton) findViewById(R.id.inputcode_button);
    relationLayout = (LinearLayout) findViewById(R.id.inputcode_relationship_lin);
    relationArrow = (ImageView) findViewById(R.id.inputcode_relationship_right);
    relationText = (TextView) findViewById(R.id.inputcode_relationship_text);
    titleText.setText(R.string.inputcode_title);
    backImage.setVisibility(View.VISIBLE);
    // Back is not handled here; like every other click it goes to the presenter.
    backImage.setOnClickListener(this);

    submitButton.setOnClickListener(this);
    fatherText.setOnClickListener(this);
    motherText.setOnClickListener(this);
    moreText.setOnClickListener(this);
    relationText.setOnClickListener(this);
  }

  @Override
  protected void initViews() {
    getTitleBar().setVisible(false);
    babyId = AppSettings.getBabyId(this);
    ((InputCodePresenter) presenter).setRelationshipView(this);
  }

  @Override
  public void onClick(View v) {
    ((InputCodePresenter) presenter).handleClick(v.getId());
  }


  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // If the relationship is empty, the father/mother row stays visible and the relationship text
    // is left unchanged, but both values are still passed to the presenter.
    relationship = intent.getExtras().getString("relationship");
    relationId = intent.getExtras().getString("relationId");
    // A non-empty relationship hides the father/mother row and shows the chosen text with its
    // arrow instead.
    if(!relationship.equals("")){
      relationLayout.setVisibility(View.GONE);
      relationText.setVisibility(View.VISIBLE);
      relationArrow.setVisibility(View.VISIBLE);
      relationText.setText(relationship);
    }
    ((InputCodePresenter) presenter).setRelation(relationId,relationship);
  }

  @Override
  public void showInputCodeResult(InputCodeResponse response) {
    hideLoading();
    // On success only a toast is shown; the screen stays open.
    ToastUtils.showRes(R.string.inputcode_success);
  }

  @Override
  public void showError(String errorMsg) {
    hideLoading();
    // An empty message shows no toast, but loading is still hidden.
    if (!TextUtils.isEmpty(errorMsg)) {
      ToastUtils.show(errorMsg);
    }
  }

  @Override
  public void selectParent(boolean isfather) {
    // Exactly one of the two labels is highlighted: the chosen one gets the select background and
    // white text, the other the normal background and relationship color.
    if(isfather){
      fatherText.setBackgroundResource(R.drawable.shap_relationship_select);
      fatherText.setTextColor(getResources().getColor(R.color.color_white));
      motherText.setBackgroundResource(R.drawable.shap_relationship_nomal);
      motherText.setTextColor(getResources().getColor(R.color.relationship_color));
    }else{
      fatherText.setBackgroundResource(R.drawable.shap_relationship_nomal);
      fatherText.setTextColor(getResources().getColor(R.color.relationship_color));
      motherText.setBackgroundResource(R.drawable.shap_relationship_select);
      motherText.setTextColor(getResources().getColor(R.color.color_white));
    }
  }

  @Override
  public void confirm() {
    String code = codeEdit.getText().toString().trim();
    // After trimming, a code shorter than 8 characters is refused with a toast; for example,
    // "ABC1234" (7 characters) stops here, while 8 or more characters go to submitInviteCode.
    if(code.length()<8){
      ToastUtils.show("请输入正确的邀请码");
     return;
    }
    ((InputCodePresenter) presenter).submitInviteCode(code);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // After the base teardown, this activity is removed from MainApp's list of activities.
    MainApp.getInstance().removeActivity(this);
  }

}
