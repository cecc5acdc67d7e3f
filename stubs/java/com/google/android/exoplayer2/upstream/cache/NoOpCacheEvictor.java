package com.google.android.exoplayer2.upstream.cache;

/**
 * Stand-in for ExoPlayer 2.6 (com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor): the evictor handed
 * to SimpleCache; it never evicts.
 */
public class NoOpCacheEvictor {
}
