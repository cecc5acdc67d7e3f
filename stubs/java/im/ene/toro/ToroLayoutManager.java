package im.ene.toro;

/**
 * Stand-in for Toro 3 (im.ene.toro.ToroLayoutManager): a layout manager that tells its visible range.
 */
public interface ToroLayoutManager {
    int getFirstVisibleItemPosition();

    int getLastVisibleItemPosition();
}
