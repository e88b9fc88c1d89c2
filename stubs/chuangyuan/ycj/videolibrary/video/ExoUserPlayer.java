// Stand-in for the yjPlay video library (not served): a player that keeps its state (source, playing/paused, volume) and decodes nothing.
package chuangyuan.ycj.videolibrary.video;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;

public class ExoUserPlayer {
    private final List<VideoInfoListener> listeners = new ArrayList<>();
    private Uri uri;
    private int tag;
    private boolean playing;
    private boolean resumePlaying;
    private float volume = 1f;

    ExoUserPlayer(Uri uri) {
        this.uri = uri;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void addVideoInfoListener(VideoInfoListener listener) {
        listeners.add(listener);
    }

    public void setPlayUri(String uri) {
        this.uri = Uri.parse(uri);
    }

    public ExoUserPlayer startPlayer() {
        setStartOrPause(true);
        return this;
    }

    /** true plays the source (if there is one), false pauses. */
    public void setStartOrPause(boolean start) {
        if (start == playing || (start && uri == null)) {
            return;
        }
        playing = start;
        if (start) {
            VideoPlayerManager.getInstance().setCurrentVideoPlayer(this);
        }
        for (VideoInfoListener listener : new ArrayList<>(listeners)) {
            if (start) {
                // Listeners hear onPlayStart(0) and isPlaying at once on the calling thread; in
                // yjPlay these follow the ExoPlayer's own state changes.
                listener.onPlayStart(0);
            }
            listener.isPlaying(start);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The underlying player; its volume is kept here. */
    public ExoUserPlayer getPlayer() {
        // Returns the stub itself rather than an ExoPlayer instance as in yjPlay, so only the
        // volume getter and setter exist on it.
        return this;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void onPause() {
        resumePlaying = playing;
        setStartOrPause(false);
    }

    public void onResume() {
        if (resumePlaying) {
            setStartOrPause(true);
        }
    }

    public void onDestroy() {
        setStartOrPause(false);
        resumePlaying = false;
        listeners.clear();
        VideoPlayerManager.getInstance().releaseVideoPlayer(this);
    }
}
