/*
 * Plays one media URI inside a Toro container through an ExoPlayerHelper bound to the item's
 * SimpleExoPlayerView, and reads the stream through a cache when one is given. The constructor
 * chooses the media source builder once. initialize prepares the player with that builder only on
 * the first call after construction or release, and every call applies the given PlaybackInfo.
 * Player state changes pass through a private listener, whose delegate setEventListener sets. The
 * counter is the state that ties initialize and release together: release resets it so that a
 * later initialize prepares the player again.
 */
package com.solletix.core.library.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.cache.Cache;

import im.ene.toro.ToroPlayer;
import im.ene.toro.exoplayer.ExoPlayerHelper;
import im.ene.toro.exoplayer.MediaSourceBuilder;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helper for playing a single play item that may be served from a cache.
 */
public class CachingExoPlayerHelper extends ToroPlayerHelper {
    /**
     * Bound to the item's player view; play, pause, isPlaying and the playback info calls all
     * forward to it.
     */
    private final ExoPlayerHelper helper;
    private final MediaSourceBuilder mediaSourceBuilder;

    /**
     * Reports each state change to the outer ToroPlayerHelper first, through the qualified super
     * call, and only then runs the listener's own inherited handling. Swapping the two calls
     * changes which side sees the new state first.
     */
    private final ExoPlayerHelper.EventListener internalListener = new ExoPlayerHelper.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            CachingExoPlayerHelper.super.onPlayerStateUpdated(playWhenReady, playbackState);
            super.onPlayerStateChanged(playWhenReady, playbackState);
        }
    };

    /**
     * Counts initialize calls since creation or the last release; only the call that reads 0
     * prepares the player. AtomicInteger makes the read and increment one step.
     */
    private final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Fails fast with IllegalArgumentException unless the view is a SimpleExoPlayerView, because
     * the cast below needs that type. A null cache selects the plain, uncached MediaSourceBuilder
     * for the same URI.
     */
    public CachingExoPlayerHelper(Container container, Cache cache, ToroPlayer player, Uri uri) {
        super(container, player);
        if (!(player.getPlayerView() instanceof SimpleExoPlayerView)) {
            throw new IllegalArgumentException("Only SimpleExoPlayerView is supported.");
        }
        helper = new ExoPlayerHelper((SimpleExoPlayerView) player.getPlayerView());
        if (cache != null) {
            mediaSourceBuilder = new CachingMediaSourceBuilder(container.getContext(), cache, uri);
        } else {
            mediaSourceBuilder = new MediaSourceBuilder(container.getContext(), uri);
        }
    }

    /**
     * Takes effect on the next state change even after preparation, because internalListener stays
     * the same registered object and only its delegate is replaced.
     */
    public final void setEventListener(Player.EventListener playerEventListener) {
        internalListener.setDelegate(playerEventListener);
    }

    @Override
    public void initialize(PlaybackInfo playbackInfo) {
        if (counter.getAndIncrement() == 0) {
            // only the first initialize after creation or release prepares the player
            helper.addEventListener(internalListener);
            try {
                helper.prepare(mediaSourceBuilder);
            } catch (ParserException e) {
                e.printStackTrace();
                // let the next initialize attach the listener and prepare again
                helper.removeEventListener(internalListener);
                counter.set(0);
            }
        }
        // Runs on every call, including later ones that skip preparation and a call whose prepare
        // just failed.
        helper.setPlaybackInfo(playbackInfo);
    }

    @Override
    public void play() {
        helper.play();
    }

    @Override
    public void pause() {
        helper.pause();
    }

    @Override
    public boolean isPlaying() {
        return helper.isPlaying();
    }

    @Override
    public PlaybackInfo getLatestPlaybackInfo() {
        return helper.getPlaybackInfo();
    }

    @Override
    public void release() {
        // Resetting first means the next initialize sees 0 and prepares again. The listener is
        // detached before the helper is released so that no state callbacks reach this object
        // after release.
        counter.set(0);
        helper.removeEventListener(internalListener);
        helper.release();
        super.release();
    }

    /**
     * Keeps its own copies of context, cache and URI because build creates the source from these
     * fields.
     */
    private class CachingMediaSourceBuilder extends MediaSourceBuilder {
        private final Context context;
        private final Cache cacheInstance;
        private final Uri mediaUri;

        public CachingMediaSourceBuilder(Context context, Cache cacheInstance, Uri mediaUri) {
            super(context, mediaUri);
            this.context = context;
            this.cacheInstance = cacheInstance;
            this.mediaUri = mediaUri;
        }

        @Override
        public MediaSource build(BandwidthMeter bandwidthMeter) {
            // Ignores the bandwidthMeter argument and passes null for the handler and listener, so
            // the source reports no load events. Every byte is read through a
            // CachingDataSourceFactory built on the cache.
            return new ExtractorMediaSource(mediaUri, new CachingDataSourceFactory(context, cacheInstance), new DefaultExtractorsFactory(), null, null);
        }
    }
}
