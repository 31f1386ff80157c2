/*
 * Turns an axis or highlight value into the text drawn for it.
 */
package com.zennelia.app.library.adapter;

/** 把轴上或高亮处的数值转成显示的文本 */
public interface IValueAdapter {

    String value2String(double value);
}
