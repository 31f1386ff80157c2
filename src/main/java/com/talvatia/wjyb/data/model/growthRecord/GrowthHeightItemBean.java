package com.talvatia.wjyb.data.model.growthRecord;

/**
 * Element type of the point lists the growth-chart presenters hold; they read no member of it.
 */
public class GrowthHeightItemBean {
}
