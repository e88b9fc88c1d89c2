package com.baidao.tools;

import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's one Otto bus. Subscribers run on the main thread: a post from another thread is
 * handed to the main looper.
 */
public class BusProvider {
    private static final Bus BUS = new MainThreadBus();

    public static Bus getInstance() {
        return BUS;
    }

    private static class MainThreadBus extends Bus {
        @Override
        public void post(Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                UIHandler.get().post(() -> MainThreadBus.super.post(event));
            }
        }
    }
}
