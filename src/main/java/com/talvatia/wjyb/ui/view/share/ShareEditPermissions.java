package com.talvatia.wjyb.ui.view.share;

/**
 * What the current user may do with the shared item; UltimateShareEditLayout shows a button for
 * each allowed action.
 */
public interface ShareEditPermissions {
    boolean canEdit();

    boolean canDelete();

    boolean canDownload();
}
