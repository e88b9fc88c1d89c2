/*
 * Static helpers that read display metrics and system resources from a Context, or change an
 * Activity's window attributes.
 */
package com.baidao.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class SysUtils {

    /** Dims (alpha &lt; 1) or restores (1) the whole window, e.g. behind a popup. */
    public static void setWindowsAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Looks up the platform dimen by name and returns 0 when that resource is absent.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Scales by density without rounding; at density 2.75, 10 dp becomes 27.5 px, and px2dp
     * reverses the conversion.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Screen width in px. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
