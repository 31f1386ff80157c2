/*
 * Shows a family-group screen made of a header grid of relation slots above a list of group
 * members. initData builds the adapters and the grid before wiring the recycler view, then
 * initViews fills six default relation slots and requests page 1. Members come from
 * FolkListPresenter when online or from the local Folk table when offline, and both paths end in
 * showFolks. showFolks rebuilds the list, gathers the relation names already taken and lets the
 * presenter merge them into the grid data. Refresh, load-more and a returning settings screen each
 * clear the grid data and rebuild the six defaults before reloading.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.ForkListAdapter;
import com.talvatia.wjyb.adapter.FolkGridAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.request.FolkRequest;
import com.talvatia.wjyb.data.model.response.DefaultFolkList;
import com.talvatia.wjyb.greendao.bean.Folk;
import com.talvatia.wjyb.greendao.daohelper.FolkDaoHelper;
import com.talvatia.wjyb.presenter.folk.FolkListContract;
import com.talvatia.wjyb.presenter.folk.FolkListPresenter;
import com.talvatia.wjyb.ui.widget.MyGridview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 亲友团主界面
 */

public class FolkActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener,FolkListContract.FolkListView {
    private Context context;
    private XRecyclerView recyclerView;
    private MyGridview gridView;
    private ForkListAdapter  listAdapter;
    private FolkGridAdapter gridAdapter;
    /**
     * Backing list for listAdapter; page 1 replaces its contents, later pages append to it, and
     * showFolks always adds one blank Folk at the end.
     */
    private List<Folk> folkList = new ArrayList<>();
    private DefaultFolkList  defaultFolk;
    /**
     * Grid data: six default relation slots, later replaced by the list the presenter returns,
     * plus an invite slot for some auth types.
     */
    private List<DefaultFolkList> defaultList = new ArrayList<>();
    /**
     * Relation names found in loaded members; a set, so a repeated name counts once, and it is
     * cleared before every reload.
     */
    private Set<String> relationNames = new HashSet<>();
    /**
     * Current page, starting at 1; showFolks reads it to choose between clearing and appending.
     */
    private int page = 1;
    private int pageSize = 20;
    public static void start(Context context) {
        ActivityNavigator.startActivity(context, FolkActivity.class);
    }
    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    protected FolkListPresenter requestOverlayPermission() {
        return new FolkListPresenter(this,this);
    }

    @Override
    protected int refreshInfo() {
        this.context = this;
        MainApp.getInstance().addActivity(this);
        Log.e("wangying", "000000000000  "+AppSettings.getUserId(this));
        return R.layout.activity_folk;
    }

    @Override
    protected void initData() {
        recyclerView =(XRecyclerView) findViewById(R.id.listview_folk);
        gridAdapter = new FolkGridAdapter(context,defaultList);
        getTitleBar().initTitle(1,R.drawable.deldete,-1,null, "", "亲友团", "", this);
        // applyStatusBarStyle must run before initRecyclerView, because it creates gridView and
        // listAdapter, which initRecyclerView attaches.
        applyStatusBarStyle();
        initRecyclerView();
    }

    /**
     * Creates the three-column header grid with fixed pixel padding and spacing, and the list
     * adapter over folkList.
     */
    private void applyStatusBarStyle() {
        gridView = new MyGridview(context);
        listAdapter = new ForkListAdapter(context,folkList);
        gridView.setNumColumns(3);
        gridView.setPadding(44, 28, 44, 28);
        gridView.setVerticalSpacing(28);
        gridView.setHorizontalSpacing(32);
    }

    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        gridView.setAdapter(gridAdapter);
        // The grid becomes a header view, so it scrolls above the member rows supplied by
        // listAdapter.
        recyclerView.addHeaderView(gridView);
        recyclerView.setAdapter(listAdapter);
        // Pull-to-refresh and load-more are both switched off here, while the loading listener is
        // still registered.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(this);

    }

    @Override
    protected void initViews() {
        //展示列表默认初始数据
        loadDefaultFolks();
        // 加载服务器的亲友团数据
        loadFolks(page);
    }

    /**
     * Appends the six default slots in a fixed order and never clears; every caller except
     * initViews clears defaultList first, so the grid does not end up with twelve slots.
     */
    private void loadDefaultFolks() {
        for (int i = 0; i < 6; i++) {
            if(i == 0){
                defaultFolk = new DefaultFolkList("","爸爸",false);
            }else if(i == 1){
                defaultFolk = new DefaultFolkList("","妈妈",false);
            }else if(i == 2){
                defaultFolk = new DefaultFolkList("","爷爷",false);
            }else if(i == 3){
                defaultFolk = new DefaultFolkList("","奶奶",false);
            }else if(i == 4){
                defaultFolk = new DefaultFolkList("","姥爷",false);
            }else if(i == 5){
                defaultFolk = new DefaultFolkList("","姥姥",false);
            }
            defaultList.add(defaultFolk);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_left:
                finish();
                break;
        }
    }

    /*****************接口实现****************/
    @Override
    public void onRefresh() {
        relationNames.clear();
        defaultList.clear();
        loadDefaultFolks();
        page =1;
        loadFolks(page);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onLoadMore() {
        // Only page advances here; the grid is reset to its six defaults, while folkList keeps
        // earlier pages because showFolks clears it only on page 1.
        relationNames.clear();
        defaultList.clear();
        loadDefaultFolks();
        page++;
        loadFolks(page);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 获取某一页的数据
     * @param page
     */
    private void loadFolks(int page) {
        // Online, the request carries page and pageSize as strings; for example, page 2 gives "2"
        // and "20". The result arrives later through showFolks and onFolksLoaded.
        if (NetworkUtils.isConnected(context)) {
            FolkRequest listFolkRequest = new FolkRequest(this, page + "", pageSize + "");
            showLoading();
            ((FolkListPresenter) presenter).loadFolks(listFolkRequest);
        }else{
            // Offline, the members stored for the current user id are read locally and shown at
            // once, without paging and without showing the loading indicator.
            List<Folk> folks = FolkDaoHelper.getDaoHelper().getFolkById(AppSettings.getUserId(context));
            showFolks(folks);
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
        hideLoading();
    }


    @Override
    public void showFolks(List<Folk> folks) {
        hideLoading();
        // With no members, page 1 shows a toast whose text depends on whether a baby id is saved,
        // and a later page marks the list as having no more data; in both cases the steps below
        // still run.
        if(folks.size()==0){
            if(page == 1){
                if(TextUtils.isEmpty(AppSettings.getBabyId(context))){
                    showServerError("还没有添加过宝宝");
                }else{
                    showServerError("");
                }
            } else if (page > 1) {//页码>1并且没有更多数据
                // 没有更多数据
                recyclerView.setNoMore(true);
            }
        }
        if(page == 1){
            folkList.clear();
        }
        folkList.addAll(folks);
        collectRelationNames(folkList);
        // A blank Folk is appended as the last row, so three members give four rows.
        Folk folk = new Folk();
        //数组从0开始
        folkList.add(folkList.size(), folk);
        listAdapter.setData(folkList);
        // The presenter receives the names already taken and the current grid data, and the list
        // it returns replaces defaultList.
        defaultList = ((FolkListPresenter)presenter).addDefaultFolks(relationNames,defaultList);
        // Only auth types "1" and "2" get an extra trailing slot flagged as an invite.
        if(AppSettings.getAuthType(context).equals("1") ||AppSettings.getAuthType(context).equals("2")){
            DefaultFolkList defaultFolkList = new DefaultFolkList("", "", false);
            defaultFolkList.setShouldInvite(true);
            defaultList.add(defaultList.size(), defaultFolkList);
        }
        gridAdapter.setData(defaultList);
    }

    /**
     * Adds each non-null, non-empty relation name to relationNames; because it scans all of
     * folkList, names from earlier pages are included.
     */
    private void collectRelationNames( List<Folk> folkList) {
        for (Folk folk : folkList) {
            String relationName = folk.getRelationName();
            if (relationName == null || relationName .equals("")) {
                continue;
            }
            relationNames.add(relationName);
        }
    }

    /**
     * 显示服务器错误
     * @param error
     */
    @Override
    public void showServerError(String error) {
        hideLoading();
        ToastUtils.show(error);

    }

    @Override
    public void showFailure(String error) { }

    @Override
    public void onFolksLoaded() {
        // Ends both the loading indicator and the recycler view's refresh state once the presenter
        // reports that the load has finished.
        hideLoading();
        recyclerView.refreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FolkSettingActivity returns result 2 both from its back button, with no data, and after
        // a delete, with the deleted user id under "USER".
        if(requestCode == 1 && resultCode == 2){
            if(data != null){
               String allData = data.getStringExtra("USER");
                String userId = AppSettings.getUserId(this);
                // If the current user deleted themselves, this screen finishes; the reload below
                // still runs.
                if(TextUtils.equals(userId, allData)){
                    finish();
                }
            }
            // Any result 2 resets to page 1 and rebuilds the grid before reloading, so edits made
            // on the settings screen appear here.
            page =1;
            relationNames.clear();
            defaultList.clear();
            loadDefaultFolks();
            loadFolks(page);
        }
    }
}
