/*
 * Shows local videos in a sticky-header grid and opens ClipVideoActivity for the tapped one. The
 * presenter is built with this activity as its video-list view and is asked to load once
 * permissions are present, from initViews or from the grant callback. showVideos builds the
 * adapter and wires item clicks. A click forwards the video's thumbnail path, path and time, plus
 * the event label, icon and id from this activity's own intent. The load is cancelled when the
 * activity is destroyed.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersGridView;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.StickyGridVideoThumbAdapter;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.presenter.video.LocalVideoPresenter;
import com.talvatia.wjyb.presenter.video.VideoListContract;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LocalVideoActivity extends BaseActivity implements
        View.OnClickListener, VideoListContract.VideoListView {
    /**
     * Filled by the generated view binder, which writes the field directly.
     */
    @Bind(R.id.sticky_gridview)
    StickyGridHeadersGridView gridView;

    @Override
    protected BasePresenter createPresenter() {
        return createVideoPresenter();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_local_video_layout;
    }

    @Override
    protected void initData() {
        gridView.setAreHeadersSticky(true);
    }

    @Override
    @AfterPermissionGranted(99)
    protected void initViews() {
        getTitleBar().init(1, R.drawable.icon_nav_back_tools, -1, null, "取消", "所有视频", "", this);

        // The loading indicator is shown before the permission check, so it also appears while
        // permissions are being requested.
        showLoading();

        if (EasyPermissions.hasPermissions(this, requiredPermissions)){
            ((LocalVideoPresenter) presenter).loadVideos(getApplicationContext());
        } else {
            EasyPermissions.requestPermissions(this, "确定", 99, requiredPermissions);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.text_right:
                finish();
                break;
            default:
                break;
        }
    }

    protected LocalVideoPresenter createVideoPresenter(){
        return new LocalVideoPresenter(this);
    }

    @Override
    public void showVideos(List<VideoInfo> videos) {
        try {
            StickyGridVideoThumbAdapter adapter = new StickyGridVideoThumbAdapter(this, videos);
            gridView.setAdapter(adapter);
            adapter.setOnItemClickListener(new StickyGridVideoThumbAdapter.OnItemClickListener() {
                @Override
                public void itemClicked(VideoInfo videoInfo) {
                    // An already uploaded video only triggers a toast; the clip screen still
                    // opens.
                    if (videoInfo.isCached())
                        showToast2("该视频已上传过");

                    // This activity's launch intent; a missing icon extra is forwarded as 0 and
                    // missing strings as null.
                    Intent intent = getIntent();
                    Intent intent2 = new Intent(getApplicationContext(), ClipVideoActivity.class);
                    intent2.putExtra("video_thumbnail_path", videoInfo.getThumbNaiPath());
                    intent2.putExtra("video_path", videoInfo.getVideoPath());
                    intent2.putExtra("video_capture_time", videoInfo.getTime());
                    intent2.putExtra("ficonTxt", intent.getStringExtra("ficonTxt"));
                    intent2.putExtra("ficon", intent.getIntExtra("ficon", 0));
                    intent2.putExtra("eventId", intent.getStringExtra("eventId"));
                    startActivity(intent2);
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocalVideoPresenter) presenter).cancelLoad();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List list) {
        super.onPermissionsGranted(requestCode, list);
        ((LocalVideoPresenter)presenter).loadVideos((Context) this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List list) {
        super.onPermissionsDenied(requestCode, list);
        // Only permanently denied permissions lead to the settings dialog; an ordinary denial
        // leaves the grid empty.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("请设置相应的权限")
                    .build()
                    .show();
        }
    }
}
