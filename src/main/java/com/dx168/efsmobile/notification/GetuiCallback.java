/*
 * One shared instance receives the push SDK's callbacks. The client id is stored as the device
 * token. Each message payload is parsed and, if it is valid, posted to the main thread, where it
 * first updates the red dots as unread and then goes to NotificationProcessor.
 */
package com.dx168.efsmobile.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidao.notification.NotificationMessage;
import com.baidao.notification.NotificationProcessor;
import com.dx168.efsmobile.utils.DeviceTokenManager;
import com.obnoria.push.GtPush;

import java.util.Collections;

/**
 * Getui events: keeps the device's push client id and presents each message that arrives.
 */
public class GetuiCallback implements GtPush.GtCallback {
    private static final GetuiCallback INSTANCE = new GetuiCallback();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GetuiCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        DeviceTokenManager.saveDeviceToken(context, clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, String payload) {
        // Payloads that do not parse into a message come back as null and are dropped.
        NotificationMessage message = NotificationMessage.fromGetuiMessage(payload);
        if (message == null) {
            return;
        }
        // The application context is captured so that the posted task keeps no reference to the
        // receiving context.
        Context appContext = context.getApplicationContext();
        // Both steps run on the main looper, in this order, whatever thread delivered the payload.
        mainHandler.post(() -> {
            RedDotHelper.getInstance().messageUpdate(Collections.singletonList(message), false);
            NotificationProcessor.getInstance().process(appContext, message);
        });
    }
}
