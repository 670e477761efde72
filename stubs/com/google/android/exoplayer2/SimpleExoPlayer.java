// Stand-in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer): not served by any reachable registry; it decodes nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final ArrayList<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long position;
    private MediaSource mediaSource;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Unlike ExoPlayer, which loads asynchronously, this stub reports BUFFERING then READY at
     * once, reading nothing.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        position = 0;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onSeekProcessed();
        }
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
        mediaSource = null;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Here position changes only through prepare or seekTo, never through playback.
     */
    public long getCurrentPosition() {
        return position;
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
