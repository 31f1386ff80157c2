/*
 * Scroll view whose flings travel less far, because the start speed is halved.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SlowScrollView extends ScrollView {

    public SlowScrollView(Context context) {
        super(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityY) {
        // Integer division, so 4001 becomes 2000.
        super.fling(velocityY / 2);
    }

}
