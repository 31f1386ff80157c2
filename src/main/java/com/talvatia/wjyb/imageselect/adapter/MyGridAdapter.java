/*
 * Binds one group of photos into grid cells. Each cell shows the image loaded by Glide and a check
 * box whose picture follows the photo's select flag. What a cell shows depends on the simple class
 * name of the hosting context: under ListPhotoActivity the check box is shown and the cell is
 * marked against the already-uploaded records, which the constructor reads once; under
 * PostPhotosActivity the check box is hidden. Tapping a check box flips the photo's flag,
 * recomputes the group's one-selected and all-selected flags from the database, and reports to the
 * CallBack, the size listener and the owning list adapter. Tapping the image goes to the optional
 * photo-click listener.
 */
package com.talvatia.wjyb.imageselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.greendao.bean.AlreadyUpload;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.imageselect.PhotoTime;
import com.talvatia.wjyb.greendao.daohelper.AlreadyUploadDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : pickerphoto grid adapter
 */
public class MyGridAdapter extends BaseAdapter{

    /**
     * The constructor replaces this default with the caller's list, so a grid position indexes
     * straight into it.
     */
    private List<Photo> list = new ArrayList<>(); //存储图片
    private Context context;
    /**
     * Its time is the key used to re-read the group from the database on each check-box tap; it
     * may be null when the host hides the check box.
     */
    private PhotoTime photoTime;
    private String myId = "123";
    /**
     * Refreshed after each check-box tap so its rows, including this grid and the group's
     * select-all label, are rebound.
     */
    private MyListPhotoAdapter listPhotoAdapter;

    //已经上传过的图片list
    private List<AlreadyUpload> list_already_upload;

    /**
     * getSize and backPhoto are called without a null check on every check-box tap, so both
     * listeners must be set before the box can be tapped.
     */
    private OnGridViewSelectSizeLister gridViewSelectSizeLister;
    private CallBack callBack;
    private OnGridViewPhotoClickLister gridViewPhotoClickLister;

    //定义一个接口用来传值给listview适配器
    public interface OnGridViewSelectSizeLister{
        void getSize();//传值被选中的图片数量
    }
    public void setGridViewSelectSizeLister(OnGridViewSelectSizeLister gridViewSelectSizeLister){
        this.gridViewSelectSizeLister = gridViewSelectSizeLister;
    }
    //点击图片回调
    public interface  OnGridViewPhotoClickLister{
        void photoClick(Photo photo,int pos);
    }
    public void setGridViewPhotoClickLister(OnGridViewPhotoClickLister gridViewPhotoClickLister) {
        this.gridViewPhotoClickLister = gridViewPhotoClickLister;
    }

    //图片选择或者取消选择后对listview适配器的操作
    public interface CallBack {
        void backPhoto(Photo photo, PhotoTime photoTime);
    }
    public void setCallBackLister(CallBack callBack){
        this.callBack = callBack;
    }

    /**
     * The whole already-uploaded table is read once here, so records added later are seen only by
     * a new adapter; the list adapter builds a new one on every row bind.
     */
    public MyGridAdapter(Context context, PhotoTime photoTime, List<Photo> list,MyListPhotoAdapter listPhotoAdapter){
        this.context = context;
        this.photoTime = photoTime;
        this.list = list;
        this.listPhotoAdapter = listPhotoAdapter;
        //得到所有已经上传过的图片
        list_already_upload = AlreadyUploadDaoHelper.getAlreadyDaoHelper().getAllPhoto();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // The three image views are looked up only for a freshly inflated cell; a recycled cell
        // reuses the holder cached in its tag.
        if (convertView==null){
            hold = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid,null);
            hold.photo = (ImageView) convertView.findViewById(R.id.ivImage);
            hold.box = (ImageView) convertView.findViewById(R.id.ivPhotoCheaked);
            hold.vAlreadyUpload = (ImageView) convertView.findViewById(R.id.v_already_upload);
            convertView.setTag(hold);
        }else{
            hold = (ViewHolder) convertView.getTag();
        }
        final Photo photo = list.get(position);
        String path = photo.getPath();
        // Captured at bind time; the tap handler toggles against this value, so the cell must be
        // rebound by the list refresh at the end of the tap before a second tap sees the new
        // state.
        final boolean flag = photo.getIsSelect();
        Class clzz = context.getClass();
        String clzzName = clzz.getSimpleName();
        // If the host name matches neither case, the check box keeps whatever visibility the
        // recycled cell last had.
        switch (clzzName){
            case "ListPhotoActivity":
                hold.box.setVisibility(View.VISIBLE);
                //是否已经上传
                boolean flag1 = IsAlreadyUpload(path);
                if (flag1){
                    hold.vAlreadyUpload.setVisibility(View.VISIBLE);
                    // Stored on the photo so the tap handler can warn without repeating the linear
                    // search.
                    photo.setIsAlreadyUpload(true);
                }else{
                    hold.vAlreadyUpload.setVisibility(View.INVISIBLE);
                    photo.setIsAlreadyUpload(false);
                }
                break;
            case "PostPhotosActivity":
                // With the box gone its click listener cannot fire, which is why this host can
                // pass a null group.
                hold.box.setVisibility(View.GONE);
                break;
        }
        if (flag){
            hold.box.setImageResource(R.drawable.ic_checked);
        }else{
            hold.box.setImageResource(R.drawable.ic_uncheck);
        }
        Glide.with(context)
                .load(path)
                .into(hold.photo);
        hold.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag){
                    photo.setIsSelect(false);
                }else{
                    photo.setIsSelect(true);
                    //判断该图片是否已经上传过，如果已经上传过，则show toast提示
                    boolean isAlreadyUpload = photo.getIsAlreadyUpload();
                    if (isAlreadyUpload){
                        ToastUtils.showToast("该图片已经上传过了");
                    }
                }
                //判断有没有选中，有设置为true，全都没有设置为false
                List<Photo> list = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(ApiConstants.getUserId(context), photoTime.getTime());
                boolean statusOne = false;
                boolean statusAll = true;
                // Example: flags [true, false, false] give statusOne true and statusAll false;
                // [true, true] give both true.
                for (Photo ph: list) {
                    if (ph.getIsSelect()){
                        statusOne =true;
                        break;
                    }
                }
                for (Photo ph: list) {
                    if (ph.getIsSelect()==false){
                        statusAll =false;
                        break;
                    }
                }

                photoTime.setOneSelect(statusOne);
                photoTime.setAllSelect(statusAll);
                // The callback runs first, then the count listener, then the list refresh that
                // rebinds this cell with the new flag.
                callBack.backPhoto(photo,photoTime);
                //回调
                gridViewSelectSizeLister.getSize();
                listPhotoAdapter.notifyDataSetChanged();
            }
        });
        hold.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridViewPhotoClickLister!=null){
                    gridViewPhotoClickLister.photoClick(photo,position);
                }
            }
        });

        return convertView;
    }

    //判断图片是否已经上传过了
    public boolean IsAlreadyUpload(String photoPath){
        boolean flag = false;
        for (AlreadyUpload lp : list_already_upload) {
            if (lp.getPhotoPath().equals(photoPath)) {
                flag = true;//已经上传过的图片
                break;
            }

        }
        return flag;

    }

    /**
     * Cached on each cell's tag: the photo, its check box and the already-uploaded marker.
     */
    private class ViewHolder{
        ImageView photo; //图片
        ImageView box;  //ImageView选择器
        ImageView vAlreadyUpload;
    }

}
