package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.SimpleExoPlayer). No video decodes here: the player
 * keeps the state, position, play/pause, volume and repeat mode its callers set. prepare() goes to buffering and
 * then, on the next pass of the player's looper, to ready; nothing renders, so the video listener hears nothing.
 * Listeners are told on the looper the player was made on, as in ExoPlayer.
 */
public class SimpleExoPlayer implements Player {
    private final Handler eventHandler =
            new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private VideoRendererEventListener videoDebugListener;
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            position = 0;
        }
        setPlaybackState(STATE_BUFFERING);
        eventHandler.post(() -> {
            if (this.mediaSource == mediaSource && playbackState == STATE_BUFFERING) {
                setPlaybackState(STATE_READY);
            }
        });
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
        eventHandler.post(() -> {
            for (EventListener listener : listeners) listener.onPositionDiscontinuity();
        });
    }

    public long getCurrentPosition() {
        return position;
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            eventHandler.post(() -> {
                for (EventListener listener : listeners) listener.onRepeatModeChanged(repeatMode);
            });
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void release() {
        eventHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoDebugListener = null;
        mediaSource = null;
        playbackState = STATE_IDLE;
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        eventHandler.post(() -> {
            for (EventListener listener : listeners) listener.onPlayerStateChanged(ready, state);
        });
    }
}
