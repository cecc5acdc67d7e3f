package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.Format): a media format handed to
 * VideoRendererEventListener; no video decodes here, so it carries nothing.
 */
public class Format {
}
