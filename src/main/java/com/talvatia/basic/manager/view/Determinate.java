/*
 * Contract for a view whose progress is set against a maximum.
 */
package com.talvatia.basic.manager.view;

public interface Determinate {

    void setProgress(int progress);
    void setMax(int max);
}
