/*
 * Shows the photos of one time group in a grid, marks the ones already uploaded and lets the user
 * tick photos on and off. A tick flips the photo's selection and recomputes whether the group has
 * any or all photos selected. It then reports to the callback, the size listener and the enclosing
 * list adapter. Upload records are read once, when the adapter is built.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.imageselect.PhotoTime;
import com.talvatia.wjyb.greendao.bean.AlreadyUpload;
import com.talvatia.wjyb.greendao.daohelper.AlreadyUploadDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyGridAdapter extends BaseAdapter {

    private Context context;
    private List<Photo> list = new ArrayList<>();
    private PhotoTime photoTime;
    /**
     * Holds the row most recently bound; getView reassigns it on every call.
     */
    private ViewHolder hold;
    private String myId = "123";
    private List<AlreadyUpload> list_already_upload;
    private CallBack callBack;
    private MyListPhotoAdapter listPhotoAdapter;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MyGridAdapter(Context context, PhotoTime photoTime, List<Photo> list, MyListPhotoAdapter listPhotoAdapter) {
        this.context = context;
        this.photoTime = photoTime;
        this.list = list;
        this.listPhotoAdapter = listPhotoAdapter;
        // Loaded once here, so IsAlreadyUpload does not see uploads recorded later until a new
        // adapter is built.
        list_already_upload = AlreadyUploadDaoHelper.getAlreadyDaoHelper().getAllPhoto();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Recycled views carry their holder in the tag, so inflation and view lookups happen only
        // for new views.
        if (view == null) {
            hold = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_grid, null);
            hold.photo = (ImageView) view.findViewById(R.id.ivImage);
            hold.box = (ImageView) view.findViewById(R.id.ivPhotoCheaked);
            hold.vAlreadyUpload = (ImageView) view.findViewById(R.id.v_already_upload);
            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }

        Photo photo = list.get(i);
        String path = photo.getPath();
        boolean selected = photo.getIsSelect();
        // Behavior depends on the hosting context's class name. The list screen shows the check
        // box and refreshes the photo's uploaded flag, and the post screen hides the box. Any
        // other context changes neither.
        switch (context.getClass().getSimpleName()) {
            case "ListPhotoActivity":
                hold.box.setVisibility(View.VISIBLE);
                if (IsAlreadyUpload(path)) {
                    hold.vAlreadyUpload.setVisibility(View.VISIBLE);
                    photo.setIsAlreadyUpload(true);
                } else {
                    hold.vAlreadyUpload.setVisibility(View.INVISIBLE);
                    photo.setIsAlreadyUpload(false);
                }
                break;
            case "PostPhotosActivity":
                hold.box.setVisibility(View.GONE);
                break;
        }

        if (selected) {
            hold.box.setImageResource(R.drawable.ic_checked);
        } else {
            hold.box.setImageResource(R.drawable.ic_uncheck);
        }

        Glide.with(context).load(path).into(hold.photo);//Glide图片库

        hold.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new state is the opposite of selected as read at bind time, so two taps
                // before the row is rebound both set the same state. Selecting an already uploaded
                // photo shows a toast but still selects it.
                if (selected) {
                    photo.setIsSelect(false);
                } else {
                    photo.setIsSelect(true);
                    if (photo.getIsAlreadyUpload()) {
                        ToastUtils.showToast("该图片已经上传过了");
                    }
                }

                //初始化当前时间下的是否有选择项
                List<Photo> temp_list = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(AppSettings.getUserId(context), photoTime.getTime());
                boolean isone_select = false;
                for (Photo p_node : temp_list) {
                    if (p_node.getIsSelect()) {
                        isone_select = true;
                        break;
                    }
                }

                boolean isAllSelect = true;
                for (Photo p_node : temp_list) {
                    if (!p_node.getIsSelect()) {
                        isAllSelect = false;
                        break;
                    }
                }

                photoTime.setOneSelect(isone_select);
                photoTime.setAllSelect(isAllSelect);
                // callBack and the size listener are called without a null check, so both setters
                // must run before any box is tapped.
                callBack.backPhoto(photo, photoTime);
                gridViewSelectSizeLister.getSize();
                listPhotoAdapter.notifyDataSetChanged();
            }
        });

        hold.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gridViewPhotoClickLister != null) {
                    gridViewPhotoClickLister.photoClick(photo, i);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView photo;
        ImageView box;
        ImageView vAlreadyUpload;
    }

    public interface CallBack {
        void backPhoto(Photo photo, PhotoTime photoTime);
    }

    public void setCallBackLister(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 判断是否已经上传过这张照片
     */

    public boolean IsAlreadyUpload(String path) {
        // Compares exact path strings against every stored record; on the list screen it runs for
        // each bound photo.
        for (AlreadyUpload alreadyUpload : list_already_upload) {
            if (alreadyUpload.getPhotoPath().equals(path)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 点击大图后的回调
     */
    public interface OnGridViewPhotoClickLister {
        void photoClick(Photo photo, int pos);
    }

    private OnGridViewPhotoClickLister gridViewPhotoClickLister;

    public void setGridViewPhotoClickLister(OnGridViewPhotoClickLister gridViewPhotoClickLister) {
        this.gridViewPhotoClickLister = gridViewPhotoClickLister;
    }

    /**
     * 图片选择的时候，更新下选择项的大小
     */
    public interface OnGridViewSelectSizeLister {
        void getSize();
    }

    private OnGridViewSelectSizeLister gridViewSelectSizeLister;

    public void setGridViewSelectSizeLister(OnGridViewSelectSizeLister gridViewSelectSizeLister) {
        this.gridViewSelectSizeLister = gridViewSelectSizeLister;
    }
}
