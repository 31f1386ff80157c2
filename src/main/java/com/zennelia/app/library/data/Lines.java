/*
 * Holds the chart's lines in insertion order and calls one change callback after every add,
 * including one that replaces a line.
 */
package com.zennelia.app.library.data;

import java.util.ArrayList;
import java.util.List;

/** 图表的所有线; 图表拿着它, 之后加的线也会画出来 */
public class Lines {

    private List<Line> lines = new ArrayList<>();
    private Runnable _OnChangeListener;

    /** 加一条线; 已有同名的线时换掉那条 */
    public void addLine(Line line) {
        int i = 0;
        // A line with a null name matches nothing, so it is always appended. Names are compared
        // with equals, and the first equal name is the one replaced.
        while (i < lines.size() && (line.getName() == null || !line.getName().equals(lines.get(i).getName()))) {
            i++;
        }
        if (i < lines.size()) {
            lines.set(i, line);
        } else {
            lines.add(line);
        }
        if (_OnChangeListener != null) {
            _OnChangeListener.run();
        }
    }

    public List<Line> getLines() {
        return lines;
    }

    /** 由LineChart设置, 加线时重画 */
    public void set_OnChangeListener(Runnable listener) {
        _OnChangeListener = listener;
    }
}
