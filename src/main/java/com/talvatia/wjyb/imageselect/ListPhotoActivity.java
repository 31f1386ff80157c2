/*
 * Shows the device's images for selection, lets the user preview one photo or the current
 * selection in a pager, and passes the selection on to a publish screen. Start-up runs getBundle,
 * then loadImage: an ImageLoad scan fills the photo database, and a Handler message registers the
 * finish callback. That callback builds MyListPhotoAdapter and hides the loading view. Selection
 * state lives in the database: the adapter reports changes through backPhoto and
 * getListViewSelectSize, and updateFinishButton and the pager read it back. jumpTo stores event
 * and editing data in static fields, and onDestroy resets them and empties both photo tables.
 */
package com.talvatia.wjyb.imageselect;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.util.FileUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.imageselect.PhotoTime;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.PhotoTimeDaoHelper;
import com.talvatia.wjyb.imageselect.adapter.MyListPhotoAdapter;
import com.talvatia.wjyb.imageselect.adapter.PreviewAdapter;
import com.talvatia.wjyb.ui.widget.CustomViewPager;
import com.talvatia.wjyb.ui.activity.PostPhotosActivity;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListPhotoActivity extends BaseActivity implements MyListPhotoAdapter.OnListViewGetSelectSizeLister, View.OnClickListener, MyListPhotoAdapter.CallBack {

    private Button preview;
    private Button finish;
    private CheckBox box;
    private TextView tvSize;
    private Context context;
    private LinearLayout layout;
    private ImageLoad load;
    private CustomViewPager viewPager;
    private PreviewAdapter adapter;
    private AbsListView listView;
    private MyListPhotoAdapter listPhotoAdapter;
    /**
     * These static fields are filled by jumpTo or by getBundle from intent extras. They stay
     * shared with later instances until onDestroy resets them.
     */
    private static String ficonTxt;
    private static int ficon;
    private static String eventId;
    private static List<PublishBlogRequest> mPublishBlogRequests;
    private Photo photo;
    /**
     * Index into mPublishBlogRequests, used by backPhoto and by the type-based publish start. -1
     * is the reset value, and backPhoto maps a negative pos to 0.
     */
    private static int pos = -1;
    private static boolean isEidit = false;
    /**
     * Not edited in place: updateFinishButton and every pager scroll replace it with a fresh
     * database query.
     */
    private List<Photo> selectList = new ArrayList<>();

    private List<Photo> allPhoto = new ArrayList<>();
    private String myId;
    /**
     * Stays -1 until jumpTo stores a code, and returns to -1 in onDestroy. backPhoto edits the
     * stored requests only when it is not -1, and 101 makes Finish always open the publish screen.
     */
    private static int resultCode = -1;

    @Override
    protected int getLayoutResource() {
        MainApp.getBaseApp().addActivity(this);
        // onInitView and the loader read context, which is first assigned here.
        context = this;
        return R.layout.activity_list_photo;
    }

    @Override
    protected void onInitView() {
        myId = ApiConstants.getUserId(context);
        getTopBarView().setTopBarToStatus(1, R.drawable.deldete, -1, null, "取消", "所有照片", "", this);
        listView = (AbsListView) findViewById(R.id.listview);
        preview = (Button) findViewById(R.id.btn_list_photo_bottom_preview);
        finish = (Button) findViewById(R.id.btn_list_photo_bottom_finish);
        box = (CheckBox) findViewById(R.id.box_list_photo_bottom_preview);
        tvSize = (TextView) findViewById(R.id.text_list_photo_bottom_preview);
        layout = (LinearLayout) findViewById(R.id.layout_list_photo_bottom_preview);
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        preview.setOnClickListener(this);
        finish.setOnClickListener(this);
    }

    @Override
    protected void onLoadData2Remote() {
        getBundle();
        loadImage();
    }

    private void getBundle() {
        Intent intent = getIntent();
        // The hasExtra checks, and the fallback to the current ficon below, keep the values jumpTo
        // stored when the intent lacks those keys.
        if (intent.hasExtra("ficonTxt")) {
            ficonTxt = intent.getStringExtra("ficonTxt");
        }
        ficon = intent.getIntExtra("ficon", ficon);
        if (intent.hasExtra("eventId")) {
            eventId = intent.getStringExtra("eventId");
        }
    }

    @Override
    protected BasePresenter onInitLogicImpl() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After loadImage, isLoading is true, so nothing is sent here. If the screen paused before
        // the adapter existed, isLoading is false and the message registers the finish callback
        // again on the current loader.
        if (!isLoading && listPhotoAdapter == null) {
            handler.sendEmptyMessage(0);
        } else if (listPhotoAdapter != null) {
            listPhotoAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        isLoading = false;
    }

    private boolean isLoading = false;

    private void loadImage() {
        showLoading();
        load = new ImageLoad(context);
        load.loadImage();
        isLoading = true;
        // The message is queued right after the task starts, ahead of the task's completion
        // callback, which is also delivered on the main thread. The listener is therefore in place
        // before LoadFinish is called.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static state and both photo tables makes the next opening start from a
        // fresh scan with no leftover selection.
        super.onDestroy();
        ficonTxt = null;
        ficon = 0;
        eventId = null;
        load = null;
        mPublishBlogRequests = null;
        resultCode = -1;
        isEidit = false;
        PhotoTimeDaoHelper.getDaoHelper().deleteAllTime();
        PhotoDaoHelper.getDaoHelper().deleteAllPhoto();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 0 is View.VISIBLE. While a preview is shown, back hides the pager and restores the
            // list, the bottom button, the refreshed count and the list title. Otherwise back
            // finishes the activity.
            if (viewPager.getVisibility() == 0) {
                viewPager.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                preview.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                getTopBarView().setVisibility(View.VISIBLE);
                updateFinishButton();
                listPhotoAdapter.notifyDataSetChanged();
                getTopBarView().setTopBarToStatus(1, R.drawable.deldete, -1, null, "取消", "所有照片", "", this);
            } else {
                finish();
            }
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Each message, whatever its what value, only registers the finish callback on the current
     * loader. The adapter is built when ImageLoad reports completion.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            load.setLoadFinishLister(new ImageLoad.OnLoadFinishLister() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void LoadFinish() {
                    listPhotoAdapter = new MyListPhotoAdapter(context, null, ficonTxt, ficon, eventId, null, -1, false);
                    // The activity is registered as both callback and selection-size listener, so
                    // the adapter's events come back to the methods below.
                    listPhotoAdapter.setCallBackLister(ListPhotoActivity.this);
                    listView.setAdapter(listPhotoAdapter);
                    listPhotoAdapter.setGetListViewSelectSizeLister(ListPhotoActivity.this);
                    hideLoading();
                }
            });
        }
    };

    @Override
    public void getListViewSelectSize() {
        updateFinishButton();
    }

    @Override
    public void getListViewPhoto(Photo photo, int pos) {
        // Previews only the tapped photo, by giving the pager a one-element list.
        allPhoto.clear();
        allPhoto.add(photo);
        adapter = new PreviewAdapter(this, allPhoto);
        previewPhoto(photo, adapter);
        viewPagerChange(allPhoto);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                if (viewPager.getVisibility() == 0) {
                    viewPager.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    preview.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    getTopBarView().setVisibility(View.VISIBLE);
                    updateFinishButton();
                    listPhotoAdapter.notifyDataSetChanged();
                    getTopBarView().setTopBarToStatus(1, R.drawable.deldete, -1, null, "取消", "所有照片", "", this);
                } else {
                    finish();
                }
                break;
            case R.id.text_right:
                finish();
                break;
            case R.id.btn_list_photo_bottom_preview:
                // The preview opens on the first selected photo, and the scroll listener walks
                // selectList.
                if (selectList.size() > 0) {
                    adapter = new PreviewAdapter(this);
                    previewPhoto(selectList.get(0), adapter);
                    viewPagerChange(selectList);
                }
                break;
            case R.id.btn_list_photo_bottom_finish:
                // Finish does nothing with an empty selection. With code 101 it always opens the
                // publish screen. Otherwise photos from different days go to PostPhotosActivity
                // and same-day photos go to the publish screen.
                if (selectList.size() > 0) {
                    boolean type = getType();
                    if (resultCode == 101) {
                        jumpToPublishBlogActivity();
                    } else {
                        if (type) {
                            PostPhotosActivity.start(context, null, ficonTxt, ficon, eventId);
                        } else {
                            jumpToPublishBlogActivity();
                        }
                    }
                }
                break;
        }
    }

    // True when the selected photos were not all taken on the same day
    private boolean getType() {
        boolean flag = false;
        String time = selectList.get(0).getTime();
        // Example: times A, A, B stop the loop at the third photo and return true; a single photo
        // returns false.
        for (Photo photo : selectList) {
            if (!time.equals(photo.getTime())) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    private void jumpToPublishBlogActivity() {
        // When editing with stored requests, the publish screen reopens with the first request,
        // whose photo list backPhoto keeps updated. Otherwise a parameter map is built from the
        // current selection.
        if (isEidit && mPublishBlogRequests != null && mPublishBlogRequests.size() > 0) {
            PublishBlogActivity.startWithRequest(this, mPublishBlogRequests.get(0), true, true);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("hasFile", 1);
            map.put("fileType", "photo");
            // ficonTxt and ficon go into the map only together, and only when ficon is non-zero.
            if (ficonTxt != null && ficon != 0) {
                map.put("ficonTxt", ficonTxt);
                map.put("ficon", ficon);
            }
            // Both branches send the same selection. Code 101 also passes pos, through
            // startWithType.
            if (resultCode == 101) {
                map.put("selectpho", getPublishBlogRequests());
                PublishBlogActivity.startWithType(this, pos, map, eventId == null ? "" : eventId, true);
            } else {
                map.put("selectpho", getPublishBlogRequests());
                PublishBlogActivity.startWithParams(this, map, eventId == null ? "" : eventId);
            }
        }
    }

    private List<PublishBlogRequest> getPublishBlogRequests() {
        // Wraps the whole selection in a single PublishBlogRequest, so the returned list always
        // has one element.
        List<PublishBlogRequest> mPts = new ArrayList<>();
        PublishBlogRequest pts = new PublishBlogRequest(this);
        pts.setPhotos(selectList);
        mPts.add(pts);
        return mPts;
    }

    private void updateFinishButton() {
        // Re-reads the selection from the database, where backPhoto saves the adapter's changes.
        // Example: with three selected photos the Finish label reads 3/99.
        selectList = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(ApiConstants.getUserId(context), true, false);
        int size = selectList.size();
        if (size > 0) {
            finish.setText("完成(" + size + "/99)");
        } else {
            finish.setText("完成(" + "0/99)");
        }
    }

    private void previewPhoto(Photo photo, PreviewAdapter adapter) {
        viewPager.setAdapter(adapter);
        viewPager.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        box.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        preview.setVisibility(View.GONE);
        File file = new File(photo.getPath());
        String res = FileUtils.formatFileSize(file.length()) + "";
        tvSize.setText("原图:" + res);
        adapter.notifyDataSetChanged();
        // The title counter starts at 1 over the current selection size.
        getTopBarView().setTopBarToStatus(1, R.drawable.deldete, -1, null, "", 1 + "/" + selectList.size(), "", this);
    }

    private void viewPagerChange(final List<Photo> list) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, reloading the photo at position, its file size, the
                // database selection and both counters. Any exception, for example from list.get,
                // is printed and that update is skipped.
                try {
                    if (list.size() > 0) {
                        photo = list.get(position);
                        File file = new File(photo.getPath());
                        String res = FileUtils.formatFileSize(file.length());
                        tvSize.setText("原图(" + res + ")");
                        selectList = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(ApiConstants.getUserId(context), true, false);
                        int size = selectList.size();
                        finish.setText("完成(" + size + "/99)");
                        // Example: page index 2 with five selected photos shows 3/5.
                        getTopBarView().setTopBarToStatus(1, R.drawable.deldete, -1, null, "", (position + 1) + "/" + selectList.size(), "",
                                ListPhotoActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here resultCode is the parameter, which shadows the static field. 1003 closes this
        // screen; any other result empties the stored publish requests.
        if (resultCode == 1003) {
            finish();
        } else {
            mPublishBlogRequests.clear();
        }
    }

    /**
     * Starts the activity and stores its arguments in static fields for the new instance. With
     * editing on and a non-empty list, the first request's event name, icon and id replace the
     * event fields.
     */
    public static void jumpTo(Context context, int _pos, int code, List<PublishBlogRequest> mPts, Boolean _isEidit) {
        ActivityNavigator.startActivity(context, ListPhotoActivity.class);
        isEidit = _isEidit;
        mPublishBlogRequests = mPts;
        if (mPts != null && mPts.size() > 0 && isEidit) {
            PublishBlogRequest mPt = mPts.get(0);
            ficonTxt = mPt.getEventName();
            ficon = mPt.getIcon();
            eventId = mPt.getEventId();
        }
        pos = _pos;
        resultCode = code;
    }

    @Override
    public void backPhoto(Photo photo, PhotoTime photoTime) {
        photo.setIsAgainSelect(false);
        photoTime.setIsAgainTimeSelect(false);
        if (resultCode != -1) {
            PublishBlogRequest pts = mPublishBlogRequests.get(pos < 0 ? 0 : pos);
            List<Photo> tempList = pts.getPhotos();
            if (photo.getIsSelect()) {
                photo.setIsAgainSelect(false);
                photoTime.setIsAgainTimeSelect(false);
                tempList.add(photo);
            } else {
                Iterator<Photo> it = tempList.iterator();
                while (it.hasNext()) {
                    Photo pt = it.next();
                    // Removal matches on path rather than object identity, and the loop goes on,
                    // so every entry with that path is removed.
                    if (pt.getPath().equals(photo.getPath())) {
                        it.remove();
                    }
                }
            }
        }
        // Saving both rows lets updateFinishButton and the pager see the change on their next
        // query.
        PhotoTimeDaoHelper.getDaoHelper().update(photoTime);
        PhotoDaoHelper.getDaoHelper().update(photo);
    }
}
