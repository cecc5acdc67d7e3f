/*
 * Drives a product image gallery. The constructor reduces the product-info stream to a list of
 * image paths; each new media list replaces galleryPaths, refreshes cached item view models and
 * emits a SomethingChangedEvent. Items are created lazily per position in getObject and each
 * subscribes to a shared container-size subject, which onSetUpView feeds only while state is 0 and
 * no transition is running. The same state and transition streams decide indicator visibility and
 * scrolling. Per-item subscriptions are kept in itemViewModelSubs and released when an item falls
 * beyond the path list or when the setup subscription ends.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.solletix.core.library.reactive.helpers.WithIndex;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.Tuple3;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.util.SizeHelper;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.viewmodels.helpers.Change;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class GalleryViewModel implements CollectionViewModel<GalleryItemViewModel> {

  private final Observable<Integer> observableState;
  private final PublishSubject<Integer> itemClicks;
  private final Observable<Boolean> stateTransitionRunning;
  private int initialItem;
  /**
   * Cache from position to item view model; entries at or past the path count are removed in
   * updateViewModels.
   */
  private final Map<Integer, GalleryItemViewModel> itemMap;
  private GalleryItemViewModel.Factory itemViewModelFactory;
  /**
   * Only ever cleared and refilled in place, so getObjectCount and the lambdas that read it always
   * see the latest list.
   */
  private List<String> galleryPaths = new ArrayList<>();
  /**
   * Replays the last accepted size, so an item created later gets a size at once.
   */
  private BehaviorSubject<int[]> imageContainerSizesSubject;
  private final BehaviorSubject<CollectionChangeEvent> collectionChanges;
  private final BehaviorSubject<Change<Integer>> currentItem;
  private final Func1<int[], int[]> imageSizeFunc;
  private Map<GalleryItemViewModel,Subscription> itemViewModelSubs;

  private final StorefrontApiController storefrontApiController;
  private final GalleryContext galleryContext;

  /**
   * Each emission is itself a stream that signals that the first image has loaded.
   */
  private PublishSubject<Observable<Object>> firstImageLoaded = PublishSubject.create();

  public GalleryViewModel(GalleryItemViewModel.Factory itemViewModelFactory,
                          Observable<? extends ProductInfo> productInfo,
                          Observable<Integer> state,
                          Observable<Boolean> stateTransitionRunning,
                          Func1<int[], int[]> imageSizeFunc,
                          StorefrontApiController storefrontApiController,
                          GalleryContext galleryContext) {
    this.itemViewModelFactory = itemViewModelFactory;
    this.observableState = state;
    this.stateTransitionRunning = stateTransitionRunning;
    this.imageSizeFunc = imageSizeFunc;
    this.storefrontApiController = storefrontApiController;
    this.galleryContext = galleryContext;

    collectionChanges = BehaviorSubject.create();
    currentItem = BehaviorSubject.create();
    itemMap = new HashMap<>();
    imageContainerSizesSubject = BehaviorSubject.create();
    itemClicks = PublishSubject.create();
    itemViewModelSubs = new HashMap<>();
    // Null infos are skipped, and an equal media list does not trigger a rebuild. Only image media
    // is kept, so positions count images alone. Completion or an error of productInfo is forwarded
    // into collectionChanges as well.
    productInfo
      .filter(p -> p != null)
      .map(ProductInfo::getMediaList)
      .distinctUntilChanged()
      .doOnNext(mediaList -> {
        // The new list is built first, so galleryPaths is only cleared once all new paths are
        // known.
        final List<String> tempPaths = new ArrayList<>();
        for (Product.Media media : mediaList) {
          if (media instanceof Product.Media.Image) {
            tempPaths.add(((Product.Media.Image) media).getPath());
          }
        }
        galleryPaths.clear();
        galleryPaths.addAll(tempPaths);
        // Runs before the change event is emitted, so observers reacting to it see items that
        // already carry their new paths.
        updateViewModels();
      })
      .map((mediaList) -> SomethingChangedEvent.INSTANCE)
      .subscribe(collectionChanges);
  }

  /**
   * Example: five items cached at positions 0 to 4 and a new list of three paths; positions 3 and
   * 4 get their subscriptions cancelled and are removed, while 0 to 2 receive the new paths.
   * iterator.remove lets entries be dropped during the loop.
   */
  private void updateViewModels() {
    for (Iterator<Map.Entry<Integer, GalleryItemViewModel>> iterator = itemMap.entrySet().iterator(); iterator.hasNext(); ) {
      Map.Entry<Integer, GalleryItemViewModel> viewModel = iterator.next();
      if (viewModel.getKey() >= galleryPaths.size()) {
        Subscription subscription = itemViewModelSubs.get(viewModel.getValue());
        if (subscription != null) {
          subscription.unsubscribe();
          itemViewModelSubs.remove(viewModel.getValue());
        }
        iterator.remove();
      } else {
        viewModel.getValue().setImagePath(galleryPaths.get(viewModel.getKey()));
      }
    }
  }

  @Override
  public Observable<CollectionChangeEvent> collectionChanges() {
    return collectionChanges;
  }

  /**
   * The indicator is visible only in state 0 with more than one image; startWith lets this
   * evaluate before the first media list arrives. Animation follows the absence of a running
   * transition, but the first emission (index 0) never animates. Only changes of visibility pass,
   * so a change in the animation flag alone is dropped.
   */
  public Observable<Change<Boolean>> indicatorVisibilityChanges() {
    return
    Observable.combineLatest(observableState, collectionChanges.startWith(SomethingChangedEvent.INSTANCE).map(v -> galleryPaths.size() > 1), stateTransitionRunning,
                             (state, multiple, transitionRunning) -> new Change<>(state == 0 && multiple, !transitionRunning))
      .lift(new WithIndex<>())
      .map(t -> new Change<>(t.second.value, t.second.animated && t.first != 0))
      .distinctUntilChanged(change -> change.value);
  }

  /**
   * Scrolling is allowed only in state 0.
   */
  public Observable<Boolean> getScrollingEnabled() {
    return observableState.map(i -> i == 0);
  }

  @Override
  public int getObjectCount() {
    return galleryPaths.size();
  }

  /**
   * The position must be below getObjectCount, otherwise newViewModel fails when reading the path.
   */
  @Override
  public GalleryItemViewModel getObject(int position) {
    if (itemMap.containsKey(position)) {
      return itemMap.get(position);
    } else {
      GalleryItemViewModel itemViewModel = newViewModel(position);
      itemMap.put(position, itemViewModel);
      return itemViewModel;
    }
  }

  public PublishSubject<Integer> getItemClicks() {
    return itemClicks;
  }

  /**
   * Registers the item's size subscription so updateViewModels and onSetUpView can cancel it
   * later.
   */
  protected GalleryItemViewModel newViewModel(int position) {
    String imagePath = galleryPaths.get(position);
    GalleryItemViewModel itemViewModel = itemViewModelFactory.create();
    itemViewModel.setImagePath(imagePath);

    CompositeSubscription itemViewModelSub = new CompositeSubscription();
    itemViewModelSub.add(itemViewModel.setImageContainerSizes(imageContainerSizesSubject));

    itemViewModelSubs.put(itemViewModel, itemViewModelSub);

    return itemViewModel;
  }

  /**
   * Sizes that arrive in any other state or during a transition are dropped, so items keep the
   * last accepted size. Unsubscribing stops the forwarding and cancels every item's size
   * subscription, but leaves the items cached.
   */
  public Subscription onSetUpView(Observable<int[]> imageContainerSizes) {
    return Subscriptions.from(
      Observable.combineLatest(imageContainerSizes, observableState, stateTransitionRunning, Tuple3::create)
        .filter(p -> p.second == 0 && !p.third)
        .map(p -> p.first)
        .subscribe(imageContainerSizesSubject::onNext),
      BooleanSubscription.create(() -> {
        for (Subscription s : itemViewModelSubs.values()) {
          s.unsubscribe();
        }
      }));
  }

  public int getInitialItem() {
    return initialItem;
  }

  /**
   * The fullscreen gallery uses a square size; every other context, PDV included, uses the catalog
   * size from the storefront's aspect ratio and column ratio.
   */
  public int[] getImageSize(Context context) {
    switch (galleryContext) {
      case GALLERY_ACTIVITY:
        return SizeHelper.Companion.imageSizeSquared(context);
      default:
        return SizeHelper.Companion.imageSizeForCatalog(context,
                                                        getAspectRatio(),
                                                        getColumnWidthToScreenSizeRatio(),
                                                        false);
    }
  }

  public void setInitialItem(int initialItem) {
    this.initialItem = initialItem;
  }

  public BehaviorSubject<Change<Integer>> getCurrentItem() {
    return currentItem;
  }

  public Subscription bindItemClicks(Observable<Integer> clicks) {
    return clicks.subscribe(itemClicks);
  }

  /**
   * Read from the current storefront's configuration on every call, so a storefront change takes
   * effect immediately.
   */
  public double getAspectRatio() {
    return storefrontApiController.getCurrentStorefront().getConfiguration().getCategoryViewParameters().getImage_aspect_ratio();
  }

  public double getColumnWidthToScreenSizeRatio() {
    return storefrontApiController.getCurrentStorefront().getConfiguration().getCategoryViewParameters().getColumn_width_to_screensize_ratio();
  }

  /**
   * A new stream replaces the one before it through the switchMap below. The subject does not
   * replay, so a stream pushed before anyone subscribes to isFirstImageInGalleryLoaded is never
   * seen.
   */
  public void firstImageLoaded(Observable<Object> loaded) {
    firstImageLoaded.onNext(loaded);
  }

  public Observable<Boolean> isFirstImageInGalleryLoaded() {
    return firstImageLoaded.switchMap(l -> l).map(any -> true);
  }

  public enum GalleryContext { PDV, GALLERY_ACTIVITY };

  /**
   * Pulls a fresh item factory from the provider for each gallery it creates.
   */
  public static class Factory {
    private final Provider<GalleryItemViewModel.Factory> itemViewModelFactoryProvider;
    private final StorefrontApiController storefrontApiController;

    @Inject
    public Factory(Provider<GalleryItemViewModel.Factory> itemViewModelFactoryProvider, StorefrontApiController storefrontApiController) {
      this.itemViewModelFactoryProvider = itemViewModelFactoryProvider;
      this.storefrontApiController = storefrontApiController;
    }

    public GalleryViewModel create(Observable<? extends ProductInfo> productInfo,
                                   Observable<Integer> state,
                                   Observable<Boolean> stateTransitionRunning,
                                   Func1<int[], int[]> imageSizeFunc,
                                   GalleryContext galleryContext) {
      return new GalleryViewModel(itemViewModelFactoryProvider.get(), productInfo, state, stateTransitionRunning, imageSizeFunc, storefrontApiController, galleryContext);
    }
  }
}
