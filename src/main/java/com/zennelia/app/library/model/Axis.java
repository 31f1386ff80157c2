/*
 * Holds an axis's look: the label, unit and axis-line colours, the label size, the unit text and
 * the value adapter. Subclasses fill in the label and unit dimensions, which have no setters here.
 */
package com.zennelia.app.library.model;

import android.graphics.Color;

import com.zennelia.app.library.adapter.DefaultValueAdapter;
import com.zennelia.app.library.adapter.IValueAdapter;
import com.zennelia.app.library.utils.Utils;

/** 轴: 标签、单位和轴线的画法; 标签把取值范围等分成LABEL_PARTS段 */
public abstract class Axis {

    /** 取值范围等分的段数, 标签有LABEL_PARTS + 1个 */
    public static final int LABEL_PARTS = 6;

    /** 标签文本区域 */
    protected float labelDimen;
    /** 单位文本区域 */
    protected float unitDimen;

    /**
     * Converted with the system density when the axis is built, so 10 dp on a density-2 screen is
     * 20 px. A value given to setLabelTextSize is stored as is, with no conversion.
     */
    private float labelTextSize = Utils.dp2px(10);
    private int labelColor = Color.GRAY;
    private int unitColor = Color.GRAY;
    private int axisColor = Color.GRAY;
    /**
     * Null until set_unit is called.
     */
    private String _unit;
    /**
     * Each axis gets its own default adapter instance.
     */
    private IValueAdapter _ValueAdapter = new DefaultValueAdapter(1);

    public float getLabelDimen() {
        return labelDimen;
    }

    public float getUnitDimen() {
        return unitDimen;
    }

    public float getLabelTextSize() {
        return labelTextSize;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public int getUnitColor() {
        return unitColor;
    }

    public void setUnitColor(int unitColor) {
        this.unitColor = unitColor;
    }

    public int getAxisColor() {
        return axisColor;
    }

    public void setAxisColor(int axisColor) {
        this.axisColor = axisColor;
    }

    public String get_unit() {
        return _unit;
    }

    public void set_unit(String _unit) {
        this._unit = _unit;
    }

    public IValueAdapter get_ValueAdapter() {
        return _ValueAdapter;
    }

    public void set_ValueAdapter(IValueAdapter _ValueAdapter) {
        this._ValueAdapter = _ValueAdapter;
    }
}
