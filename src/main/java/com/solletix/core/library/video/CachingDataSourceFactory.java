/*
 * Supplies ExoPlayer with data sources that read from the cache first. Data the cache lacks comes
 * from a default source, which reads local and content URIs itself and hands network URIs to an
 * HTTP source.
 */
package com.solletix.core.library.video;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.solletix.core.R;

/**
 * Data sources that read through the given cache and fetch what it lacks over HTTP.
 */
public class CachingDataSourceFactory implements DataSource.Factory {
    private final CacheDataSourceFactory cacheDataSourceFactory;

    public CachingDataSourceFactory(Context context, Cache cache) {
        // ExoPlayer's Util.getUserAgent combines the app name resource with the app version and
        // the Android and ExoPlayer versions.
        String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
        // The null listeners mean that neither layer reports transfer events.
        DataSource.Factory upstreamFactory = new DefaultDataSourceFactory(context, null,
                new DefaultHttpDataSourceFactory(userAgent, null));
        // Every data source from this factory shares the one cache passed in.
        this.cacheDataSourceFactory = new CacheDataSourceFactory(cache, upstreamFactory);
    }

    @Override
    public DataSource createDataSource() {
        // Each call returns a new data source over the same cache and upstream.
        return cacheDataSourceFactory.createDataSource();
    }
}
