/*
 * Builds a flat grey placeholder sized from an ImageView's width and hands it back through the
 * callback.
 */
package com.dx168.efsmobile.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * 生成与 ImageView 同宽、高为宽 * ratio 的占位图, 布局完成后回调
 */
public class DefaultDrawableCreator {
    private static final DefaultDrawableCreator INSTANCE = new DefaultDrawableCreator();

    public interface DrawableCallback {
        void onDrawableNotify(Drawable drawable);
    }

    public static DefaultDrawableCreator getInstance() {
        return INSTANCE;
    }

    public void get(ImageView view, float ratio, DrawableCallback callback) {
        // post runs this later on the view's UI queue so a freshly laid-out view has its width; a
        // width of 200 with ratio 0.5 gives 200x100, and a width of 0 gives 0x0.
        view.post(() -> {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#EEEEEE"));
            drawable.setSize(view.getWidth(), (int) (view.getWidth() * ratio));
            callback.onDrawableNotify(drawable);
        });
    }
}
