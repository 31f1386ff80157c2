package com.talvatia.wjyb.banner;

import android.view.View;

/**
 * One page of the feed's banner: the view shown, the data it shows and whether its ad flag is
 * drawn.
 */
public interface BannerItem<T> {

    View getView();

    void setBannerData(T data);

    void setFlagVisible(boolean visible);
}
