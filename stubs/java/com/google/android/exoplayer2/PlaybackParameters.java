package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.PlaybackParameters): the playback speed and pitch
 * handed to Player.EventListener; no video decodes here, so it carries nothing.
 */
public class PlaybackParameters {
}
