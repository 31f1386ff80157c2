/*
 * Holds highlight settings and state: an on/off switch, separate value adapters for the x and y
 * text, and the highlighted entry, which callers set and clear through set_Entry.
 */
package com.zennelia.app.library.model;

import com.zennelia.app.library.adapter.DefaultHighLightValueAdapter;
import com.zennelia.app.library.adapter.IValueAdapter;
import com.zennelia.app.library.data.Entry;

/** 高亮: 触摸处最近的数据点和它的值的文本 */
public class HighLight {

    private boolean enable = true;
    /**
     * Two separate default instances, so replacing one adapter leaves the other as it was.
     */
    private IValueAdapter xValueAdapter = new DefaultHighLightValueAdapter();
    private IValueAdapter yValueAdapter = new DefaultHighLightValueAdapter();
    /**
     * Null until set_Entry is first called.
     */
    private Entry _Entry;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public IValueAdapter getxValueAdapter() {
        return xValueAdapter;
    }

    public void setxValueAdapter(IValueAdapter xValueAdapter) {
        this.xValueAdapter = xValueAdapter;
    }

    public IValueAdapter getyValueAdapter() {
        return yValueAdapter;
    }

    public void setyValueAdapter(IValueAdapter yValueAdapter) {
        this.yValueAdapter = yValueAdapter;
    }

    /** 高亮的数据点, 没有时为null */
    public Entry get_Entry() {
        return _Entry;
    }

    public void set_Entry(Entry _Entry) {
        this._Entry = _Entry;
    }
}
