package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.source.MediaSource): the media a player is prepared
 * with; no video loads or decodes here, so a source only names its media.
 */
public interface MediaSource {
}
