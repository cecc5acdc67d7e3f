/*
 * Builds and owns the gallery view model for the fullscreen gallery screen. bind reads the product
 * identifier and starting index from the activity's intent extras, loads the detailed product from
 * the repository and derives a square image size from the display, then hands all of these to the
 * gallery factory. A failed product load is reported as non-fatal and becomes an empty stream, so
 * the gallery just receives no product. Dependencies are injected in the constructor, and
 * getGalleryViewModel returns null until bind has run.
 */
package com.solletix.core.viewmodels;

import android.content.Intent;
import android.graphics.Point;
import android.view.Display;

import com.solletix.core.SolletixApplication;
import com.solletix.core.activities.FullscreenGalleryActivity;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.viewmodels.base.ActivityViewModel;
import com.solletix.core.viewmodels.helpers.navigationrequests.FullscreenGalleryNavigationRequest;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.BooleanSubscription;

public class FullscreenGalleryActivityViewModel implements ActivityViewModel {

  /**
   * Scales the longer screen side before it is capped at MAX_IMAGE_SIZE.
   */
  public static final float IMAGE_SIZE_MULTIPLIER = 1.2f;
  /**
   * Upper bound, in pixels, for each side of the requested square image.
   */
  private static final int MAX_IMAGE_SIZE = 2048;
  private GalleryViewModel galleryViewModel;
  @Inject GalleryViewModel.Factory galleryViewModelFactory;
  @Inject ProductRepository productRepository;
  @Inject CrashReporter crashReporter;
  @Inject AnalyticsTracker analyticsTracker;

  public FullscreenGalleryActivityViewModel() {
    SolletixApplication.getComponent().inject(this);
  }

  /**
   * Throws AssertionError when the extras carry no identifier; the index is read before that
   * check. The returned subscription does no cleanup itself: unsubscribing it passes this view
   * model to the application's object watcher.
   */
  public Subscription bind(FullscreenGalleryActivity activity) {
    Intent intent = activity.getIntent();
    DetailedProduct.Identifier identifier = FullscreenGalleryNavigationRequest.getIdentifier(intent.getExtras());
    int index = FullscreenGalleryNavigationRequest.getInitialIndex(intent.getExtras());
    if (identifier == null) {
      throw new AssertionError("FullscreenGalleryActivity needs a EXTRA_ENTITY_ID of the Product to show");
    }

    // doOnError must come before onErrorResumeNext, otherwise the error would already be swallowed
    // and never reported.
    Observable<DetailedProduct> detailedProductObservable = productRepository.getDetailedProduct(identifier)
      .doOnError(e -> crashReporter.reportNonFatal(e))
      .onErrorResumeNext(Observable.empty());

    // calculate the approx. size of the gallery item ImageView
    Display display = activity.getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getRealSize(size);
    // Example: a 1080x1920 display gives 1920 * 1.2 = 2304, which is capped to 2048; a 720x1280
    // display gives 1536 and is kept.
    int maxDimension = (int) (Math.max(size.x, size.y) * IMAGE_SIZE_MULTIPLIER);

    if (maxDimension > MAX_IMAGE_SIZE) {
      maxDimension = MAX_IMAGE_SIZE;
    }
    // The size function below ignores its input and returns this same array on every call.
    final int[] squareImageSize = { maxDimension, maxDimension };

    // State is the constant 0 and transition-running the constant false, so the gallery always
    // allows scrolling and passes every container size through.
    galleryViewModel = galleryViewModelFactory.create(
      detailedProductObservable,
      Observable.just(0),
      Observable.just(false),
      new Func1<int[], int[]>() {
        @Override
        public int[] call(int[] ints) {
          return squareImageSize;
        }
      }, GalleryViewModel.GalleryContext.GALLERY_ACTIVITY
    );

    galleryViewModel.setInitialItem(index);

    return BooleanSubscription.create(() -> {
      SolletixApplication.getObjectWatcher().watch(FullscreenGalleryActivityViewModel.this);
    });
  }


  public GalleryViewModel getGalleryViewModel() {
    return galleryViewModel;
  }

  public void applicationDidBecomeActive() {
    analyticsTracker.applicationDidBecomeActive();
  }

  public void applicationWillBecomeInactive() {
    analyticsTracker.applicationWillBecomeInactive();
  }
}
