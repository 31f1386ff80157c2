/*
 * Grid adapter for a sticky-header photo picker. Each cell shows a photo, a check box and an
 * already-uploaded mark, and each header shows a date with a select-all toggle. Selection is held
 * on the Photo objects and saved through PhotoDaoHelper. The selected count is read from the
 * database on every call to getCheckedPhotos; that count enforces the 99-photo limit and is passed
 * to OnCheckedChangeListener after each change. The list of uploaded photos is loaded once, in the
 * constructor, so photos uploaded afterwards are not marked while this adapter exists.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.util.Logger;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.view.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.greendao.bean.AlreadyUpload;
import com.talvatia.wjyb.greendao.daohelper.AlreadyUploadDaoHelper;
import com.talvatia.wjyb.greendao.daohelper.PhotoDaoHelper;
import com.talvatia.wjyb.ui.activity.PreviewPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class ListPhotoAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    /**
     * Log tag, used only for the size message in the constructor.
     */
    private String TAG = ListPhotoAdapter.class.getSimpleName();

    private Context context;
    private final LayoutInflater mInflater;
    private List<AlreadyUpload> mList_already_upload; // 已经上传过的照片
    private String myId; // 当前用户 id

    private List<Photo> mPhotoList = new ArrayList<>();

    private OnCheckedChangeListener mOnCheckedChangeListener;

    public ListPhotoAdapter(Context context, List<Photo> mPhotoList) {
        this.context = context;
        this.mPhotoList = mPhotoList;
        this.mInflater = LayoutInflater.from(context);
        myId = AppSettings.getUserId(context);
        // Snapshot of uploaded photos, read once here; IsAlreadyUpload checks cell paths against
        // it.
        mList_already_upload = AlreadyUploadDaoHelper.getAlreadyDaoHelper()
                .getAllPhoto();

        if (mList_already_upload != null) {
            Logger.error(TAG, "mList_already_upload size --------------------------"
                    + mList_already_upload.size());
        }
    }


    @Override
    public int getCount() {
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPhotoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_grid, null);

            viewHolder.photo = (ImageView) view.findViewById(R.id.ivImage);
            viewHolder.box = (ImageView) view.findViewById(R.id.ivPhotoCheaked);
            viewHolder.vAlreadyUpload = (ImageView) view.findViewById(R.id.v_already_upload);

            view.setTag(viewHolder);
        } else viewHolder = (ViewHolder) view.getTag();

        final Photo photo = mPhotoList.get(position);
        final String path = photo.getPath();
        // Selection captured at bind time; the box click passes this value to checkPhoto. Every
        // change ends in notifyDataSetChanged, which rebinds the cells so the captured value stays
        // current.
        final boolean checkedFlag = photo.getIsSelect();

        viewHolder.box.setVisibility(View.VISIBLE);
        // Also records the result on the Photo so that checkPhoto can warn when an uploaded photo
        // is selected.
        if (IsAlreadyUpload(path)) {
            viewHolder.vAlreadyUpload.setVisibility(View.VISIBLE);
            photo.setIsAlreadyUpload(true);
        } else {
            viewHolder.vAlreadyUpload.setVisibility(View.INVISIBLE);
            photo.setIsAlreadyUpload(false);
        }
        if (checkedFlag) {
            viewHolder.box.setImageResource(R.drawable.ic_checked);
        } else {
            viewHolder.box.setImageResource(R.drawable.ic_uncheck);
        }

        Glide.with(context).load(path).into(viewHolder.photo);

        viewHolder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPhoto(photo, checkedFlag);
            }
        });


        viewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreviewPhotoActivity.class);
                // Sends preview type 0 and the file path to PreviewPhotoActivity.
                intent.putExtra("preViewType", 0);
                intent.putExtra("preViewPath", path);
                context.startActivity(intent);
            }
        });

        return view;
    }

    private void checkPhoto(Photo photo, boolean checkedFlag) {
        // Deselecting is always allowed. Selecting adds one to the stored count; with 99 selected,
        // 99 + 1 = 100 fails the check, so the tap goes to the else branch and the photo stays
        // unselected.
        if (checkedFlag || (getCheckedPhotos().size() + 1) <= 99) {
            if (checkedFlag) {
                photo.setIsSelect(false);
            } else {
                photo.setIsSelect(true);
                if (photo.getIsAlreadyUpload())
                    ToastUtils.show("该图片已经上传过了");
            }
            // Saved before counting, so getCheckedPhotos and the group query below see the new
            // state.
            PhotoDaoHelper.getDaoHelper().update(photo);

            // Works out whether every photo sharing this photo's time, meaning its header group,
            // is now selected.
            boolean all = true;
            List<Photo> photos = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(myId, photo.getTime());
            for (Photo p : photos) {
                boolean isChecked = p.getIsSelect();
                if (!isChecked) {
                    all = false;
                    break;
                }
            }

            if (photos.size() > 0)
                photos.get(0).setSelectAll(all);
            // Rebinds cells and headers first, then reports the updated selection.
            notifyDataSetChanged();
            initCheckCount();
        } else {
            ToastUtils.show("您选择的图片数已达上限");
            // When the limit is reached the photo is saved as unselected, so the stored state
            // matches the unchecked box.
            photo.setIsSelect(false);
            PhotoDaoHelper.getDaoHelper().update(photo);
            notifyDataSetChanged();
        }
    }

    /**
     * Sends the current selection, read from the database, to the listener if one is set.
     */
    private void initCheckCount() {
        if (mOnCheckedChangeListener != null)
            mOnCheckedChangeListener.change(getCheckedPhotos());
    }

    @Override
    public long getHeaderId(int i) {
        // Cells that return the same headerId are grouped under a single header.
        return mPhotoList.get(i).getHeaderId();
    }


    @Override
    public View getHeaderView(final int position, View view, ViewGroup viewGroup) {
        HeaderViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_list_photo_header, viewGroup, false);
            holder = new HeaderViewHolder();
            holder.tv_header_date = (TextView) view.findViewById(R.id.tv_listphoto_header_date);
            holder.tv_header_checkAll = (TextView) view.findViewById(R.id.tv_listphoto_header_checkAll);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }

        // The header's date and toggle label come from the photo at position, which lies in that
        // header's group.
        Photo headerText = (Photo) getItem(position);

        if (headerText.isSelectAll()) {
            holder.tv_header_checkAll.setText("取消全选");
        } else {
            holder.tv_header_checkAll.setText("全选");
        }

        holder.tv_header_date.setText(headerText.getTime());

        final HeaderViewHolder finalHolder = holder;
        holder.tv_header_checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAll(position, finalHolder);
            }
        });
        return view;
    }

    /**
     * Chooses its action from the header's label text rather than from stored state. "全选" (select
     * all) selects the group; any other label clears it. The label is flipped before the loop
     * runs.
     */
    private void checkAll(int position, HeaderViewHolder holder) {
        List<Photo> photos = PhotoDaoHelper.getDaoHelper().getPhotoByIdTime(myId,
                mPhotoList.get(position).getTime());
        if (holder.tv_header_checkAll.getText().toString()
                .trim().equals("全选")) {
            holder.tv_header_checkAll.setText("取消全选");
            for (Photo p : photos) {
                // The limit is checked before each photo is marked. Once 99 or more are counted,
                // the warning is shown and the rest of the group is left unchanged.
                if (getCheckedPhotos().size() >= 99) {
                    ToastUtils.show("您选择的图片数已达上限");
                    break;
                }
                p.setIsSelect(true);
                p.setSelectAll(true);
            }
        } else {
            holder.tv_header_checkAll.setText("全选");
            for (Photo p : photos) {
                p.setIsSelect(false);
                p.setSelectAll(false);
            }
        }
        notifyDataSetChanged();
        initCheckCount();
    }

    private class HeaderViewHolder {
        public TextView tv_header_date;
        public TextView tv_header_checkAll;
    }

    private class ViewHolder {
        ImageView photo;
        ImageView box;
        ImageView vAlreadyUpload;
    }


    /**
     * Linear scan with exact path comparison. It runs for every cell bind, so its cost grows with
     * the number of uploaded entries.
     */
    public boolean IsAlreadyUpload(String path) {
        boolean isAlreadyUpload = false;
        for (AlreadyUpload photoEntity : mList_already_upload) {
            if (photoEntity.getPhotoPath().equals(path)) {
                isAlreadyUpload = true;
                break;
            }
        }
        return isAlreadyUpload;
    }

    /**
     * The current user's selected photos.
     */
    public List<Photo> getCheckedPhotos() {
        // Queries the database on each call, so the count reflects saved selections rather than
        // the photos held in memory.
        List<Photo> mList;
        mList = PhotoDaoHelper.getDaoHelper().getAllCheckedPhoto(myId);
        return mList;
    }


    /**
     * Receives the full current selection after each change, not just the photo that changed.
     */
    public interface OnCheckedChangeListener {
        void change(List<Photo> check);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

}
