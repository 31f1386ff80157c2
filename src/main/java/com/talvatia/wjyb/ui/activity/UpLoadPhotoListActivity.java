/*
 * Lists uploads in a RecyclerView and forwards every user action to UploadListPresenter. initData
 * finds the list. initViews sets up the title bar with this activity as listener, gets the adapter
 * from the presenter through applyStatusBarStyle, then attaches the layout manager, animator,
 * adapter and item listener. Taps, long presses and delete taps reach the presenter by position,
 * and title bar clicks by view id. onResume registers the presenter's upload listener, and
 * onDestroy calls stopUpload.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.UpLoadListAdapter;
import com.talvatia.wjyb.presenter.s.UploadListContract;
import com.talvatia.wjyb.presenter.s.UploadListPresenter;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridItemAnimator;

/**
 * 上传列表Activity
 */
public class UpLoadPhotoListActivity extends BaseActivity implements View.OnClickListener ,
        XRecyclerView.LoadingListener, UpLoadListAdapter.OnItemClickListener ,UploadListContract.View2{
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Created by the presenter in applyStatusBarStyle and null until then.
     */
    private UpLoadListAdapter adapter;

    private String currentProgress;


   private final String TAG = UpLoadPhotoListActivity.class.getSimpleName();

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_uploadlist;
    }

    @Override
    protected void initData() {
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.listview_upload_file);

    }

    @Override
    protected void initViews() {
        currentProgress = getIntent().getStringExtra("CURRENT_UPLOAD_PROGRESS");

        getTitleBar().initTitle(1, R.drawable.deldete, -1,
                null, "全部开始", "上传列表", "", this);
        // Must run before setAdapter and setOnItemClickListener below, because it is what assigns
        // adapter; if called later, the listener call would hit a null adapter.
        applyStatusBarStyle();

        // A vertical linear layout puts one upload per row, top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new NineGridItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }



    protected UploadListPresenter requestOverlayPermission() {
        return new UploadListPresenter(this, this);
    }


    @Override
    public void onClick(View view) {
        ((UploadListPresenter)presenter).handleClick(view.getId());
    }


    /**
     * Stores the adapter built by the presenter's createAdapter in the field.
     */
    private void applyStatusBarStyle() {
        adapter = ((UploadListPresenter)presenter).createAdapter();
    }



    @Override
    public void onRefresh() {


    }

    @Override
    public void onLoadMore() {

    }


    /**
     * Runs on every return to the foreground, so registerUploadListener is called each time, not
     * just once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((UploadListPresenter)presenter).registerUploadListener();
    }

    @Override
    public void onItemClick(int position) {
        ((UploadListPresenter)presenter).onItemSelected(position);
    }

    /**
     * A long press goes to confirmDelete, whereas the delete control goes straight to deleteItem.
     */
    @Override
    public void onItemLongClick(int position) {
        ((UploadListPresenter)presenter).confirmDelete(position);
    }
    @Override
    public void onItemDeleteClick(int position) {
        ((UploadListPresenter)presenter).deleteItem(position);
    }



    /**
     * stopUpload runs after the base teardown in super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((UploadListPresenter)presenter).stopUpload();
    }
}
