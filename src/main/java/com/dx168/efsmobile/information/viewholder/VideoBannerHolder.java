/*
 * Shows one video ad as a list row: a title plus an inline player whose preview image carries the
 * cover picture. The constructor binds the views and builds one player per holder. feedData reuses
 * that player for each ad the row is bound to, changing only its URI, title and cover. Code that
 * manages playback across rows reaches the player through getPlayer.
 */
package com.dx168.efsmobile.information.viewholder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.baidao.data.information.InfoAdCollect;
import com.baidao.tools.GlideApp;
import com.baidao.tools.SensorsAnalyticsData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.DefaultDrawableCreator;
import com.google.android.exoplayer2.ExoPlaybackException;

public class VideoBannerHolder extends RecyclerView.ViewHolder implements SpecialHolderImpl<InfoAdCollect.VideoAd> {

    /**
     * Layout to inflate for this holder; it must contain the tv_title and player_view ids bound
     * below.
     */
    public static final int LAYOUT_ID = R.layout.item_interest_video_banner;

    private ExoUserPlayer player;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.player_view)
    VideoPlayerView playerView;

    public VideoBannerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {
        playerView.setShowBack(false);
        // Built after ButterKnife.bind so that playerView is already set; building it first would
        // hand the builder a null view.
        player = new VideoPlayerManager.Builder(0, playerView).create();
        player.setTag(getAdapterPosition());
        player.addVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onPlayStart(long currentPos) {
                // Only the start callback does work, reporting an analytics event; the other
                // callbacks are left empty.
                SensorsAnalyticsData.track(itemView.getContext(), "zx_cnxh_video");
            }

            @Override
            public void isPlaying(boolean playing) {}

            @Override
            public void onLoadingChanged() {}

            @Override
            public void onPlayerError(@Nullable ExoPlaybackException error) {}

            @Override
            public void onPlayEnd() {}
        });
    }

    @Override
    public void feedData(InfoAdCollect.VideoAd data) {
        tvTitle.setText(data.adTitle);
        player.setPlayUri(data.adUrl);
        // A default drawable for the preview view arrives in this callback and serves as both
        // placeholder and error image while Glide loads the cover into the same view.
        DefaultDrawableCreator.getInstance().get(playerView.getPreviewImage(), 0.5f, drawable -> {
            GlideApp.with(itemView)
                    .load(data.coverPic)
                    .placeholder(drawable)
                    .error(drawable)
                    .into(playerView.getPreviewImage());
        });
    }

    public ExoUserPlayer getPlayer() {
        return player;
    }
}
