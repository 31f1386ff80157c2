/*
 * Draws a single rectangle as a red, anti-aliased outline with a 5 dp stroke.
 */
package com.zennelia.app.library.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zennelia.app.library.manager.MappingManager;
import com.zennelia.app.library.utils.Utils;

public class GodRender extends BaseRender {

    Paint _PaintRect;
    /**
     * The copy of the inherited _rectMain made here is replaced in the constructor, so render
     * draws only the rectangle that was passed in.
     */
    RectF _GodRect = new RectF(_rectMain);

    public GodRender(RectF _rectMain, MappingManager _MappingManager, RectF _GodRect) {
        super(_rectMain, _MappingManager);
        // The rectangle is kept by reference, so changes the caller later makes to it appear on
        // the next render.
        this._GodRect = _GodRect;

        _PaintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
        _PaintRect.setColor(Color.RED);
        _PaintRect.setStrokeWidth(Utils.dp2px(5));
        _PaintRect.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void render(Canvas canvas) {
        canvas.drawRect(_GodRect, _PaintRect);
    }
}
