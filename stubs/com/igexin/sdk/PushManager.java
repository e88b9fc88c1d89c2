// Stand-in for the Getui push SDK (not served): no push server here, so no client id or message ever arrives; it keeps what it is given.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** The id the push server assigns after registration: none here, so null. */
    public String getClientid(Context context) {
        return null;
    }
}
