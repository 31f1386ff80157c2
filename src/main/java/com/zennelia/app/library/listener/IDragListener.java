/*
 * Receives the x and y coordinates of a drag, both as doubles.
 */
package com.zennelia.app.library.listener;

public interface IDragListener {

    void onDrag(double x, double y);
}
