/*
 * Shows a swipeable pager of photos where the user marks each page's isPress flag through a
 * checkbox and then finishes the selection for publishing. initData copies icon, event and routing
 * values from ListPhotoActivity statics. initViews chooses the photo list from the preViewType
 * extra, opens the page whose path matches preViewPath, and shows the checked count. The page
 * callbacks keep currentPosition and the title counter up to date, and the checkbox writes the
 * current photo to the database. The finish button reads the checked photos back and sends them to
 * PublishBlogActivity or PostPhotosActivity, depending on whether all of them share one time
 * value.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.FileUtils;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.PreviewAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.ui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片预览
 */
public class PreviewPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PreviewAdapter.OnImageCheckListener {

    /**
     * These are static values filled in initData from ListPhotoActivity. They outlive this
     * activity, so each new open overwrites them.
     */
    private static String iconText;
    private static int icon;
    private static String eventId;

    @Bind(R.id.preview_tv_size)
    TextView mTvSize;
    @Bind(R.id.preview_btn_finish)
    Button mFinish_btn;
    @Bind(R.id.preview_viewPager)
    CustomViewPager mViewPager;
    @Bind(R.id.preview_photo_box)
    CheckBox mCheckBox;
    private List<Photo> checkedPhotos;
    private List<Photo> photos;
    private int currentPosition;


    /**
     * Null until the finish button reads the checked photos from the database;
     * buildPublishRequests wraps exactly this list.
     */
    private List<Photo> selectedPhotos;
    private String tag = PreviewPhotoActivity.class.getSimpleName();

    /**
     * Stays -1 until initData copies ListPhotoActivity.requestIndex; it is passed on only in the
     * startWithType route.
     */
    private static int publishType = -1;
    private static List<PublishBlogRequest> blogRequests;

    /**
     * Public slot that a caller fills before opening this screen with preViewType 1; initViews
     * then pages over this exact list.
     */
    public static List<Photo> previewPhotos;
    private static boolean hasBlogRequest = false;

    /**
     * Copied from ListPhotoActivity.sourceCode; the value 101 selects the startWithType route in
     * publishBlog.
     */
    private static int requestCode = -1;

    /**
     * 获取layout文件
     */
    @Override
    protected int refreshInfo() {
        return R.layout.activity_preview_photo;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The picker that opens this screen hands on its icon, event and publish route.
        iconText = ListPhotoActivity.iconText;
        icon = ListPhotoActivity.iconRes;
        eventId = ListPhotoActivity.eventId;
        requestCode = ListPhotoActivity.sourceCode;
        publishType = ListPhotoActivity.requestIndex;
    }

    @Override
    protected void initViews() {


        // The default of 0 loads every stored photo for the current user id, while 1 uses
        // previewPhotos.
        int preViewType = getIntent().getIntExtra("preViewType", 0);

        String previewPath = getIntent().getStringExtra("preViewPath");
        photos = null;

        if (preViewType == 0) {
            photos = PhotoDaoHelper.getDaoHelper().getAllPhotoById(AppSettings.getUserId(this));
        } else if (preViewType == 1) {
            photos = previewPhotos;
        }

        // Falls back to page 0 when no path was passed or no photo matches it.
        int index = indexOfPath(previewPath);

        indexOfPath(previewPath);


        // The title starts as 1/N whatever the start index is; onPageScrolled rewrites it with the
        // real position.
        getTitleBar().setTitleBar(1, R.drawable.titile_back, 0, "1/" + photos.size(), null, this);

        //viewPager的适配器
        PreviewAdapter adapter = new PreviewAdapter(this, photos);
        adapter.setOnImageCheckListener(this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(index);
        mViewPager.addOnPageChangeListener(this);

        //已经选中的图片列表
        List<Photo> checkedPhotos = PhotoDaoHelper.getDaoHelper().getAllCheckedPhoto(AppSettings.getUserId(this));
        // For example, three checked photos give the text 完成 (3/99).
        mFinish_btn.setText("完成 " + "(" + checkedPhotos.size() + "/99)");
    }

    /**
     * Linear scan by exact path equality that needs photos to be set. The first match wins, so a
     * duplicated path resolves to its earliest page.
     */
    private int indexOfPath(String previewPath) {
        if (previewPath != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i).getPath().equals(previewPath)) {
                    return i;
                }
            }
        }
        return 0;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }


    /**
     * 页面滑动回调
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager calls this repeatedly while the user drags, with position set to the leftmost
        // visible page. During a swipe the title can therefore show the page being left until
        // scrolling settles.
        currentPosition = position;
        getTitleBar().setTitleBar(1, R.drawable.titile_back, 0, (position + 1) + "/" + photos.size(), null, this);
    }

    @Override
    public void onPageSelected(int position) {
        // After the position is stored, applyStatusBarStyle refreshes the size label for the newly
        // selected page.
        currentPosition = position;
        applyStatusBarStyle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 切换原图或完成选择
     */
    @OnClick({R.id.preview_photo_box, R.id.preview_btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preview_photo_box:
                // When a CheckBox's click listener runs, the box has already toggled, so the
                // helper reads the new checked state.
                requestOverlayPermission();
                break;
            case R.id.preview_btn_finish:
                // Re-read from the database so the list includes every check made through the
                // adapter on any page.
                selectedPhotos = PhotoDaoHelper.getDaoHelper().getAllCheckedPhoto(AppSettings.getUserId(this));
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    // Compares each photo's time string with the first one's and stops at the
                    // first mismatch. For example, times A, A, B give false.
                    boolean isSameDay = true;
                    String firstPhotoTime = selectedPhotos.get(0).getTime();
                    for (Photo checkedPhoto : selectedPhotos) {
                        if (!firstPhotoTime.equals(checkedPhoto.getTime())) {
                            isSameDay = false;
                            break;
                        }
                    }
                    // Applies the checkbox state of the current page to every selected photo in
                    // memory. No update call follows here, so the stored rows are not changed.
                    if (mCheckBox.isChecked()) {
                        for (Photo selectedPhoto : selectedPhotos) {
                            selectedPhoto.setIsPress("0");
                        }
                    } else {
                        for (Photo selectedPhoto : selectedPhotos) {
                            selectedPhoto.setIsPress("1");
                        }
                    }

                    // Photos with one shared time go straight to publishBlog. Otherwise
                    // PostPhotosActivity receives the icon and event but null for its second
                    // argument.
                    if (isSameDay) {
                        Logger.e(tag, "是同一天的图片发布-----------------");
                        publishBlog();
                    } else {

                        Logger.e(tag, "是不同天的图片列表-----------------");

                        PostPhotosActivity.start(this,null,iconText,icon,eventId);
                    }
                } else {
                    ToastUtils.showToast("请选择图片");
                }
                break;
        }
    }

    /**
     * 切换当前图片的原图状态并保存
     */
    private void requestOverlayPermission() {
        // Uses the position kept by the page callbacks and saves the toggled flag right away, so
        // the stored row matches the checkbox.
        Photo photo = photos.get(currentPosition);
        if (mCheckBox.isChecked()) {
            photo.setIsPress("0");
            // The size string goes through Long.parseLong, so any value that is not a whole number
            // throws NumberFormatException.
            String aDouble = FileUtils.formatFileSize(Long.parseLong(photo.getFileSize()));
            mTvSize.setText("原图 " + aDouble);
        } else {
            photo.setIsPress("1");
            mTvSize.setText("原图");
        }
        PhotoDaoHelper.getDaoHelper().update(photo);
    }


    /**
     * 滑动选中图片的回调
     */
    private void applyStatusBarStyle() {
        // Same label logic as the toggle above, but only for display: nothing is written when the
        // page changes.
        if (mCheckBox.isChecked()) {
            String aDouble = FileUtils.formatFileSize(Long.parseLong(photos.get(currentPosition).getFileSize()));
            mTvSize.setText("原图 " + aDouble);
        } else {
            mTvSize.setText("原图");
        }
    }

    /**
     * 选中图片的回调
     */
    @Override
    public void checked(List<Photo> checkedPhotos) {
        // Keeps the adapter's list and updates the button count in the same format as initViews.
        this.checkedPhotos = checkedPhotos;
        mFinish_btn.setText("完成 " + "(" + checkedPhotos.size() + "/99)");
    }


    /**
     * 开始发布
     */
    private void publishBlog() {

        // Reuses the first stored request when one is present; otherwise it builds a params map
        // for the other starters.
        if (hasBlogRequest && blogRequests != null && blogRequests.size() > 0) {

            PublishBlogActivity.startWithRequest(this, blogRequests.get(0), true, true);


        } else {


            // These are the base entries for every photo publish. The icon text and icon id are
            // added only when both came from the picker, with a nonzero icon.
            Map<String, Object> publishMap = new HashMap<>();

            publishMap.put("hasFile", 1);
            publishMap.put("fileType", "photo");


            if (iconText != null && icon != 0) {
                publishMap.put("ficonTxt", iconText);
                publishMap.put("ficon", icon);
            }


            // Both routes put the same single-request list under selectpho and pass an empty
            // string when eventId is null. Only the 101 route passes publishType and true for the
            // final flag.
            if (requestCode == 101) {

                publishMap.put("selectpho", buildPublishRequests());

                PublishBlogActivity.startWithType(PreviewPhotoActivity.this, publishType, publishMap, eventId == null ? "" : eventId, true);

            } else {
                publishMap.put("selectpho", buildPublishRequests());
                PublishBlogActivity.startWithParams(PreviewPhotoActivity.this, publishMap, eventId == null ? "" : eventId);
            }
        }


    }


    /**
     * Wraps all selected photos in one request, so the returned list always has exactly one
     * element; this local list shadows the static blogRequests.
     */
    private List<PublishBlogRequest> buildPublishRequests() {
        List<PublishBlogRequest> blogRequests = new ArrayList<>();
        PublishBlogRequest request = new PublishBlogRequest(this);
        request.setPhotos(selectedPhotos);
        blogRequests.add(request);
        return blogRequests;
    }
}
