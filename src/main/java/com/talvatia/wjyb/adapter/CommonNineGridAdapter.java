/*
 * Feeds a nine-grid image widget for one feed entry, creating its image cells and loading each
 * picture. Images are decoded into an RGB_565 bitmap through Glide and set when ready. On a tap,
 * onItemImageClick records every image's on-screen size and position from the grid's child views,
 * then opens MainFeedPicPreViewActivity with the list, the tapped index, the entry and its list
 * position. The status bar height is read once in the constructor and subtracted from each y
 * position.
 */
package com.talvatia.wjyb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.ui.activity.MainFeedPicPreViewActivity;
import com.talvatia.wjyb.ui.widget.ninegridimageview.GridImageView;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageView;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageViewAdapter;

import java.util.List;

public class CommonNineGridAdapter extends NineGridImageViewAdapter<ImageInfo> {
    private MainFeedHistory mData;
    private Context mContext;
    private int blogPosition;
    private DisplayImageOptions imageLoaderOptions;
    private int statusHeight;
    private NineGridImageView mNineGridImageView;

    public CommonNineGridAdapter(Context context, NineGridImageView nineGridImageView, MainFeedHistory data,
                                 int position) {
        mData = data;
        mContext = context;
        blogPosition = position;
        // The status bar height is computed once here, since every tap needs it; it is -1 if the
        // lookup failed.
        statusHeight = getStatusHeight(context);
        mNineGridImageView = nineGridImageView;
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_default_color)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, ImageInfo imageInfo) {
        String url = imageInfo.getUrl();
        // The image is loaded as an RGB_565 bitmap with every variant cached on disk. The bitmap
        // is set directly in the target callback, so no transition animation runs.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                });

    }

    @Override
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new GridImageView(context);
        // The default color background shows behind the cell until the bitmap arrives.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(R.drawable.ic_default_color);
        return imageView;
    }

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<ImageInfo> list) {
        ImageInfo imageInfo;
        for (int i = 0; i < list.size(); i++) {
            imageInfo = list.get(i);
            View v = null;
            // The grid has at most nine children, so images beyond the ninth all take child 8's
            // bounds; for 12 images, indices 9 to 11 all report the ninth cell's size and
            // position.
            if (i < 9) {
                v = mNineGridImageView.getChildAt(i);
            } else {
                v = mNineGridImageView.getChildAt(8);
            }
            imageInfo.width = v.getWidth();
            imageInfo.height = v.getHeight();
            int[] location = new int[2];
            // getLocationInWindow fills location[0] with x and location[1] with y relative to the
            // window.
            v.getLocationInWindow(location);
            imageInfo.locationX = location[0];
            // The y position is reduced by the status bar height measured in the constructor; for
            // y = 400 and a height of 63, locationY is 337.
            imageInfo.locationY = location[1] - statusHeight;
        }
        MainFeedPicPreViewActivity.startWithHistory(mContext, list, index, mData, blogPosition, false);
    }

    /**
     * 获取通知栏高度.
     */
    public int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // This reads the framework's internal status_bar_height dimension id through
            // reflection and then turns it into pixels through the context's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }


}
