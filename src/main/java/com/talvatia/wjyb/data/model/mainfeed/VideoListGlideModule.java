package com.talvatia.wjyb.data.model.mainfeed;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;

import java.io.InputStream;

/**
 * The loader that streams a video file from the web into Glide's disk cache for the cloud
 * video preview.
 */
public class VideoListGlideModule {

    public static ModelLoader<GlideUrl, InputStream> getOkHttpUrlLoader() {
        return new HttpUrlGlideUrlLoader();
    }
}
