package com.dx168.efsmobile.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dx168.efsmobile.R;

/**
 * Mini chart of the money-making effect: the share of rising stocks among those that moved,
 * at each point of the up/down series, over a 50% middle line.
 */
public class MiniMakeMoneyEffectChart extends MiniUpAndDownTrackChart {

    public MiniMakeMoneyEffectChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLine(canvas, new float[]{0.5f, 0.5f}, R.color.color_info_divider);
        float[] effect = new float[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            int moved = datas.get(i).upNum + datas.get(i).downNum;
            effect[i] = moved == 0 ? 0.5f : datas.get(i).upNum / (float) moved;
        }
        drawLine(canvas, effect, effect.length > 0 && effect[effect.length - 1] < 0.5f ? R.color.info_down : R.color.info_up);
    }
}
