package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.Timeline): the media structure handed to
 * Player.EventListener; no video decodes here, so it carries nothing.
 */
public class Timeline {
}
