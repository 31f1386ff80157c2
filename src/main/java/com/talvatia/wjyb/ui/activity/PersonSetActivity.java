/*
 * Shows the account settings screen with binding rows for phone, WeChat, QQ and Sina, plus
 * password change, version and exit. All clicks go to a SettingsPresenter, which calls back
 * through BindListView and BindStateView to fill the rows, start QQ or Weibo authorisation, or
 * report update status. initData looks the views up and initViews then attaches listeners, so
 * initData must run first. QQ and Weibo results come back through onActivityResult, while Intents
 * posted on EventBus reach getInfo. The activity registers with EventBus in initData and
 * unregisters in onDestroy.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.util.VersionUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.response.BindListResponse;
import com.talvatia.wjyb.presenter.account.BindListContract;
import com.talvatia.wjyb.presenter.account.SettingsPresenter;
import com.talvatia.wjyb.presenter.social.QqLoginListener;
import com.talvatia.wjyb.presenter.social.WeiboLoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonSetActivity extends BaseActivity implements View.OnClickListener, BindListContract.BindListView , SettingsPresenter.BindStateView {
    
    private static final String APP_ID = "YOUR_QQ_APP_ID";//官方获取的APPID
    private Tencent mTencent;
   
    private QqLoginListener authListener;

    private RelativeLayout phoneLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout sinaLayout;
    private RelativeLayout changePwdLayout;
    private RelativeLayout versionLayout;

    private TextView phoneBindingText;
    private TextView wechatBindingText;
    private TextView qqBindingText;
    private TextView sinaBindingText;
    private TextView showVersionText;
    private TextView updateVersionText;

    private ImageView phoneArrow;
    private ImageView wechatArrow;
    private ImageView qqArrow;
    private ImageView sinaArrow;

    private ImageView updateIcon;
    private ImageView updateRightArrow;

    Button exitButton;


    @Override
    protected BasePresenter createPresenter() {
          // Every later cast of presenter to SettingsPresenter relies on this method returning
          // that type; returning any other presenter would make those casts fail at runtime.
          return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_person_set;
    }
    
    @Override
    protected void initData() {

        phoneLayout = (RelativeLayout) findViewById(R.id.rl_person_set_phone);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_person_set_WeChat);
        qqLayout = (RelativeLayout) findViewById(R.id.rl_person_set_QQ);
        sinaLayout = (RelativeLayout) findViewById(R.id.rl_person_set_Sina);
        changePwdLayout = (RelativeLayout) findViewById(R.id.rl_person_set_changepwd);
        versionLayout = (RelativeLayout) findViewById(R.id.rl_person_set_version);

        phoneBindingText = (TextView) findViewById(R.id.text_person_set_phone_binding);
        wechatBindingText = (TextView) findViewById(R.id.text_person_set_WeChat_binding);
        qqBindingText = (TextView) findViewById(R.id.text_person_set_QQ_binding);
        sinaBindingText = (TextView) findViewById(R.id.text_person_set_Sina_binding);
        showVersionText = (TextView) findViewById(R.id.text_person_set_show_version);
        updateVersionText = (TextView) findViewById(R.id.text_person_set_update_version);

        phoneArrow = (ImageView) findViewById(R.id.text_person_set_phone_arrow);
        wechatArrow = (ImageView) findViewById(R.id.text_person_set_WeChat_arrow);
        qqArrow = (ImageView) findViewById(R.id.text_person_set_QQ_arrow);
        sinaArrow = (ImageView) findViewById(R.id.text_person_set_Sina_arrow);

        exitButton = (Button) findViewById(R.id.btn_login_exit);

        updateIcon = (ImageView) findViewById(R.id.person_set_update_icon);
        updateRightArrow = (ImageView) findViewById(R.id.iv_person_set_update_right);


        applyStatusBarStyle();

        // Pairs with the unregister in onDestroy; without this registration getInfo never receives
        // posted Intents.
        EventBus.getDefault().register(this);
        
    }

    private void applyStatusBarStyle() {
    }

    @Override
    protected void initViews() {
        // This activity is passed as the title bar's listener, so the back icon's taps also reach
        // onClick and, from there, the presenter.
        getTitleBar().setup(1,R.drawable.icon_nav_back_tools,-1,getResources().getString(R.string.set_title),this);


        phoneLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // The version name gets a "V" prefix, so a version name of 2.3.1 shows as V2.3.1.
        showVersionText.setText("V"+ VersionUtils.getVersionName(this));

        //初始化Tencent实例，参数为申请的APPID以及全局的context上下文
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());

        // Built only after mTencent and the presenter exist because it needs both; bindQq and
        // onActivityResult hand this same listener to the Tencent SDK.
        authListener = new QqLoginListener(mTencent, this, (SettingsPresenter) presenter);

        (( SettingsPresenter )presenter).setBindListener( this );

        // The loading indicator stays up until showBindList or showMessage hides it.
        showLoading();

        (( SettingsPresenter) presenter).loadBindList();
    }

    protected SettingsPresenter  requestOverlayPermission( ){

        return  new SettingsPresenter (this ,this);

    }

    @Override
    public void onClick( View v) {

        (( SettingsPresenter )presenter).handleClick( v.getId() );

    }

    @Override
    public void showBindList(BindListResponse response) {
        // The response is not read here; the row contents arrive separately through
        // updateBindStatus.
        hideLoading();
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        // A null or empty message only hides the loader, with no toast.
        if (!TextUtils.isEmpty(message))
        ToastUtils.show(message);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is offered to both the Tencent SDK and the Weibo handler; the Weibo step is
        // skipped while the helper holds no SSO handler.
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);

        if (WeiboLoginHelper.getInstance().getSsoHandler() != null) {
            WeiboLoginHelper.getInstance().getSsoHandler().authorizeCallBack(requestCode, resultCode, data );
        }
    }

    @Override
    public void updateBindStatus(boolean phoneBound, boolean wechatBound, boolean qqBound, boolean sinaBound, String phoneNumber, String wechatName, String qqName, String sinaName) {
        // For each account, the bound branch shows the formatted number or the account name and
        // hides the arrow, using INVISIBLE so the row layout keeps its space; the unbound branch
        // shows the bind_no string.
        if (phoneBound) {
            phoneBindingText.setText( PhoneUtils.formatPhone( phoneNumber ));
            phoneArrow.setVisibility( View.INVISIBLE );
        } else{
            phoneBindingText.setText( R.string.bind_no );
        }
        if (wechatBound) {
            wechatBindingText.setText( wechatName );
            wechatArrow.setVisibility( View.INVISIBLE );
        } else{
            wechatBindingText.setText( R.string.bind_no );
        }
        if( qqBound ) {
            qqBindingText.setText( qqName );
            qqArrow.setVisibility( View.INVISIBLE );
        }else  {
            qqBindingText.setText( R.string.bind_no );
        }
        if( sinaBound ){
            sinaBindingText.setText( sinaName );
            sinaArrow.setVisibility( View.INVISIBLE );
        }else  {
            sinaBindingText.setText( R.string.bind_no );
        }
    }

    @Override
    public void bindQq() {
        // Starts QQ login with scope "all"; the outcome returns through onActivityResult to
        // authListener.
        mTencent.login(PersonSetActivity.this, "all", authListener);
    }

    @Override
    public void bindWeibo() {
        // Hands the presenter to the Weibo helper so that it can report the authorisation result.
        WeiboLoginHelper.getInstance().init(PersonSetActivity.this, null, (SettingsPresenter) presenter);
    }

    @Override
    public void setUpdateAvailable(boolean updateAvailable) {
        // With an update available, the text reads new_version and the icon and arrow are hidden;
        // otherwise it reads old_version and both are shown.
        if(updateAvailable){
            updateVersionText.setText(R.string.new_version);
            updateIcon.setVisibility(View.GONE);
            updateRightArrow.setVisibility(View.INVISIBLE);
        } else{
            updateVersionText.setText(R.string.old_version);
            updateIcon.setVisibility(View.VISIBLE);
            updateRightArrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on the main thread for every Intent posted to the default EventBus. A "state" of 10000
     * passes openId and name to bindThirdParty with type "wx" and empty strings for the last two
     * arguments; any other state only hides the loader.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(Intent intent) {
        if (intent!=null) {
            Bundle bundle = intent.getExtras();
            int state = bundle.getInt("state");
            if (state == 10000) {
                String openId = intent.getExtras().getString("openId");
                String name = intent.getExtras().getString("name");
                (( SettingsPresenter )presenter).bindThirdParty(openId, "wx", name, "", "");

            } else {
                hideLoading();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Takes this activity out of the app-wide activity list; unregistering stops getInfo from
        // being called on a destroyed screen.
        MainApp.getApp().removeActivity(this);
        EventBus.getDefault().unregister(this);

    }
}
