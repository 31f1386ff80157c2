/*
 * Adapts a click adapter to the generic nine-image grid. setAdapter keeps the click adapter,
 * installs an inner grid adapter that loads each image's thumbnail URL through the shared static
 * image loader and hands taps on with their index, then loads the data. notifyData re-reads the
 * image list from the click adapter, so it is called after that list changes and needs setAdapter
 * to have run first.
 */
package com.talvatia.wjyb.ui.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talvatia.wjyb.adapter.NineGridViewItemClickAdapter;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageView;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

/**
 * The nine-picture grid of a feed row: the images of the given adapter, loaded through the
 * application's image loader; a tap goes to the adapter.
 */
public class NineGridView extends NineGridImageView<ImageInfo> {
    private NineGridViewItemClickAdapter clickAdapter;

    public NineGridView(Context context) {
        super(context);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final NineGridViewItemClickAdapter adapter) {
        clickAdapter = adapter;
        setAdapter(new NineGridImageViewAdapter<ImageInfo>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ImageInfo imageInfo) {
                // getImageLoader returns the static loader, null until setImageLoader runs, so it
                // has to be set before any image is shown.
                getImageLoader().displayImage(context, imageView, imageInfo.getUrl());
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<ImageInfo> list) {
                adapter.onImageItemClick(NineGridView.this, index);
            }
        });
        notifyData();
    }

    public void notifyData() {
        setImagesData(clickAdapter.getImageInfo());
    }
}
