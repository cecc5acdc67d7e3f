/*
 * Builds the per-product state that a list cell binds to: a sized product image stream, favorite
 * status, the annotation and info view models, and a combined "fully loaded" signal. The
 * constructor passes the product stream, cast to ProductInfo, into ProductAnnotationViewModel and
 * ProductInfoViewModel. It then builds the image stream once and shares it. trackImage is the only
 * code here that pushes into imageLoaded, which isCatalogProductFullyLoaded combines with the
 * arrival of product info, so the image half of that signal stays false unless something
 * subscribes to trackImage. Favorite toggling and analytics are delegated separately, and callers
 * pair them themselves.
 */
package com.solletix.core.viewmodels;

import android.content.Context;
import android.os.Handler;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.api.ImageService;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.reactive.helpers.NullSkippingMap;
import com.solletix.core.library.reactive.helpers.Placeholder;
import com.solletix.core.library.reactive.helpers.TupleMap;
import com.solletix.core.library.reactive.helpers.WithPrevious;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.Product;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.util.SizeHelper;
import com.solletix.core.viewmodels.helpers.CatalogProductLoadingState;
import com.solletix.core.viewmodels.helpers.ProductImageDrawableChange;

import java.util.Objects;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

public class ProductItemViewModel implements HasProductAnnotationViewModel{

    private final UserProductListRepository userProductListRepository;
    private final SizeHelper.ImagePlacement imagePlacement;
    private final AnalyticsTracker analyticsTracker;

    private final StoreConfiguration storeConfiguration;
    private final ImageService imageService;
    private final Context context;
    private final Resources resources;
    private final ProductPurchaseContext productPurchaseContext;
    private final Observable<Product> product;
    public final ProductInfoViewModel productInfoViewModel;
    public final ProductAnnotationViewModel productAnnotationViewModel;

    private final StorefrontApiController storefrontApiController;


    /**
     * PublishSubject keeps no value, so late subscribers miss earlier emissions.
     * isCatalogProductFullyLoaded therefore seeds it with startWith(false).
     */
    private PublishSubject<Boolean> imageLoaded = PublishSubject.create();

    public ProductItemViewModel(StoreConfiguration storeConfiguration, ImageService imageService, Resources resources, ProductInfoViewModel.Factory productInfoViewModelFactory, Observable<Product> product, UserProductListRepository userProductListRepository,
                                StorefrontApiController storefrontApiController,
                                Context context, SizeHelper.ImagePlacement placement, String variant, ProductPurchaseContext productPurchaseContext, AnalyticsTracker analyticsTracker){
        this.productPurchaseContext = productPurchaseContext;
        this.storeConfiguration = storeConfiguration;
        this.imageService = imageService;
        this.resources = resources;
        this.product = product;
        this.productAnnotationViewModel = new ProductAnnotationViewModel(product.cast(ProductInfo.class), storeConfiguration, resources);
        this.userProductListRepository = userProductListRepository;
        this.analyticsTracker = analyticsTracker;

        this.productInfoViewModel = productInfoViewModelFactory.create(
                product.<ProductInfo>cast(ProductInfo.class),
                Observable.empty(),
                productPurchaseContext);

        imagePlacement = placement;
        this.storefrontApiController = storefrontApiController;

        this.context = context;

        // replay(1).refCount() shares one upstream image load among all subscribers and hands the
        // latest change to late ones. When the last subscriber leaves, the load is dropped, and
        // the next subscriber starts it again, which resets the subscribe time in getImage. The
        // aspect ratio is read from the storefront once, here, so later storefront changes do not
        // resize this item.
        image = getImage(context, storefrontApiController.getCurrentStorefront().getConfiguration().getCategoryViewParameters().getImage_aspect_ratio(), variant).replay(1).refCount();

    }

    /**
     * Turns the product's image path and a target size into a stream of ProductImageDrawableChange
     * values. Each value says whether showing it should animate. Only the exact variant string
     * "two" selects the second catalog sizing; null or any other value does not.
     */
    public Observable<ProductImageDrawableChange> getImage(Context context, Double ratio, String variant){

        boolean isVariantTwo = variant != null && variant.equals("two");

        // A one-element array lets the doOnSubscribe lambda store a time that the TupleMap lambda
        // later reads, since captured locals must be effectively final.
        Long[] subscribeTime = new Long[1];

        // CATALOG placement also takes the storefront's column-width-to-screen ratio and the
        // variant flag into account. Every other placement is sized from the placement and ratio
        // alone.
        Observable<int[]> imageSizeObs = imagePlacement.equals(SizeHelper.ImagePlacement.CATALOG) ? Observable.just(
                SizeHelper.Companion.imageSizeForCatalog(context, ratio, storefrontApiController.getCurrentStorefront().getConfiguration().getCategoryViewParameters().getColumn_width_to_screensize_ratio(), isVariantTwo)
        ) : Observable.just(
                SizeHelper.Companion.imageSize(context, imagePlacement, ratio)
        );

        // distinctUntilChanged stops a re-emitted product with the same image path from requesting
        // the image again.
        Observable<String> imagePath = product.lift(new NullSkippingMap<Product, String>(ProductInfo::getImagePath))
                .compose(Placeholder.nullInstance())
                .distinctUntilChanged();

        // The final distinctUntilChanged compares change.value, so two changes carrying the same
        // value are collapsed even if their animated flags differ.
        return imageService.productImage(resources, imagePath, imageSizeObs, true, 0)
                .doOnSubscribe(() -> subscribeTime[0] = System.currentTimeMillis())
                .lift(new TupleMap<ImageService.ProductImageDrawable, ProductImageDrawableChange>((before, after) -> {
                    // With no previous drawable, the first result animates only if it arrived 100
                    // ms or more after subscription. For example, subscribing at 1000 with a
                    // timestamp of 1050 gives a 50 ms gap, so there is no animation and a quickly
                    // available image appears at once; a timestamp of 1300 animates.
                    if(before == null) return new ProductImageDrawableChange(after, after.loadingState, after.timestamp - subscribeTime[0] < 100 ? false : true);
                    // A missing new drawable becomes a LOADING change with no drawable and no
                    // animation.
                    if(after == null) return new ProductImageDrawableChange(null, ImageService.ProductImageDrawable.LoadingState.LOADING, false);

                    // Animates only when the reference changed and at least 100 ms separate the
                    // two drawables. For example, timestamps 2000 and 2080 give a gap of 80, so
                    // there is no animation.
                    boolean animated = !Objects.equals(before.reference, after.reference) && !(after.timestamp - before.timestamp < 100);

                    return new ProductImageDrawableChange(after, after.loadingState, animated);
                }))
                .distinctUntilChanged(change -> change.value);
    }

    public Resources getResources() {
        return resources;
    }

    @Override
    public ProductAnnotationViewModel getProductAnnotationViewModel() {
        return this.productAnnotationViewModel;
    }

    public void sendAnalyticsEventAddedProductToFavorites(Product product){
        this.analyticsTracker.eventAddedProductToFavorites(product);
    }

    public void sendAnalyticsEventRemovedProductFromFavorites(Product product){
        this.analyticsTracker.eventRemovedProductFromFavorites(product);
    }

    /**
     * switchMap drops the stored-state lookup for an older product when new product info arrives.
     * Favorites are checked under the list key "favorite".
     */
    public Observable<Boolean> isFavorite(){
        return productInfoViewModel.getProductCoreInfoViewModel().getProductInfo().switchMap(productInfo -> userProductListRepository.isStored(productInfo.getId(), "favorite"));
    }

    public Observable<String> getEntityId(){
        return productInfoViewModel.getProductCoreInfoViewModel().getProductInfo().map(ProductInfo::getId);
    }

    public Observable<Product> getProduct(){
        return product;
    }

    /**
     * Only updates the repository and returns its result. Analytics events are not sent here;
     * callers use the two send methods.
     */
    public Boolean toggleFavorite(String entityId){
        return userProductListRepository.toggleFavorite(entityId);
    }

    private Observable<ProductImageDrawableChange> image;

    public Observable<ProductImageDrawableChange> getImage() {
        return image;
    }

    /**
     * Pairs each image change with the previous one. Once a non-LOADING change follows an earlier
     * one, it posts true to imageLoaded, 200 ms later if that change animates, so the animation
     * can finish first, and otherwise immediately. The very first change never signals. new
     * Handler() binds to the Looper of the thread emitting the change, so that thread must have
     * one.
     */
    public Observable<Tuple<ProductImageDrawableChange, ProductImageDrawableChange>> trackImage() {
        return image
                .lift(new WithPrevious<>())
                .doOnNext(tuple -> {
                    if(tuple.second.getProductImageDrawable().loadingState != ImageService.ProductImageDrawable.LoadingState.LOADING && tuple.first != null) {
                        new Handler().postDelayed(() ->
                                        imageLoaded.onNext(true)
                                , tuple.second.animated ? 200 : 0);
                    }
                });
    }

    /**
     * Starts the shared image load without rendering it, and keeps it alive until the returned
     * Subscription is unsubscribed.
     */
    public Subscription preloadImage(){
        return image.subscribe();
    }

    /**
     * combineLatest emits as soon as both seeded falses arrive, so subscribers first see (false,
     * false). Each input then flips to true independently.
     */
    public Observable<CatalogProductLoadingState> isCatalogProductFullyLoaded() {
        return Observable.combineLatest(
                imageLoaded.startWith(false),
                productInfoViewModel.getProductCoreInfoViewModel().getProductInfo().map(x -> true).startWith(false),
                CatalogProductLoadingState::new
        );
    }

    public ProductPurchaseContext getProductPurchaseContext() {
        return productPurchaseContext;
    }

    /**
     * Holds the dependencies shared by every item, so create only needs the per-item product,
     * placement, variant and purchase context.
     */
    public static class Factory{

        private final StoreConfiguration configuration;
        private final ImageService imageService;
        private final Resources resources;
        private final ProductInfoViewModel.Factory productInfoViewModelFactory;
        private final UserProductListRepository userProductListRepository;
        private final Context context;
        private final StorefrontApiController storefrontApiController;
        private final AnalyticsTracker analyticsTracker;

        @Inject
        public Factory(StoreConfiguration configuration, ImageService imageService, Resources resources, ProductInfoViewModel.Factory productInfoViewModelFactory,
                       UserProductListRepository userProductListRepository, StorefrontApiController storefrontApiController,
                       Context context, AnalyticsTracker analyticsTracker){
            this.configuration = configuration;
            this.imageService = imageService;
            this.resources = resources;
            this.productInfoViewModelFactory = productInfoViewModelFactory;
            this.storefrontApiController = storefrontApiController;
            this.context = context;
            this.userProductListRepository = userProductListRepository;
            this.analyticsTracker = analyticsTracker;
        }

        public ProductItemViewModel create(Observable<Product> product, SizeHelper.ImagePlacement placement, String variant, ProductPurchaseContext productPurchaseContext){
            return new ProductItemViewModel(configuration, imageService, resources, productInfoViewModelFactory, product, userProductListRepository, storefrontApiController, context, placement, variant, productPurchaseContext, analyticsTracker);
        }
    }
}
