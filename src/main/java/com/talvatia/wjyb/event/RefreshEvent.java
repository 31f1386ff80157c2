package com.talvatia.wjyb.event;

/**
 * Marker event asking the feed to refresh; its type alone carries the signal.
 */
public class RefreshEvent {
}
