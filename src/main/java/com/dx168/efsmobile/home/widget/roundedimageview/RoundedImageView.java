/*
 * Clips its drawing to a rounded rectangle. The radius is fixed at construction as 4 dp converted
 * to pixels, and each draw rebuilds the path from the current size before the image is drawn.
 */
package com.dx168.efsmobile.home.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView clipped to a rectangle with 4 dp rounded corners.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final float radius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3 the radius is 12 px.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path object is reused and reset on each draw, so a change of size is picked up.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw, or the image would be drawn without it.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
