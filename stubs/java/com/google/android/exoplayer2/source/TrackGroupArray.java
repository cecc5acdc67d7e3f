package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.source.TrackGroupArray): the track groups handed to
 * Player.EventListener; no video decodes here, so it carries nothing.
 */
public class TrackGroupArray {
}
