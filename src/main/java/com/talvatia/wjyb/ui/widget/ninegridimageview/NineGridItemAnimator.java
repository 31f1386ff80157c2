package com.talvatia.wjyb.ui.widget.ninegridimageview;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the upload list: changed rows are redrawn in place, so a progress update does
 * not flash the row.
 */
public class NineGridItemAnimator extends DefaultItemAnimator {
    public NineGridItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
