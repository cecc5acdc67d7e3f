package com.google.android.exoplayer2.decoder;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.decoder.DecoderCounters): decoder counters handed to
 * VideoRendererEventListener; no video decodes here, so it carries nothing.
 */
public class DecoderCounters {
}
