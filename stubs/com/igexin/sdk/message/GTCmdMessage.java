/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served here); the push service is not
 * rebuilt. See PushManager for what the stand-in delivers (it sends no command results).
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
