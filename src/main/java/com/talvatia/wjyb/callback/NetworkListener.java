/*
 * Callback pair that CheckService calls when the network is gained or lost.
 */
package com.talvatia.wjyb.callback;

public interface NetworkListener {
    /**
     * 网络不可用
     */
    void onDisconnected();

    /**
     * 网络可用
     */
    void onConnected();
}
