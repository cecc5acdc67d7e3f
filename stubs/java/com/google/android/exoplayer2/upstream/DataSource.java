package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.DataSource): reads the media at a URI. No
 * video decodes here, so SimpleExoPlayer reads none; the factories only make the sources.
 */
public interface DataSource {
    InputStream open(Uri uri) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
