/*
 * A view that fetches the up/down series when attached and cancels the fetch when detached. It
 * redraws once setData has reversed the series to oldest first. onDraw scales both counts by one
 * shared maximum and passes values between 0 and 1 to drawLine, which subclasses reuse for their
 * own lines.
 */
package com.dx168.efsmobile.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidao.chart.api.QuoteApiFactory;
import com.baidao.data.quote.UpdownInfo;
import com.dx168.efsmobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Mini chart of the day's breadth: the count of rising (red) and falling (green) stocks at each
 * point of the up/down series, oldest on the left. Loads the series itself when shown.
 */
public class MiniUpAndDownTrackChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<UpdownInfo> datas = new ArrayList<>();
    /**
     * The fetch in flight. Each queryData replaces it, and it is disposed on detach so a late
     * result never reaches a detached view.
     */
    private Disposable disposable;

    public MiniUpAndDownTrackChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, converted to pixels by the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void queryData() {
        // Cancels any earlier request so only the latest result reaches setData.
        if (disposable != null) {
            disposable.dispose();
        }
        // Errors are swallowed, leaving the last drawn series on screen.
        disposable = QuoteApiFactory.getQuoteValueAddedApi().updownInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> setData(result.datas), e -> {
                });
    }

    /**
     * The series comes newest first.
     */
    private void setData(List<UpdownInfo> list) {
        // Copies before reversing so the caller's list is left unchanged; a null list becomes an
        // empty series, which draws nothing.
        datas = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Collections.reverse(datas);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        queryData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at 1 so an all-zero series never divides by zero.
        float max = 1;
        for (UpdownInfo info : datas) {
            max = Math.max(max, Math.max(info.upNum, info.downNum));
        }
        float[] up = new float[datas.size()];
        float[] down = new float[datas.size()];
        for (int i = 0; i < datas.size(); i++) {
            // Both lines share one scale. For example, with a max of 2000, an up count of 1500
            // draws at 0.75 of the height and a down count of 500 draws at 0.25.
            up[i] = datas.get(i).upNum / max;
            down[i] = datas.get(i).downNum / max;
        }
        drawLine(canvas, up, R.color.info_up);
        drawLine(canvas, down, R.color.info_down);
    }

    /**
     * Draws values between 0 (bottom) and 1 (top) across the width.
     */
    protected void drawLine(Canvas canvas, float[] values, int colorRes) {
        // Fewer than two points give no segment, and one point would make the step divide by zero.
        if (values.length < 2) {
            return;
        }
        Path path = new Path();
        float step = getWidth() / (float) (values.length - 1);
        for (int i = 0; i < values.length; i++) {
            // Inverted because canvas y grows downward: a value of 1 lands on the top edge and 0
            // on the bottom.
            float y = getHeight() * (1 - values[i]);
            if (i == 0) {
                path.moveTo(0, y);
            } else {
                path.lineTo(i * step, y);
            }
        }
        paint.setColor(getResources().getColor(colorRes));
        canvas.drawPath(path, paint);
    }
}
