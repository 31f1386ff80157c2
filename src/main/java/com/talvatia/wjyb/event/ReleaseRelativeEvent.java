package com.talvatia.wjyb.event;

/**
 * 释放相关事件
 */
public class ReleaseRelativeEvent {
}
