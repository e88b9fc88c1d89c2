// Stand-in for the yjPlay video library (not served): a player that keeps its state (source, playing/paused, volume) and decodes nothing.
package chuangyuan.ycj.videolibrary.video;

import android.content.res.Configuration;
import android.net.Uri;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private ExoUserPlayer videoPlayer;
    private boolean click;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public ExoUserPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /** Only one player plays at a time: the one that starts becomes the current player. */
    void setCurrentVideoPlayer(ExoUserPlayer player) {
        if (videoPlayer != null && videoPlayer != player) {
            videoPlayer.setStartOrPause(false);
        }
        videoPlayer = player;
    }

    void releaseVideoPlayer(ExoUserPlayer player) {
        if (videoPlayer == player) {
            videoPlayer = null;
        }
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // no full-screen mode in this stand-in
    }

    public void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    public static class Builder {
        private Uri uri;

        public Builder(int type, VideoPlayerView view) {
        }

        public Builder setLoopingMediaSource(int loopCount, Uri uri) {
            this.uri = uri;
            return this;
        }

        public ExoUserPlayer create() {
            return new ExoUserPlayer(uri);
        }
    }
}
