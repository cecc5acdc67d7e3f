/*
 * Shows a video tile through an ExoPlayer view, with a light gray placeholder in the player's
 * shutter image until a placeholder image arrives. bindViewModel sends the tile's distinct layout
 * sizes to the view model and swaps the placeholder whenever an image comes back. grabFrame copies
 * the current video frame as a bitmap, and tileTouches reports touches on an overlay above the
 * player when the tile has a resource.
 */
package com.solletix.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.solletix.core.R;
import com.solletix.core.library.reactive3.bindings.RxView;
import com.solletix.core.models.home.VideoTile;
import com.solletix.core.ui.HomeWallTileView;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.home.tiles.VideoTileViewModel;
import com.solletix.core.views.util.AnimationUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;

public class HomeWallVideoTileView extends HomeWallTileView<VideoTileViewModel> {

    SimpleExoPlayerView player;
    private ImageView placeholderImageView;
    private FrameLayout touchOverLay;

    private VideoTileViewModel viewModel;

    public HomeWallVideoTileView(Context context) {
        this(context, null);
    }

    public HomeWallVideoTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWallVideoTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HomeWallVideoTileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        player = findViewById(R.id.player);
        // Zoom mode fills the tile and crops the video instead of letterboxing it.
        player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // The shutter view inside the player serves as the placeholder; the gray drawable shows
        // until the first image is delivered.
        placeholderImageView = player.findViewById(R.id.exo_shutter);
        ColorDrawable drawable = new ColorDrawable(Color.LTGRAY);
        placeholderImageView.setImageDrawable(drawable);
        touchOverLay = findViewById(R.id.touch_overlay);
    }

    @Override
    public Disposable bindViewModel(VideoTileViewModel viewModel) {
        // Set before the base bind so that tileTouches can read the tile as soon as binding
        // starts.
        this.viewModel = viewModel;
        Disposable disposable = super.bindViewModel(viewModel);
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
        // Width and height pairs are compared with Arrays.equals, since plain array equality is
        // identity and would let repeated sizes through.
        compositeDisposable.add(viewModel.getPlaceHolderImage(RxView.Companion.layoutChanges(this)
                .map(viewFrameChanged -> new int[]{viewFrameChanged.newRect.width(), viewFrameChanged.newRect.height()})
                .distinctUntilChanged((previous, current) -> Arrays.equals(previous, current))
                .share()
                .distinctUntilChanged()
        ).subscribe(imageDeliverable -> {
            // Stops any running placeholder animation before the next image update starts.
            placeholderImageView.clearAnimation();
            AnimationUtil.updateImage(placeholderImageView, imageDeliverable);
        }));

        return compositeDisposable;
    }

    public Bitmap grabFrame() {
        if (player == null) return null;
        View videoSurfaceView = player.getVideoSurfaceView();
        // Assumes the player draws onto a TextureView; any other surface type makes this cast
        // throw.
        TextureView textureView = (TextureView) videoSurfaceView;
        Bitmap videoFrameBitmap = textureView.getBitmap();
        // A missing bitmap, or one whose top-left pixel is 0 (fully transparent), counts as no
        // frame and yields null.
        if (videoFrameBitmap != null && videoFrameBitmap.getPixel(0, 0) != 0) {
            return videoFrameBitmap;
        }
        return null;
    }

    @Override
    public HomeWallVideoTileView asView() {
        return this;
    }

    @Override
    public Observable<Optional<OnTileMotionEvent>> tileTouches() {
        return com.jakewharton.rxbinding4.view.RxView.touches(touchOverLay)
                .map(motionEvent -> {
                    // Touches give an event only when the tile has a resource; otherwise an empty
                    // Optional is emitted.
                    VideoTile tile = viewModel.getTile();
                    if (tile.resource != null) {
                        return Optional.of(new OnTileMotionEvent(Optional.ofNullable(motionEvent)));
                    }
                    return Optional.empty();
                });
    }
}
