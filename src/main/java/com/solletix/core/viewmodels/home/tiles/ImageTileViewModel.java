/*
 * Turns an image grid entry into a tile that loads its picture through the image service, sized to
 * the container and, for parallax tiles, made taller by a parallax margin. getImage starts one
 * shared load and also pushes that load into a subject that loadingSucceeded follows, so
 * loadingSucceeded only reports on loads started by getImage. getImageSize and getCurrentImageSize
 * apply the same height growth, one to a stream of sizes and one to a single size.
 */
package com.solletix.core.viewmodels.home.tiles;

import com.solletix.core.jsonmodels.Home_wall;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.reactive3.helpers.WithIndex;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.home.GridTileEntry;
import com.solletix.core.models.home.ImageTile;
import com.solletix.core.models.home.Tile;
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange;
import com.solletix.core.viewmodels.home.HomeWallTileViewModel;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ImageTileViewModel extends HomeWallTileViewModel {

  /**
   * Fraction of the screen width added to a parallax tile's height; getParallaxMarginDp reuses it
   * so the view margin matches the extra height.
   */
  private static final float PARALLAX_MODIFIER = 0.082f;
  private final ImageService imageService;
  private final Resources resources;

  public ImageTileViewModel(
      ImageService imageService,
      Resources resources,
      GridTileEntry entry,
      Home_wall homeWallConfiguration
  ) {
    super(entry);
    this.imageService = imageService;
    this.resources = resources;
    this.homeWallConfiguration = homeWallConfiguration;
  }

  /**
   * Holds the latest load stream; a later getImage call replaces it, and loadingSucceeded switches
   * to the newest one.
   */
  private BehaviorSubject<Observable<ImageService.ProductImageDrawable>> image = BehaviorSubject.create();

  public boolean shouldParallax() {
    return getTile().parallax;
  }

  public Observable<ProductImageDrawableChange> getImage(Observable<int[]> containerDimensions) {
    containerDimensions = getImageSize(containerDimensions);
    // replay(1) with refCount shares a single load between the returned stream and
    // loadingSucceeded while either is subscribed, and hands the last drawable to late
    // subscribers.
    Observable<ImageService.ProductImageDrawable> fadeImage = RxJavaInterop.toV3Observable(imageService.homeWallImage(resources,
        rx.Observable.just(getTile().imageUrl),
        RxJavaInterop.toV1Observable(containerDimensions, BackpressureStrategy.DROP),
        1))
        .replay(1)
        .refCount();
    image.onNext(fadeImage);
    // WithIndex pairs each drawable with its position, so the last flag is false only for the
    // first emission; repeats of the same drawable value are dropped.
    return fadeImage
        .lift(new WithIndex<>())
        .map(tuple -> new ProductImageDrawableChange(
            tuple.second,
            tuple.second.loadingState,
            tuple.first != 0
        ))
        .distinctUntilChanged(change -> change.value);
  }

  public String getTitle() {
    return getTile().title;
  }

  public Observable<int[]> getImageSize(Observable<int[]> containerDimensions) {
    if (!getTile().parallax) {
      return containerDimensions;
    }
    // Example: a 1080-pixel-wide screen gives (int)(1080 * 0.082) = 88, so a 1080 x 600 container
    // becomes 1080 x 688; the width is never changed.
    return containerDimensions.map(containerSize -> {
      int parallaxSize = (int) (resources.getDisplayMetrics().widthPixels * PARALLAX_MODIFIER);
      return new int[] { containerSize[0], Math.round(containerSize[1] + parallaxSize) };
    });
  }

  public int[] getCurrentImageSize(int[] containerSize) {
    if (!getTile().parallax) {
      return containerSize;
    }
    int parallaxSize = (int) (resources.getDisplayMetrics().widthPixels * PARALLAX_MODIFIER);
    return new int[] { containerSize[0], Math.round(containerSize[1] + parallaxSize) };
  }

  public ImageTile getTile() {
    return (ImageTile) tileEntry.tile;
  }

  @Override
  public String getContentDescription() {
    return getStringForAccessibility(getTile().accessibilityText, getTitle());
  }

  @Override
  public Observable<Boolean> loadingSucceeded() {
    // Emits true for each LOADED drawable of the newest load; false appears only if the switched
    // stream completes without any LOADED item.
    return Observable.switchOnNext(image)
        .filter(change -> change.loadingState == ImageService.ProductImageDrawable.LoadingState.LOADED)
        .map(change -> true)
        .defaultIfEmpty(false);
  }

  /**
   * Half the parallax growth in dp, e.g. 1080 px at density 3 gives (1080 * 0.082 / 3) / 2 =
   * 14.76, truncated to 14.
   */
  public static int getParallaxMarginDp(int screenWidth, float density) {
    return (int) ((screenWidth * PARALLAX_MODIFIER / density) / 2);
  }

  @Override
  public int getViewType() {
    return Tile.IMAGE;
  }
}
