/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served here); the push service is not
 * rebuilt. See PushManager for what the stand-in delivers.
 */
package com.igexin.sdk.message;

/** A pass-through message: the bytes the app's server pushed. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
