/*
 * Animates a float along a back-out curve that passes the end value and settles back onto it.
 * evaluate unboxes both Float endpoints and calls easeOutBack with time = currentFraction*fraction
 * and total = currentFraction. For any nonzero currentFraction that scale cancels out.
 */
package com.talvatia.wjyb.ui.view;

import android.animation.TypeEvaluator;

/**
 * 自定义动画
 */

 public class BackOutEvaluator implements TypeEvaluator {
        float currentFraction=0f;
        private final float overshoot = 1.70158f;
         @Override
         public Object evaluate(float fraction, Object startValue, Object endValue) {
             return interpolate(fraction, (Float)startValue,
                     (Float)endValue);
         }
         public void setCurrentFraction(float fraction){
             currentFraction=fraction;
         }
         public Float interpolate(float fraction, Float start, Float end) {

             Float f=easeOutBack(currentFraction*fraction,start,end-start,currentFraction);
             return f.floatValue();
         };
         public Float easeOutBack(float time, float start, float end, float total) {
             // With fraction 0, time becomes -1 and the bracket is 0, giving start; with fraction
             // 1, time becomes 0, giving end.
             return end * ((time = time / total - 1) * time *
                     ((overshoot + 1) * time + overshoot) + 1) +
                     start;
         };

    }
