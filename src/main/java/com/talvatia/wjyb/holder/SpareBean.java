/*
 * Empty class with no fields, constructors or methods.
 */
package com.talvatia.wjyb.holder;

public class SpareBean {
}
