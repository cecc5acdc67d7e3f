/*
 * Adapts the home wall's tile view models into four kinds of RecyclerView tiles, inflating an
 * image, video, lookbook or product-list layout according to the view type each model reports.
 * Each holder's bindViewModel forwards its model's click events into an adapter-owned subject, and
 * all but video tiles also forward touch-downs as adapter positions; callers read these through
 * getClicks and getTaps. Product-list tiles share one recycled view pool for their inner
 * horizontal lists. They keep their scroll state in the wall view model's map, saved on detach and
 * pushed back into the tile model on attach. Video tiles implement Toro's player contract,
 * creating a caching ExoPlayer helper in initialize and deciding whether to play from the fraction
 * of the player view visible on screen.
 */
package com.solletix.core.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.solletix.core.R;
import com.solletix.core.library.video.CachingExoPlayerHelper;
import com.solletix.core.ui.HomeWallTileView;
import com.solletix.core.viewmodels.home.HomeWallTileViewModel;
import com.solletix.core.viewmodels.home.HomeWallViewModel;
import com.solletix.core.viewmodels.home.tiles.ProductListTileViewModel;
import com.solletix.core.viewmodels.home.tiles.VideoTileViewModel;
import com.solletix.core.views.HomeWallImageTileView;
import com.solletix.core.views.HomeWallLookbookTileView;
import com.solletix.core.views.HomeWallProductListTileView;
import com.solletix.core.views.HomeWallVideoTileView;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import im.ene.toro.ToroPlayer;
import im.ene.toro.helper.ToroPlayerHelper;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import rx.Subscription;

public class HomeWallAdapter extends RecyclerViewAdapter<HomeWallTileViewModel, HomeWallTileView<HomeWallTileViewModel>> {

    private final LayoutInflater inflater;
    /**
     * Media cache handed to every video holder so its player helper reads media through it.
     */
    private final Cache cacheInstance;
    /**
     * Each adapter has its own subjects; its inner holders emit into them.
     */
    private final PublishSubject<Object> itemClick = PublishSubject.create();
    private final PublishSubject<Integer> itemTap = PublishSubject.create();

    /**
     * One pool shared by the inner horizontal lists of all product-list tiles, so item views that
     * scroll out of one tile can be reused by another.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public HomeWallAdapter(Context context, Cache cacheInstance) {
        super();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cacheInstance = cacheInstance;
        viewPool = new RecyclerView.RecycledViewPool();
        // Set in the constructor because RecyclerView rejects a stable-id change once an observer
        // is registered.
        setHasStableIds(true);
    }

    @Override
    protected ViewHolder<HomeWallTileViewModel, HomeWallTileView<HomeWallTileViewModel>> doOnCreateViewHolder(ViewGroup parent, final int viewType) {
        // View types come from getItemViewType: 0 is image, 1 is video, 2 is lookbook and 3 is
        // product list, and any other value throws.
        switch (viewType) {
            case 0: {
                HomeWallImageTileView view = (HomeWallImageTileView) inflater.inflate(R.layout.homewall_image_tile, parent, false);
                return new ImageTileViewHolder(view);
            }

            case 3: {
                HomeWallProductListTileView view = (HomeWallProductListTileView) inflater.inflate(R.layout.homewall_product_list_tile, parent, false);
                view.getHorizontalProductListView().getRecyclerView().setRecycledViewPool(viewPool);
                return new ProducListTileViewHolder(view);
            }

            case 1: {
                HomeWallVideoTileView view = (HomeWallVideoTileView) inflater.inflate(R.layout.homewall_video_tile, parent, false);
                return new VideoTileViewHolder(view, cacheInstance);
            }

            case 2: {
                HomeWallLookbookTileView view = (HomeWallLookbookTileView) inflater.inflate(R.layout.homewall_lookbook_tile, parent, false);
                return new LookbookTileViewHolder(view);
            }
            default: {
                throw new IllegalArgumentException("Cannot create ViewHolder for viewType " + viewType);

            }
        }
    }

    @CallSuper
    @Override
    public void onViewAttachedToWindow(ViewHolder<HomeWallTileViewModel, HomeWallTileView<HomeWallTileViewModel>> holder) {
        super.onViewAttachedToWindow(holder);

        // Tiles are forced to full width on every attach, and layout params are only reassigned
        // when they differ, since setLayoutParams requests a new layout.
        ViewGroup.LayoutParams lp = holder.getItemView().getLayoutParams();
        if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.getItemView().setLayoutParams(lp);
        }

        // Only runs when a state was saved for this same model; the state is emitted into the tile
        // model's subject rather than applied to the layout manager here.
        if (holder instanceof ProducListTileViewHolder && ((ProductListTileViewModel) holder.model) != null && ((HomeWallViewModel) viewModel).getRecyclerViewSavedStates().get(holder.model) != null) {
            // restore the horizontal list state that was saved when the tile was detached
            ((ProductListTileViewModel) holder.model).getRecyclerViewSavedState().onNext(((HomeWallViewModel) viewModel).getRecyclerViewSavedStates().get(holder.model));
        }
    }

    @CallSuper
    @Override
    public void onViewDetachedFromWindow(ViewHolder<HomeWallTileViewModel, HomeWallTileView<HomeWallTileViewModel>> holder) {
        super.onViewDetachedFromWindow(holder);

        // Saves the inner list's LinearLayoutManager state keyed by the tile model, overwriting
        // any earlier entry, so the matching attach can restore it.
        if (holder instanceof ProducListTileViewHolder) {
            ((HomeWallViewModel) viewModel).getRecyclerViewSavedStates().put(holder.model, ((HomeWallProductListTileView) holder.itemView).getHorizontalProductListView().getLinearLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder<HomeWallTileViewModel, HomeWallTileView<HomeWallTileViewModel>> holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public class ImageTileViewHolder extends HomeWallTileViewHolder {
        public ImageTileViewHolder(HomeWallImageTileView imageTileView) {
            super((HomeWallTileView) imageTileView);
        }
    }

    public class LookbookTileViewHolder extends HomeWallTileViewHolder {
        public LookbookTileViewHolder(HomeWallLookbookTileView lookbookTileView) {
            super((HomeWallTileView) lookbookTileView);
        }
    }

    public class ProducListTileViewHolder extends HomeWallTileViewHolder {
        public ProducListTileViewHolder(HomeWallProductListTileView productListTileView) {
            super((HomeWallTileView) productListTileView);
        }
    }

    /**
     * Video tile that Toro drives as a player; helper is null until initialize creates it for a
     * video-enabled model and again after release, and every playback call checks for that.
     */
    public class VideoTileViewHolder extends HomeWallTileViewHolder implements ToroPlayer {
        private SimpleExoPlayerView playerView;
        ToroPlayerHelper helper;
        private final Cache cacheInstance;
        /**
         * Set by the first-frame callback and cleared in initialize; frames are grabbed for the
         * thumbnail only while it is true.
         */
        private boolean renderedFirstFrame;

        public VideoTileViewHolder(HomeWallVideoTileView itemView, Cache cacheInstance) {
            super((HomeWallTileView) itemView);
            playerView = (SimpleExoPlayerView) itemView.findViewById(R.id.player);
            this.cacheInstance = cacheInstance;
        }

        @Override
        public Subscription bindViewModel() {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(getItemView().bindViewModel(model));
            compositeDisposable.add(model.itemClick().subscribe(d -> itemClick.onNext(d)));

            return RxJavaInterop.toV1Subscription(compositeDisposable);
        }

        @NonNull
        @Override
        public View getPlayerView() {
            return playerView;
        }

        @NonNull
        @Override
        public PlaybackInfo getCurrentPlaybackInfo() {
            VideoTileViewModel videoModel = ((VideoTileViewModel) model);
            // Without a helper the holder reports a fresh PlaybackInfo instead of the latest
            // position.
            PlaybackInfo playbackInfo = helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
            if (renderedFirstFrame) {
                // Once a frame has been drawn, the current frame is grabbed and stored as the
                // model's thumbnail.
                Bitmap frameBitmap = ((HomeWallVideoTileView) itemView).grabFrame();
                if (frameBitmap == null) {
                    // The grab function was unable to grab the frame. Force a recreate later.
                    playbackInfo = new PlaybackInfo();
                } else {
                    videoModel.setThumbnail(frameBitmap);
                }
            }
            return playbackInfo;
        }

        @Override
        public void initialize(@NonNull Container container, @Nullable PlaybackInfo playbackInfo) {
            // Cleared first so a thumbnail is only grabbed after this session draws a frame; a
            // disabled video returns here and leaves helper null, which makes play and pause
            // no-ops.
            renderedFirstFrame = false;
            VideoTileViewModel videoModel = ((VideoTileViewModel) model);
            if (!videoModel.isVideoEnabled()) {
                return;
            }
            if (helper == null) {
                // The helper is built once and reused until release, with a video URL chosen for
                // the player view's current height.
                helper = new CachingExoPlayerHelper(container, cacheInstance, this, Uri.parse(videoModel.getVideoUrl(getPlayerView().getHeight())));
            }
            helper.initialize(playbackInfo);
            // Only the first-frame callback does anything: it flips renderedFirstFrame so later
            // getCurrentPlaybackInfo calls grab frames.
            playerView.getPlayer().setVideoDebugListener(new VideoRendererEventListener() {
                @Override
                public void onVideoEnabled(DecoderCounters counters) {

                }

                @Override
                public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

                }

                @Override
                public void onVideoInputFormatChanged(Format format) {

                }

                @Override
                public void onDroppedFrames(int count, long elapsedMs) {

                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

                }

                @Override
                public void onRenderedFirstFrame(Surface surface) {
                    renderedFirstFrame = true;
                }

                @Override
                public void onVideoDisabled(DecoderCounters counters) {

                }
            });
            // Tiles play muted and loop without end.
            playerView.getPlayer().setVolume(0);
            playerView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
        }

        @Override
        public void release() {
            if (helper != null) {
                helper.release();
                // Cleared so a later initialize builds a new helper.
                helper = null;
            }
        }

        @Override
        public void play() {
            if (helper != null) {
                helper.play();
            }
        }

        @Override
        public void pause() {
            if (helper != null) {
                helper.pause();
            }
        }

        @Override
        public boolean isPlaying() {
            return helper != null && helper.isPlaying();
        }

        @Override
        public boolean wantsToPlay() {
            // Any visible part counts: a player with even a sliver on screen has a fraction above
            // zero and wants to play.
            return visibleAreaOffset(this, itemView.getParent()) > 0;
        }

        @Override
        public int getPlayerOrder() {
            // Toro orders players by this value, which is the tile's position in the adapter.
            return getAdapterPosition();
        }

        @Override
        public void onContainerScrollStateChange(@NonNull Container container, int newState) {}

    }

    /**
     * Returns the fraction, from 0 to 1, of the player view's scaled area that is visible on
     * screen, or 0 when the parent is not a Toro Container or nothing is visible. For example, a
     * 400 by 300 player with unscaled ancestors has area 120000; if 400 by 150 of it is on screen,
     * the result is 60000 / 120000 = 0.5.
     */
    private static float visibleAreaOffset(@NonNull ToroPlayer view, @Nullable ViewParent parent) {
        float offsetRate = 0f;
        if (parent != null && parent instanceof Container) {
            View itemView = view.getPlayerView();

            // Calculate the area of the itemView that is visible on screen.
            final Rect drawingRect = new Rect();
            itemView.getDrawingRect(drawingRect);
            // Get global scale matrix:
            final Matrix matrix = getGlobalScaleMatrix(itemView);
            // Apply the scale on drawingRect, then correct the result pos:
            final RectF visibleRect = new RectF(drawingRect);
            matrix.mapRect(visibleRect);
            final float visibleArea = visibleRect.width() * visibleRect.height();

            // Calculate the visible view container in gross.
            final Rect intersectRect = new Rect();
            if (itemView.getGlobalVisibleRect(intersectRect, new Point()) && visibleArea > 0) {
                final float interArea = intersectRect.height() * intersectRect.width();
                offsetRate = Math.min(Math.max(interArea / visibleArea, 0), 1);
            }
        }

        return offsetRate;
    }

    /**
     * Multiplies the scaleX and scaleY of every ancestor View up to the first parent that is not a
     * View; for example, ancestors scaled 0.5 and 2 give an overall scale of 1.
     */
    private static Matrix getGlobalScaleMatrix(View view) {
        float sx = 1, sy = 1;
        View parent = (View) view.getParent();
        while (parent != null) {
            sx *= parent.getScaleX();
            sy *= parent.getScaleY();
            parent = ((parent.getParent() instanceof View) ? (View) parent.getParent() : null);
        }
        final Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        return matrix;
    }

    /**
     * Base holder for image, lookbook and product-list tiles; binding the view, forwarding clicks
     * and forwarding taps all go into one composite, whose v1 Subscription disposes every part
     * when unsubscribed.
     */
    public class HomeWallTileViewHolder extends ViewHolder<HomeWallTileViewModel, HomeWallTileView<HomeWallTileViewModel>> {

        public HomeWallTileViewHolder(HomeWallTileView<HomeWallTileViewModel> tileView) {
            super(tileView);
        }

        @Override
        public Subscription bindViewModel() {
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            compositeDisposable.add(getItemView().bindViewModel(model));
            compositeDisposable.add(model.itemClick().subscribe(d -> itemClick.onNext(d)));
            // The adapter position is read when the touch-down arrives, not when the holder is
            // bound, so it follows the tile as the list changes.
            compositeDisposable.add(model.itemTouchDowns().map(d -> getAdapterPosition()).subscribe(d -> itemTap.onNext(d)));
            return RxJavaInterop.toV1Subscription(compositeDisposable);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each tile model chooses its own view type, which must match a case in
        // doOnCreateViewHolder.
        return viewModel.getObject(position).getViewType();
    }

    /**
     * Backed by a PublishSubject, so subscribers only see clicks emitted after they subscribe.
     */
    public Observable<Object> getClicks() {
        return itemClick;
    }

    /**
     * Emits the adapter positions of tile touch-downs, again only those that come after
     * subscribing.
     */
    public Observable<Integer> getTaps() {
        return itemTap;
    }
}
