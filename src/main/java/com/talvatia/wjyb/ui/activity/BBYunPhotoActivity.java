/*
 * Shows the cloud album list under a header summarizing all photos and all videos. initData
 * inflates the header and finds the list. initViews creates the adapter, attaches the header and
 * requests page 1. The presenter answers through showList, which fills the header images and
 * counts and appends the albums. onPostInit needs the adapter from initViews. Pull-to-refresh and
 * load-more are off and their callbacks do nothing, so only the first page is ever requested.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.recyclerview.XRecyclerView;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.BBYunListAdapter;
import com.talvatia.wjyb.data.model.yunPhotoAlbum.YunPhotoAlbumItemBean;
import com.talvatia.wjyb.presenter.yunalbum.YunAlbumListContract;
import com.talvatia.wjyb.presenter.yunalbum.YunAlbumListPresenter;

import java.util.ArrayList;
import java.util.List;

public class BBYunPhotoActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, YunAlbumListContract.YunAlbumListView {

    private XRecyclerView photoList;
    private BBYunListAdapter adapter;
    private ImageView headPhotoImage;
    private ImageView headVideoImage;
    private TextView videoNumView;
    private TextView photoNumView;
    private RelativeLayout allPhotoLayout;
    private RelativeLayout allVideoLayout;
    private View headerView;
    /**
     * Never changed here, so every request asks for page 1 with a page size of 20.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Created in initHeaderView and kept for the activity's lifetime; each showList call appends
     * to it.
     */
    private List<YunPhotoAlbumItemBean.DataBean.ListBean> albums;

    @Override
    protected int refreshInfo() {
        return R.layout.activity_bbyun_photo;
    }

    @Override
    protected void initData() {
        initHeaderView();
    }

    private void initHeaderView() {
        albums = new ArrayList<>();
        // Inflated with no parent, so it only appears once initViews adds it to the list as a
        // header.
        headerView = LayoutInflater.from(this).inflate(R.layout.head_bb_yun_photo_list, null);
        headPhotoImage = (ImageView) headerView.findViewById(R.id.bb_yun_photo_head_img);
        headVideoImage = (ImageView) headerView.findViewById(R.id.bb_yun_photo_head_video);
        allPhotoLayout = (RelativeLayout) headerView.findViewById(R.id.bb_yun_photo_all_pic);
        photoNumView = (TextView) headerView.findViewById(R.id.all_photo_num);
        allVideoLayout = (RelativeLayout) headerView.findViewById(R.id.bb_yun_photo_all_video);
        videoNumView = (TextView) headerView.findViewById(R.id.all_video_num);
        photoList = (XRecyclerView) findViewById(R.id.xrecyclerview_bb_yun_photo);
        photoList.setLoadingMoreEnabled(false);
        photoList.setPullRefreshEnabled(false);
    }

    @Override
    protected void onPostInit() {
        // Clicks on the all-photos and all-videos tiles go to the presenter as view ids, through
        // onClick.
        allPhotoLayout.setOnClickListener(this);
        allVideoLayout.setOnClickListener(this);
        photoList.setLoadingListener(this);
        adapter.setOnItemClickListener(new BBYunListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    @Override
    protected void initViews() {
        adapter = new BBYunListAdapter(BBYunPhotoActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BBYunPhotoActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        photoList.setLayoutManager(layoutManager);
        // The header is added before the adapter is set, so it sits above the album rows.
        photoList.addHeaderView(headerView);
        photoList.setAdapter(adapter);
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, -1, null, null, "宝宝云相册", "", this);
        loadAlbums();
    }

    public void loadAlbums() {
        showLoading();
        ((YunAlbumListPresenter) presenter).loadYunList("" + pageIndex, "" + pageSize);
    }

    @Override
    protected YunAlbumListPresenter createPresenter() {
        return new YunAlbumListPresenter(BBYunPhotoActivity.this, this);
    }

    @Override
    public void onClick(View v) {
        ((YunAlbumListPresenter) presenter).handleClick(v.getId());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showNetworkError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
        hideLoading();
    }

    /**
     * Fills the header first, then appends the page's albums and passes the whole list to the
     * adapter.
     */
    @Override
    public void showList(YunPhotoAlbumItemBean bean) {
        hideLoading();
        bindHeader(bean);
        albums.addAll(bean.getData().getList());
        adapter.setData(albums);
    }

    @Override
    public void showServerError(String errorMsg) {

    }

    private void bindHeader(YunPhotoAlbumItemBean bean) {
        String photoUrl = bean.getData().getPhotos().getPhotosUrl();
        String videoUrl = bean.getData().getVideos().getVideosUrl();
        // If a load fails, the view shows the default background color instead of an image.
        Glide.with(this).load(photoUrl).error(R.color.image_default_background).into(headPhotoImage);
        Glide.with(this).load(videoUrl).error(R.color.image_default_background).into(headVideoImage);
        // Each count is followed by a Chinese counter word, 张 for photos and 个 for videos. For
        // example, 12 photos shows as "12张".
        photoNumView.setText(new StringBuilder().append(bean.getData().getPhotos().getPhotoNum()).append("张").toString());
        videoNumView.setText(new StringBuilder().append(bean.getData().getVideos().getVideosNum()).append("个").toString());
    }
}
