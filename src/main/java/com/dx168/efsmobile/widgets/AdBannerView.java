/*
 * Shows advert banners as a flipper of center-cropped pictures loaded by Glide. setData stops
 * flipping, replaces the children and restarts the 3-second flipping only for two or more banners,
 * so a single banner stays still. Each tap first asks the optional listener, and the banner's own
 * jump runs when no listener is set or it returns false.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.baidao.data.banner.AdBanner;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.utils.BannerType;

import java.util.List;

/**
 * Advert banners, one picture each, flipping every 3 s when there are several. A click goes to the
 * listener; when it does not handle it, the banner's own jump runs.
 */
public class AdBannerView extends ViewFlipper {
    private OnBannerClickListener listener;

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setData(List<AdBanner> banners) {
        // Stopping before rebuilding keeps an earlier flipping from running on when the new list
        // has one banner or none.
        stopFlipping();
        removeAllViews();
        for (AdBanner banner : banners) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(banner.photoUrl).into(imageView);
            imageView.setOnClickListener(v -> {
                // True from the listener takes over the tap; false falls through to the jump
                // chosen by the banner's seat.
                if (listener == null || !listener.onBannerClick(getContext(), banner, true)) {
                    NavigateUtil.handleBannerJump(getContext(), banner, BannerType.from(banner.seat));
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (banners.size() > 1) {
            startFlipping();
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public interface OnBannerClickListener {
        /**
         * Every tap in this class passes isClick as true.
         */
        boolean onBannerClick(Context context, AdBanner banner, boolean isClick);
    }
}
