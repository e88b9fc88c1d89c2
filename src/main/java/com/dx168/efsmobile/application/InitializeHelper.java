package com.dx168.efsmobile.application;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.obnoria.push.GtPush;

/**
 * Starts the SDKs once the user has passed the privacy and permission step. Both the splash and
 * the main screen call init, so it runs only once.
 */
public class InitializeHelper {
    private static final String TAG = "InitializeHelper";
    private static InitializeHelper instance;
    private boolean initialized;

    public static synchronized InitializeHelper getInstance() {
        if (instance == null) {
            instance = new InitializeHelper();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        GtPush.getInstance().init(context.getApplicationContext());
    }

    // Fetches the carrier number ahead, so the one-key login page opens at once.
    public void preloadShanYan() {
        OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> Log.d(TAG, "preloadShanYan: " + code));
    }
}
