package com.talvatia.wjyb.mananger.player.widget;

/**
 * How TextureVideoView fits the video into its bounds; both keep the video's aspect ratio.
 */
public enum ScaleType {
    /** The whole video shows, centred, with bars on two sides where the ratios differ. */
    FIT_CENTER,
    /** The video fills the view, centred, and is cropped on two sides where the ratios differ. */
    CENTER_CROP
}
