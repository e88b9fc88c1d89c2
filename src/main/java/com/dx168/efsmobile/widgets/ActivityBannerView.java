/*
 * Builds a flipping banner from a list of activities: setData replaces the children with one
 * center-cropped picture per activity, each loaded by Glide and wired to a tap handler. onMeasure
 * fixes the height to width times ratio once a positive ratio is set; otherwise the normal
 * measuring runs. A tap records an analytics click when a source tag was given, then takes the app
 * route or opens a web page. start and stop drive the flipping, five seconds per picture by
 * default.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.baidao.data.DxActivity;
import com.baidao.tools.SensorsAnalyticsData;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.webview.UrlUtil;
import com.dx168.efsmobile.webview.WebViewActivity;

import java.util.List;

/**
 * Rotating pictures of published activities; its height is its width times the ratio. A tap opens
 * the activity's page (an app route or a web page).
 */
public class ActivityBannerView extends ViewFlipper {
    private float ratio;
    private String fromTag;

    public ActivityBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Re-measures so the new ratio reaches the height; a ratio of 0 or less leaves the height
        // to the layout.
        requestLayout();
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // E.g. a width of 1080 px with ratio 0.4 gives an exact height of 432 px; the cast
            // drops any fraction.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(List<DxActivity> activities) {
        // Old pictures go first, so calling setData again replaces the banner rather than
        // appending; an empty list leaves no children.
        removeAllViews();
        for (DxActivity activity : activities) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(activity.title);
            Glide.with(getContext()).load(activity.imageUrl).into(imageView);
            imageView.setOnClickListener(v -> onActivityClick(activity));
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void onActivityClick(DxActivity activity) {
        if (fromTag != null) {
            SensorsAnalyticsData.sensorsCommonClick(getContext(), fromTag);
        }
        // Scheme urls go to in-app navigation; any other url opens in the web view only when it is
        // not empty.
        if (UrlUtil.isSchemeUrl(activity.url)) {
            NavigateUtil.handleSchemeJump(getContext(), activity.url);
        } else if (!TextUtils.isEmpty(activity.url)) {
            getContext().startActivity(WebViewActivity.buildIntent(getContext(), activity.url));
        }
    }

    public void start() {
        start(5000);
    }

    public void start(int intervalMs) {
        setFlipInterval(intervalMs);
        startFlipping();
    }

    public void stop() {
        stopFlipping();
    }
}
