package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.DefaultLoadControl): the buffering policy handed to
 * ExoPlayerFactory; no video decodes here, so it carries nothing.
 */
public class DefaultLoadControl {
}
