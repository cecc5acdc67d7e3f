/*
 * Holds the image state of one gallery page. The image path and the container sizes come in
 * through two BehaviorSubjects, which replay their latest value to late subscribers. getImage
 * passes both subjects to the image service and turns each consecutive pair of drawables into a
 * change record that says whether the switch should animate. Factory creates instances that share
 * one set of dependencies, and newTrace hands out Firebase Performance traces.
 */
package com.solletix.core.viewmodels;

import android.content.Context;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.reactive.helpers.TupleMap;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange;

import java.util.Objects;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public class GalleryItemViewModel {

  private final Context context;
  private final ImageService imageService;
  private final Resources resources;
  /**
   * Fed by setImageContainerSizes; replays the last size so a subscriber arriving later still gets
   * it.
   */
  private final BehaviorSubject<int[]> imageContainerSizesSubject;
  private final BehaviorSubject<String> imagePathObservable;
  private final FirebasePerformance firebasePerformance;

  public GalleryItemViewModel(Context context,
                              ImageService imageService,
                              Resources resources,
                              FirebasePerformance firebasePerformance) {
    this.context = context;
    this.imageService = imageService;
    this.resources = resources;
    this.firebasePerformance = firebasePerformance;

    imageContainerSizesSubject = BehaviorSubject.create();
    imagePathObservable = BehaviorSubject.create();
  }

  /**
   * The lambda gets the previous and current drawable. If there is no previous one, the current is
   * shown without animation. A null current yields a loading change with no drawable. Otherwise
   * animation happens only when the reference changed and at least 100 ms passed: previous
   * timestamp 1000 and current 1050 gives no animation, while 1200 animates. Changes whose value
   * equals the one before are dropped.
   */
  public Observable<ProductImageDrawableChange> getImage() {
    return imageService.productImage(resources,
                                     imagePathObservable,
                                     imageContainerSizesSubject,
                                     false,
                                     0)
                       .lift(new TupleMap<>((prev, cur) -> {
                         if (prev == null && cur != null) {
                           return new ProductImageDrawableChange(cur, cur.loadingState, false);
                         }
                         if (cur == null) {
                           return new ProductImageDrawableChange(null, ImageService.ProductImageDrawable.LoadingState.LOADING, false);
                         }
                         boolean animate = false;
                         if (!Objects.equals(prev.reference, cur.reference)) {
                           animate = (cur.timestamp - prev.timestamp >= 100); // animate only if the new image arrived at least 100 ms later
                         }
                         return new ProductImageDrawableChange(cur, cur.loadingState, animate);
                       }))
                       .distinctUntilChanged(change -> change.value);
  }

  /**
   * Forwards only onNext, so completion or an error of the source never reaches the subject; the
   * caller owns the returned subscription.
   */
  public Subscription setImageContainerSizes(Observable<int[]> imageContainerSizes) {
    return imageContainerSizes.subscribe(imageContainerSizesSubject::onNext);
  }

  /**
   * Setting the same path twice still emits twice; any de-duplication happens downstream.
   */
  public void setImagePath(String path) {
    imagePathObservable.onNext(path);
  }

  public Trace newTrace(String name) {
    return firebasePerformance.newTrace(name);
  }

  /**
   * Captures the dependencies once so every created item view model shares them.
   */
  public static class Factory {
    private final Context context;
    private final ImageService imageService;
    private final Resources resources;
    private final FirebasePerformance firebasePerformance;

    @Inject
    public Factory(Context context,
                   ImageService imageService,
                   Resources resources,
                   FirebasePerformance firebasePerformance) {
      this.context = context;
      this.imageService = imageService;
      this.resources = resources;
      this.firebasePerformance = firebasePerformance;
    }

    public GalleryItemViewModel create() {
      return new GalleryItemViewModel(context, imageService, resources, firebasePerformance);
    }
  }
}
