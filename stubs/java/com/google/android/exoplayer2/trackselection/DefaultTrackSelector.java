package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.trackselection.DefaultTrackSelector): handed to
 * ExoPlayerFactory; no tracks are read here, so it selects nothing.
 */
public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
