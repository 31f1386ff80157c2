/*
 * Lets the user pick local photos in a grid grouped under time headers, then hands the picks to a
 * publish screen or a multi-day posting screen. Loading starts only once storage permissions are
 * granted, either in initViews or in onPermissionsGranted. The handler registers a PhotoLoader
 * listener that assigns header ids and installs the adapter. The adapter reports check changes
 * through change and backPhoto, which keep selectedPhotos, the photo database and any shared
 * publish request in step. Static fields carry the event label, icon, id, request list and routing
 * code set by launch, and onDestroy resets them and clears the photo tables.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersGridView;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.ListPhotoAdapter;
import com.talvatia.wjyb.adapter.MyListPhotoAdapter;
import com.talvatia.wjyb.adapter.PreviewAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.imageselect.PhotoTime;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.PhotoTimeDaoHelper;
import com.talvatia.wjyb.mananger.PhotoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ListPhotoActivity extends BaseActivity implements
        View.OnClickListener, ListPhotoAdapter.OnCheckedChangeListener,
        MyListPhotoAdapter.CallBack, MyListPhotoAdapter.OnListViewGetSelectSizeLister {

    /**
     * Event label, icon resource and event id, filled from the launch intent's extras or from the
     * first shared request in launch; they are static so launch can set them on the class, and
     * onDestroy clears them.
     */
    static String iconText;
    static int iconRes;
    static String eventId;

    private String tag = ListPhotoActivity.class.getSimpleName();
    private StickyGridHeadersGridView photoGrid;
    private ListPhotoAdapter photoAdapter;

    private Button previewButton;
    private Button finishButton;
    private Context context;

    /**
     * Requests shared with the publish screen; backPhoto edits the one at requestIndex and publish
     * extends the first one when fromExistingRequests is set.
     */
    private static List<PublishBlogRequest> publishRequests;

    /**
     * Index of the request to edit in publishRequests; backPhoto uses 0 when it is negative, so -1
     * means the first request.
     */
    static int requestIndex = -1;
    private static boolean fromExistingRequests = false;

    private PreviewAdapter previewAdapter;

    /**
     * Current selection, replaced by the adapter's change callback and reloaded from the database
     * in onResume.
     */
    private List<Photo> selectedPhotos = new ArrayList<>();
    private List<Photo> previewPhotos = new ArrayList<>();

    /**
     * Routing code from launch: -1 means no shared request list, so backPhoto leaves it alone; 101
     * makes the finish button publish directly through startWithType.
     */
    static int sourceCode = -1;

    @Override
    protected int refreshInfo() {
        MainApp.getInstance().addActivity(this);
        context = this;
        return R.layout.activity_list_photo;
    }

    @Override
    protected void initData() {
        getTitleBar().init(1, R.drawable.deldete, -1, null, "取消", "所有照片", "", this);

        photoGrid = (StickyGridHeadersGridView) findViewById(R.id.listview);
        photoGrid.setAreHeadersSticky(false);
        previewButton = (Button) findViewById(R.id.btn_list_photo_bottom_preview);
        finishButton = (Button) findViewById(R.id.btn_list_photo_bottom_finish);
        previewButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    @AfterPermissionGranted(99)
    protected void initViews() {
        // A load already in progress wins; EasyPermissions calls onPermissionsGranted before
        // re-running this annotated method, so the second run returns here instead of starting
        // another load.
        if(photosLoading){
            return;
        } else if(EasyPermissions.hasPermissions(this, requiredPermissions)){
            requestOverlayPermission();
            applyStatusBarStyle();
        } else {
            // Request code 99 must match the annotation and the check in onPermissionsGranted,
            // otherwise granting would not resume loading.
            EasyPermissions.requestPermissions(this, "确定", 99, requiredPermissions);
        }
    }

    private void requestOverlayPermission(){
        Intent intent = getIntent();
        // Missing extras leave the label and event id null and the icon 0, which publish treats as
        // "no icon".
        iconText = intent.getStringExtra("ficonTxt");
        iconRes = intent.getIntExtra("ficon", 0);
        eventId = intent.getStringExtra("eventId");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After onPause has reset the flag and before any result has built the adapter, only the
        // listener is re-registered, without a new load; once the adapter exists, the selection is
        // re-read from the database and the finish label shows its count, e.g. 3 checked photos
        // give "完成(3/99)".
        if(!photosLoading && photoAdapter == null){
            handler.sendEmptyMessage(0);
        } else if(photoAdapter != null) {
            selectedPhotos = PhotoDaoHelper.getDaoHelper()
                    .getAllCheckedPhoto(AppSettings.getUserId(this));
            finishButton.setText("完成(" + selectedPhotos.size() + "/99)");
            photoAdapter.notifyDataSetChanged();
        }
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PhotoLoader.getInstance().setListener(new PhotoLoader.PhotoLoadListener() {
                @Override
                public void onPhotosLoaded(List<Photo> list) {
                    hideLoading();
                    // photos with the same time share one grid header
                    int headerId = 1;
                    // Maps each time string to its header id; e.g. times A, A, B, A get ids 1, 1,
                    // 2, 1, because each new time takes the next counter value.
                    Map<String, Integer> headerSearchMap = new HashMap<>();
                    ListIterator<Photo> iterator = list.listIterator();
                    while(iterator.hasNext()){
                        Photo ph = iterator.next();
                        String time = ph.getTime();
                        if (!headerSearchMap.containsKey(time)) {
                            ph.setHeaderId(headerId);
                            headerSearchMap.put(time, headerId);
                            headerId++;
                        } else {
                            ph.setHeaderId(headerSearchMap.get(time));
                        }
                    }

                    photoAdapter = new ListPhotoAdapter(context, list);
                    photoAdapter.setOnCheckedChangeListener(ListPhotoActivity.this);
                    photoGrid.setAdapter(photoAdapter);
                }
            });
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        photosLoading = false;
    }

    /**
     * Set when a load is started and cleared in onPause; initViews and onResume read it to avoid
     * starting or wiring a load twice.
     */
    private boolean photosLoading = false;
    private void applyStatusBarStyle() {
        // The context is set before load(), and the flag is set before the message, so onResume
        // does not register the listener a second time. The message is queued before the load
        // starts, so the listener is in place before the load's result arrives.
        showLoading();
        handler.sendEmptyMessage(0);
        PhotoLoader.getInstance().setContext(this);
        PhotoLoader.getInstance().load();
        photosLoading = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These static fields outlive the instance, so they are reset here so that the next
        // opening does not inherit the last event, request list or routing code.
        iconText = null;
        iconRes = 0;
        eventId = null;
        publishRequests = null;
        sourceCode = -1;

        fromExistingRequests = false;
        PhotoLoader.getInstance().cancel();
        // Cached photo and time rows are wiped so that the checked state from this session is gone
        // on the next opening.
        PhotoTimeDaoHelper.getDaoHelper().deleteAllTime();
        PhotoDaoHelper.getDaoHelper().deleteAllPhoto();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getListViewPhoto(Photo ph, int position) {
        previewPhotos.clear();
        previewPhotos.add(ph);
        previewAdapter = new PreviewAdapter(this, previewPhotos);
    }

    @Override
    public void getListViewSelectSize() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_list_photo_bottom_preview:
                // The preview screen takes its photos from a static list, filled from the checked
                // rows in the database rather than from selectedPhotos.
                PreviewPhotoActivity.previewPhotos = PhotoDaoHelper.getDaoHelper()
                        .getAllCheckedPhoto(AppSettings.getUserId(this));
                if (PreviewPhotoActivity.previewPhotos.size() < 1) {
                    ToastUtils.show("请选择图片");
                } else {
                    Intent intent = new Intent(this, PreviewPhotoActivity.class);
                    intent.putExtra("preViewType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.btn_list_photo_bottom_finish:
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        Logger.error("CompressImage---------", "---" + selectedPhotos.get(i).getPath());
                    }

                    // With code 101 the time check is ignored; otherwise photos from a single
                    // time, e.g. all "A", go straight to publish, while mixed times such as "A"
                    // and "B" open PostPhotosActivity without a request.
                    boolean isSameTime = allSameTime();
                    if (sourceCode == 101) {
                        publish();
                    } else {
                        if (isSameTime) {
                            Logger.error(tag, "是同一天的图片发布-----------------");
                            publish();
                        } else {
                            Logger.error(tag, "是不同天的图片列表-----------------");
                            PostPhotosActivity.start(context, null, iconText, iconRes, eventId);
                        }
                    }
                } else {
                    ToastUtils.show("请选择图片");
                }
                break;
            case R.id.btn_left:
            case R.id.text_right:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean allSameTime() {
        // Requires a non-empty selection, which the finish branch checks before calling; the
        // result is true as soon as every time equals the first photo's time.
        String time = selectedPhotos.get(0).getTime();
        boolean allSame = true;
        for (Photo ph : selectedPhotos) {
            if (!time.equals(ph.getTime())) {
                allSame = false;
                break;
            }
        }
        return allSame;
    }

    private void publish(){
        // When reopened for an existing request, the new picks are appended to the first request
        // and it is sent back to the publish screen instead of building new parameters.
        if (fromExistingRequests && publishRequests != null
                && publishRequests.size() > 0) {
            publishRequests.get(0).getPhotos().addAll(selectedPhotos);
            PublishBlogActivity.startWithRequest(this, publishRequests.get(0), true, true);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("hasFile", 1);
            params.put("fileType", "photo");
            // The icon pair is sent only when both parts are set; a label with icon 0 sends
            // neither.
            if (iconText != null && iconRes != 0) {
                params.put("ficonTxt", iconText);
                params.put("ficon", iconRes);
            }
            if (sourceCode != 101) {
                params.put("selectpho", buildPublishRequests());
                PublishBlogActivity.startWithParams(this,
                        params, eventId == null ? "" : eventId);
            } else {
                params.put("selectpho", buildPublishRequests());
                PublishBlogActivity.startWithType(this, requestIndex,
                        params, eventId == null ? "" : eventId, true);
            }
        }
    }

    private List<PublishBlogRequest> buildPublishRequests(){
        // Always a single request wrapping the whole selection.
        List<PublishBlogRequest> requests = new ArrayList<>();
        PublishBlogRequest br = new PublishBlogRequest(this);
        br.setPhotos(selectedPhotos);
        requests.add(br);
        for(Photo photo : selectedPhotos){
            Logger.info("ImageLoad", photo.toString());
        }
        return requests;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1003 closes this screen; any other result empties the shared request list.
        if (resultCode == 1003) {
            this.finish();
        } else {
            publishRequests.clear();
        }
    }

    public static void launch(Context context, int requestIndex, int requestCode,
                              List<PublishBlogRequest> publishRequests, Boolean fromRequest) {
        // The request list, flag, index and code are written to static fields after the navigation
        // call; the event fields are overwritten only when fromRequest is set and the list has at
        // least one request.
        ActivityNavigator.startActivity(context, ListPhotoActivity.class);
        ListPhotoActivity.fromExistingRequests = fromRequest;
        ListPhotoActivity.publishRequests = publishRequests;
        if (publishRequests != null && publishRequests.size() > 0 && fromExistingRequests) {
            PublishBlogRequest r = publishRequests.get(0);
            iconText = r.getEventName();
            iconRes = r.getIcon();
            eventId = r.getEventId();
        }
        ListPhotoActivity.requestIndex = requestIndex;
        ListPhotoActivity.sourceCode = requestCode;
    }


    @Override
    public void backPhoto(Photo photo, PhotoTime photoTime) {
        // When a shared request list exists, a checked photo is appended to the request at
        // requestIndex, and an unchecked one removes every entry with the same path, e.g. index -1
        // edits request 0; both rows are then saved so that onResume and preview read the new
        // state.
        photo.setIsAgainSelect(false);
        photoTime.setIsAgainTimeSelect(false);
        if (sourceCode != -1) {
            List<Photo> photos = publishRequests.get(requestIndex >= 0 ? requestIndex : 0).getPhotos();
            if (photo.getIsSelect()) {
                photo.setIsAgainSelect(false);
                photoTime.setIsAgainTimeSelect(false);
                photos.add(photo);
            } else {
                Iterator<Photo> iterator = photos.iterator();
                while(iterator.hasNext()){
                    Photo p = iterator.next();
                    if(p.getPath().equals(photo.getPath())){
                        iterator.remove();
                    }
                }
            }
        }

        PhotoTimeDaoHelper.getDaoHelper().update(photoTime);
        PhotoDaoHelper.getDaoHelper().update(photo);
    }

    @Override
    public void change(List<Photo> photos) {
        // Keeps the adapter's list as the selection used by the finish button.
        selectedPhotos = photos;
        finishButton.setText("完成(" + photos.size() + "/99)");
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List list) {
        super.onPermissionsGranted(requestCode, list);
        // Starts the same read-and-load steps as initViews, but only for request code 99.
        if(requestCode == 99){
            requestOverlayPermission();
            applyStatusBarStyle();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List list) {
        super.onPermissionsDenied(requestCode, list);
        // Only a permanently denied permission leads to the settings dialog; an ordinary denial
        // leaves the screen without photos.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("请设置相应的权限")
                    .build()
                    .show();
        }
    }
}
