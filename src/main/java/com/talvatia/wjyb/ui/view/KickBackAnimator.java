package com.talvatia.wjyb.ui.view;

/**
 * The overshooting evaluator of MoreWindow's menu animation, under the name MoreWindow uses; the
 * curve is BackOutEvaluator's.
 */
public class KickBackAnimator extends BackOutEvaluator {

    public void setDuration(int duration) {
        setCurrentFraction(duration);
    }
}
