/*
 * Pages through the photos of one cloud album. start launches the activity and stores babyId,
 * albumType and albumName in static fields, which initData and initViews read afterwards.
 * initViews asks the presenter for the title and the first page. The presenter answers through
 * showPhotos or showError. Each page is appended to a shared list, and load-more stays enabled
 * only while more photos remain.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.BBYunAllListAdapter;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.SubPhotoCloud;
import com.talvatia.wjyb.presenter.subalbum.SubAlbumContract;
import com.talvatia.wjyb.presenter.subalbum.SubAlbumPresenter;

import java.util.ArrayList;
import java.util.List;

public class BBYunAllPhotoActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, SubAlbumContract.SubAlbumView {

    private XRecyclerView photoList;
    private BBYunAllListAdapter photoAdapter;
    private List<SubPhotoCloud.DataBean.ListBean> photos;
    private String titleText = "";
    /**
     * One-based page number, sent to the presenter as text; onLoadMore raises it and onRefresh
     * resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private static String babyId;
    private static String albumType;
    private static String albumName = "";

    @Override
    protected int refreshInfo() {
        return R.layout.activity_bbyun_all_photo;
    }

    @Override
    protected void initData() {
        initViews2();
    }

    public static void start(Context context, String babyId, String albumType, String albumName) {
        // The statics are assigned after startActivity returns. This works only because the new
        // activity's setup runs later, on a following main-thread pass.
        ActivityNavigator.startActivity(context, BBYunAllPhotoActivity.class);
        BBYunAllPhotoActivity.babyId = babyId;
        BBYunAllPhotoActivity.albumType = albumType;
        BBYunAllPhotoActivity.albumName = albumName;
    }

    private void initViews2() {
        photoList = (XRecyclerView) findViewById(R.id.bb_yun_photo_all_pic_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        photoList.setLayoutManager(layoutManager);
        photoAdapter = new BBYunAllListAdapter(this, albumName);
        photoList.setAdapter(photoAdapter);
        // Both gestures start disabled; showPhotos turns load-more on once the server total shows
        // further pages.
        photoList.setPullRefreshEnabled(false);
        photoList.setLoadingMoreEnabled(false);
        photoList.setLoadingListener(this);
        setupListeners();

    }

    public void enableLoadMore() {
        photoList.setLoadingMoreEnabled(true);
    }

    public void disableLoadMore() {
        photoList.setLoadingMoreEnabled(false);
    }

    private void setupListeners() {
    }

    @Override
    protected void initViews() {
        titleText = ((SubAlbumPresenter) presenter).buildSectionTitle(albumName, babyId, albumType);
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, null, titleText, "", this);
        loadPhotos();
    }

    /**
     * Page values are sent as strings, e.g. page 2 of size 20 becomes "2" and "20".
     */
    public void loadPhotos() {
        showLoading();
        ((SubAlbumPresenter) presenter).loadPhotos(
                babyId,
                albumType,
                "" + pageIndex,
                "" + pageSize,
                albumName);
    }

    @Override
    protected SubAlbumPresenter createPresenter() {
        return new SubAlbumPresenter(BBYunAllPhotoActivity.this, this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Clears the accumulated photos before refetching page 1, so showPhotos does not append
        // the first page twice.
        photos.clear();
        loadPhotos();
    }

    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        loadPhotos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showPhotos(SubPhotoCloud cloud) {
        hideLoading();
        // The list is created lazily on the first response, and later pages are appended to it.
        if (photos == null) photos = new ArrayList<>();
        photos.addAll(cloud.getData().getList());
        photoAdapter.setData(photos);
        photoAdapter.notifyDataSetChanged();
        // Pages read so far times page size is compared with the server total. For example, with
        // size 20 and total 45, pages 1 and 2 give 20 and 40, which keeps load-more on; page 3
        // gives 60, which turns it off. A total that does not parse as an integer throws
        // NumberFormatException.
        if (pageSize * pageIndex < Integer.parseInt(cloud.getData().getTotal().trim())) {
            photoList.loadMoreComplete();
            enableLoadMore();
        } else {
            disableLoadMore();
        }
    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();
        ToastUtils.showToast(errorMsg);
    }
}
