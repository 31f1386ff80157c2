package com.talvatia.wjyb.mananger.video;

import android.net.Uri;

/**
 * Told by VideoClipper where the clipped video was written.
 */
public interface ClipListener {

    void onClipped(Uri uri);
}
