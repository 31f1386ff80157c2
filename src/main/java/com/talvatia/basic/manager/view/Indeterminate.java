/*
 * Contract for a view whose looping animation speed can be scaled.
 */
package com.talvatia.basic.manager.view;

public interface Indeterminate {

    void setAnimationSpeed(float scale);
}
