/*
 * Chooses which video holder in a RecyclerView plays, and plays it. Scroll, screen-on and
 * window-focus events call playBestPlayer. It reads the visible adapter range from the layout
 * manager and uses normalized vertical scroll to pick the ToroPlayer nearest a target position in
 * that range. It hands that player to playerManager, detaching and releasing the managed players
 * first when the choice changes. It then plays the players the playerSelector returns and pauses
 * the rest, saving their playback info. Non-smooth calls are throttled through
 * lastPlayerUpdateMillis, and detached child holders are detached and released.
 */
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solletix.core.ui.HomeWallLayoutManager;
import com.solletix.core.views.util.ViewUtils;

import im.ene.toro.ToroLayoutManager;
import im.ene.toro.ToroPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The Container that only allows playing on a single player instance
 */
public class SinglePlayerContainer extends Container {

    /**
     * Minimum gap in milliseconds between two non-smooth playBestPlayer passes; calls inside the
     * window return at once.
     */
    public static final long MIN_PLAYER_UPDATE_INTERVAL = 200;

    /**
     * Set only when a pass reaches its end, so passes that return early on no candidate or no
     * managed players do not restart the throttle.
     */
    private long lastPlayerUpdateMillis = 0;
    /**
     * Scroll step in pixels, from 8dp, below which onScrolled re-evaluates the player, so only
     * slow steps trigger an update.
     */
    private final int minPlayerUpdateScroll = ViewUtils.dpToPx(8);

    public SinglePlayerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SinglePlayerContainer(Context context) {
        this(context, null);
    }

    public SinglePlayerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attaching a child does nothing here; new holders are only considered on the next
     * playBestPlayer pass.
     */
    @Override
    public void onChildAttachedToWindow(View child) {
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        // A Toro Player is detached from current Container.
        RecyclerView.ViewHolder viewHolder = getChildViewHolder(child);
        if (viewHolder == null) return;

        if (viewHolder instanceof ToroPlayer) {
            ToroPlayer player = (ToroPlayer) viewHolder;
            // Detaching before release lets a playing player have its playback info saved and be
            // paused while the manager still holds it.
            detachPlayer(player);
            player.release();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case SCROLL_STATE_IDLE:
                if (getChildCount() == 0) return;
                // Passing true skips the throttle, so every settled scroll re-evaluates the
                // choice.
                playBestPlayer(true);
                for (ToroPlayer player : playerManager.getPlayers()) {
                    player.onContainerScrollStateChange(this, state);
                }
            default:
                break;
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        switch (screenState) {
            case View.SCREEN_STATE_ON:
                // Without window focus nothing starts; onWindowFocusChanged does it once focus
                // arrives.
                if (hasWindowFocus()) {
                    playBestPlayer(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            playBestPlayer(false);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        float relativeScroll = getNormalizedVerticalScroll();

        // Stops scrolling at either end: moving down past 0.99 of the range or up below 0.01.
        if ((dy > 0 && relativeScroll > 0.99f) || (dy < 0 && relativeScroll < 0.01f)) {
            stopScroll();
        } else if (Math.abs(dy) < minPlayerUpdateScroll) {
            playBestPlayer(false);
        }
    }

    /*
     * Find a preferred playable Player. And begin its process (e.g: preparing, downloading content) if
     * possible.
     * */
    public void playBestPlayer(boolean smooth) {
        // Example: a pass finished at 1000 ms and this call comes at 1150 ms, so 150 < 200 and it
        // returns.
        if (!smooth && (System.currentTimeMillis() - lastPlayerUpdateMillis) < MIN_PLAYER_UPDATE_INTERVAL) {
            return;
        }
        int first = -1;
        int last = -1;

        RecyclerView.LayoutManager lom = getLayoutManager();

        // Each branch only fills first and last; an unknown layout manager leaves both at -1.
        if (lom instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lom;
            first = llm.findFirstVisibleItemPosition();
            last = llm.findLastVisibleItemPosition();

        } else if (lom instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lom;
            int[] firstIndices = sglm.findFirstVisibleItemPositions(null);

            // Sort min to max
            Arrays.sort(firstIndices);

            // Take the smallest first visible position, if it exists
            if (firstIndices.length > 0) {
                first = firstIndices[0];
            }

            int[] lastIndices = sglm.findLastVisibleItemPositions(null);

            // Sort from min to max
            Arrays.sort(lastIndices);

            // Take the min index which presents the last View on the screen
            // If the user doesn't scroll over the item list then at least one
            // index of the item that is nearly full visible or just a partial view.
            // Otherwise, that is the index of view that is on
            // top of the screen
            if (lastIndices.length > 0) {
                last = lastIndices[0];
            }

        } else if (lom instanceof ToroLayoutManager) {
            ToroLayoutManager tlm = (ToroLayoutManager) lom;
            first = tlm.getFirstVisibleItemPosition();
            last = tlm.getLastVisibleItemPosition();

        } else if (lom instanceof HomeWallLayoutManager) {
            HomeWallLayoutManager llm = (HomeWallLayoutManager) lom;
            first = llm.findFirstVisibleItemPosition();
            last = llm.findLastVisibleItemPosition();
        }
        // else -> unknown layout manager, no visible range is known

        // If first > last then do nothing
        if (first <=  last && (first != -1 || last != -1)) {
            float relativeScroll = getNormalizedVerticalScroll();
            // Target is first + (last - first) * scroll. Example: first 10, last 14, scroll 0.5
            // gives round(2 + 10) = 12; at the top it leans to first, at the bottom to last.
            int idx = Math.round((last - first + 1 - 1) * relativeScroll + first);
            ToroPlayer preferredPlayer = null;
            int minGap = Integer.MAX_VALUE;
            for (int i = first; i <= last; i++) {
                RecyclerView.ViewHolder vh = this.findViewHolderForAdapterPosition(i);
                if (vh != null && vh instanceof ToroPlayer) {
                    final ToroPlayer toroPlayer = (ToroPlayer) vh;
                    int gap = Math.abs(i - idx);
                    // The strict < keeps the lowest position on a tie in distance.
                    if (toroPlayer.wantsToPlay() && gap < minGap) {
                        minGap = gap;
                        preferredPlayer = toroPlayer;
                    }
                }
            }

            if (preferredPlayer == null) {
                // No visible holder wants to play, so every managed player is detached and
                // released.
                detachAndReleaseAllPlayers();
                return;
            } else {
                // When the choice changes, the old players are released before the new one is
                // attached.
                if (!playerManager.manages(preferredPlayer)) {
                    detachAndReleaseAllPlayers();
                    playerManager.attachPlayer(preferredPlayer);
                }
                if (!preferredPlayer.isPlaying()) {
                    // Initialization restores the playback info saved under this player's order.
                    playerManager.initialize(preferredPlayer, this,
                            getPlaybackInfo(preferredPlayer.getPlayerOrder()));
                }
            }
        }

        final List<ToroPlayer> players = playerManager.getPlayers();
        int size = players.size();
        if (size < 1) return;

        List<ToroPlayer> wantsPlayers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ToroPlayer player = players.get(i);
            if (player.wantsToPlay()) {
                wantsPlayers.add(player);
            }
        }
        // Sort it
        Collections.sort(wantsPlayers, Common.ORDER_COMPARATOR);
        // Find intended players
        Collection<ToroPlayer> intendedPlayers = playerSelector != null
                ? playerSelector.select(this, wantsPlayers)
                : Collections.<ToroPlayer>emptyList();

        for (ToroPlayer player : intendedPlayers) {
            // Start playing
            if (!player.isPlaying()) {
                playerManager.play(player);
            }
        }

        players.removeAll(intendedPlayers);
        // Managed players that were not selected and are playing have their position saved, then
        // are paused.
        for (ToroPlayer player : players) {
            if (player.isPlaying()) {
                savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
                playerManager.pause(player);
            }
        }

        lastPlayerUpdateMillis = System.currentTimeMillis();
    }

    public void detachAndReleaseAllPlayers() {
        // Each player goes through detachPlayer, so a playing one is saved and paused before
        // release.
        for (ToroPlayer player : playerManager.getPlayers()) {
            detachPlayer(player);
            player.release();
        }
    }

    private void detachPlayer(ToroPlayer toroPlayer) {
        boolean isManaged = playerManager.manages(toroPlayer);
        if (toroPlayer.isPlaying()) {
            // A player may only be playing while the manager holds it; otherwise this throws.
            if (!isManaged) {
                throw new IllegalStateException("Player is playing while it is not in managed state: " + toroPlayer);
            }
            // Saving before pause stores the playback info under the player order, where
            // initialize later reads it back.
            savePlaybackInfo(toroPlayer.getPlayerOrder(), toroPlayer.getCurrentPlaybackInfo());
            playerManager.pause(toroPlayer);
        }
        if (isManaged) {
            playerManager.detachPlayer(toroPlayer);
        }

    }

    private float getNormalizedVerticalScroll() {
        // The result is 0 at the top and 1 at the bottom. Example: range 3000, extent 1000 and
        // offset 1000 give 1000 / 2000 = 0.5. When the content fits, the range is 0 and the float
        // division gives NaN.
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        return (float) computeVerticalScrollOffset() / range;
    }
}
