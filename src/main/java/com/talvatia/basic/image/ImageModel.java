/*
 * Holds a flag string, an icon and a selection state for one image item.
 */
package com.talvatia.basic.image;

import android.graphics.drawable.Drawable;

public class ImageModel {
    public String flag = null;
    /*图标*/
    public Drawable icon = null;
    /*是否选中*/
    public boolean isSelected = false;
}
