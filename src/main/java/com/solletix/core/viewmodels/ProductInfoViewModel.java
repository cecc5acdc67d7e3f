/*
 * Builds the parts a product info view shows from two streams, product info and availability.
 * These are a price pair view model that prefers availability's effective price, a core info view
 * model, and a delivery message text stream. The nested Factory supplies the two sub-factories.
 * The constructor pulls resources and store configuration from the application component before
 * building children. ProductInfoViewModelInput bundles both source streams so a caller can swap
 * them together.
 */
package com.solletix.core.viewmodels;

import com.solletix.core.SolletixApplication;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.reactive.helpers.NullSkippingMap;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.models.catalog.products.PriceInfo;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.availability.Availability;

import javax.inject.Inject;

import rx.Observable;

public class ProductInfoViewModel {
    private final PricePairViewModel pricePairViewModel;
    private final ProductCoreInfoViewModel productCoreInfoViewModel;
    private final Observable<Availability> availabilityObservable;
    private final ProductPurchaseContext productPurchaseContext;

    /**
     * Field-injected by the application component inside the constructor, not passed as a
     * parameter.
     */
    @Inject
    Resources resources;
    @Inject
    StoreConfiguration storeConfiguration;

    public static class Factory {
        private final PricePairViewModel.Factory pricePairViewModelFactory;
        private final ProductCoreInfoViewModel.Factory productCoreInfoViewModelFactory;

        @Inject
        public Factory(PricePairViewModel.Factory pricePairViewModelFactory,
                       ProductCoreInfoViewModel.Factory productCoreInfoViewModelFactory) {
            this.pricePairViewModelFactory = pricePairViewModelFactory;
            this.productCoreInfoViewModelFactory = productCoreInfoViewModelFactory;
        }

        /**
         * Any of the three arguments may be a caller's own stream. The detail screen passes null
         * for the purchase context.
         */
        public ProductInfoViewModel create(
                Observable<ProductInfo> productInfoObservable,
                Observable<Availability> availabilityObservable,
                ProductPurchaseContext productPurchaseContext
        ) {
            return new ProductInfoViewModel(
                    pricePairViewModelFactory,
                    productCoreInfoViewModelFactory,
                    productInfoObservable,
                    availabilityObservable,
                    productPurchaseContext
            );
        }

        /**
         * Unpacks an input bundle into the two-stream overload, keeping the same purchase context.
         */
        public ProductInfoViewModel create(
                ProductInfoViewModelInput productInfoViewModelInput,
                ProductPurchaseContext productPurchaseContext
        ) {
            return create(
                    productInfoViewModelInput.productInfoObservable,
                    productInfoViewModelInput.availabilityObservable,
                    productPurchaseContext
            );
        }
    }

    @Inject
    public ProductInfoViewModel(
            PricePairViewModel.Factory pricePairViewModelFactory,
            ProductCoreInfoViewModel.Factory productCoreInfoViewModelFactory,
            Observable<ProductInfo> productInfoObservable,
            Observable<Availability> availabilityObservable,
            ProductPurchaseContext productPurchaseContext
    ) {
        // Runs first so the injected fields are set before the child view models are built.
        SolletixApplication.getComponent().inject(this);

        // The availability stream starts with NULL_AVAILABILITY, so a price appears from product
        // info alone before any availability arrives. Each pair picks the availability value
        // whenever its getEffectivePrice is non-null, and falls back to the product's price info
        // otherwise.
        pricePairViewModel = pricePairViewModelFactory.create(
                Observable.combineLatest(
                        productInfoObservable
                                .lift(new NullSkippingMap<>(ProductInfo::getPriceInfo)),
                        availabilityObservable.startWith(Availability.NULL_AVAILABILITY),
                        (productInfoPriceInfo, effectivePriceInfo) ->
                                (effectivePriceInfo.getEffectivePrice() != null) ?
                                        effectivePriceInfo
                                        : productInfoPriceInfo
                )
        );

        // The core info view model gets the raw product info stream, unfiltered.
        productCoreInfoViewModel = productCoreInfoViewModelFactory.create(productInfoObservable);
        this.availabilityObservable = availabilityObservable;
        this.productPurchaseContext = productPurchaseContext;
    }

    public StoreConfiguration getStoreConfiguration() {
        return storeConfiguration;
    }

    public PricePairViewModel getPricePairViewModel() {
        return pricePairViewModel;
    }

    public ProductCoreInfoViewModel getProductCoreInfoViewModel() {
        return productCoreInfoViewModel;
    }

    /**
     * Each call builds a new stream that starts with a null message, so the view has a value
     * before availability emits.
     */
    public Observable<String> getDeliveryMessageText() {
        return availabilityObservable.lift(new NullSkippingMap<>(Availability::getDeliveryMessage))
                .startWith((String) null);
    }

    public Resources getResources() {
        return resources;
    }

    public ProductPurchaseContext getProductPurchaseContext() {
        return productPurchaseContext;
    }

    public Observable<PriceInfo> getPriceInfoObservable() {
        // Exposes the price stream chosen in the constructor's combineLatest, not the raw product
        // price.
        return pricePairViewModel.priceInfo;
    }

    /**
     * Pairs the two source streams so the detail screen can push a whole page's data through one
     * subject.
     */
    static class ProductInfoViewModelInput {
        /**
         * Shared placeholder whose streams each emit a single null. It is used when a page has no
         * item view model.
         */
        static final ProductInfoViewModelInput NULL_INSTANCE = new ProductInfoViewModelInput(Observable.just(null), Observable.just(null));
        final Observable<ProductInfo> productInfoObservable;
        final Observable<Availability> availabilityObservable;

        ProductInfoViewModelInput(Observable<ProductInfo> productInfoObservable, Observable<Availability> availabilityObservable) {
            this.productInfoObservable = productInfoObservable;
            this.availabilityObservable = availabilityObservable;
        }
    }
}
