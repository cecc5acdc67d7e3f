package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.DefaultRenderersFactory): the renderers handed to
 * ExoPlayerFactory; no video decodes here, so it carries nothing.
 */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
