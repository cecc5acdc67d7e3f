/*
 * Holds the listeners in a set that outlives any one player, attaching them when prepare() makes a
 * player and to that player directly while it exists; the view is pointed at each new player and
 * cut loose on release, and getPlaybackInfo() reads the live position when a player exists, else
 * the last one saved.
 */
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import im.ene.toro.media.PlaybackInfo;

/**
 * Stand-in for Toro 3 (im.ene.toro.exoplayer.ExoPlayerHelper): drives a SimpleExoPlayer shown in a
 * SimpleExoPlayerView. prepare() makes the player on first use and resumes from the position last set; play and
 * pause set play-when-ready; release frees the player, keeping its position for the next prepare.
 */
public final class ExoPlayerHelper {
    private final SimpleExoPlayerView playerView;
    private final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private final Set<EventListener> eventListeners = new CopyOnWriteArraySet<>();
    private SimpleExoPlayer player;
    private long resumePosition = PlaybackInfo.TIME_UNSET;

    public ExoPlayerHelper(SimpleExoPlayerView playerView) {
        this.playerView = playerView;
    }

    public void addEventListener(EventListener listener) {
        if (listener != null && eventListeners.add(listener) && player != null) {
            player.addListener(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        if (eventListeners.remove(listener) && player != null) {
            player.removeListener(listener);
        }
    }

    public void prepare(MediaSourceBuilder mediaSourceBuilder) throws ParserException {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(playerView.getContext()),
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)), new DefaultLoadControl());
            for (EventListener listener : eventListeners) player.addListener(listener);
        }
        playerView.setPlayer(player);
        boolean haveResumePosition = resumePosition != PlaybackInfo.TIME_UNSET;
        if (haveResumePosition) {
            player.seekTo(resumePosition);
        }
        player.prepare(mediaSourceBuilder.build(bandwidthMeter), !haveResumePosition, false);
    }

    public void setPlaybackInfo(PlaybackInfo playbackInfo) {
        resumePosition = playbackInfo != null ? playbackInfo.getResumePosition() : PlaybackInfo.TIME_UNSET;
        if (player != null && resumePosition != PlaybackInfo.TIME_UNSET) {
            player.seekTo(resumePosition);
        }
    }

    public PlaybackInfo getPlaybackInfo() {
        if (player != null) {
            resumePosition = player.getCurrentPosition();
        }
        return new PlaybackInfo(resumePosition);
    }

    public void play() {
        if (player != null) player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void release() {
        if (player != null) {
            resumePosition = player.getCurrentPosition();
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    /** Hands every player event on to its delegate, if one is set. */
    public static class EventListener implements Player.EventListener {
        private Player.EventListener delegate;

        public void setDelegate(Player.EventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            if (delegate != null) delegate.onTimelineChanged(timeline, manifest);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            if (delegate != null) delegate.onTracksChanged(trackGroups, trackSelections);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            if (delegate != null) delegate.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (delegate != null) delegate.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            if (delegate != null) delegate.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (delegate != null) delegate.onPlayerError(error);
        }

        @Override
        public void onPositionDiscontinuity() {
            if (delegate != null) delegate.onPositionDiscontinuity();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            if (delegate != null) delegate.onPlaybackParametersChanged(playbackParameters);
        }
    }
}
