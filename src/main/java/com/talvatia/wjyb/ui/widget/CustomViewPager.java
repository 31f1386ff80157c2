/*
 * Adds no behavior to ViewPager: both constructors only pass through, and the second serves
 * inflation from XML layouts.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the photo previews.
 */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
