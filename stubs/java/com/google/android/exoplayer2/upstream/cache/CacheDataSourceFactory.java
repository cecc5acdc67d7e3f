package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory): sources that
 * read a URI from the cache, first copying it there from the upstream factory's source when the cache lacks it
 * (see DataSource).
 */
public final class CacheDataSourceFactory implements DataSource.Factory {
    private final Cache cache;
    private final DataSource.Factory upstreamFactory;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    @Override
    public DataSource createDataSource() {
        DataSource upstream = upstreamFactory.createDataSource();
        return uri -> {
            File file = cache.getCacheFile(CacheUtil.generateKey(uri));
            // The whole resource is copied into the cache before any byte is returned, while
            // ExoPlayer's CacheDataSource writes the cache as it streams from upstream.
            if (!file.exists()) {
                File partial = new File(file.getPath() + SimpleCache.PARTIAL_SUFFIX);
                try (InputStream in = upstream.open(uri)) {
                    Files.copy(in, partial.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                if (!partial.renameTo(file)) {
                    throw new IOException("Could not cache " + uri);
                }
            }
            return new FileInputStream(file);
        };
    }
}
