/*
 * Backs a photo grid with one cell per photo plus a trailing cell that shows an add-photo icon.
 * getView loads a photo from a URL when its path contains "http", and from a local file otherwise.
 * Every cell's height is derived from the screen width. setData replaces the list and refreshes
 * the grid.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.basic.util.ScreenUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.ui.activity.PhotoPreviewActivity;

import java.io.File;
import java.util.List;

public class DynamicGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<Photo> list;


    public DynamicGridAdapter(Context context, List<Photo> list) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setData(List<Photo> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list of n photos gives n + 1 cells, the last being the add cell; a null list gives no
        // cells at all, not even the add cell.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // the trailing "add photo" cell has no backing item
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.base_imageview, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.img_base);
            // The holder is stored under the R.string.app_name key rather than the default tag,
            // and is read back with the same key below.
            convertView.setTag(R.string.app_name, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.string.app_name);
        }
        // Positions before list.size() are photos; position list.size() is the trailing add cell.
        if (position < list.size()) {
            Photo photo = list.get(position);
            String url = photo.getPath();
            // Any path containing "http" is treated as remote and cached on disk in every variant;
            // any other path is opened as a local File.
            if (url.contains("http")) {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.photo);
            } else {
                File file = new File(photo.getPath());
                Glide.with(context).load(file).asBitmap().placeholder(R.drawable.ic_default_image).into(holder.photo);
            }
        } else {
            // The add cell loads the icon resource through Glide, which also replaces any photo
            // left in a recycled view.
            Glide.with(context).load(Integer.valueOf(R.mipmap.icon_add_photo)).asBitmap().into(holder.photo);
        }
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        // The cell height is a third of the screen width after subtracting 60; on a
        // 1080-pixel-wide screen that gives (1080 - 60) / 3 = 340.
        int width = (ScreenUtils.getScreenWidth(context) - 60) / 3;
        params.width = AbsListView.LayoutParams.MATCH_PARENT;
        params.height = width;
        holder.photo.setLayoutParams(params);

        return convertView;
    }

    private void addPhoto(ImageView photoImg) {
        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("添加图片");
            }
        });

    }

    private void previewPhoto(ImageView photoImg, final List<Photo> list) {
        photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreviewActivity.start(context, list);
            }
        });
    }

    class ViewHolder {
        ImageView photo;
    }
}
