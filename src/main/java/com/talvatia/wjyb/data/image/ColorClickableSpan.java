/*
 * Abstract clickable span that paints its text in the color passed to the constructor, with no
 * underline and no shadow; subclasses supply onClick.
 */
package com.talvatia.wjyb.data.image;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvatia.wjyb.R;

public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener {
    private int color;
    private int colorRes = R.color.color_8290AF;

    /**
     * 设置颜色不带背景
     *
     * @param color 文字颜色
     */
    public ColorClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //設置文字顏色
        ds.setColor(color);
        // This runs after super, which turns on underlining for link text, so the underline is
        // removed again here.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();

    }
}
