package com.talvatia.basic.recyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * One loading figure: draws itself on its target view and animates it.
 */
public abstract class BaseIndicatorController {

    private View target;
    private List<Animator> animators;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    /** Makes the animators (they may start at once). */
    public abstract List<Animator> createAnimation();

    /** Runs or stops the animation; it is made on the first run. */
    public void setAnimationStatus(boolean running) {
        if (animators == null) {
            if (!running) {
                return;
            }
            animators = createAnimation();
        }
        for (Animator animator : animators) {
            if (!running) {
                animator.cancel();
            } else if (!animator.isStarted()) {
                animator.start();
            }
        }
    }
}
