package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.trackselection.TrackSelectionArray): the track
 * selections handed to Player.EventListener; no video decodes here, so it carries nothing.
 */
public class TrackSelectionArray {
}
