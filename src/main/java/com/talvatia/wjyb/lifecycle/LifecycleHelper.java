package com.talvatia.wjyb.lifecycle;

/**
 * Lifecycle events a CarryLifecycleBaseActivity hands on to the helper it creates. The back key
 * goes to onBackPressed instead of the activity's own back handling.
 */
public interface LifecycleHelper {

    void onResume();

    void onDestroy();

    void onBackPressed();
}
