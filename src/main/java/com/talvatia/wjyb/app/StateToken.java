/*
 * Seven shared instances act as state markers compared by identity; payload is a single public
 * mutable field on each constant, so a value set on SUCCESS is seen by every holder of SUCCESS.
 */
package com.talvatia.wjyb.app;

public class StateToken {

    public static final StateToken IDLE = new StateToken();

    public static final StateToken LOADING = new StateToken();

    public static final StateToken SUCCESS = new StateToken();

    public static final StateToken FAILURE = new StateToken();

    public static final StateToken CANCELLED = new StateToken();

    public static final StateToken EXPIRED = new StateToken();

    public static final StateToken PENDING = new StateToken();

    public Object payload;
}
