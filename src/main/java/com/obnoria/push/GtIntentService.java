/*
 * Receives Getui SDK events and forwards the client id and transmitted message payloads to the
 * callback registered with GtPush. Each event looks the callback up anew and is dropped when none
 * is registered.
 */
package com.obnoria.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the Getui events and hands them to GtPush's callback.
 */
public class GtIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        GtPush.GtCallback callback = GtPush.getInstance().getCallback();
        if (callback != null) {
            callback.onReceiveClientId(context, clientId);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        GtPush.GtCallback callback = GtPush.getInstance().getCallback();
        if (callback != null) {
            // The payload bytes are decoded with the platform's default charset.
            callback.onReceiveMessageData(context, new String(message.getPayload()));
        }
    }
}
