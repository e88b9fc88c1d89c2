/*
 * Only forwards the (Context, AttributeSet) constructor to the base widget and adds no behaviour.
 */
package com.dx168.efsmobile.trade.holding.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载中/错误/空/内容 切换控件, 同 com.baidao.base.widget.ProgressWidget
 */
public class ProgressWidget extends com.baidao.base.widget.ProgressWidget {

    public ProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
