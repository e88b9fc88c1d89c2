/*
 * A plain ExpandableListView with only the (Context, AttributeSet) inflation constructor, so it is
 * built from XML.
 */
package com.dx168.efsmobile.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 自选分组列表
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
