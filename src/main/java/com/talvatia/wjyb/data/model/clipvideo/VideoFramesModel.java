package com.talvatia.wjyb.data.model.clipvideo;

import android.graphics.Bitmap;

/**
 * One frame taken from a video for the clip strip: its position in the strip and its picture.
 */
public class VideoFramesModel {

    private int position;
    private Bitmap bitmap;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
