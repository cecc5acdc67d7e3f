package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.SimpleExoPlayer). No video decodes here: the player
 * keeps the state, position, play/pause, volume and repeat mode its callers set. prepare() goes to buffering and
 * then, on the next pass of the player's looper, to ready; nothing renders, so the video listener hears nothing.
 * While ready and playing, the position runs with the device's clock (the media's length is unknown, so it never ends).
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
    private long positionSince = SystemClock.elapsedRealtime();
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
        syncPosition();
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
            syncPosition();
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    public void seekTo(long positionMs) {
        syncPosition();
        position = Math.max(0, positionMs);
        eventHandler.post(() -> {
            for (EventListener listener : listeners) listener.onPositionDiscontinuity();
        });
    }

    public long getCurrentPosition() {
        syncPosition();
        return position;
    }

    /** Moves the position on by the time played since it was last set. */
    private void syncPosition() {
        long now = SystemClock.elapsedRealtime();
        if (playbackState == STATE_READY && playWhenReady) {
            position += now - positionSince;
        }
        positionSince = now;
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
        syncPosition();
        playbackState = STATE_IDLE;
    }

    private void setPlaybackState(int state) {
        syncPosition();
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
