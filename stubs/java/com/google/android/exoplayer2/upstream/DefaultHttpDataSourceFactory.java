package com.google.android.exoplayer2.upstream;

import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory): sources that
 * read over HTTP with the given user agent (see DataSource).
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, BandwidthMeter listener) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> {
            URLConnection connection = new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            return connection.getInputStream();
        };
    }
}
