package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerSelector;
import im.ene.toro.media.PlaybackInfo;

/**
 * Stand-in for Toro 3 (im.ene.toro.widget.Container): a RecyclerView whose ToroPlayer items it manages
 * (playerManager), picks from (playerSelector) and whose playback positions it keeps, under the CacheManager's key
 * for a player order when one is set, else under the order. The choosing of players is left to the subclass
 * (SinglePlayerContainer), which reaches these package-private members.
 */
public class Container extends RecyclerView {
    final PlayerManager playerManager = new PlayerManager();
    PlayerSelector playerSelector;
    private CacheManager cacheManager;
    private final Map<Object, PlaybackInfo> playbackInfos = new HashMap<>();

    public Container(Context context) {
        this(context, null);
    }

    public Container(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Container(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlayerSelector(PlayerSelector playerSelector) {
        this.playerSelector = playerSelector;
    }

    /** Positions kept under the old manager's keys mean nothing to a new one, so they are dropped. */
    public void setCacheManager(CacheManager cacheManager) {
        if (this.cacheManager != cacheManager) {
            playbackInfos.clear();
            this.cacheManager = cacheManager;
        }
    }

    public void savePlaybackInfo(int order, PlaybackInfo playbackInfo) {
        Object key = keyForOrder(order);
        if (key != null && playbackInfo != null) {
            playbackInfos.put(key, playbackInfo);
        }
    }

    /** The position kept for this order, or a fresh one (play from the start). */
    public PlaybackInfo getPlaybackInfo(int order) {
        Object key = keyForOrder(order);
        PlaybackInfo playbackInfo = key != null ? playbackInfos.get(key) : null;
        return playbackInfo != null ? playbackInfo : new PlaybackInfo();
    }

    private Object keyForOrder(int order) {
        if (order < 0) return null;
        return cacheManager != null ? cacheManager.getKeyForOrder(order) : order;
    }
}
