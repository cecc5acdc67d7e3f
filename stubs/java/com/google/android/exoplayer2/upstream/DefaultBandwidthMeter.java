package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter): see BandwidthMeter.
 */
public class DefaultBandwidthMeter implements BandwidthMeter {
}
