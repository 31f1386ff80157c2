package com.talvatia.wjyb.event;

/**
 * 编辑相关事件
 */
public class EditEvent {
}
