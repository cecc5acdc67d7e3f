package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.ExoPlaybackException): a playback failure reported to
 * Player.EventListener.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
