// Stand-in for the yjPlay video library (not served): a player that keeps its state (source, playing/paused, volume) and decodes nothing.
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {
    void onPlayStart(long currPosition);

    void isPlaying(boolean playing);

    void onLoadingChanged();

    void onPlayerError(ExoPlaybackException e);

    void onPlayEnd();
}
