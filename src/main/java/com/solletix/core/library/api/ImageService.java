/*
 * Turns image URLs into Rx streams of bitmaps or drawables that are fetched through Glide by way
 * of RxGlide. For product and home-wall images, productImage combines a URL stream with a size
 * stream and builds a sized URI from an ImageReference. It switches to a new fetch whenever either
 * stream changes, and it emits placeholder drawables when an image is missing, loading or has
 * failed. Each successful sized fetch records its size in the shared requestedImages map. The
 * fallback method reads that map to fetch other recorded sizes of the same reference.
 * ProductImageDrawable carries the reference, the drawable and the LoadingState, and ScaleInfo
 * pairs a requested size with a scaled one.
 */
package com.solletix.core.library.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.solletix.core.R;
import com.solletix.core.library.reactive.bindings.RxGlide;
import com.solletix.core.library.reactive.helpers.Placeholder;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.library.util.UriUtils;
import com.solletix.core.models.images.ImageReference;
import com.solletix.core.models.images.ImgixImageReference;
import com.solletix.core.models.images.SimpleImageReference;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.MD5Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.collections4.map.LRUMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Singleton scope means one instance, and so one requestedImages map, is shared by every injected
 * user.
 */
@Singleton
public class ImageService {

    /**
     * Marks int parameters that are meant to hold LOGO or SOLID. CLASS retention keeps the
     * annotation in class files but does not make it readable by reflection at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface PlaceholderType {
    }

    /**
     * Placeholder kinds read by getProductPlaceholder: LOGO gives the placeholder asset drawable
     * and SOLID gives a light gray fill. Any other value gives an empty observable, so no
     * placeholder is emitted.
     */
    public static final int LOGO = 0;
    public static final int SOLID = 1;

    public static final long DEFAULT_ANIMATION_THRESHOLD = 100;
    private final Glide glide;
    private final Resources resources;
    private final StoreConfiguration storeConfiguration;
    private final CrashReporter crashReporter;
    /**
     * For each reference, holds the sizes that have loaded successfully, capped at 1000
     * references, and LRUMap evicts the least recently used entry when full. Only the synchronized
     * methods below read or change it.
     */
    private LRUMap<ImageReference, ImageReference.Cache> requestedImages;
    /**
     * Base URL for gravatarImage, which appends the hashed email as a path segment.
     */
    private static final String GRAVATAR_URL = "https://www.gravatar.com/avatar/";
    private Observable<ProductImageDrawable> productPlaceholderObservable;

    @Inject
    public ImageService(Glide glide, Resources resources, StoreConfiguration storeConfiguration,
                        CrashReporter crashReporter) {
        this.glide = glide;
        this.resources = resources;
        this.storeConfiguration = storeConfiguration;
        this.crashReporter = crashReporter;
        this.requestedImages = new LRUMap<>(1000);
    }

    /**
     * Loads a product image, building each reference with storeConfiguration's resizable
     * product-image factory. A null URL maps to a null reference, which the private overload turns
     * into a FAILED placeholder.
     */
    public Observable<ProductImageDrawable> productImage(
            Resources resources,
            Observable<String> urlObservable,
            Observable<int[]> sizeObservable,
            boolean fallback,
            @PlaceholderType int placeholder) {
        return productImage(
                resources, urlObservable, sizeObservable,
                url -> url != null ? storeConfiguration.createResizableImageReferenceForProductImage(url) : null,
                fallback, placeholder
        );
    }

    /**
     * Loads a home-wall image. URLs are rewritten by transformForHomeWall before the distinct
     * check and wrapped as Imgix references, and they are fetched without the cached-size
     * fallback, so the LOADING placeholder is used instead.
     */
    public Observable<ProductImageDrawable> homeWallImage(
            Resources resources,
            Observable<String> urlObservable,
            Observable<int[]> sizeObservable,
            @PlaceholderType int placeholder) {
        return productImage(
                resources,
                urlObservable.map(url -> url != null ? transformForHomeWall(url) : null),
                sizeObservable,
                url -> url != null ? ImgixImageReference.create(url) : null,
                false,
                placeholder
        );
    }

    /**
     * Wraps the bitmap from simpleBitmap in a BitmapDrawable that uses the given context's
     * resources. Any error left after simpleBitmap's single retry is reported as non-fatal and
     * replaced by a null item followed by completion, so subscribers never see onError.
     */
    public Observable<BitmapDrawable> voucherImage(Context context, String imageUrl) {
        return simpleBitmap(imageUrl)
                .map(bitmap -> new BitmapDrawable(context.getResources(), bitmap))
                .onErrorReturn(throwable -> {
                    crashReporter.reportNonFatal(throwable);
                    return null;
                });
    }

    /**
     * Fetches a bitmap at its own URL with no sizing. A success records the reference under size
     * {0, 0} in requestedImages, and the fetch is resubscribed once on error before the error
     * passes on.
     */
    public Observable<Bitmap> simpleBitmap(String url) {
        Uri uri = Uri.parse(url);
        SimpleImageReference imageReference = new SimpleImageReference(uri);
        return RxGlide.fetch(glide, uri)
                .doOnNext(bitmap -> addToCache(imageReference, new int[]{0, 0}))
                .retry(1);
    }


    /**
     * Fetches the avatar for an email through simpleBitmap. The result of MD5Utils.md5 becomes the
     * path segment, and the query carries d=404 and s=600.
     */
    public Observable<Bitmap> gravatarImage(String email) {
        return simpleBitmap(
            Uri.parse(GRAVATAR_URL)
                    .buildUpon()
                    .appendEncodedPath(MD5Utils.md5(email))
                    .appendQueryParameter("d", "404")
                    .appendQueryParameter("s", "600")
                    .toString()
        );
    }

    /**
     * Shared by productImage and homeWallImage. It builds one inner stream per distinct URL and
     * size pair and follows only the newest through switchOnNext, which unsubscribes the previous
     * inner stream. Each fetch comes from RxGlide.fetchWithManualClear, and its Subscription is
     * kept so it can be unsubscribed once something newer is emitted or the caller unsubscribes.
     */
    private Observable<ProductImageDrawable> productImage(
            Resources resources,
            Observable<String> urlObservable,
            Observable<int[]> sizeObservable,
            Func1<String, ImageReference> toImageReference,
            boolean fallback,
            @PlaceholderType int placeholder
    ) {
        // Belongs to this one returned observable. Entries are appended in creation order, so
        // index 0 is always the oldest fetch.
        List<Subscription> subscriptions = new ArrayList<>();
        // combineLatest waits until both a URL and a usable size have arrived, then runs the
        // combiner whenever either side emits a new distinct value. Sizes with a zero or negative
        // side are dropped. Because int[] arrays compare by reference, sizes are keyed as width *
        // 10000 + height, so 300 x 200 gives 3000200.
        return Observable.switchOnNext(Observable.combineLatest(
                urlObservable
                        .distinctUntilChanged(),
                sizeObservable
                        .filter(sizeValue -> sizeValue[0] > 0 && sizeValue[1] > 0)
                        .distinctUntilChanged(sizeValue -> sizeValue[0] * 10000 + sizeValue[1]),
                (url, sizeValue) -> {
                    // Sizes that reach this point are already positive, so the main case left here
                    // is a null URL, which yields a FAILED placeholder.
                    if (url == null || sizeValue == null || sizeValue[0] <= 0 || sizeValue[1] <= 0) {
                        return getProductPlaceholder(placeholder, ProductImageDrawable.LoadingState.FAILED);
                    }
                    // A null reference from toImageReference is treated like a missing URL.
                    ImageReference imageReference = toImageReference.call(url);
                    if (imageReference == null) {
                        return getProductPlaceholder(placeholder, ProductImageDrawable.LoadingState.FAILED);
                    }
                    // The reference decides the concrete URI for this width and height.
                    Uri uri = imageReference.getUri(sizeValue);
                    // The fetch's Subscription is tracked apart from the observable, so it can be
                    // unsubscribed after the stream moves on and not only when this inner
                    // observable is dropped.
                    Tuple<Observable<Bitmap>, Subscription> tuple = RxGlide.fetchWithManualClear(glide, uri);
                    subscriptions.add(tuple.second);
                    // A loaded bitmap is recorded under this size before it is wrapped. retry(1)
                    // resubscribes once and re-runs these steps, and a second failure becomes a
                    // FAILED placeholder, so the inner stream never errors.
                    Observable<ProductImageDrawable> imageObservable = tuple.first
                            .doOnNext(bitmap -> addToCache(imageReference, sizeValue))
                            .map(bitmap ->
                                    new ProductImageDrawable(imageReference,
                                            resources.createBitmapDrawable(bitmap),
                                            ProductImageDrawable.LoadingState.LOADED)
                                    )
                            .retry(1)
                            .onErrorResumeNext(getProductPlaceholder(placeholder, ProductImageDrawable.LoadingState.FAILED));
                    // With fallback on, the stream built from previously loaded sizes of the same
                    // reference is handed to Placeholder. Otherwise a LOADING placeholder is
                    // handed to it.
                    if (fallback) {
                        Observable<ProductImageDrawable> fallbackImage = fallback(
                                resources, imageReference, sizeValue, placeholder);
                        return imageObservable.compose(new Placeholder<>(fallbackImage));
                    } else {
                        return imageObservable.compose(new Placeholder<>(
                                getProductPlaceholder(placeholder, ProductImageDrawable.LoadingState.LOADING)
                        ));
                    }
                })
        )
                .filter(new Func1<ProductImageDrawable, Boolean>() {
                    // The counter lives in the filter instance created for this call. The first
                    // item always passes and later LOADING items are dropped, so after a URL or
                    // size change the last emitted image stays the latest value until the new one
                    // loads or fails.
                    int count = 0;

                    @Override
                    public Boolean call(ProductImageDrawable drawable) {
                        return count++ == 0 || !drawable.imageIsLoading();
                    }
                })
                .doOnNext(new Action1<ProductImageDrawable>() {
                    @Override
                    public void call(ProductImageDrawable drawable) {
                        // Keeps only the newest fetch subscription. For example, with three in the
                        // list the two oldest are unsubscribed and removed.
                        while (subscriptions.size() > 1) {
                            subscriptions.get(0).unsubscribe();
                            subscriptions.remove(0);
                        }
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // On unsubscribe, every fetch that is still tracked is unsubscribed.
                        for (Subscription subscription : subscriptions) {
                            subscription.unsubscribe();
                        }
                    }
                });
    }

    /**
     * Records that imageReference loaded at this size, creating its Cache on first use. It is
     * synchronized with removeFromCache and fallback because all three read or change
     * requestedImages.
     */
    private synchronized void addToCache(ImageReference imageReference, int[] size) {
        ImageReference.Cache cache = requestedImages.get(imageReference);
        if (cache == null) {
            cache = new ImageReference.Cache();
            requestedImages.put(imageReference, cache);
        }
        cache.add(size);
    }

    /**
     * Drops a size whose fallback fetch failed, and removes the reference's entry once no sizes
     * remain, so a later fallback returns a plain LOADING placeholder.
     */
    private synchronized void removeFromCache(ImageReference imageReference, int[] size) {
        ImageReference.Cache cache = requestedImages.get(imageReference);
        if (cache != null) {
            cache.remove(size);
            if (cache.size() == 0) {
                requestedImages.remove(imageReference);
            }
        }
    }

    private synchronized Observable<ProductImageDrawable> fallback(
            Resources resources, ImageReference imageReference, int[] sizeValue, @PlaceholderType int placeholder) {
        ImageReference.Cache cache = requestedImages.get(imageReference);
        // With nothing recorded yet, there is nothing to fall back to.
        if (cache == null || cache.size() == 0) {
            return getProductPlaceholder(placeholder, ProductImageDrawable.LoadingState.LOADING);
        }
        // Each size from cache.fallbackSizes becomes a fetch that, on failure, forgets that size
        // and completes empty instead of erroring.
        List<Observable<ProductImageDrawable>> observables = F.map(cache.fallbackSizes(sizeValue),
                size -> {
                    Uri uri = imageReference.getUri(size);
                    return RxGlide.fetch(glide, uri)
                            .onErrorResumeNext(throwable -> {
                                removeFromCache(imageReference, size);
                                return Observable.empty();
                            })
                            .map(bitmap -> new ProductImageDrawable(imageReference,
                                    resources.createBitmapDrawable(bitmap),
                                    ProductImageDrawable.LoadingState.LOADED));
                }
        );
        // concat tries the sizes one after another, and take(1) stops at the first bitmap. If
        // every fetch fails the result is empty, and switchIfEmpty then supplies the LOADING
        // placeholder.
        return Observable.concat(Observable.from(observables))
                .take(1)
                .compose(Placeholder.create(getProductPlaceholder(placeholder, ProductImageDrawable.LoadingState.LOADING)))
                .switchIfEmpty(getProductPlaceholder(placeholder, ProductImageDrawable.LoadingState.LOADING));
    }


    /**
     * Returns a stream of one item with a null reference, which sets placeholders apart from
     * fetched images. It uses the injected resources field, not the resources passed by the
     * caller.
     */
    public Observable<ProductImageDrawable> getProductPlaceholder(@PlaceholderType int placeholder, ProductImageDrawable.LoadingState loadingState) {
        switch (placeholder) {
            case LOGO:
                return Observable.just(new ProductImageDrawable(null,
                        resources.getDrawable(new int[]{
                                R.string.asset_product_placeholder,
                                R.string.asset_placeholder
                        }), loadingState));
            case SOLID:
                ColorDrawable colorDrawable = new ColorDrawable(Color.LTGRAY);
                return Observable.just(new ProductImageDrawable(null, colorDrawable, loadingState));
            // Unknown types produce no item, so in productImage a failed or missing image then
            // yields no placeholder at all.
            default:
                return Observable.empty();
        }
    }

    /**
     * Passes the fm, w, h and fit names to UriUtils.removeQueryParameters, then appends fit=crop
     * to the builder that call returns.
     */
    private String transformForHomeWall(String urlString) {
        Uri uri = Uri.parse(urlString);
        Uri.Builder newUri = UriUtils.removeQueryParameters(uri, Arrays.asList("fm", "w", "h", "fit"));
        newUri.appendQueryParameter("fit", "crop");
        return newUri.build().toString();
    }

    /**
     * Item emitted by the product-image streams. The reference is null for placeholders, and
     * timestamp is the creation time in milliseconds since the epoch.
     */
    public static class ProductImageDrawable {
        public final ImageReference reference;
        public final Drawable drawable;
        public final LoadingState loadingState;
        public final long timestamp;

        public ProductImageDrawable(ImageReference reference, Drawable drawable, LoadingState loadingState) {
            this.reference = reference;
            this.drawable = drawable;
            this.loadingState = loadingState;
            this.timestamp = System.currentTimeMillis();
        }

        public boolean imageIsLoading() {
            return loadingState == LoadingState.LOADING;
        }

        public boolean imageLoadingFailed() {
            return loadingState == LoadingState.FAILED;
        }

        public boolean imageLoaded() {
            return loadingState == LoadingState.LOADED;
        }

        public enum LoadingState {
            LOADED,
            FAILED,
            LOADING;
        }

    }

    /**
     * Pairs a requested width and height with a scaled pair. Equality and hashing compare array
     * contents rather than array identity.
     */
    public static class ScaleInfo {
        final int[] requestSize;
        final int[] scaledSize;

        public ScaleInfo(int[] requestSize, int[] scaledSize) {
            this.requestSize = requestSize;
            this.scaledSize = scaledSize;
        }

        /**
         * Scales each side and truncates toward zero, so {301, 201} at 0.5 gives {150, 100}.
         */
        public ScaleInfo(int[] requestSize, float scale) {
            this(requestSize, new int[]{(int) (requestSize[0] * scale), (int) (requestSize[1] * scale)});
        }

        public int[] getRequestSize() {
            return requestSize;
        }

        public int[] getScaledSize() {
            return scaledSize;
        }

        /**
         * Returns false for noScale, which stores the same array in both fields, and for any two
         * arrays with equal contents.
         */
        public boolean isScaled() {
            return !Arrays.equals(requestSize, scaledSize);
        }

        public static ScaleInfo noScale(int[] imageSize) {
            return new ScaleInfo(imageSize, imageSize);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ScaleInfo scaleInfo = (ScaleInfo) o;
            if (!Arrays.equals(requestSize, scaleInfo.requestSize)) return false;
            return Arrays.equals(scaledSize, scaleInfo.scaledSize);

        }

        @Override
        public int hashCode() {
            int result = Arrays.hashCode(requestSize);
            result = 31 * result + Arrays.hashCode(scaledSize);
            return result;
        }
    }
}
