/*
 * Lets CheckService hand its connectivity receiver to another object for unregistering.
 */
package com.talvatia.wjyb.callback;

import android.content.BroadcastReceiver;

public interface ReceiverRegistry  {
    void unregisterReceiver(BroadcastReceiver receiver);
}
