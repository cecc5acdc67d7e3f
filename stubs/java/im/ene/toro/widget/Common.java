package im.ene.toro.widget;

import java.util.Comparator;

import im.ene.toro.ToroPlayer;

/**
 * Stand-in for Toro 3 (im.ene.toro.widget.Common, package-private): players sorted by their player order.
 */
final class Common {
    static final Comparator<ToroPlayer> ORDER_COMPARATOR =
            (first, second) -> Integer.compare(first.getPlayerOrder(), second.getPlayerOrder());

    private Common() {
    }
}
