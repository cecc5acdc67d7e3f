package im.ene.toro.helper;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * Stand-in for Toro 3 (im.ene.toro.helper.ToroPlayerHelper): the playback behind one ToroPlayer in a Container.
 */
public abstract class ToroPlayerHelper {
    protected final Container container;
    protected final ToroPlayer player;

    public ToroPlayerHelper(Container container, ToroPlayer player) {
        this.container = container;
        this.player = player;
    }

    /**
     * Where a subclass reports its player's state. Toro tells the player's event listeners here; none are
     * registered in this app.
     */
    protected void onPlayerStateUpdated(boolean playWhenReady, int playbackState) {
    }

    public abstract void initialize(PlaybackInfo playbackInfo);

    public abstract void play();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract PlaybackInfo getLatestPlaybackInfo();

    public void release() {
    }
}
