/*
 * Binds a gallery item's view model to a product image view and reports when each image has
 * finished loading. bindViewModel starts a Firebase Performance trace when the image stream is
 * subscribed and forwards every image change to the subclass's ProductImageView. For changes whose
 * drawable is no longer loading, it stops the trace and emits on imageLoaded once any change
 * animation has had time to run. Subclasses supply the image view and the trace's context
 * attribute.
 */
package com.solletix.core.views.gallery;

import android.os.Handler;

import com.google.firebase.perf.metrics.Trace;
import com.solletix.core.library.analytics.FirebasePerformanceHelper;
import com.solletix.core.viewmodels.GalleryItemViewModel;
import com.solletix.core.views.ProductImageView;
import com.solletix.core.views.util.AnimationUtil;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseGalleryItemView {

    /**
     * Emits each image change that is no longer loading; as a PublishSubject it delivers only to
     * subscribers present at the time of the emission.
     */
    protected PublishSubject<Object> imageLoaded = PublishSubject.create();

    protected static String PDV = "pdv";
    protected static String FULL_SCREEN_GALLERY = "full_screen_gallery";

    public Subscription bindViewModel(GalleryItemViewModel vm) {
        final CompositeSubscription result = new CompositeSubscription();
        final Trace getImageTrace = vm.newTrace(FirebasePerformanceHelper.TraceType.DETAILED_PRODUCT_FETCH_IMAGE.getKey());
        getImageTrace.putAttribute("context", context());
        result.add(
                vm.getImage()
                  .doOnSubscribe(getImageTrace::start)
                  .doOnNext(change -> {
                      if (change.getProductImageDrawable().imageIsLoading()) {
                          // only signal a loaded image once it is fully loaded
                          return;
                      }
                      // delay the loaded event until the change animation has finished
                      new Handler().postDelayed(() -> imageLoaded.onNext(change), change.animated ? AnimationUtil.DEFAULT_ANIMATION_DURATION : 0L);
                      // Stopping only on a non-loading change means the measured span runs from
                      // subscription until a fully loaded image arrives.
                      getImageTrace.stop();
                  }).subscribe(change -> getProductImageView().change(change)));
        return result;
    }

    public Observable<Object> getImageLoaded() {
        return imageLoaded;
    }

    public abstract String context();

    public abstract ProductImageView getProductImageView();
}
