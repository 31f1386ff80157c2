/*
 * Supplies the photo grid with image views. generateImageView builds each cell as a GridImageView
 * with center-crop scaling and a placeholder background, and onDisplayImage loads a Photo's path
 * into that cell with Glide.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.ui.widget.ninegridimageview.GridImageView;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridAdapter;

public class PhotoTimesNineGridAdapter extends NineGridAdapter<Photo> {

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, Photo photo) {
        String path = photo.getPath();
        // Glide first shows a thumbnail at a tenth of the target size and caches both the source
        // and the resized image on disk.
        Glide.with(context).load(path).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.drawable.ic_default_color);
        return imageView;
    }

}
