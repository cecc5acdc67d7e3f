package im.ene.toro;

import android.view.View;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * Stand-in for Toro 3 (im.ene.toro.ToroPlayer): a list item that a Container can initialize, play, pause and
 * release.
 */
public interface ToroPlayer {
    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    boolean wantsToPlay();

    /** The player's place in the list (its adapter position); players are played and saved by it. */
    int getPlayerOrder();

    void onContainerScrollStateChange(Container container, int newState);
}
