/*
 * Loads a home wall and serves it as a collection of tile view models. bind() sends the
 * repository's wall, or a preview wall when a key is given, through setTileEntries, which filters
 * the rows, flattens their entries into tileEntries, rebuilds the sway animator and trims the
 * video cache. It then emits one SomethingChangedEvent and clears the cached view models.
 * getObject creates one view model per position on demand and keeps it until the next wall. Clicks
 * passed to bind are logged and turned into navigation requests, and scroll streams set the spring
 * targets that springUpdates emits. navigationRequests and loadingSucceeded read streams stored by
 * bind, so bind must run before them.
 */
package com.solletix.core.viewmodels.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.solletix.core.library.accounts.VisitorManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datasources.SingleDetailedProductDatasource;
import com.solletix.core.library.deeplinks.DeeplinkUri;
import com.solletix.core.library.presentation.SwayAnimator;
import com.solletix.core.library.presentation.SwayAnimatorListener;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ObservableList;
import com.solletix.core.library.reactive.helpers.collection.ObservableMap;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.library.reactive3.helpers.WithPrevious;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.home.GridRow;
import com.solletix.core.models.home.GridTileEntry;
import com.solletix.core.models.home.HomeWall;
import com.solletix.core.models.home.LinkedResource;
import com.solletix.core.models.home.LookbookTile;
import com.solletix.core.models.home.ProductListTile;
import com.solletix.core.models.home.Tile;
import com.solletix.core.models.home.VideoTile;
import com.solletix.core.repositories.HomeWallRepository;
import com.solletix.core.repositories.HomeWallTilePreloadManager;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.CatalogBrowsePageFragmentViewModel;
import com.solletix.core.viewmodels.ContentExtensionViewModel;
import com.solletix.core.viewmodels.LoadableViewModel;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.viewmodels.filters.FilterableProductListViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.CatalogBrowseNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ContentExtensionRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.InAppBrowserRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LoadingRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookDetailNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.LookbookNavigationRequestDelegate;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest;
import com.solletix.core.views.util.ViewUtils;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import im.ene.toro.CacheManager;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class HomeWallViewModel implements CollectionViewModel<HomeWallTileViewModel>, CatalogBrowsePageFragmentViewModel, CacheManager, LoadableViewModel {

    private final AnalyticsTracker analyticsTracker;
    private final HomeWallTileViewModel.Factory tileViewModelFactory;
    private final Resources resources;
    /**
     * Maps a video URL to the key under which videoCache stores it. The injected constructor
     * builds it from CacheUtil.generateKey on the parsed URI, and the package-private constructor
     * lets a caller pass its own mapping.
     */
    private final Function<String, String> keyForUrl;
    private final Cache videoCache;
    public final UserProductListRepository userProductListRepository;
    private final StorefrontApiController storefrontApiController;
    private final HomeWallTilePreloadManager homewallTilePreloadManager;
    private final VisitorManager visitorManager;


    /**
     * Holds the current loading stream. collectionChanges() switches to the latest one, so each
     * bind replaces the source that existing subscribers follow.
     */
    private BehaviorSubject<Observable<CollectionChangeEvent>> collectionChanges = BehaviorSubject.create();
    /**
     * Tile view models keyed by flattened tile position. getObject fills it on demand and each new
     * wall clears it, so a position never maps to a view model from an older layout.
     */
    private final ObservableMap<Integer, HomeWallTileViewModel> viewModels;

    private final PublishSubject<Float> onPageScrolledSubject;
    private final PublishSubject<Boolean> onVisibilityChangeSubject;
    /**
     * Receives (row index, spring value) pairs forwarded by the listener attached to the current
     * sway animator.
     */
    private PublishSubject<Tuple<Integer, Float>> springUpdates;
    /**
     * Rows that survived filteredOutRows, in display order; rowIndexContaining searches them, so
     * it needs a loaded wall.
     */
    private List<GridRow> rows;
    private SwayAnimator swayAnimator;
    private SwayAnimatorListener swayAnimatorListener;
    private int gutterSize;
    /**
     * Entries of every kept row flattened in row order, without null or unsupported tiles. Its
     * indices are the positions used by getObject, viewModels, the scroll-state stream and the
     * visible range.
     */
    private final ObservableList<GridTileEntry> tileEntries;
    private Observable<Object> itemClick;

    private Observable<Range> visibleRange;
    private final HomeWallRepository repository;

    /**
     * Parcelable states keyed by tile view model. The map is only handed out through the getter,
     * for callers to store and restore nested list states.
     */
    private Map<HomeWallTileViewModel, android.os.Parcelable> recyclerViewSavedStates = new HashMap<>();

    @Inject
    public HomeWallViewModel(
            HomeWallRepository repository,
            HomeWallTileViewModel.Factory tileViewModelFactory,
            Cache videoCache,
            AnalyticsTracker analyticsTracker,
            Resources resources,
            UserProductListRepository userProductListRepository,
            StorefrontApiController storefrontApiController,
            HomeWallTilePreloadManager homewallTilePreloadManager,
            VisitorManager visitorManager
    ) {
        // Delegates with a key function that parses each URL and returns CacheUtil's default cache
        // key for it.
        this(repository, tileViewModelFactory, videoCache, analyticsTracker, resources, (url) -> CacheUtil.generateKey(Uri.parse(url)), userProductListRepository, storefrontApiController,homewallTilePreloadManager, visitorManager);
    }

    HomeWallViewModel(
            HomeWallRepository repository,
            HomeWallTileViewModel.Factory tileViewModelFactory,
            Cache videoCache,
            AnalyticsTracker analyticsTracker,
            Resources resources,
            Function<String, String> keyForUrl,
            UserProductListRepository userProductListRepository,
            StorefrontApiController storefrontApiController,
            HomeWallTilePreloadManager homewallTilePreloadManager,
            VisitorManager visitorManager
    ) {
        this.tileViewModelFactory = tileViewModelFactory;
        this.videoCache = videoCache;
        this.analyticsTracker = analyticsTracker;
        this.resources = resources;
        this.keyForUrl = keyForUrl;
        this.userProductListRepository = userProductListRepository;
        this.storefrontApiController = storefrontApiController;
        this.homewallTilePreloadManager = homewallTilePreloadManager;
        this.visitorManager = visitorManager;
        this.repository = repository;
        this.viewModels = new ObservableMap<>();
        this.onPageScrolledSubject = PublishSubject.create();
        this.onVisibilityChangeSubject = PublishSubject.create();
        this.springUpdates = PublishSubject.create();
        this.tileEntries = new ObservableList<>();
    }

    /**
     * Runs for each wall the repository emits, before the change event goes out. It converts the
     * gutter from dp to px, keeps only the rows accepted by filteredOutRows, and flattens their
     * entries, dropping null entries and tiles whose resource is LinkedResource.Unsupported.
     * Example: in rows [A, B], if B holds a recently viewed carousel with nothing stored, only A's
     * entries remain.
     */
    private void setTileEntries(HomeWall homeWall) throws Throwable {
        gutterSize = resources.dpToPx(homeWall.gutterSize());

        List<GridRow> rows = filteredOutRows(homeWall.getRows());

        setRows(rows);

        // Clearing first makes the list hold exactly this wall's entries instead of appending them
        // to the previous wall's.
        tileEntries.clear();
        List<GridTileEntry> flattenedTileEntries = F.flatMap(rows, r -> F.filter(r.getTileEntries(), e -> e != null && !(e.tile.resource instanceof LinkedResource.Unsupported)));
        tileEntries.addAll(flattenedTileEntries);

        // Each wall gets a new animator with one spring per kept row, and its listener forwards
        // every update into springUpdates.
        this.swayAnimator = new SwayAnimator(rows.size());
        swayAnimatorListener = (integer, value) -> springUpdates.onNext(Tuple.create(integer, value));
        swayAnimator.addListener(swayAnimatorListener);

        // Must come after tileEntries is refilled, because the cache keys to keep are taken from
        // the new entries.
        cleanupVideoCache();
    }

    /**
     * Keeps a row only if none of its non-null entries is rejected by tileFilteredOut. One
     * rejected tile drops the whole row along with its other tiles, and null entries never cause a
     * drop.
     */
    private List<GridRow> filteredOutRows(List<GridRow> rows) {
        List<GridRow> output = new ArrayList<>();
        for (GridRow row : rows) {
            boolean shouldFilterRow = false;

            for (GridTileEntry entry : row.getTileEntries()) {
                if (entry != null && tileFilteredOut(entry)) {
                    shouldFilterRow = true;
                }
            }
            if (!shouldFilterRow) {
                output.add(row);
            }
        }
        return output;
    }

    /**
     * Rejects only product list tiles with nothing to show; other view types always pass. A
     * product list tile is kept in three cases: it is recently viewed and products are stored, it
     * is a recommendation with a known visitor id and a non-empty recommender id, or it is a
     * category with a non-empty category id. Any other type string is rejected.
     */
    private boolean tileFilteredOut(GridTileEntry tileEntry) {
        if (tileEntry.tile.viewType == Tile.PRODUCT_LIST) {
            ProductListTile productListTile = (ProductListTile) tileEntry.tile;
            // Keep Recently Viewed Carousel only when there are recently viewed items
            if (productListTile.getType().equals("recently_viewed")
                    && userProductListRepository.hasRecentlyViewedProducts()) {
                return false;
            }
            // Keep Recommendation Carousel only when there are recommendations
            else if (productListTile.getType().equals("recommendation")
                    && visitorManager.getLatestVisitorId() != null && StringUtils.isNotEmpty(productListTile.getRecommenderId())) {
                return false;
            }
            // Keep Category Carousel only when it has a category
            else if (productListTile.getType().equals("category") && StringUtils.isNotEmpty(productListTile.getCategoryId())) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Deletes from videoCache every key that belongs to no video tile of the current wall. For
     * each video tile, the URLs for three fixed arguments are mapped through keyForUrl, so all
     * three variants stay cached. With no video tiles, every cached key is removed.
     */
    private void cleanupVideoCache() throws Throwable {
        List<String> cachableKeys = new ArrayList<>();
        for (GridTileEntry entry : tileEntries) {
            if (entry.tile instanceof VideoTile) {
                VideoTile videoTile = (VideoTile) entry.tile;
                cachableKeys.add(keyForUrl.apply(videoTile.getVideoUrl(4360L)));
                cachableKeys.add(keyForUrl.apply(videoTile.getVideoUrl(4480L)));
                cachableKeys.add(keyForUrl.apply(videoTile.getVideoUrl(4720L)));
            }
        }
        for (String cacheKey : videoCache.getKeys()) {
            if (!cachableKeys.contains(cacheKey)) {
                CacheUtil.remove(videoCache, cacheKey);
            }
        }
    }

    @Override
    public int getObjectCount() {
        // Equals the number of flattened entries, so it is 0 until the first wall has loaded.
        return tileEntries != null ? tileEntries.size() : 0;
    }

    /**
     * Returns the cached view model for a position, or builds one with the factory method for the
     * entry's view type and caches it. An unknown view type throws IllegalArgumentException, and
     * the position must be a valid index into tileEntries.
     */
    @Override
    public HomeWallTileViewModel getObject(int position) {
        HomeWallTileViewModel viewModel = viewModels.get(position);

        if (viewModel == null) {
            switch (tileEntries.get(position).tile.viewType) {
                case Tile.IMAGE:
                    viewModel = tileViewModelFactory.createImageTileViewModel(tileEntries.get(position));
                    break;
                case Tile.VIDEO:
                    viewModel = tileViewModelFactory.createVideoTileViewModel(tileEntries.get(position));
                    break;
                case Tile.LOOKBOOK:
                    viewModel = tileViewModelFactory.createLookBookTileViewModel(tileEntries.get(position));
                    break;
                case Tile.PRODUCT_LIST:
                    viewModel = tileViewModelFactory.createProductListTileViewModel(tileEntries.get(position));
                    break;
                default:
                    throw new IllegalArgumentException("Cannot create ViewModel for Tile type " + tileEntries.get(position).tile.viewType);
            }
            viewModels.put(position, viewModel);
        }
        return viewModel;
    }

    /**
     * Flattens the latest loading stream into an RxJava 1 observable. The inner stream is shared,
     * so all subscribers see one load per bind. DROP discards events a slow consumer cannot take.
     */
    @Override
    public rx.Observable<CollectionChangeEvent> collectionChanges() {
        return RxJavaInterop.toV1Observable(
                collectionChanges.switchMap(obs -> obs),
                BackpressureStrategy.DROP);
    }

    /**
     * Starts loading and wires the UI streams. The returned Disposable clears itemClick and
     * visibleRange and ends the spring subscription, but it does not stop the load already
     * started.
     */
    public Disposable bind(
            Observable<Object> itemClick,
            Observable<Range> visibleRange,
            Observable<Integer> scrollState,
            Observable<Integer> verticalScrollState,
            @Nullable String previewKey
    ) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();

        if (previewKey != null) {
            // A load error is printed and replaced by a stream that never emits, so no change
            // event follows. The order matters: setTileEntries runs before the event is mapped,
            // and viewModels is cleared before subscribers receive the event, so their getObject
            // calls rebuild view models from the new entries.
            collectionChanges.onNext(repository
                    .getHomeWallPreview(previewKey)
                    .onErrorResumeNext(e -> {
                        System.err.println(e.getMessage());
                        return Observable.never();
                    })
                    .doOnNext(this::setTileEntries)
                    .<CollectionChangeEvent>map(result -> SomethingChangedEvent.INSTANCE)
                    .doOnNext(o -> viewModels.clear())
                    .share()
            );
        } else {
            // Same pipeline as the preview branch, applied to the live wall.
            collectionChanges.onNext(repository
                    .getHomeWall()
                    .onErrorResumeNext(e -> {
                        System.err.println(e.getMessage());
                        return Observable.never();
                    })
                    .doOnNext(this::setTileEntries)
                    .<CollectionChangeEvent>map(result -> SomethingChangedEvent.INSTANCE)
                    .doOnNext(o -> viewModels.clear())
                    .share()
            );
        }

        // Without a click stream, only loading starts. The returned Disposable just clears the two
        // fields, and neither the preload manager nor the springs are wired.
        if (itemClick == null) {
            return Disposable.fromAction(() -> {
                this.itemClick = null;
                this.visibleRange = null;
            });
        }

        // Logs a tap for a plain tile entry, or for the entry inside an (entry, index) tuple;
        // other items pass through without logging. The logging runs once per subscriber of this
        // stream.
        this.itemClick = itemClick
                .doOnNext(item -> {
                    if (item instanceof GridTileEntry) {
                        GridTileEntry tileEntry = (GridTileEntry) item;
                        Tile tile = tileEntry.tile;
                        analyticsTracker.eventHomeWallTileTapped(tile);
                    } else if (item instanceof Tuple) {
                        Tuple<GridTileEntry, Integer> tuple = (Tuple<GridTileEntry, Integer>) item;
                        analyticsTracker.eventHomeWallTileTapped(tuple.first.tile);
                    }
                });
        this.visibleRange = visibleRange;

        // Hands the preload manager the visible range and the change stream of the entry list.
        homewallTilePreloadManager.bind(visibleRange, tileEntries.asObservableV3());

        Disposable.fromAction(() -> {
            this.itemClick = null;
            this.visibleRange = null;
        });

        // Combines the latest deduplicated vertical scroll value with the latest scroll state,
        // which is used as a tile index. The offset is converted from px to dp, and the tile is
        // mapped to the row that holds it. Example: tile index 5 sitting in row 2 sets row 2's
        // spring end value to the offset in dp. The scroll state must be a valid index into
        // tileEntries.
        compositeDisposable.add(Observable.combineLatest(
                verticalScrollState.distinctUntilChanged(),
                scrollState,
                (scrollOffsetPx, tileIndex) -> Tuple.create(
                        ViewUtils.pxToDp(scrollOffsetPx),
                        rowIndexContaining(tileEntries.get(tileIndex)))
                )
                .filter(tuple -> tuple.second != -1)
                .subscribe(tuple -> swayAnimator.setSpringsEndValue(tuple.first, tuple.second)));

        // Added to the returned Disposable, so disposing it clears the fields that
        // navigationRequests and loadingSucceeded read.
        compositeDisposable.add(Disposable.fromAction(() -> {
                    this.itemClick = null;
                    this.visibleRange = null;
                })
        );

        return compositeDisposable;
    }

    /**
     * Pairs each page position with the one before it. The first value passes, and after that only
     * changes larger than 0.001 pass. Example: 1.0005 after 1.0 is dropped, while 1.01 after 1.0
     * passes.
     */
    public Observable<Object> onHorizontalScroll() {
        return onPageScrolledSubject
                .lift(new WithPrevious<>())
                .filter(p -> p.first == null || Math.abs(p.first - p.second) > .001F)
                .cast(Object.class);
    }

    public Observable<Boolean> getVisibility() { return onVisibilityChangeSubject; }
    public Observable<Tuple<Integer, Float>> springUpdates() { return springUpdates; }

    /**
     * Turns each click from the stream stored in bind into at most one request. Because of
     * switchMap, a newer click replaces a lookbook request that is still pending. Ready-made
     * product detail and catalog browse requests pass through unchanged, and any other item emits
     * nothing.
     */
    @Override
    public rx.Observable<NavigationRequest> navigationRequests() {
        return RxJavaInterop.toV1Observable(itemClick
                .switchMap(item -> {
                    if (tileEntries == null) {

                        return Observable.empty();
                    }
                    if (item instanceof GridTileEntry) {
                        return navigationRequest(((GridTileEntry) item).tile.resource);
                    } else if (item instanceof Tuple) {
                        Tuple<GridTileEntry, Integer> tuple = (Tuple<GridTileEntry, Integer>) item;
                        // A tuple must carry a LookbookTile whose resource is a LookbookLook; its
                        // second value becomes the look position in the detail request, which is
                        // wrapped in a loading request.
                        LinkedResource.LookbookLook lookbookLook = (LinkedResource.LookbookLook) ((LookbookTile) tuple.first.tile).getResource();
                        return Observable.just(new LoadingRequest(new LoadingRequest.Content.Wrapped(new LookDetailNavigationRequest(
                                lookbookLook.getLookbookId(),
                                lookbookLook.getLookId(),
                                tuple.second
                        ))));
                    } else if (item instanceof ProductDetailNavigationRequest) {
                        return Observable.just((ProductDetailNavigationRequest) item);
                    } else if (item instanceof CatalogBrowseNavigationRequest) {
                        return Observable.just((CatalogBrowseNavigationRequest) item);
                    } else {
                        return Observable.<NavigationRequest>empty();
                    }
                })
                .filter(r -> r != null)
                , BackpressureStrategy.DROP);
    }

    /**
     * Chooses the request by resource subtype: category browse, product detail with a second
     * argument of 0, in-app browser with default settings, content extension, lookbook through its
     * delegate, look detail at position 0 wrapped in a loading request, or a deeplink check. Any
     * other resource emits nothing.
     */
    private Observable<NavigationRequest> navigationRequest(LinkedResource resource) {
        if (resource instanceof LinkedResource.Category) {
            return Observable.just(new CatalogBrowseNavigationRequest(((LinkedResource.Category) resource).getCategoryId()));
        } else if (resource instanceof LinkedResource.Product) {
            return Observable.just(new ProductDetailNavigationRequest(new SingleDetailedProductDatasource.Spec(((LinkedResource.Product) resource).getProductId()), 0));
        } else if (resource instanceof LinkedResource.Web) {
            return Observable.just(InAppBrowserRequest.withDefaultSettings(((LinkedResource.Web) resource).getUrl()));
        } else if (resource instanceof LinkedResource.ContentExtension) {
            LinkedResource.ContentExtension contentExtension = (LinkedResource.ContentExtension) resource;
            return Observable.just(ContentExtensionRequest.Companion.createForUrl(contentExtension.getTitle(), contentExtension.getUrl(), ContentExtensionViewModel.Configuration.CONTENT_EXTENSION, ContentExtensionViewModel.GENERAL));
        } else if (resource instanceof LinkedResource.Lookbook) {
            LinkedResource.Lookbook lookbook = (LinkedResource.Lookbook) resource;
            return new LookbookNavigationRequestDelegate(lookbook.getLookbookId()).lookbookNavigationRequest();
        } else if (resource instanceof LinkedResource.LookbookLook) {
            LinkedResource.LookbookLook lookbookLook = (LinkedResource.LookbookLook) resource;
            return Observable.just(new LoadingRequest(new LoadingRequest.Content.Wrapped(
                    new LookDetailNavigationRequest(
                            lookbookLook.getLookbookId(),
                            lookbookLook.getLookId(),
                            0
                    )
            )));
        } else if (resource instanceof LinkedResource.Deeplink) {
            return getDeeplinkNavigationRequest(resource);
        } else {
            return Observable.empty();
        }
    }

    /**
     * Only the listed deeplink kinds navigate. Stores also requires the current storefront to have
     * the store locator enabled, and that is checked on each click only when the URI is a Stores
     * link. The parsed URI's own RxJava 1 request stream is converted to RxJava 3.
     */
    private Observable<NavigationRequest> getDeeplinkNavigationRequest(LinkedResource resource) {
        DeeplinkUri parsedUri = DeeplinkUri.parse(Uri.parse(((LinkedResource.Deeplink) resource).getUrl()));
        if (parsedUri instanceof DeeplinkUri.AccountCreation ||
                parsedUri instanceof DeeplinkUri.AccountMain ||
                parsedUri instanceof DeeplinkUri.Search ||
                parsedUri instanceof DeeplinkUri.Cart ||
                parsedUri instanceof DeeplinkUri.Lookbook ||
                parsedUri instanceof DeeplinkUri.Product ||
                parsedUri instanceof DeeplinkUri.Category ||
                (parsedUri instanceof DeeplinkUri.Stores &&
                        storefrontApiController.getCurrentStorefront().getConfiguration().isStoreLocatorEnabled())) {
            return F.optionalMap(parsedUri, uri -> RxJavaInterop.toV3Observable(uri.getNavigationRequest()));
        } else {
            return Observable.empty();
        }
    }

    /**
     * Gutter in px as computed from the last wall, and 0 before any wall has loaded.
     */
    public int gutterSize() {
        return gutterSize;
    }

    @Override
    public rx.Observable<Boolean> hasSortingOrFilters() {
        return rx.Observable.just(false);
    }

    @Override
    public void onCreate(Fragment fragment, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Feeds onHorizontalScroll, which filters out near-identical positions.
     */
    @Override
    public void onPageScrolled(float position) {
        onPageScrolledSubject.onNext(position);
    }

    /**
     * Forwards each visibility change to subscribers of getVisibility.
     */
    @Override
    public void onVisibilityWillChange(boolean visible) {
        onVisibilityChangeSubject.onNext(visible);
    }

    /**
     * Uses the cached view model's hashCode as the key for a position. It returns null when no
     * view model exists there yet, for example right after a new wall has cleared the cache.
     */
    @Nullable
    @Override
    public Object getKeyForOrder(int order) {
        if (viewModels.get(order) == null) {
            return null;
        }

        return viewModels.get(order).hashCode();
    }

    /**
     * Scans the current positions for a created view model whose hashCode equals the key.
     * Positions without a view model are skipped, and null is returned when nothing matches.
     */
    @Nullable
    @Override
    public Integer getOrderForKey(Object key) {
        for (int order = 0; order < tileEntries.size(); order++) {
            HomeWallTileViewModel tileViewModel = viewModels.get(order);
            if (tileViewModel != null && Objects.equals(key, tileViewModel.hashCode())) {
                return order;
            }
        }
        return null;
    }

    @Override
    public FilterableProductListViewModel asFilterableVM() {
        return null;
    }

    public StorefrontApiController getStorefrontApiController() {
        return storefrontApiController;
    }

    /**
     * Waits for the first non-empty visible range and looks up each of its indices in viewModels,
     * acting only once every visible position has a view model. It then combines their
     * loadingSucceeded streams and emits true only while each latest value is Boolean true.
     * Example: latest values true, true, false for range 0..2 give false until the third turns
     * true. Each change to viewModels restarts the check.
     */
    @Override
    public Observable<Boolean> loadingSucceeded() {
        return visibleRange
                .filter(range -> range.getLength() > 0)
                .take(1)
                .switchMap(range -> {
                    return viewModels
                            .asObservableV3()
                            .map(views -> F.map(
                                    range,
                                    idx -> views.get((idx))
                            ))
                            .filter(visibleViewModels -> !visibleViewModels.contains(null))
                            .switchMap(visibleViewModels -> Observable.combineLatest(
                                    F.map(visibleViewModels, LoadableViewModel::loadingSucceeded),
                                    success -> {
                                        for (Object s : success) {
                                            if (!(s instanceof Boolean) || !((Boolean) s)) {
                                                return false;
                                            }
                                        }
                                        return true;
                                    }
                            ));
                });
    }

    @SuppressWarnings("WeakerAccess")
    public List<GridRow> getRows() {
        return rows;
    }

    private void setRows(List<GridRow> rows) {
        this.rows = rows;
    }

    public Map<HomeWallTileViewModel, android.os.Parcelable> getRecyclerViewSavedStates() {
        return recyclerViewSavedStates;
    }

    /**
     * Returns the index of the first row whose entries contain the entry by equals, or -1. The
     * spring wiring in bind drops -1.
     */
    public int rowIndexContaining(GridTileEntry tileEntry) {
        for (int row = 0; row < rows.size(); row++) {
            if (rows.get(row).getTileEntries().contains(tileEntry)) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Position of the entry in the flattened list, or -1 if it is not there.
     */
    public int tileIndexFor(GridTileEntry tileEntry) {
        return tileEntries.indexOf(tileEntry);
    }

    /**
     * Detaches the listener so the current animator stops feeding springUpdates. It does nothing
     * before a wall has loaded.
     */
    public void removeSwayAnimator() {
        if (this.swayAnimator != null) {
            swayAnimator.removeListener(swayAnimatorListener);
        }
    }
}
