package com.talvatia.wjyb.ui.widget.ninegridimageview;

/**
 * The nine-grid adapter under the name the photo-day list uses.
 */
public abstract class NineGridAdapter<T> extends NineGridImageViewAdapter<T> {
}
