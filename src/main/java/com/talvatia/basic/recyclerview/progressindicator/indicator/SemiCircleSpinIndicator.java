/*
 * Draws an unfilled 120-degree arc across the full bounds and spins the target view with an
 * endlessly repeating rotation animator.
 */
package com.talvatia.basic.recyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rect = new RectF(0, 0,  getWidth(), getHeight());
        // A start of -60 with a sweep of 120 covers -60 to +60 degrees, so the arc is centred on
        // the 3 o'clock direction; useCenter false draws no wedge lines to the centre.
        canvas.drawArc(rect, -60,  120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators=new ArrayList<>();
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        // The animator is started before it is returned, turning the target a full 360 degrees
        // every 600 ms.
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;

    }


}
