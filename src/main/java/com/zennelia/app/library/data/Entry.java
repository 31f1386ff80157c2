/*
 * A data point whose x and y are set once by the constructor and have no setters.
 */
package com.zennelia.app.library.data;

/** 一个数据点 */
public class Entry {

    private double x;
    private double y;

    public Entry(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
