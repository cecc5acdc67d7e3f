/*
 * Backs the buy area of a product detail screen by turning a stream of product configurators into
 * a list of configuration buttons, a buy button state and a stream of buy events. Whenever the
 * configurator's configurable items change, the cached button view models and their click
 * subscriptions are dropped and a change event tells the list to reload. bind() must run before
 * buttons are fetched through getObject, because it creates the CompositeSubscription that button
 * click subscriptions join. Taps on the buy button and on configuration buttons all end up in
 * buyProductEvents().
 */
package com.solletix.core.viewmodels.detail;

import android.graphics.drawable.Drawable;

import com.solletix.core.R;
import com.solletix.core.extensions.BuyProductViewExtension;
import com.solletix.core.extensions.BuyProductViewExtensionPoint;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.extensions.ExtensionManager;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.SomethingChangedEvent;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.library.util.Tuple3;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.viewmodels.ConfigurableProductConfigurator;
import com.solletix.core.viewmodels.ProductConfigurator;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class BuyProductViewModel implements CollectionViewModel<BuyProductConfigurationButtonViewModel>, BuyProductViewExtensionPoint {

    /**
     * Screen state; only the value 0 lets configuration buttons show, see
     * getConfigurationButtonsVisibility.
     */
    private final Observable<Integer> stateObservable;
    private final Observable<ProductConfigurator> configurator;

    /**
     * Current configurable items in configurator order; positions here are the indexes used by
     * getObject and by OpenConfigurationSheetEvent.
     */
    private final List<ConfigurableItem> configurableItems;
    /**
     * Button view models cached by position, created lazily in getObject and cleared whenever the
     * items change.
     */
    private final Map<Integer, BuyProductConfigurationButtonViewModel> viewModels;
    private final Resources resources;

    private final PublishSubject<CollectionChangeEvent> collectionChangesSubject;
    private final BehaviorSubject<Boolean> configurationsLoaded = BehaviorSubject.create();
    private final PublishSubject<BuyProductEvent> buyProductSubject;
    public final PublishSubject<Object> productAddedToCartSubject;

    /**
     * One click subscription per button view model, kept so a new item list can unsubscribe old
     * buttons and getObject does not subscribe the same button twice.
     */
    private HashMap<BuyProductConfigurationButtonViewModel, Subscription> subsByConfigViewModel;
    private BuyProductConfigurationButtonViewModel.Factory buttonViewModelFactory;
    private ProductPurchaseContext productPurchaseContext;
    /**
     * Created by bind(); holds every button click subscription so the subscription returned by
     * bind tears them all down together.
     */
    private CompositeSubscription configVMSubs;

    private final ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension> extensionManager;
    private final StorefrontApiController storefrontApiController;

    public BuyProductViewModel(
            Resources resources,
            StorefrontApiController storefrontApiController,
            StoreConfiguration storeConfiguration, BuyProductConfigurationButtonViewModel.Factory buttonViewModelFactory,
            Observable<ProductPair> productPair,
            ProductPurchaseContext productPurchaseContext,
            Observable<ProductConfigurator> configurator,
            Observable<Integer> stateObservable,
            ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension> extensionManager) {
        this.resources = resources;
        this.storefrontApiController = storefrontApiController;
        this.storeConfiguration = storeConfiguration;
        this.buttonViewModelFactory = buttonViewModelFactory;
        this.productPurchaseContext = productPurchaseContext;
        this.configurator = configurator;
        this.stateObservable = stateObservable;
        this.extensionManager = extensionManager;
        extensionManager.loadExtensions(this);
        collectionChangesSubject = PublishSubject.create();
        subsByConfigViewModel = new HashMap<>();
        configurableItems = new ArrayList<>();
        viewModels = new HashMap<>();
        buyProductSubject = PublishSubject.create();
        productAddedToCartSubject = PublishSubject.create();

        // Subscribed for the whole life of this object. The reset runs before the change event is
        // emitted, so a list reacting to the event reads the new count and builds fresh buttons;
        // completion or an error of this chain also reaches collectionChangesSubject.
        this.configurator.switchMap(ProductConfigurator::getConfigurableItems)
                .doOnNext(configurableItems -> {
                    this.configurableItems.clear();
                    viewModels.clear();
                    for (Subscription buttonSub : subsByConfigViewModel.values()) {
                        buttonSub.unsubscribe();
                        if (configVMSubs != null) {
                            configVMSubs.remove(buttonSub);
                        }
                    }
                    subsByConfigViewModel.clear();
                    // A null item list leaves the collection empty instead of failing.
                    if (configurableItems != null) {
                        this.configurableItems.addAll(configurableItems);
                    }
                    configurationsLoaded.onNext(true);
                })
                .map(__ -> SomethingChangedEvent.INSTANCE)
                .subscribe(collectionChangesSubject);

        // Only the first product to arrive is used; later product emissions do not change the buy
        // button state.
        productInfo = productPair.switchMap(pair -> pair.product).take(1).cast(ProductInfo.class);
    }

    public String getAddedToCartMessage() {
        return resources.getString(R.string.buy_button_text_added_to_cart);
    }

    public String getNotificationConfirmationMessage() {
        return resources.getString(R.string.buy_button_text_we_will_notify_you);
    }

    public Observable<BuyProductViewExtensionPoint.BuyButtonState> getBuyButtonState() {
        // combineLatest emits only once the product and all four configurator values have each
        // produced something, then again on every change of any of them.
        return Observable.combineLatest(
                productInfo, configurator.switchMap(ProductConfigurator::getConfigurationCouldYieldBuyableProduct),
                configurator.switchMap(ProductConfigurator::getConfigurationIsExistingProduct),
                configurator.switchMap(ProductConfigurator::getActionableProduct),
                configurator.switchMap(ProductConfigurator::getConfigurationCouldYieldNotifiableProduct),
                (productInfo, couldYieldBuyableProduct, isExistingProduct, product, couldYieldNotifiableProduct) -> {
                    return new BuyButtonStateInfo(productInfo, couldYieldBuyableProduct, isExistingProduct, product, couldYieldNotifiableProduct);
                })
                .map(info -> {
                    // Back-in-stock is offered only if the current storefront enables it, the
                    // configuration matches an existing product and the configurator's
                    // could-yield-notifiable flag is true.
                    boolean isBackInStockEnabled = this.storefrontApiController.getCurrentStorefront().getConfiguration().isBackInStockEnabled()
                            && info.isExistingProduct
                            && info.isBackInStockEnabledForAny;

                    // Keep the state with the highest priority among all extensions
                    BuyButtonState state = F.reduce(
                            extensionManager.callResult(extension -> extension.buyButtonState(info.productInfo, info.couldYieldBuyableProduct, isBackInStockEnabled)),
                            null,
                            (result, current) -> {
                                // Null results are skipped, and a tie keeps the earlier state
                                // because the comparison is strict: priorities 2, 5, 5 from three
                                // extensions pick the first 5.
                                if (result == null) {
                                    return current;
                                } else if (current != null && current.priority > result.priority) {
                                    return current;
                                } else {
                                    return result;
                                }
                            });
                    if (state == null) {
                        // Thrown inside map, so it reaches subscribers as onError and ends the
                        // stream.
                        throw new IllegalStateException("No BuyProductViewExtension provided a ButtonState. is there one registered in StoreConfiguration which always emits a value?");
                    } else {
                        return state;
                    }
                });
    }

    @Override
    public Resources getResources() {
        return resources;
    }


    public Drawable getBuyButtonIcon() {
        return resources.getDrawable(new int[]{R.string.asset_buy_button_icon});
    }

    @Override
    public int getObjectCount() {
        return configurableItems.size();
    }

    @Override
    public BuyProductConfigurationButtonViewModel getObject(int i) {
        // Buttons are keyed by position; after an item change the cache is empty, so position 0
        // gets a new view model built from the new first item.
        BuyProductConfigurationButtonViewModel buttonViewModel = viewModels.get(i);

        if (buttonViewModel == null) {
            buttonViewModel = buttonViewModelFactory.create(configurableItems.get(i));
            viewModels.put(i, buttonViewModel);
        }

        // Subscribes again when the button has no subscription yet or its old one was ended, for
        // example by a rebind; a click becomes OpenConfigurationSheetEvent with the button's
        // position and false, unlike the buy button path which passes true.
        if (!subsByConfigViewModel.containsKey(buttonViewModel) || subsByConfigViewModel.get(buttonViewModel).isUnsubscribed()) {
            Subscription changesSub = buttonViewModel.clickEvents().map(clickEvent -> new BuyProductEvent.OpenConfigurationSheetEvent(i, false)).subscribe(buyProductSubject);
            // configVMSubs is created in bind(), which therefore has to run before the first
            // getObject call.
            configVMSubs.add(changesSub);
            subsByConfigViewModel.put(buttonViewModel, changesSub);
        }

        return buttonViewModel;
    }

    @Override
    public Observable<CollectionChangeEvent> collectionChanges() {
        return collectionChangesSubject;
    }

    /**
     * A BehaviorSubject, so late subscribers get true at once if items have already loaded; it
     * never emits false.
     */
    public Observable<Boolean> configurationsLoaded() {
        return configurationsLoaded;
    }

    public Observable<BuyProductEvent> buyProductEvents() {
        return buyProductSubject;
    }

    public Subscription bind(Observable<Object> taps) {
        // Rebinding ends every button click subscription of the previous bind; getObject then
        // resubscribes buttons because their stored subscriptions report unsubscribed.
        if (this.configVMSubs != null) {
            this.configVMSubs.unsubscribe();
        }

        configVMSubs = new CompositeSubscription();

        // withLatestFrom drops taps that arrive before the configurator chain has emitted. The
        // third tuple value is the position of the first unconfigured item among the configurable
        // items, or -1 when all are configured: items [colour, size] with [size] unconfigured give
        // 1.
        Subscription subscription = taps
                .withLatestFrom(
                        this.configurator.switchMap(configurator ->
                                Observable.combineLatest(
                                        configurator.getActionableProduct(),
                                        configurator.getConfigurableItems(),
                                        configurator.getUnconfiguredItems(),
                                        (actionableProduct, configurableItems, unconfiguredItems) -> Tuple3.create(
                                                configurator,
                                                actionableProduct, unconfiguredItems.size() > 0 ? configurableItems.indexOf(unconfiguredItems.get(0)) : -1
                                                ))
                        ),
                        (object, tuple) -> tuple
                )
                .subscribe(tuple -> this.buyButtonClicked(tuple.second, tuple.third));

        // Unsubscribing the result stops tap handling and all button click subscriptions together.
        return Subscriptions.from(configVMSubs, subscription);
    }

    /**
     * A known product is added to the cart if its availability allows purchase and otherwise
     * becomes a back-in-stock request; without a product, the sheet for the first unconfigured
     * item opens, and with index -1 the tap does nothing.
     */
    private void buyButtonClicked(ActionableProduct actionableProduct, Integer configurationIndex) {

        if (actionableProduct != null) {
            if (actionableProduct.getAvailability().isPurchaseAllowed()) {
                buyProductSubject.onNext(new BuyProductEvent.AddProductToCartEvent(actionableProduct, this.productPurchaseContext, null));
            } else {
                buyProductSubject.onNext(new BuyProductEvent.NotifyWhenBackInStockEvent(actionableProduct, null));
            }
        } else if (configurationIndex.intValue() != -1) {
            buyProductSubject.onNext(new BuyProductEvent.OpenConfigurationSheetEvent(configurationIndex, true));
        }
    }

    public Observable<Boolean> getConfigurationButtonsVisibility() {
        // Starts with the store's reserve-space setting, then is true only for state 0 combined
        // with a ConfigurableProductConfigurator; distinctUntilChanged drops repeats, so a
        // starting true followed by a computed true is emitted once.
        return Observable.combineLatest(stateObservable, configurator, Tuple::create)
                .map(stateTuple -> stateTuple.first == 0 && stateTuple.second instanceof ConfigurableProductConfigurator)
                .startWith(this.storeConfiguration.shouldReserveSpaceForConfiguration())
                .distinctUntilChanged();
    }

    public Observable<Object> productAddedToCart() {
        return productAddedToCartSubject;
    }

    /**
     * Bundles the five combined values for the state mapping; the last field receives the
     * configurator's could-yield-notifiable flag.
     */
    class BuyButtonStateInfo {
        public ProductInfo productInfo;
        public boolean couldYieldBuyableProduct;
        public boolean isExistingProduct;
        public ActionableProduct actionableProduct;
        public boolean isBackInStockEnabledForAny;

        public BuyButtonStateInfo(ProductInfo productInfo, boolean couldYieldBuyableProduct,
                                  boolean isExistingProduct, ActionableProduct actionableProduct, boolean isBackInStockEnabledForAny) {
            this.productInfo = productInfo;
            this.couldYieldBuyableProduct = couldYieldBuyableProduct;
            this.isExistingProduct = isExistingProduct;
            this.actionableProduct = actionableProduct;
            this.isBackInStockEnabledForAny = isBackInStockEnabledForAny;
        }
    }

    /**
     * First product cast to ProductInfo, set in the constructor and combined into
     * getBuyButtonState.
     */
    Observable<ProductInfo> productInfo;

    /**
     * Holds the injected, screen-independent dependencies; create() adds the per-screen streams
     * and purchase context and builds a new view model on each call.
     */
    public static class Factory {

        private final ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension> extensionManager;
        private final Resources resources;
        private final BuyProductConfigurationButtonViewModel.Factory buttonViewModelFactory;
        private final StorefrontApiController storefrontApiController;
        private final StoreConfiguration storeConfiguration;

        @Inject
        public Factory(Resources resources,
                       StorefrontApiController storefrontApiController,
                       BuyProductConfigurationButtonViewModel.Factory buttonViewModelFactory,
                       ExtensionManager<BuyProductViewExtensionPoint, BuyProductViewExtension> extensionManager, StoreConfiguration storeConfiguration) {
            this.resources = resources;
            this.buttonViewModelFactory = buttonViewModelFactory;
            this.extensionManager = extensionManager;
            this.storefrontApiController = storefrontApiController;
            this.storeConfiguration = storeConfiguration;
        }

        public BuyProductViewModel create(Observable<ProductPair> productPair,
                                          ProductPurchaseContext productPurchaseContext,
                                          Observable<ProductConfigurator> configurator,
                                          Observable<Integer> stateObservable) {
            return new BuyProductViewModel(this.resources, this.storefrontApiController, this.storeConfiguration, this.buttonViewModelFactory, productPair, productPurchaseContext, configurator, stateObservable, this.extensionManager);
        }

    }



    /**
     * Read only to seed the first value of getConfigurationButtonsVisibility.
     */
    private final StoreConfiguration storeConfiguration;
}
