// Stand-in for the yjPlay video library (not served): a player that keeps its state (source, playing/paused, volume) and decodes nothing.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoPlayerView extends FrameLayout {
    private final ImageView previewImage;
    private boolean showBack = true;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }
}
