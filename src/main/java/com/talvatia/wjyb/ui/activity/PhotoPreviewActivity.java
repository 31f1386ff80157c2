/*
 * Pages through a list of photos full screen, lets the user remove the current one, and returns
 * the resulting list to the caller. The list and the start index are static fields that the static
 * start methods set, so every instance shares them and a start method must have run first. The
 * title bar back button and the hardware back key both finish with result code 2 and the list
 * under the "photos" extra. Removing a photo either updates its local database record or asks the
 * server to delete the file, depending on whether the local lookup finds it.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.PreviewAdapter;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.BaseModel;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.ui.widget.CustomViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 相册预览
 */

public class PhotoPreviewActivity extends BaseActivity implements View.OnClickListener {
    private String tag = PhotoPreviewActivity.class.getSimpleName();
    private CustomViewPager viewPager;

    /**
     * The start methods assign this after the launch call; initData and initViews read it later,
     * and its size sets the page counter in the title.
     */
    private static List<Photo> photos = new ArrayList<>();
    private static int initialPosition;//预览图片的初始坐标
    private static int currentPosition;//当前滑动到的图片坐标
    private PreviewAdapter adapter;
    private Context context;
    /**
     * This overload leaves initialPosition at whatever an earlier launch stored.
     */
    public static void start(Context context, List<Photo> photoList){
        ActivityNavigator.startActivity(context,PhotoPreviewActivity.class);
        photos = photoList;
    }
    /**
     * Launches for a result and sets the page shown first; the list and position are stored
     * statically, not passed as extras.
     */
    public static void start(Context context, List<Photo> photoList,int position){
        ActivityNavigator.startActivityForResult2(context,PhotoPreviewActivity.class);
        photos = photoList;
        initialPosition = position;
    }
    @Override
    protected int refreshInfo() {
        context = this;
        // Registers this activity in the app-wide list that MainApp keeps.
        MainApp.getInstance().addActivity(this);
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initData() {
        // The title always starts as 1/N, even when initialPosition is not 0; onPageScrolled
        // corrects it once paging happens.
        getTitleBar().setup(1, R.drawable.titile_back,R.drawable.deldete
                , "1/"+photos.size(), null, this);

        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initViews() {
        adapter = new PreviewAdapter(this, photos);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires repeatedly while a page is dragged, so the counter is rebuilt each
                // time from the position plus one; for example, position 2 of 5 photos shows 3/5.
                getTitleBar().setup(1, R.drawable.titile_back,R.drawable.deldete
                        , (position+1)+"/"+photos.size(), null, PhotoPreviewActivity.this);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(initialPosition);
        // onPageSelected is not called when the start page is already the current one
        currentPosition = viewPager.getCurrentItem();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_left:
                Intent intent = new Intent();
                intent.putExtra("photos", (Serializable) photos);
                // Result code 2 is what every exit path of this screen sets, along with the
                // current list.
                setResult(2, intent);
                finish();
                break;
            case R.id.btn_right:
                // Guards against an index left past the end after earlier removals.
                if(currentPosition>=photos.size()){
                    return;
                }
                // The photo is looked up by user id and path. A hit means a local record, whose
                // selection flag is cleared; a miss means a server file, which is deleted by
                // fileId.
                final Photo selectedPhoto = PhotoDaoHelper.getDaoHelper()
                        .query(AppSettings.getUserId(this),photos.get(currentPosition).getPath());

                if (selectedPhoto != null) {
                    selectedPhoto.setIsSelect(false);
                    PhotoDaoHelper.getDaoHelper().update(selectedPhoto);
                    // Removes the photo from the shared list by index and resets the adapter data;
                    // if that empties the list, the screen closes and returns it.
                    photos.remove(currentPosition);
                    adapter.setData(photos);
                    ToastUtils.show("删除成功");

                    if(photos.size() == 0){
                        Intent intent1 = new Intent();
                        intent1.putExtra("photos", (Serializable) photos);
                        setResult(2, intent1);
                        finish();
                    }
                } else {
                    // The server path refuses the delete when one or fewer photos remain; with
                    // exactly 1 photo it only shows a toast.
                    if(photos.size()<=1){
                        ToastUtils.show("至少要保存一张图片");
                        return;
                    }
                    // Captured as final so that the callback removes this object, not whatever
                    // photo sits at currentPosition when the response arrives.
                    final Photo deletingPhoto = photos.get(currentPosition);
                    Call<BaseModel> call = ApiServices.getMainFeedListService()
                            .deleteOneFile(AppSettings.getToken(this),AppSettings.getUserId(this),deletingPhoto.getFileId());
                    call.enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                           BaseModel obj = response.body();
                            Logger.error(tag,"onResponse ------------------ "+obj);
                            // Only a non-null body whose state is "suc" removes the photo; any
                            // other response changes nothing and shows no message.
                            if (obj != null && "suc".equals(obj.getState())) {
                                photos.remove(deletingPhoto);
                                adapter.notifyDataSetChanged();
                                // If a successful delete leaves one photo, the screen closes and
                                // returns the list.
                                if(photos.size() == 1){
                                    Intent intent = new Intent();
                                    intent.putExtra("photos", (Serializable) photos);
                                    setResult(2, intent);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {
                            // A network failure only shows a toast; the list is left unchanged.
                            ToastUtils.show("删除失败");
                        }
                    });


                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the list the same way as the title bar button does, and
        // the event is consumed so the default back handling is skipped.
        if(keyCode==KeyEvent.KEYCODE_BACK){

            Intent intent = new Intent();
            intent.putExtra("photos", (Serializable) photos);
            setResult(2, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
