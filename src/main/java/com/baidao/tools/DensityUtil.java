/*
 * Converts between dp and pixels and reads screen and navigation-bar sizes from the display
 * metrics.
 */
package com.baidao.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DensityUtil {

    /**
     * Multiplies dp by the display density. For example, 16 dp at density 3.0 gives 48.0 px.
     */
    public static float dp2px(Resources res, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /**
     * Rounds to the nearest pixel, so 10 dp at density 2.75 gives 27.5, which rounds to 28.
     */
    public static int convertDpToPx(View view, int dp) {
        return Math.round(dp2px(view.getResources(), dp));
    }

    public static float getScreenWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Resources res) {
        return res.getDisplayMetrics().heightPixels;
    }

    /** Height in px of the navigation bar: the real display height minus the usable one. */
    public static int getVirtualBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }
}
