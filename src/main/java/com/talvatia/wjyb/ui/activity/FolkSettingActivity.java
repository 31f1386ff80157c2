/*
 * Shows and edits one family member's settings (name, relation to the baby and permission) and can
 * delete the member. Callers start it through static methods that leave the target user id and any
 * pending edit in static fields. initViews asks FolkSettingPresenter for the member, and
 * showSettings stores the server user id and decides which rows can be opened. Edits made on other
 * screens come back through onNewIntent or onActivityResult, which build and send a
 * FolkLimitsRequest; onLimitsSaved then updates the changed row. Leaving with the back button or
 * after a delete returns result 2 to the caller.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.request.FolkDeleteRequest;
import com.talvatia.wjyb.data.model.request.FolkLimitsRequest;
import com.talvatia.wjyb.data.model.response.FolkSettingResponce;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.presenter.folk.FolkSettingContract;
import com.talvatia.wjyb.presenter.folk.FolkSettingPresenter;

/**
 * 亲友设置
 */

public class FolkSettingActivity extends BaseActivity implements View.OnClickListener,FolkSettingContract.FolkSettingView{

    private static Folk folk;
    private Context context;
    private LinearLayout babyNameLayout,parentNameLayout,permissionLayout;
    /**
     * 宝宝名字、父母关系、家庭权限
     */
    private TextView babyNameView,parentNameView,permissionView;
    /**
     * 宝宝名字、父母关系、家庭权限右侧控件
     */
    private ImageView babyNameArrow,relationArrow,authArrow;
    /**
     * 删除亲友
     */
    private AppCompatButton deleteButton;
    /**
     * The last save request built; onLimitsSaved inspects it to tell which field changed.
     */
    private FolkLimitsRequest folkLimitsRequest;
    /**
     * 从服务器获取的userid，用于删除、修改等
     */
    private String userId = "";
    /**
     * 权限选项名称
     */
    private String authName = "";

    /**
     * These are static so that values set by the static start methods from another screen are
     * still present when this instance reads them.
     */
    private static String babyName = "",relationName,relationId,authValue = "",folkUserId = "";
    /**
     * Selects the edit that onNewIntent sends: 1 for name, 2 for relation, 3 for permission; it is
     * reset to 0 after sending.
     */
    private static int authType = 0;

    /**
     * folkUserId is stored after the start call returns; this still happens before initViews reads
     * it, because the new activity is created later.
     */
    public static void startWithUser(Context context,String userId) {
        ActivityNavigator.startActivityForResult2(context, FolkSettingActivity.class);
        FolkSettingActivity.folkUserId = userId;
    }
    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    protected FolkSettingPresenter requestOverlayPermission() {
        return new FolkSettingPresenter(this,this);
    }

    /**
     * 以指定的修改类型启动亲友设置界面
     * @param context
     */
    public static void startWithEdit(Context context,String rname,int type,String rId,String mName,String auth) {
        ActivityNavigator.startActivity(context, FolkSettingActivity.class);
        relationName=rname;
        relationId=rId;
        authType = type;
        babyName = mName;
        authValue = auth;
    }

    @Override
    protected int refreshInfo() {
        this.context = this;
        MainApp.getInstance().addActivity(this);
        return R.layout.activity_folk_setting;
    }

    @Override
    protected void initData() {

        babyNameView = (TextView)findViewById(R.id.tv_actitity_folk_set_babyname);
        parentNameView = (TextView)findViewById(R.id.tv_actitity_folk_set_parentname);
        permissionView = (TextView)findViewById(R.id.tv_actitity_folk_set_parent_permission);
        babyNameArrow = (ImageView)findViewById(R.id.iv_is_jump_name);
        relationArrow = (ImageView)findViewById(R.id.iv_is_jump_relation);
        authArrow = (ImageView)findViewById(R.id.iv_is_jump_auth);
        deleteButton = (AppCompatButton)findViewById(R.id.tv_actitity_folk_set_del);
        babyNameLayout = (LinearLayout)findViewById(R.id.layout_actitity_folk_set_babyname);
        parentNameLayout = (LinearLayout)findViewById(R.id.layout_actitity_folk_set_parentname);
        permissionLayout = (LinearLayout)findViewById(R.id.layout_actitity_folk_set_parent_permission);
        deleteButton.setOnClickListener(this);
        bindClickListener(R.id.layout_actitity_folk_set_babyname);
        bindClickListener(R.id.layout_actitity_folk_set_parentname);
        bindClickListener(R.id.layout_actitity_folk_set_parent_permission);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each branch sets only the field being edited and leaves the others empty, so
        // onLimitsSaved can identify the change from the one non-empty value; the request targets
        // userId from showSettings.
        if(authType == 1){
            folkLimitsRequest = new FolkLimitsRequest(AppSettings.getToken(this),babyName,"",AppSettings.getUserId(this),AppSettings.getBabyId(this),"",userId);
        }
        if(authType == 2){
            folkLimitsRequest = new FolkLimitsRequest(AppSettings.getToken(this),"","",AppSettings.getUserId(this),AppSettings.getBabyId(this),relationId,userId);
        }
        if(authType == 3){
            folkLimitsRequest = new FolkLimitsRequest(AppSettings.getToken(this),"",authValue,AppSettings.getUserId(this),AppSettings.getBabyId(this),"",userId);
        }
        ((FolkSettingPresenter)presenter).saveFolkLimits(folkLimitsRequest);
        showLoading();
        authType = 0;
    }

    /**
     * 根据亲友userid判断是否为当前登录用户，是则显示名字修改入口、隐藏权限设置入口
     * @param dataDictBean
     */
    private void bindFolk(FolkSettingResponce.DataBean.DataDictBean dataDictBean) {
        // When the member is the logged-in user, the name and relation rows become clickable, the
        // name arrow shows and the permission arrow is hidden, so onClick opens the name screen
        // but not the permission screen.
        if(dataDictBean.getUserId().equals(AppSettings.getUserId(context))){
            babyNameArrow.setVisibility(View.VISIBLE);
            babyNameLayout.setClickable(true);
            parentNameLayout.setClickable(true);
            authArrow.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
        babyNameView.setText(dataDictBean.getName());
        parentNameView.setText(dataDictBean.getRelationName());
        String auth = dataDictBean.getAuth();
        String isCreator = dataDictBean.getIsCreator();
        // This runs after the block above, so isCreator "0" hides delete even for the logged-in
        // user.
        if(TextUtils.equals(isCreator,"0")){
            deleteButton.setVisibility(View.INVISIBLE);
        }
        Log.e("wangying", "555555555555555555  "+AppSettings.getUserId(context));
        // Auth codes 1 to 4 map to labels; any other code leaves the text that the layout set.
        if(TextUtils.equals(auth,"1")){
            permissionView.setText("创建者");
        }else if(TextUtils.equals(auth,"2")){
            permissionView.setText("管理员");
        }else if(TextUtils.equals(auth,"3")){
            permissionView.setText("可发布");
        }else if(TextUtils.equals(auth,"4")){
            permissionView.setText("可浏览");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
        // Loads the member passed to startWithUser; the answer arrives in showSettings.
        getTitleBar().initTitle(1,R.drawable.deldete,-1,null, "", "亲友设置", "", this);
        ((FolkSettingPresenter)presenter).loadFolkSetting(folkUserId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_actitity_folk_set_babyname:
                // Each row opens its editor only while its arrow is visible, so the visibility set
                // in bindFolk controls what can be edited.
                if(babyNameArrow.getVisibility()==View.VISIBLE){
                    Intent intent = new Intent(FolkSettingActivity.this,SetBabyNameActivity.class);
                    intent.putExtra("state","4");
                    intent.putExtra("bName",babyNameView.getText().toString().trim());
                    startActivity(intent);
                }
                break;
            case R.id.layout_actitity_folk_set_parentname:
                if(relationArrow.getVisibility()==View.VISIBLE){
                    Intent intent = new Intent(FolkSettingActivity.this,RelationshipMoreActivity.class);
                    intent.putExtra("state","4");
                    startActivity(intent);
                }
                break;
            case R.id.layout_actitity_folk_set_parent_permission:
                if(authArrow.getVisibility() == View.VISIBLE){
                    Intent intent = new Intent(FolkSettingActivity.this,FolkPremissionActivity.class);
                    // The current permission label is passed so that FolkPremissionActivity can
                    // mark it.
                    intent.putExtra("authText",permissionView.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.tv_actitity_folk_set_del:
                // Deletion targets userId from the server response, not folkUserId.
                FolkDeleteRequest folkDeleteRequest = new FolkDeleteRequest(AppSettings.getToken(context),AppSettings.getUserId(context),AppSettings.getBabyId(context),userId);
                ((FolkSettingPresenter)presenter).deleteFolk2(folkDeleteRequest);
                break;
            case R.id.btn_left:
                // Result 2 with no data makes FolkActivity reload its list.
                setResult(2);
                finish();
                break;
        }
    }

    private void bindClickListener(int resid){
        ((LinearLayout) findViewById(resid)).setOnClickListener(this);
    }
    /****************接口实现****************/
    @Override
    public void showError(String error) {
        ToastUtils.show(error);
        hideLoading();
    }

    @Override
    public void showSettings(FolkSettingResponce.DataBean.DataDictBean  dataDictBean) {
        // A null member closes the screen; otherwise userId must be stored before any save or
        // delete request is built.
        if(dataDictBean==null){
            finish();
        }else{
            userId = dataDictBean.getUserId();
            bindFolk(dataDictBean);
        }
    }

    @Override
    public void onLimitsSaved() {
        String msg = "";
        // The fields are checked in the order name, auth, relation id, and the first non-empty one
        // picks the message and the row to update; for example, a permission edit with authValue
        // "3" shows 可发布.
        if(!(folkLimitsRequest.getName().equals(""))){
            msg ="修改名字成功";
            setBabyName(folkLimitsRequest.getName());
        }else if(!(folkLimitsRequest.getAuth().equals(""))){
            msg="权限修改成功";
            if(authValue.equals("2")){
                authName = "管理员";
            }else if(authValue.equals("3")){
                authName = "可发布";
            }else if(authValue.equals("4")){
                authName = "可浏览";
            }
            setAuthName(authName);
        }else if(!(folkLimitsRequest.getRelationId().equals(""))){
            msg="与宝宝关系修改成功";
            // The relation row shows the static relationName set by startWithEdit or
            // onActivityResult.
            setRelationName(relationName);
        }
        hideLoading();
        showToast2(msg);
    }

    @Override
    public void onLimitsFailed() {
        showToast2("服务器错误，修改失败");
        hideLoading();

    }

    @Override
    public void onDeleted() {
        ToastUtils.show("删除成功");
        //将userid穿给上一个界面
        Intent inteer =new Intent();
        inteer.putExtra("USER",folkUserId);
        setResult(2,inteer);
        String userId = AppSettings.getUserId(this);
        //删除的亲友为登录用户的自己，删除成功之后跳转到宝宝列表页
        if(TextUtils.equals(folkUserId, userId)){
            Intent intent = new Intent(this,BabyListActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.show("删除失败");
    }

    /**
     * 设置宝宝名字
     * @param name
     */
    public void setBabyName(String name){
        babyNameView.setText(name);
    }

    /**
     * 设置关系
     * @param rName
     */
    public void setRelationName(String rName){
        parentNameView.setText(rName);
    }
    public void setAuthName(String authName){
        permissionView.setText(authName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showLoading();
        if(requestCode == 1){
            // Result 15 carries the new name in "name". Result 16 carries "relationName" and
            // "relationId". After the branch, the currently held folkLimitsRequest is sent.
            if (resultCode == 15) {
                //取到宝宝修改的名字
                String name = data.getStringExtra("name");
                folkLimitsRequest = new FolkLimitsRequest(AppSettings.getToken(this),name,"",AppSettings.getUserId(this),AppSettings.getBabyId(this),"",folk.getUserId());
            } else if (resultCode == 17) {
                data.getStringExtra("title");
            } else if (resultCode == 16) {
                // The relation row is updated at once, before the save request completes.
                relationName = data.getStringExtra("relationName");
                relationId = data.getStringExtra("relationId");
                setRelationName(relationName);
            }
            ((FolkSettingPresenter)presenter).saveFolkLimits(folkLimitsRequest);
        }
    }
}
