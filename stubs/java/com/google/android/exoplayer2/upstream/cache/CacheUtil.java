package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.cache.CacheUtil): cache keys and removal.
 */
public final class CacheUtil {
    private CacheUtil() {
    }

    /** The default cache key of a media URI: the URI itself. */
    public static String generateKey(Uri uri) {
        return uri.toString();
    }

    public static void remove(Cache cache, String key) {
        cache.removeResource(key);
    }
}
