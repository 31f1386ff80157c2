/*
 * Supplies up to nine images to a grid. Any images beyond nine are counted on the ninth cell as a
 * "more" number. Each cell's image view takes the layout params given through setLayoutParams, so
 * those params should be set before the grid draws. setData copies the caller's items into the
 * adapter's own list.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.widget.ninegridimageview.GridImageView;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageItem;

import java.util.ArrayList;
import java.util.List;

public class NinePhotoGridViewAdapter extends BaseAdapter {

    private List<NineGridImageItem> datas;
    private Context context;
    private ViewGroup.LayoutParams layoutParams;

    public NinePhotoGridViewAdapter(Context context){
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Caps the grid at nine cells however many images are held.
        return datas.size() < 9 ? datas.size() : 9;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder vh = null;

        // View-holder pattern: the holder is created once per inflated view and found again
        // through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nine_photo_grid_item_layout, null);
            vh = new GridHolder();
            vh.imageView = (GridImageView) convertView.findViewById(R.id.iv_item_test_grid);
            convertView.setTag(vh);
        } else {
            vh = (GridHolder) convertView.getTag();
        }
        vh.imageView.setLayoutParams(layoutParams);
        // E.g. 12 images: 9 cells are shown, and cell index 8 shows a more count of 12 - 9 = 3.
        if (datas.size() > 9 && position == 8){
            vh.imageView.setMoreNum(datas.size() - 9);
        } else {
            // Resets the count because a recycled view may have shown one earlier.
            vh.imageView.setMoreNum(0);
        }
        Glide.with(convertView.getContext())
                .load(datas.get(position).getImageUrl())
                .placeholder(R.drawable.ic_default_color)
                .into(vh.imageView);
        return convertView;
    }

    private class GridHolder {
        GridImageView imageView;
    }

    public void setData(List<NineGridImageItem> has){
        // Copies items instead of keeping the caller's list, so later changes to that list do not
        // reach the grid.
        datas.clear();
        datas.addAll(has);
        notifyDataSetChanged();
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
