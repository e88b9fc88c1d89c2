package com.obnoria.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * The app's wrapper over Getui push: starts the SDK and passes the client id and the messages
 * it delivers to GtIntentService on to the registered callback.
 */
public class GtPush {

    private static final GtPush INSTANCE = new GtPush();
    private volatile GtCallback callback;

    public interface GtCallback {
        void onReceiveClientId(Context context, String clientId);

        void onReceiveMessageData(Context context, String payload);
    }

    public static GtPush getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().registerPushIntentService(context, GtIntentService.class);
    }

    public void registGtCallback(GtCallback callback) {
        this.callback = callback;
    }

    GtCallback getCallback() {
        return callback;
    }
}
