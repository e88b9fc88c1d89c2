package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the custom tab (scene page and custom quote page).
 */
public class LimitedViewPager extends ViewPager {

    public LimitedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
