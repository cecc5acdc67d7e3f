package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.source.hls.HlsMediaSource): an HLS stream at a URI;
 * nothing loads here, so its listener hears nothing.
 */
public final class HlsMediaSource implements MediaSource {
    public interface EventListener {
    }

    private final Uri manifestUri;

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount,
            Handler eventHandler, EventListener eventListener) {
        this.manifestUri = manifestUri;
    }

    @Override
    public String toString() {
        return "HlsMediaSource(" + manifestUri + ")";
    }
}
