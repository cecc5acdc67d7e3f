package im.ene.toro;

/**
 * Stand-in for Toro 3 (im.ene.toro.CacheManager): the keys under which a Container keeps the players' playback
 * positions, so that a position follows its item rather than its place in the list.
 */
public interface CacheManager {
    Object getKeyForOrder(int order);

    Integer getOrderForKey(Object key);
}
