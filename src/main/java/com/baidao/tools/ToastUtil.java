/*
 * Shows one toast at a time from a shared instance: each show cancels the last one. Calls made off
 * the main thread are reposted there through UIHandler.
 */
package com.baidao.tools;

import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private Toast toast;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /** Replaces the toast on screen; callable from any thread. */
    public void showToast(String msg, int duration) {
        // Off the main thread, the same call is reposted to the main looper and this one returns,
        // so the toast is always built and shown on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UIHandler.get().post(() -> showToast(msg, duration));
            return;
        }
        cancel();
        toast = Toast.makeText(LifecycleCallBacks.getInstance().getApplication(), msg, duration);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
