/*
 * Lazily loads one bundled font and caches it for the whole process.
 */
package com.baidao.base.utils;

import android.content.Context;
import android.graphics.Typeface;

/** The DIN-medium face for figures, loaded once from assets. */
public class FontCustomUtil {
    private static Typeface dinMedium;

    /**
     * Synchronized, so concurrent first calls create a single Typeface; using the application
     * context avoids holding on to an activity.
     */
    public static synchronized Typeface getDinMediumFont(Context context) {
        if (dinMedium == null) {
            dinMedium = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/DIN-Medium.ttf");
        }
        return dinMedium;
    }
}
