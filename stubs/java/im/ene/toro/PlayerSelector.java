package im.ene.toro;

import java.util.Collection;
import java.util.List;

import im.ene.toro.widget.Container;

/**
 * Stand-in for Toro 3 (im.ene.toro.PlayerSelector): picks, from the players that want to play (in player order),
 * those that play.
 */
public interface PlayerSelector {
    Collection<ToroPlayer> select(Container container, List<ToroPlayer> items);

    PlayerSelector reverse();
}
