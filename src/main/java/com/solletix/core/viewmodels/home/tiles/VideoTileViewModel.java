/*
 * Backs a video tile on the home wall: it shows a placeholder image, later replaced by a thumbnail
 * bitmap set from outside, and decides whether video may play and which video format to request.
 * getPlaceHolderImage builds the image stream and publishes it to a subject that loadingSucceeded
 * follows, so the load state reflects the most recent call. The thumbnail subject is shared state:
 * once setThumbnail has been called, later placeholder requests skip the download and show the
 * thumbnail directly.
 */
package com.solletix.core.viewmodels.home.tiles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.solletix.core.jsonmodels.Home_wall;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.preferences.Preferences;
import com.solletix.core.library.reactive3.helpers.WithIndex;
import com.solletix.core.models.home.GridTileEntry;
import com.solletix.core.models.home.Tile;
import com.solletix.core.models.home.VideoTile;
import com.solletix.core.viewmodels.helpers.DrawableChange;
import com.solletix.core.viewmodels.home.HomeWallTileViewModel;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class VideoTileViewModel extends HomeWallTileViewModel {

  private final ImageService imageService;
  /**
   * The app's own Resources type, passed to the image service; the Android Resources field below
   * is used only to wrap thumbnail bitmaps.
   */
  private final com.solletix.core.library.resources.Resources resources;
  private final Preferences preferences;
  private final ConnectivityManager connectivityManager;
  private final boolean useDataForVideoFallback;

  private BehaviorSubject<Observable<DrawableChange>> imageChangeSubject = BehaviorSubject.create();
  /**
   * Holds the latest thumbnail and replays it to new subscribers, which lets a thumbnail set
   * before or during a download still appear once the download phase ends.
   */
  private final BehaviorSubject<Drawable> thumbnailSubject;
  private Resources androidResources;

  public VideoTileViewModel(
      ImageService imageService,
      com.solletix.core.library.resources.Resources resources,
      Preferences preferences,
      GridTileEntry entry,
      ConnectivityManager connectivityManager,
      boolean useDataForVideoFallback,
      Home_wall homeWallConfiguration,
      Context context
  ) {
    super(entry);
    androidResources = context.getResources();
    this.imageService = imageService;
    this.resources = resources;
    this.preferences = preferences;
    this.connectivityManager = connectivityManager;
    this.useDataForVideoFallback = useDataForVideoFallback;
    this.thumbnailSubject = BehaviorSubject.create();
    this.homeWallConfiguration = homeWallConfiguration;
  }

  public Observable<DrawableChange> getPlaceHolderImage(Observable<int[]> containerDimensions) {
    if (thumbnailSubject.hasValue()) {
      imageChangeSubject.onNext(thumbnailSubject
          .map(drawable -> new DrawableChange(drawable, ImageView.ScaleType.CENTER_CROP, false))
      );
      return thumbnailSubject
          .map(drawable -> new DrawableChange(drawable, ImageView.ScaleType.CENTER_CROP, false));
    }
    // The download runs until an item reports its image loaded, that item included, shown with
    // FIT_CENTER and with repeats of the same drawable dropped; concat then moves to the thumbnail
    // subject with CENTER_CROP, so the placeholder stays until a thumbnail arrives.
    final Observable<DrawableChange> fadeImage = Observable.concat(
        RxJavaInterop.toV3Observable(imageService.homeWallImage(resources,
            RxJavaInterop.toV1Observable(Observable.just(getTile().getPlaceholderUrl()), BackpressureStrategy.DROP),
            RxJavaInterop.toV1Observable(containerDimensions, BackpressureStrategy.DROP),
            1)
        )
            .takeUntil(ImageService.ProductImageDrawable::imageLoaded)
            .lift(new WithIndex<>())
            .map(tuple -> DrawableChange.create(
                tuple.second,
                ImageView.ScaleType.FIT_CENTER,
                tuple.first != 0
            ))
            .distinctUntilChanged(change -> change.value)
        ,
        thumbnailSubject
            .map(drawable -> new DrawableChange(drawable, ImageView.ScaleType.CENTER_CROP, false))
    )
        .replay(1)
        .refCount();
    imageChangeSubject.onNext(fadeImage);
    return fadeImage;
  }

  public boolean isVideoEnabled() {
    // Video is allowed when the stored mobile-data preference is true, with the constructor flag
    // passed as its default value, or when the active network is not metered.
    return preferences.getBoolean("key_mobile_data_for_video", useDataForVideoFallback)
        || !connectivityManager.isActiveNetworkMetered();
  }

  public String getVideoUrl(int screenWidth) {
    // Widths of 480 and up pick one format and smaller widths the other; e.g. 720 gives 4480 and
    // 320 gives 4360.
    long videoFormat = screenWidth >= 480 ? 4480L : 4360L;
    return getTile().getVideoUrl(videoFormat);
  }

  public VideoTile getTile() {
    return (VideoTile) tileEntry.tile;
  }

  public void setThumbnail(Bitmap thumbnail) {
    // Wrapping with the Android resources gives the drawable the device density; the new value
    // also reaches any running placeholder stream once its download phase ends.
    thumbnailSubject.onNext(new BitmapDrawable(androidResources, thumbnail));
  }

  @Override
  public String getContentDescription() {
    return getStringForAccessibility(getTile().getAccessibilityText(), null);
  }

  @Override
  public Observable<Boolean> loadingSucceeded() {
    // Every change maps to true, including the download's intermediate items, so this reports true
    // as soon as anything is shown; false only if the stream completes empty.
    return Observable.switchOnNext(imageChangeSubject)
        .map(drawableChange -> true)
        .defaultIfEmpty(false);
  }

  @Override
  public int getViewType() {
    return Tile.VIDEO;
  }
}
