/*
 * Shows one advert banner in a title-less dialog with a transparent window background.
 * setHomeMessage stores the banner and loads its picture, and the picture's tap handler reads that
 * stored banner, so setHomeMessage has to run before the picture is tapped. The close icon only
 * dismisses.
 */
package com.dx168.efsmobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.baidao.data.banner.AdBanner;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.chat.NavigateUtil;
import com.dx168.efsmobile.utils.BannerType;

/**
 * Popup advert: the banner picture with a close button. Tapping the picture closes the dialog and
 * follows the banner's jump.
 */
public class AdvertisementDialog extends Dialog {
    private final ImageView ivAd;
    private AdBanner homeMessage;

    public AdvertisementDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_advertisement);
        ivAd = findViewById(R.id.iv_ad);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        ivAd.setOnClickListener(v -> {
            // The dialog is dismissed before the jump, so it is already gone when the target
            // opens; homeMessage must be set by now, since its seat is read here.
            dismiss();
            NavigateUtil.handleBannerJump(getContext(), homeMessage, BannerType.from(homeMessage.seat));
        });
    }

    public void setHomeMessage(AdBanner homeMessage) {
        this.homeMessage = homeMessage;
        Glide.with(getContext()).load(homeMessage.photoUrl).into(ivAd);
    }

    public AdBanner getHomeMessage() {
        return homeMessage;
    }
}
