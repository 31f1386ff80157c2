/*
 * Loads images into an ImageView from a network URL or a drawable resource id, optionally with an
 * animation resource for the transition.
 */
package com.talvatia.basic.interfaces;

import android.widget.ImageView;

public interface ImageLoadInterface {
    //加载网络图片
    void loadNet(ImageView iv, String url);

    //加载网络图片 带动画过渡
    void loadNet(ImageView iv, String url, int animaRes);

    //加载资源图片
    void loadDrawable(ImageView iv, int resId);

    //加载资源图片 带动画过渡
    void loadDrawable(ImageView iv, int resId, int animal);
}
