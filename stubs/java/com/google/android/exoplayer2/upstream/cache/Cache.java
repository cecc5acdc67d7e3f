package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.util.Set;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.cache.Cache): the keys of the cached media,
 * their removal, and the file that holds (or will hold) a key's media.
 */
public interface Cache {
    /** A copy of the keys, so that callers may remove while they iterate. */
    Set<String> getKeys();

    void removeResource(String key);

    File getCacheFile(String key);
}
