/*
 * Lets the user pick one of three permission levels for a family member and passes the choice to
 * FolkSettingActivity. The label of the member's current permission arrives as the "authText"
 * extra; refreshInfo reads it and initData hands it to the adapter. initViews then fills the three
 * option rows. A tap maps the row title to an auth code, opens FolkSettingActivity in
 * permission-edit mode and finishes this screen.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.ForkPremissionAdapter;
import com.talvatia.wjyb.data.model.FolkPreModle;
import com.talvatia.wjyb.greendao.bean.Folk;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲友团权限设置界面
 */

public class FolkPremissionActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener{
    private Context context;
    private XRecyclerView recyclerView;
    private static Folk folk;
    private List<FolkPreModle> modelList = new ArrayList<>();
    private ForkPremissionAdapter adapter;
    private String authText;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int refreshInfo() {
        this.context = this;
        initAuthText();
        MainApp.getInstance().addActivity(this);
        return R.layout.activity_folk_setting_pre;
    }

    /**
     * Reads the permission label sent by FolkSettingActivity, such as "管理员"; without that extra,
     * authText stays null.
     */
    private void initAuthText() {
        Intent intent = getIntent();
        authText = intent.getStringExtra("authText");
    }

    @Override
    protected void initData() {
        recyclerView  = (XRecyclerView)findViewById(R.id.listview_folk_pre);
        getTitleBar().initTitle(1,R.drawable.deldete,-1,null, "", "亲友权限", "", this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ForkPremissionAdapter(context,modelList,folk);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter.setOnItemClickListner(new ForkPremissionAdapter.onItemClickListner() {
            @Override
            public void onItemClick(FolkPreModle item) {
                // The code sent is chosen by title, not by the option's own value field: 管理员 gives
                // "2", 可发布 gives "3", 可浏览 gives "4", and any other title gives an empty string.
                String auth = "";
                String title = item.getTitle();
                if(title.equals("管理员")){
                    auth = "2";
                }else if(title.equals("可发布")){
                    auth = "3";
                }else if(title.equals("可浏览")){
                    auth = "4";
                }
                // Type 3 selects the permission branch when FolkSettingActivity builds its save
                // request; only auth is passed, and empty strings fill the other arguments.
                FolkSettingActivity.startWithEdit(context,"",3,"","",auth);
                finish();
            }
        });
        adapter.authSetted(authText);
    }

    @Override
    protected void initViews() {
        applyStatusBarStyle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Fills modelList, the list handed to the adapter in initData, with the three options; only
     * the first starts with the selected-box icon.
     */
    private void applyStatusBarStyle() {
        FolkPreModle folkPreModle0 = new FolkPreModle("管理员","1","有邀请亲、编辑、删除等管理权限",R.mipmap.img_item_list_folk_pre_box_select);
        FolkPreModle folkPreModle1 = new FolkPreModle("可发布","2","可添加照片、视频等到宝宝空间",R.mipmap.img_item_list_folk_pre_box_nomal);
        FolkPreModle folkPreModle2 = new FolkPreModle("可浏览","3","只能查看和添加评论",R.mipmap.img_item_list_folk_pre_box_nomal);
        modelList.add(folkPreModle0);
        modelList.add(folkPreModle1);
        modelList.add(folkPreModle2);
    }

}
