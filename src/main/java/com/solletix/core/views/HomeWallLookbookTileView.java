/*
 * Shows a lookbook tile that wraps a look item view and an image. bindViewModel stores the view
 * model, binds the base tile and the inner look item view, keeps the view model's loading and
 * hotspot streams subscribed, and marks the look as fully visible. Touches on the image and
 * hotspot touches from the view model are merged into one stream of tile motion events.
 */
package com.solletix.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solletix.core.R;
import com.solletix.core.ui.HomeWallTileView;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.home.tiles.HomeWallLookbookTileViewModel;
import com.solletix.core.views.lookbooks.LookItemView;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class HomeWallLookbookTileView extends HomeWallTileView<HomeWallLookbookTileViewModel> {

    private LookItemView lookbookItemView;
    private ImageView itemImage;

    private HomeWallLookbookTileViewModel viewModel;


    public HomeWallLookbookTileView(Context context) {
        this(context, null);
    }

    public HomeWallLookbookTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWallLookbookTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HomeWallLookbookTileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
    }

    private void bindSubViews() {
        lookbookItemView = findViewById(R.id.look_item_view);
        itemImage = findViewById(R.id.item_image);
    }

    @Override
    public Disposable bindViewModel(HomeWallLookbookTileViewModel viewModel) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // Stored before the base bind so the field is already set when the binding starts.
        this.viewModel = viewModel;

        compositeDisposable.add(super.bindViewModel(this.viewModel));

        compositeDisposable.add(lookbookItemView.bindViewModel(this.viewModel.getLookItemViewModel()));

        // Empty subscriptions only keep these streams running for the life of the bind; their
        // values are ignored.
        compositeDisposable.add(this.viewModel.loadingSucceeded().subscribe());
        compositeDisposable.add(this.viewModel.hotspotClicks().subscribe());

        // Sets the look as 100 percent visible, since inside a tile it is shown whole.
        this.viewModel.getLookItemViewModel().setPercentVisible(1f);
        return compositeDisposable;
    }

    @Override
    public Observable<Optional<OnTileMotionEvent>> tileTouches() {
        // Reads the view model field, so it needs bindViewModel to have been called first.
        return Observable.merge(
                RxView.touches(itemImage)
                        .map(motionEvent -> Optional.of(new OnTileMotionEvent(Optional.ofNullable(motionEvent)))),
                viewModel.getHotspotTouches().map(Optional::of)
        );
    }

    @Override
    public HomeWallLookbookTileView asView() {
        return this;
    }
}
