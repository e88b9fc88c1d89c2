// Stand-in for the Getui push SDK (not served): no push server here, so no client id or message ever arrives; it keeps what it is given.
package com.igexin.sdk.message;

/** A pass-through message as the push service delivers it. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
