package com.talvatia.wjyb.data.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of video thumbnails by file path, sized to an eighth of the heap.
 */
public class ThumNailImageLru {

    private static final ThumNailImageLru INSTANCE = new ThumNailImageLru();

    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    public static ThumNailImageLru getINSTANCE() {
        return INSTANCE;
    }

    public Bitmap getBitmapFromMemCache(String path) {
        return cache.get(path);
    }
}
