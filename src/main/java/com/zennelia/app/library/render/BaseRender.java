/*
 * Base for renderers. Each keeps the same rectangle and mapping objects it was given, so later
 * changes to those objects are seen at the next render call.
 */
package com.zennelia.app.library.render;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.zennelia.app.library.manager.MappingManager;

/** 在主区域_rectMain里按_MappingManager的映射画图的渲染器 */
public abstract class BaseRender {

    protected RectF _rectMain;
    protected MappingManager _MappingManager;

    public BaseRender(RectF _rectMain, MappingManager _MappingManager) {
        this._rectMain = _rectMain;
        this._MappingManager = _MappingManager;
    }

    public abstract void render(Canvas canvas);
}
