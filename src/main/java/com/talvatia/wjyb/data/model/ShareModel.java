package com.talvatia.wjyb.data.model;

/**
 * What a share action sends; the share views hand it on without reading it.
 */
public class ShareModel {
}
