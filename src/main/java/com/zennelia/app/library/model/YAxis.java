/*
 * Sets the y axis label and unit area sizes at construction by converting 14 dp each to pixels
 * with Utils.dp2px.
 */
package com.zennelia.app.library.model;

import com.zennelia.app.library.utils.Utils;

public class YAxis extends Axis {

    /** y轴文本区域高度 */
    public static final float AREA_LABEL = 14;
    /** y轴单位文本区域高度 */
    public static final float AREA_UNIT = 14;

    public YAxis() {
        labelDimen = Utils.dp2px(AREA_LABEL);
        unitDimen = Utils.dp2px(AREA_UNIT);
    }
}
