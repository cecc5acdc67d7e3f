package im.ene.toro.widget;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

/**
 * Stand-in for Toro 3 (im.ene.toro.widget.PlayerManager, package-private): the players a Container manages.
 */
final class PlayerManager {
    private final Set<ToroPlayer> players = new LinkedHashSet<>();

    boolean manages(ToroPlayer player) {
        return players.contains(player);
    }

    boolean attachPlayer(ToroPlayer player) {
        return players.add(player);
    }

    boolean detachPlayer(ToroPlayer player) {
        return players.remove(player);
    }

    /** A copy, so that callers may change it or detach players while they iterate. */
    List<ToroPlayer> getPlayers() {
        return new ArrayList<>(players);
    }

    void initialize(ToroPlayer player, Container container, PlaybackInfo playbackInfo) {
        player.initialize(container, playbackInfo);
    }

    void play(ToroPlayer player) {
        player.play();
    }

    void pause(ToroPlayer player) {
        player.pause();
    }
}
