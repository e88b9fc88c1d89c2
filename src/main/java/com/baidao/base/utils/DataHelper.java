package com.baidao.base.utils;

import android.widget.TextView;

import java.util.Locale;

public class DataHelper {
    private static final String EMPTY = "--";

    /** Shows text, or "--" when it is empty. */
    public static void setText(TextView textView, String text) {
        textView.setText(text == null || text.isEmpty() ? EMPTY : text);
    }

    /**
     * Shows a percent value (already multiplied by 100) with its sign, e.g. "+10.00%". A value that
     * is not a number shows "--". With colored, red above base, green below, grey at base.
     */
    public static void setRateWithSymbol(TextView textView, Object rate, double base, boolean colored) {
        if (!(rate instanceof Number) || Double.isNaN(((Number) rate).doubleValue())) {
            textView.setText(EMPTY);
            if (colored) textView.setTextColor(0xFF999999);
            return;
        }
        double value = ((Number) rate).doubleValue();
        textView.setText(String.format(Locale.US, "%s%.2f%%", value > 0 ? "+" : "", value));
        if (colored) {
            textView.setTextColor(value > base ? 0xFFE5342F : value < base ? 0xFF14B143 : 0xFF999999);
        }
    }
}
