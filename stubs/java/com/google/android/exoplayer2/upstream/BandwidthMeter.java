package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.BandwidthMeter): handed to the media sources
 * and data source factories; nothing loads here, so nothing is measured.
 */
public interface BandwidthMeter {
}
