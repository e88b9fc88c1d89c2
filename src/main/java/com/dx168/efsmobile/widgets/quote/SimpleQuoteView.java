package com.dx168.efsmobile.widgets.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A small quote box: name, price and change of one stock or index.
 */
public class SimpleQuoteView extends LinearLayout {

    public SimpleQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
