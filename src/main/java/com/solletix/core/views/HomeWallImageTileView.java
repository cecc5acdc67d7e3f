/*
 * Shows one image tile of the home wall: an image sized by its view model, a title that fades in
 * with it, and optional vertical parallax and title drag offsets. bindViewModel feeds the view's
 * own layout sizes, with repeats dropped, into the view model, which answers with image drawables
 * and image sizes; the view applies each with an animation or a layout change. onMeasure,
 * setParallax and tileTouches all read the view model and parallax state stored by bindViewModel,
 * so they depend on a bind having happened first. Disposing the returned disposable clears the
 * stored view model.
 */
package com.solletix.core.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solletix.core.R;
import com.solletix.core.library.presentation.DefaultAnimators;
import com.solletix.core.library.reactive3.bindings.RxView;
import com.solletix.core.models.home.ImageTile;
import com.solletix.core.ui.HomeWallTileView;
import com.solletix.core.util.DragFunctionKt;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.helpers.DrawableChange;
import com.solletix.core.viewmodels.home.tiles.ImageTileViewModel;
import com.solletix.core.views.util.ViewUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;

public class HomeWallImageTileView extends HomeWallTileView<ImageTileViewModel> {

    /**
     * Drag distance and largest title offset handed to DragFunctionKt.offset in animateTitleY.
     */
    public static float MAX_DISTANCE = 1200f;
    public static float MAX_OFFSET = 416f;


    private ImageView itemImage;

    private TextView itemTitle;

    private ImageTileViewModel viewModel;

    /**
     * Largest parallax shift of the image in pixels, computed only when the bound view model asks
     * for parallax.
     */
    private float parallaxMargin;
    private boolean shouldParallax;

    private float density = getResources().getDisplayMetrics().density;
    private int screenWidth = getResources().getDisplayMetrics().widthPixels;

    public HomeWallImageTileView(Context context) {
        this(context, null);
    }

    public HomeWallImageTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWallImageTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HomeWallImageTileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindSubViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] measuredSize = new int[]{getMeasuredWidth(), getMeasuredHeight()};
        // Uses the view model from bindViewModel, so a measure pass before any bind, or after the
        // bind is disposed, finds no view model.
        int[] currentImageSize = viewModel.getCurrentImageSize(measuredSize);
        itemImage.measure(MeasureSpec.makeMeasureSpec(currentImageSize[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(currentImageSize[1], MeasureSpec.EXACTLY));
    }

    private void bindSubViews() {
        itemImage = findViewById(R.id.item_image);
        itemTitle = findViewById(R.id.item_title);
    }

    @Override
    public Disposable bindViewModel(ImageTileViewModel viewModel) {
        Disposable disposable = super.bindViewModel(viewModel);
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);

        // Layout frames become width and height pairs; distinctUntilChanged with Arrays.equals
        // drops repeated sizes, because arrays compare by identity otherwise, and share lets both
        // image streams below use one layout listener.
        Observable<int[]> layoutSize = RxView.Companion.layoutChanges(this)
                .map(viewFrameChanged -> new int[]{viewFrameChanged.newRect.width(), viewFrameChanged.newRect.height()})
                .distinctUntilChanged((a, b) -> Arrays.equals(a, b))
                .share();

        this.viewModel = viewModel;

        itemTitle.setText(this.viewModel.getTitle());

        this.shouldParallax = this.viewModel.shouldParallax();
        if (this.shouldParallax) {
            parallaxMargin = this.density * ImageTileViewModel.getParallaxMarginDp(screenWidth, this.density);
        }
        // Clears any parallax shift left from an earlier bind of this reused view.
        itemImage.setTranslationY(0);

        compositeDisposable.add(viewModel.getImage(layoutSize.distinctUntilChanged()).subscribe(productImageDrawable -> {
            Animator animator = DefaultAnimators.updateImage(
                    itemImage,
                    DrawableChange.create(productImageDrawable)
            );

            // When the image is not yet loaded the title is hidden and only the image change runs;
            // a loaded image fades in together with the title.
            if (!productImageDrawable.getProductImageDrawable().imageLoaded()) {
                itemTitle.setAlpha(0f);
                animator.start();
            } else {
                Animator animatorFadeIn = createAppearAnimator(animator);
                animatorFadeIn.start();
            }
        }));

        compositeDisposable.add(viewModel.getImageSize(layoutSize.distinctUntilChanged()).subscribe(this::handleImageSizeChange));
        // Disposing the bind drops the view model reference.
        compositeDisposable.add(Disposable.fromAction(() -> {
            this.viewModel = null;
        }));

        return compositeDisposable;
    }

    public void setParallax(float parallax) {
        if(shouldParallax) {
            // Example: a parallax of 1 leaves the image in place, and 0 shifts it up by the whole
            // parallaxMargin.
            itemImage.setTranslationY((parallax - 1) * parallaxMargin);
        }
    }

    public void animateTitleY(Float offsetY) {
        // Positive and negative drags go through the same curve on the absolute value, so the
        // shift is symmetric about zero.
        offsetY = offsetY > 0 ?
                DragFunctionKt.offset(offsetY, 0f, MAX_OFFSET, MAX_DISTANCE, 0f) :
                -DragFunctionKt.offset(-offsetY, 0f, MAX_OFFSET, MAX_DISTANCE, 0f);

        offsetY = ViewUtils.dpToPxF(offsetY);
        itemTitle.setTranslationY(offsetY);

        float fadeOffset = MAX_OFFSET * 0.4f;

        // With MAX_OFFSET 416, fadeOffset is 166.4, so the title stays opaque up to about 13.9 px
        // of shift and is fully transparent from about 97.1 px (13.9 plus 83.2).
        float factor = Math.min(1, (Math.max(fadeOffset / 12, Math.abs(offsetY)) - fadeOffset / 12) / (fadeOffset / 2));

        itemTitle.setAlpha(Math.min(1 - factor, 1));
    }

    private void handleImageSizeChange(int[] size) {
        // Resizes the image only when the reported width differs from the tile's current width.
        if (getWidth() != size[0]) {
            ViewGroup.LayoutParams itemImageLayoutParams = itemImage.getLayoutParams();
            itemImageLayoutParams.width = size[0];
            itemImageLayoutParams.height = size[1];
            itemImage.setLayoutParams(itemImageLayoutParams);
        }
    }

    /**
     * Plays the image change and a title fade-in together, using the image animator's duration and
     * interpolator.
     */
    private Animator createAppearAnimator(Animator animatorFadeIn) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorFadeIn, DefaultAnimators.fadeIn(itemTitle));
        animatorSet.setDuration(animatorFadeIn.getDuration());
        animatorSet.setInterpolator(animatorFadeIn.getInterpolator());
        return animatorSet;
    }

    @Override
    public Observable<Optional<OnTileMotionEvent>> tileTouches() {
        return com.jakewharton.rxbinding4.view.RxView.touches(itemImage)
                .map(motionEvent -> {
                    // Touches give an event only when the tile has a resource; otherwise an empty
                    // Optional is emitted.
                    ImageTile tile = viewModel.getTile();
                    if (tile.resource !=null) {
                        return Optional.of(new OnTileMotionEvent(Optional.ofNullable(motionEvent)));
                    }
                    return Optional.empty();
                });
    }

    @Override
    public HomeWallImageTileView asView() {
        return this;
    }
}
