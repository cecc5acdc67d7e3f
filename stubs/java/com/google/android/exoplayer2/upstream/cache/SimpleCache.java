package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.cache.SimpleCache): a cache in a folder, one
 * file a key (the file name is the encoded key), filled by CacheDataSourceFactory's sources. It stays across
 * runs, as in ExoPlayer.
 */
public final class SimpleCache implements Cache {
    static final String PARTIAL_SUFFIX = ".part";

    private final File cacheDir;

    public SimpleCache(File cacheDir, NoOpCacheEvictor evictor) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    @Override
    public synchronized Set<String> getKeys() {
        Set<String> keys = new HashSet<>();
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().endsWith(PARTIAL_SUFFIX)) keys.add(Uri.decode(file.getName()));
            }
        }
        return keys;
    }

    @Override
    public synchronized void removeResource(String key) {
        getCacheFile(key).delete();
    }

    @Override
    public File getCacheFile(String key) {
        return new File(cacheDir, Uri.encode(key));
    }
}
