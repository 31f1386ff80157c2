/*
 * Holds a line's entries and how LineChart draws it: colour, stroke width, dots on points, and the
 * legend's switch, slot width, text size and name. Sizes are pixels, defaults converted from dp
 * and truncated to int. A legend shows only with drawLegend on and a non-null name; by default it
 * is off and unnamed.
 */
package com.zennelia.app.library.data;

import android.graphics.Color;

import com.zennelia.app.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** 一条线: 数据点和画法 */
public class Line {

    /**
     * setEntries keeps the given list itself, so later changes to it show at the next draw; it
     * must not be null, since the chart calls isEmpty on it.
     */
    private List<Entry> entries = new ArrayList<>();
    private int lineColor = Color.BLACK;
    private int lineWidth = (int) Utils.dp2px(1);
    private boolean drawCircle = true;
    private boolean drawLegend = false;
    /**
     * Width of the whole legend slot; its swatch takes a third.
     */
    private int legendWidth = (int) Utils.dp2px(60);
    private int legendTextSize = (int) Utils.dp2px(8);
    private String name;

    public List<Entry> getEntries() {
        return entries;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isDrawCircle() {
        return drawCircle;
    }

    public void setDrawCircle(boolean drawCircle) {
        this.drawCircle = drawCircle;
    }

    public boolean isDrawLegend() {
        return drawLegend;
    }

    public void setDrawLegend(boolean drawLegend) {
        this.drawLegend = drawLegend;
    }

    public int getLegendWidth() {
        return legendWidth;
    }

    public void setLegendWidth(int legendWidth) {
        this.legendWidth = legendWidth;
    }

    public int getLegendTextSize() {
        return legendTextSize;
    }

    public void setLegendTextSize(int legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
