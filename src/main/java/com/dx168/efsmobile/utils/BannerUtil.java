/*
 * Turns screen-relative ratios into pixel sizes for the splash-ad button.
 */
package com.dx168.efsmobile.utils;

import android.content.res.Resources;

/**
 * 开屏广告按钮的位置和大小, 参数为相对屏幕的比例
 */
public class BannerUtil {

    public static float getClickButtonWidth(float widthPercent) {
        return Resources.getSystem().getDisplayMetrics().widthPixels * widthPercent;
    }

    // 全面屏(高宽比大于 16:9)用 heightPercent, 其余用 heightPivot
    public static float getClickButtonHigh(int rootWidth, int rootHeight, float heightPercent, float heightPivot) {
        // For 1080x2340 the ratio is 2.17 > 1.78, so heightPercent is used; 1080x1920 is exactly
        // 16:9 and uses heightPivot; a width of 0 always uses heightPivot.
        boolean fullScreen = rootWidth > 0 && rootHeight * 1f / rootWidth > 16f / 9;
        return rootHeight * (fullScreen ? heightPercent : heightPivot);
    }
}
