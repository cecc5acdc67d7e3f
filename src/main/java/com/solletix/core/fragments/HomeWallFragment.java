/*
 * Shows a scrolling wall of home tiles driven by a HomeWallViewModel, which is taken once in
 * onCreate and kept for the fragment's life. Each time a view is created, onViewCreated links
 * view-model streams to the tile container (gutter spacing, empty state, playback, spring title
 * animations) and feeds clicks, taps, visible range and total scroll back through bind. Every one
 * of these subscriptions goes into one CompositeDisposable, which onDestroyView disposes. The view
 * model is published through a BehaviorSubject only while a view exists, and a nested scroll
 * listener recomputes a parallax fraction for each visible image tile.
 */
package com.solletix.core.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.adapters.HomeWallAdapter;
import com.solletix.core.library.reactive3.bindings.RxRecyclerView;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.home.GridRow;
import com.solletix.core.models.home.GridTileEntry;
import com.solletix.core.ui.HomeWallLayoutManager;
import com.solletix.core.ui.VerticalSpaceItemDecoration;
import com.solletix.core.util.OnScrollingItemTouchDownListener;
import com.solletix.core.util.Optional;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.HasCatalogBrowsePageFragmentViewModel;
import com.solletix.core.viewmodels.home.HomeWallViewModel;
import com.solletix.core.views.HomeWallImageTileView;
import com.solletix.core.views.util.BottomNavigationUtils;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.widget.Container;
import im.ene.toro.widget.SinglePlayerContainer;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class HomeWallFragment extends Fragment implements HasCatalogBrowsePageFragmentViewModel, CatalogBrowsePageFragment, LoadableFragment {

    /**
     * Argument key for the wall id. When it is present, the id is passed to the view model's bind
     * and the adapter is built without the injected cache.
     */
    public static String HOME_WALL_ID = "home_wall_id";
    /**
     * Carries the total vertical scroll in pixels, pushed by ParallaxScrollListener and given to
     * the view model in bind. It is created in onCreate, so it outlives view recreation.
     */
    BehaviorSubject<Integer> translationY;

    public static HomeWallFragment newInstance() {
        return new HomeWallFragment();
    }

    /**
     * The id goes into the arguments bundle so it survives fragment recreation; onViewCreated
     * reads it back.
     */
    public static HomeWallFragment newInstanceForPreview(String id) {
        HomeWallFragment fragment = new HomeWallFragment();

        Bundle arguments = new Bundle();
        arguments.putString(HOME_WALL_ID, id);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Injected before onCreate uses it. Only the provider is kept here, and get is called on it
     * once per fragment instance.
     */
    @Inject Provider<HomeWallViewModel> viewModelProvider;
    @Inject Cache cacheInstance;
    @Inject Resources resources;

    // View stuff
    @BindView(R.id.homewall_tiles)
    SinglePlayerContainer recyclerView;

    @BindView(R.id.empty_message)
    LinearLayout emptyContainer;

    /**
     * Holds the view model as present from the end of setup in onViewCreated until onDestroyView
     * emits empty. As a BehaviorSubject it replays the latest state to late subscribers.
     */
    private BehaviorSubject<Optional<HomeWallViewModel>> viewModelSubject = BehaviorSubject.create();

    private HomeWallViewModel viewModel;
    private Unbinder unbinder;
    private CompositeDisposable compositeDisposable;

    /**
     * Read only in onViewCreated, so an inset applied while a view already exists takes effect
     * only on the next view creation.
     */
    private int bottomInset;

    RecyclerView.OnItemTouchListener onItemTouchListener = new OnScrollingItemTouchDownListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before the provider is used on the next line.
        SolletixApplication.getComponent().inject(this);

        viewModel = viewModelProvider.get();
        translationY = BehaviorSubject.create();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        LayoutInflater localInflater = LayoutInflater.from(getActivity());
        View view = localInflater.inflate(R.layout.fragment_home_wall, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String id = null;
        if (getArguments() != null)  {
            id = getArguments().getString(HOME_WALL_ID);
        }

        // Shifts the empty-state message up by the last inset given to applyBottomInset.
        emptyContainer.setTranslationY(-bottomInset);

        TextView emptyPrimaryTextView = emptyContainer.findViewById(R.id.empty_text_primary);
        TextView emptySecondaryTextView = emptyContainer.findViewById(R.id.empty_text_secondary);
        ImageView emptyIcon = emptyContainer.findViewById(R.id.empty_icon);

        emptyPrimaryTextView.setText(resources.getString(R.string.empty_state_title_default));
        emptySecondaryTextView.setText(resources.getString(R.string.empty_state_description_default));
        emptyIcon.setImageDrawable(resources.getDrawable(R.string.asset_search_48dp));

        compositeDisposable = new CompositeDisposable();

        // The one-element array lets the lambda replace the decoration it added last time. Without
        // the removal, spacing would stack on every collection change. For example, a gutter of 8
        // followed by 0 leaves no spacer at all.
        VerticalSpaceItemDecoration[] lastSpacer = {null};
        compositeDisposable.add(RxJavaInterop.toV3Observable(viewModel.collectionChanges())
                .map(event -> viewModel.gutterSize())
                .subscribe(gutterSize -> {
                    recyclerView.removeItemDecoration(lastSpacer[0]);
                    if (gutterSize > 0) {
                        lastSpacer[0] = new VerticalSpaceItemDecoration(gutterSize);
                        recyclerView.addItemDecoration(lastSpacer[0]);
                    } else {
                        lastSpacer[0] = null;
                    }
                }));

        // Each horizontal scroll reported by the view model is fed to the container as an idle
        // vertical scroll state.
        compositeDisposable.add(viewModel.onHorizontalScroll().subscribe(o -> {
            recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }));

        // Playback follows visibility: visible starts the best player, hidden detaches and
        // releases every player.
        compositeDisposable.add(viewModel.getVisibility().subscribe(isVisible -> {
            if(isVisible) {
                recyclerView.playBestPlayer(true);
            } else {
                recyclerView.detachAndReleaseAllPlayers();
            }
        }));

        // Checked on every collection change. A count of 0 shows the empty message and removes the
        // list from layout with GONE; any other count does the reverse.
        compositeDisposable.add(RxJavaInterop.toV3Observable(viewModel.collectionChanges()).subscribe(event -> {
            // Show the empty state when there is nothing to display
            if (viewModel.getObjectCount() == 0) {
                emptyContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            }
        }));

        // Setup adapter
        final HomeWallAdapter adapter = new HomeWallAdapter(getContext(), id != null? null : cacheInstance);
        compositeDisposable.add(RxJavaInterop.toV3Disposable(adapter.bindViewModel(viewModel)));

        // Setup recycler view
        final HomeWallLayoutManager layoutManager = new HomeWallLayoutManager(
                getContext(),
                () -> viewModel.getRows(),
                recyclerView,
                viewModel.getStorefrontApiController());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

        // share() lets bind and the spring pipeline below use one subscription to the visible
        // range instead of one each.
        Observable<Range> visibleRange = RxRecyclerView.Companion.visibleRange(recyclerView, layoutManager, null).share();

        compositeDisposable.add(
                viewModel.bind(
                        adapter.getClicks(),
                        visibleRange,
                        adapter.getTaps(),
                        translationY,
                        id
                )
        );

        // Published only after bind, so observers of getFragmentViewModel receive a view model
        // that is already wired.
        viewModelSubject.onNext(Optional.of(viewModel));

        // Each spring update pairs a row index with a value for animateTitleY. The row's tiles
        // become adapter indexes, which are paired with the latest visible range and dropped
        // unless the row's first tile is in range. They are then shifted by the range's location
        // into child positions. For example, tiles 12, 13 and 14 with location 10 become children
        // 2, 3 and 4.
        compositeDisposable.add(viewModel.springUpdates()
                        .map(tuple -> {
                            GridRow row = viewModel.getRows().get(tuple.first);
                            List<Integer> indexes = new ArrayList<>();
                            for (GridTileEntry tile : row.getTileEntries()) {
                                indexes.add(viewModel.tileIndexFor(tile));
                            }
                            return Tuple.create(indexes, tuple.second);
                        })
                        .withLatestFrom(visibleRange, Tuple::create)
                        .filter(tuple2 -> tuple2.second.contains(tuple2.first.first.get(0)))
                        .map(tuple2 ->
                                Tuple.create(
                                        F.map(
                                                tuple2.first.first,
                                                index -> index - tuple2.second.getLocation()
                                        ),
                                        tuple2.first.second
                                )
                        )
                        .subscribe(tuple2 -> {
                            for (Integer index : tuple2.first) {
                                View childView = layoutManager.getChildAt(index);
                                // Skips children that are not image tiles, including a null child,
                                // since instanceof fails on null.
                                if (childView instanceof HomeWallImageTileView) {
                                    ((HomeWallImageTileView) childView).animateTitleY(tuple2.second);
                                }
                            }
                        })
        );

        recyclerView.setAdapter(adapter);
        recyclerView.setCacheManager(viewModel);
        recyclerView.addOnScrollListener(new ParallaxScrollListener(layoutManager));
        recyclerView.setPlayerSelector(new PlayerSelector() {
            @Override
            public Collection<ToroPlayer> select(Container container, List<ToroPlayer> players) {
                // At most the first three candidates play: five candidates give indexes 0 to 2,
                // and none gives an empty list.
                return players.size() < 1 ? Collections.emptyList() : players.subList(0, Math.min(3, players.size()));
            }

            @Override
            public PlayerSelector reverse() {
                return null;
            }
        });

        recyclerView.addOnItemTouchListener(onItemTouchListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        recyclerView.removeOnItemTouchListener(onItemTouchListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removing first keeps the listener registered only once, since onViewCreated already
        // added it before the first onResume.
        recyclerView.removeOnItemTouchListener(onItemTouchListener);
        recyclerView.addOnItemTouchListener(onItemTouchListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Teardown uses recyclerView before unbind sets it to null, and the subscriptions are
        // disposed before the view model is marked absent.
        viewModel.removeSwayAnimator();
        recyclerView.removeOnItemTouchListener(onItemTouchListener);
        recyclerView.setAdapter(null);
        unbinder.unbind();
        compositeDisposable.dispose();
        compositeDisposable = null;

        // Marks the view model absent, so getFragmentViewModel stops emitting it until a new view
        // is set up.
        viewModelSubject.onNext(Optional.empty());
    }

    @Override
    public rx.Observable<HomeWallViewModel> getFragmentViewModel() {
        // Only present view models pass through. They are converted to RxJava 1, and items are
        // dropped when the downstream lags.
        return RxJavaInterop.toV1Observable(
                O.filterPresent(viewModelSubject),
                BackpressureStrategy.DROP
        );
    }

    @Override
    public rx.Observable<Boolean> handleReset() {
        // Delegates the reset to a shared helper working on the tile container.
        return BottomNavigationUtils.Companion.handleReset(recyclerView);
    }
    @Override
    public void applyBottomInset(int bottomInset) {
        // Only stored here; onViewCreated is what applies it.
        this.bottomInset = bottomInset;
    }

    @Override
    public void applyBottomNavigationTranslationY(float fraction) { }

    @Override
    public rx.Observable<Boolean> shouldDisplayBottomNavigation() {
        return rx.Observable.just(true);
    }

    @Override
    public rx.Observable<Optional<Integer>> bottomAccessoryViewHeight() {
        return rx.Observable.just(Optional.empty());
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void onAppearTransitionStart() { }

    @Override
    public void onAppearTransitionEnd() { }

    @Override
    public void onDisappearTransitionStart() { }

    @Override
    public void onDisappearTransitionEnd(boolean finished) { }

    @Override
    public boolean onInterceptBackPressed() {
        return false;
    }

    @Override
    public rx.Observable<Boolean> loadingSucceeded() {
        // Built from viewModelSubject with switchMapPresent over each view model's
        // loadingSucceeded, then converted to RxJava 1, dropping items under backpressure.
        return RxJavaInterop.toV1Observable(
                O.Companion.switchMapPresent(viewModelSubject, HomeWallViewModel::loadingSucceeded),
                BackpressureStrategy.DROP
        );
    }

    /**
     * Keeps a running scroll total, publishes it to translationY, and sets a parallax fraction on
     * every visible image tile on each scroll. A new instance is created per view, so the total
     * starts at 0 each time.
     */
    class ParallaxScrollListener extends RecyclerView.OnScrollListener {
        private HomeWallImageTileView view;
        private final Rect parentGlobalVisibleRect = new Rect();

        private float parallax;
        private int overallYScroll = 0;

        private final HomeWallLayoutManager layoutManager;

        public ParallaxScrollListener(HomeWallLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            recyclerView.getGlobalVisibleRect(parentGlobalVisibleRect);
            // dy is signed, so the total goes down when scrolling back up.
            overallYScroll += dy;
            translationY.onNext(overallYScroll);

            int maxScrollY = layoutManager.maxScrollY();

            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                if (layoutManager.getChildAt(i) instanceof HomeWallImageTileView) {
                    view = (HomeWallImageTileView) layoutManager.getChildAt(i);

                    // Example: container height 1000, tile height 400, tile y 300, container top
                    // 0, scrollY 0, maxScrollY 600. Visibility is 300/1200 = 0.25, parallaxHeight
                    // is 600 × 0.25 = 150, and parallax is -(300 - 150)/700, about -0.21. The
                    // divisor (1000 + 400)/2 uses integer division.
                    float visibility = (view.getY() + layoutManager.scrollY() + parentGlobalVisibleRect.top) / (recyclerView.getHeight() + maxScrollY - view.getHeight());
                    float parallaxHeight = (recyclerView.getHeight() - view.getHeight()) * visibility;

                    parallax = -(view.getY() + parentGlobalVisibleRect.top - parallaxHeight) / ((recyclerView.getHeight() + view.getHeight()) / 2);

                    view.setParallax(parallax);
                }
            }
        }
    }
}
