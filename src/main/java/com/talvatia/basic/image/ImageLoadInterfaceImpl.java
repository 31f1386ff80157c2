/*
 * Loads images into an ImageView with Glide, either from a URL or from a resource id, and always
 * center-crops them. Each public method forwards to one of the two private load overloads. When no
 * animation is wanted it passes -1, and load then leaves out animate; any other value is handed to
 * Glide as the animation resource.
 */
package com.talvatia.basic.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.interfaces.ImageLoadInterface;

public class ImageLoadInterfaceImpl implements ImageLoadInterface {
    @Override
    public void loadNet(ImageView iv, String url) {
        load(iv, url, -1);
    }

    @Override
    public void loadNet(ImageView iv, String url, int animaRes) {
        load(iv, url, animaRes);
    }

    @Override
    public void loadDrawable(ImageView iv, int resId) {
        load(iv, resId, -1);
    }

    @Override
    public void loadDrawable(ImageView iv, int resId, int animal) {
        load(iv, resId, animal);
    }

    private void load(ImageView iv, String url, int animaRes) {
        // -1 is the value the two-argument loadNet sends, so in that case the request is built
        // without a transition animation.
        if (animaRes == -1) {
            Glide.with(iv.getContext()).load(url).centerCrop().into(iv);
        } else {
            Glide.with(iv.getContext()).load(url).animate(animaRes).centerCrop().into(iv);
        }
    }

    private void load(ImageView iv, int resId, int animaRes) {
        // The same -1 check as the URL overload, applied to loadDrawable's resource id.
        if (animaRes == -1) {
            Glide.with(iv.getContext()).load(resId).centerCrop().into(iv);
        } else {
            Glide.with(iv.getContext()).load(resId).animate(animaRes).centerCrop().into(iv);
        }
    }
}
