/*
 * Stateless helpers around View: visibility changes that tolerate null, time-throttled clicks, and
 * system UI flag presets applied to a window's decor view.
 */
package com.baidao.base.utils;

import android.view.View;
import android.view.Window;

public class ViewUtils {
    private static final long CLICK_INTERVAL = 500L;

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Sets a listener that ignores a second click within half a second. */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each wrapped listener keeps its own timestamp of the last accepted click; it starts
            // at 0, so the first click always passes.
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // A rejected click does not reset the timestamp: clicks at 1000 and 1300 ms let
                // only the first through (300 < 500), and a click at 1500 passes.
                if (now - last >= CLICK_INTERVAL) {
                    last = now;
                    listener.onClick(v);
                }
            }
        });
    }

    /** Full screen: hides status and navigation bars until the user swipes them in. */
    public static void hideSystemUI(Window window) {
        // Replaces every flag on the decor view; with immersive sticky, bars swiped into view hide
        // again by themselves.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Hides the navigation bar only. */
    public static void disappearNavigationBar(Window window) {
        View decor = window.getDecorView();
        // ORs into the current flags, so other visibility settings are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
