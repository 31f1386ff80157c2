/*
 * Maps data values to pixels inside a shared rectangle. prepare scans every entry of every line to
 * set the x and y ranges, and the two valueToPixel methods then interpolate linearly inside
 * _rectMain. The ranges stay 0 to 1 until prepare runs, and a new fat factor takes effect only at
 * the next prepare.
 */
package com.zennelia.app.library.manager;

import android.graphics.RectF;

import com.zennelia.app.library.data.Entry;
import com.zennelia.app.library.data.Line;
import com.zennelia.app.library.data.Lines;

/** 把数据映射到主区域_rectMain的像素: x从左到右, y从下到上 */
public class MappingManager {

    private RectF _rectMain;
    /** y的取值范围按此倍数放大(中心不变), 线不贴着上下边 */
    private float fatFactor = 1f;
    private double minX = 0, maxX = 1, minY = 0, maxY = 1;

    public MappingManager(RectF _rectMain) {
        this._rectMain = _rectMain;
    }

    public void setFatFactor(float fatFactor) {
        this.fatFactor = fatFactor;
    }

    /** 由所有线的数据求取值范围 */
    public void prepare(Lines lines) {
        double x0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, y0 = Double.MAX_VALUE, y1 = -Double.MAX_VALUE;
        for (Line line : lines.getLines()) {
            for (Entry entry : line.getEntries()) {
                x0 = Math.min(x0, entry.getX());
                x1 = Math.max(x1, entry.getX());
                y0 = Math.min(y0, entry.getY());
                y1 = Math.max(y1, entry.getY());
            }
        }
        if (x0 > x1) { // no entries
            x0 = y0 = 0;
            x1 = y1 = 1;
        }
        // A single x or y value gets a span of 1, so the mapping never divides by zero.
        if (x0 == x1) {
            x1 = x0 + 1;
        }
        if (y0 == y1) {
            y1 = y0 + 1;
        }
        // Grows the y span by fatFactor around its centre. For example, y from 10 to 30 with a
        // factor of 1.5 gives a pad of 5 and a range of 5 to 35.
        double pad = (y1 - y0) * (fatFactor - 1) / 2;
        minX = x0;
        maxX = x1;
        minY = y0 - pad;
        maxY = y1 + pad;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    public float valueToPixelX(double x) {
        return (float) (_rectMain.left + (x - minX) / (maxX - minX) * _rectMain.width());
    }

    public float valueToPixelY(double y) {
        // Subtracts from bottom, so minY lands on the bottom edge and maxY on the top edge.
        return (float) (_rectMain.bottom - (y - minY) / (maxY - minY) * _rectMain.height());
    }
}
