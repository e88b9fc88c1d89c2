package com.dx168.efsmobile.widgets.excel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A table of rows (the custom quote list in columns).
 */
public class ExcelLayout extends LinearLayout {

    public ExcelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
