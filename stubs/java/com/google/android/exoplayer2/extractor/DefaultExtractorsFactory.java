package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.extractor.DefaultExtractorsFactory): the container-
 * format extractors handed to ExtractorMediaSource; no video decodes here, so it carries nothing.
 */
public class DefaultExtractorsFactory {
}
