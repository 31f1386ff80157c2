/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.talvatia.wjyb.callback;

public interface Marker {
}
