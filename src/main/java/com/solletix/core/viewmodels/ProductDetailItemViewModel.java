/*
 * Builds everything one product detail item needs from a stream of ProductPair and connects it to
 * a view. Each product is turned into a ProductConfigurator held in configuratorSubject. From it,
 * the gallery, product info, description stack, annotation and buy sub-view-models, all created in
 * the constructor, read the shown product. A main or secondary display state lives in
 * stateSubject, and every change passes through stateSetter so the description stack and the bound
 * view hear of it before stateSubject does. bind() connects view inputs and returns one
 * Subscription that also drops the view when unsubscribed. Buy events from BuyProductViewModel
 * come back through handleBuyProductEvent, which opens configuration sheets, adds to the cart or
 * emits notify-me popups.
 */
package com.solletix.core.viewmodels;

import android.os.Bundle;

import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StoreTheme;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.ProductPair;
import com.solletix.core.repositories.UserProductListRepository;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetViewModel;
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory;
import com.solletix.core.viewmodels.detail.BuyProductEvent;
import com.solletix.core.viewmodels.detail.BuyProductViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.DetailedProductLoadingState;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.FullscreenGalleryNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.productdescription.ProductDescriptionStackViewModel;
import com.solletix.core.views.ProductDetailItemView;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.Subscriptions;

public class ProductDetailItemViewModel implements HasProductAnnotationViewModel {

    /**
     * Start value of stateSubject. In this state a gallery item click opens the fullscreen gallery
     * instead of changing state.
     */
    public static final int STATE_MAIN = 0;
    /**
     * State reached through onWillAppear; from here a gallery click or a back press goes back to
     * STATE_MAIN.
     */
    public static final int STATE_SECONDARY = 1;

    private final Resources resources;
    private final UserProductListRepository userProductListRepository;
    private final StoreTheme theme;
    private final AnalyticsTracker analyticsTracker;
    private final StoreConfiguration storeConfiguration;

    /**
     * Replays the latest configurator to late subscribers, so sub-view-models built before the
     * first product arrives still get it.
     */
    public final BehaviorSubject<ProductConfigurator> configuratorSubject;
    private final PublishSubject<ConfigurationSheetViewModel> configurationSheetViewModelSubject;

    private final Observable<ProductPair> productPair;

    /**
     * Switches to the product info stream of whichever configurator was emitted last, dropping the
     * previous one.
     */
    private final Observable<ProductInfo> displayProduct;

    private final ConfigurationSheetViewModel.Factory configurationSheetViewModelFactory;
    private final GalleryViewModel galleryViewModel;
    public final ProductInfoViewModel productInfoViewModel;
    private final CartCoordinator cartCoordinator;
    public final ProductDescriptionStackViewModel descriptionStackViewModel;
    /**
     * Holds Integer.MAX_VALUE until bind() forwards real screen positions from the view.
     */
    private final BehaviorSubject<Integer> productInfoViewScreenYSubject;

    private final BehaviorSubject<Integer> stateSubject;
    /**
     * Typed as an Observer but created as a PublishSubject; the constructor casts it back to
     * subscribe the state pipeline, so its creation must stay a PublishSubject.
     */
    private final Observer<Change<Integer>> stateSetter;
    /**
     * Fed from bind()'s transitionRunning input and handed to the gallery.
     */
    private final BehaviorSubject<Boolean> stateTransitionRunningSubject;

    private final ProductAnnotationViewModel productAnnotationViewModel;

    private final PublishSubject<NavigationRequest> navigationRequestSubject;
    /**
     * Null before bind() and again after the bind subscription is cleared, so scrollRequests()
     * returns null then.
     */
    private Observable<Integer> sharedScrollRequests;

    private ProductDetailItemView productDetailItemView;
    /**
     * Points at the bound view's updateViewState; while null, state changes only reach
     * stateSubject.
     */
    private Action1<Change<Integer>> startTransitionAction;

    /**
     * if the customer has added something to the cart.
     */
    private boolean addedProductToCart;

    public final BuyProductViewModel buyProductViewModel;
    /**
     * When non-null, adding a product to the cart also emits a BackRequest.
     */
    ProductPurchaseContext productPurchaseContext;

    /**
     * Fed by NotifyWhenBackInStockEvent and by completed configurations that cannot be bought but
     * allow back-in-stock alerts.
     */
    private final PublishSubject<ActionableProduct> notifyMePopupSubject;


    /**
     * configuratorSubject is created first because the sub-view-models below subscribe to it. The
     * productPair chain that fills it is subscribed only after they exist; the BehaviorSubject
     * still replays the value to them.
     */
    public ProductDetailItemViewModel(Resources resources,
                                      GalleryViewModel.Factory galleryViewModelFactory,
                                      ProductInfoViewModel.Factory productInfoViewModelFactory,
                                      ProductDescriptionStackViewModel.Factory descriptionStackViewModelFactory,
                                      BuyProductViewModel.Factory buyProductViewModelFactory,
                                      ProductConfiguratorFactory productConfiguratorFactory,
                                      ConfigurationSheetViewModel.Factory configurationSheetViewModelFactory,
                                      CartCoordinator cartCoordinator,
                                      UserProductListRepository userProductListRepository,
                                      StoreTheme theme,
                                      AnalyticsTracker analyticsTracker,
                                      ProductPurchaseContext productPurchaseContext,
                                      Observable<ProductPair> productPair, StoreConfiguration storeConfiguration) {
        this.resources = resources;
        this.userProductListRepository = userProductListRepository;
        this.theme = theme;
        this.analyticsTracker = analyticsTracker;
        this.storeConfiguration = storeConfiguration;
        this.productPair = productPair;
        this.configuratorSubject = BehaviorSubject.create();
        this.cartCoordinator = cartCoordinator;
        this.productPurchaseContext = productPurchaseContext;

        // stateSubject starts at STATE_MAIN, so it always has a value and bind() can push the
        // current state to the view at once.
        stateSetter = PublishSubject.create();
        stateSubject = BehaviorSubject.create(STATE_MAIN);
        stateTransitionRunningSubject = BehaviorSubject.create();

        notifyMePopupSubject = PublishSubject.create();

        this.configurationSheetViewModelFactory = configurationSheetViewModelFactory;

        this.displayProduct = configuratorSubject.switchMap(ProductConfigurator::getProductInfo);

        // The gallery gets the state and transition streams so it can react to the main or
        // secondary state.
        galleryViewModel = galleryViewModelFactory.create(displayProduct, stateSubject, stateTransitionRunningSubject, null, GalleryViewModel.GalleryContext.PDV);
        productInfoViewModel = productInfoViewModelFactory.create(getProductInfoViewModelInput(), null);
        descriptionStackViewModel = descriptionStackViewModelFactory.create(
                configuratorSubject.switchMap(ProductConfigurator::getProductInfo),
                productPurchaseContext);

        // The buy view model sees the same configurator and state streams. Its events come back to
        // this class in bind() through buyProductEvents().
        buyProductViewModel = buyProductViewModelFactory.create(productPair, productPurchaseContext, configuratorSubject,
                stateSubject);

        ((PublishSubject<Change<Integer>>) stateSetter)
                .doOnNext(change -> {
                    // Runs before the value reaches stateSubject, so the description stack and the
                    // view are told first. The stack is told only when the target is
                    // STATE_SECONDARY.
                    if (change.value == STATE_SECONDARY) {
                        // if we are changing state, tell descriptionStackViewModel
                        descriptionStackViewModel.onWillAppear();
                    }

                    // Null while no view is bound, so state changes made then are shown to the
                    // view only by the initial push in bind().
                    if (startTransitionAction != null) {
                        startTransitionAction.call(change);
                    }
                })
                .map(it -> it.value)
                .subscribe(stateSubject);

        // A new configurator is built only when the product's class changes. For example, product
        // A of class X builds one; product B, also of class X, is dropped; product C of class Y
        // builds a new one.
        this.productPair.switchMap(pair -> pair.product.map(product -> new Tuple<>(pair, product)))
                .distinctUntilChanged(it -> it.second.getClass())
                .map(it -> it.second.createConfigurator(productConfiguratorFactory, it.first, storeConfiguration.shouldReserveSpaceForConfiguration()))
                .subscribe(configuratorSubject);

        // The sentinel shown to productInfoViewScreenY() subscribers until the view reports a real
        // value.
        productInfoViewScreenYSubject = BehaviorSubject.create(Integer.MAX_VALUE);
        configurationSheetViewModelSubject = PublishSubject.create();
        navigationRequestSubject = PublishSubject.create();
        productAnnotationViewModel = new ProductAnnotationViewModel(configuratorSubject.switchMap(ProductConfigurator::getProductInfo), storeConfiguration, resources);
    }


    public GalleryViewModel getGalleryViewModel() {
        return galleryViewModel;
    }

    public ProductDescriptionStackViewModel getDescriptionStackViewModel() {
        return descriptionStackViewModel;
    }

    /**
     * Must be called before scrollRequests() is useful. Each call replaces the stored view and
     * startTransitionAction, and the returned Subscription must be unsubscribed to undo the wiring
     * and release the view.
     */
    public Subscription bind(ProductDetailItemView productDetailItemView,
                             Observable<Integer> productInfoViewScreenY,
                             Observable<Object> onWillAppear,
                             Observable<Object> favoriteButtonClicked,
                             Observable<Boolean> transitionRunnning,
                             Observable<Integer> scrollPositions) {

        this.productDetailItemView = productDetailItemView;

        Subscription productInfoViewScreenYSubscription = productInfoViewScreenY.subscribe(productInfoViewScreenYSubject);
        // Each appearance signal requests STATE_SECONDARY through stateSetter, so the same side
        // effects run as for any other state change.
        Subscription onWillAppearSubscription = onWillAppear
                .map($ -> new Change<>(STATE_SECONDARY, true))
                .subscribe(stateSetter);

        // Uses the latest product at click time, so clicks before the first product arrives are
        // dropped. toggleFavorite's result chooses the added or removed analytics event.
        Subscription subscriptionFavoriteClicked = favoriteButtonClicked
                .withLatestFrom(productPair.switchMap(productPair -> productPair.product), (aVoid, product) -> product)
                .subscribe(product -> {
                    if (userProductListRepository.toggleFavorite(product.getId())) {
                        analyticsTracker.eventAddedProductToFavorites(product);
                    } else {
                        analyticsTracker.eventRemovedProductFromFavorites(product);
                    }
                });

        // Shared so the fullscreen-gallery chain and the return-to-main chain use one subscription
        // to the gallery's clicks.
        Observable<Integer> shared = galleryViewModel.getItemClicks().share();

        // Pairs each click index with the latest product and state. Only in STATE_MAIN does a
        // click become a navigation request; other states map to null, which the filter drops.
        Subscription galleryItemSelectedSubscription = shared.
                withLatestFrom(
                        Observable.combineLatest(
                                displayProduct,
                                stateSubject,
                                Tuple::create),
                        (Func2<Integer, Tuple<ProductInfo, Integer>, FullscreenGalleryNavigationRequest>) (index, tuple) -> {
                            if (tuple.second == STATE_MAIN) {
                                // The result handler reads "result_last_viewed_index" from the
                                // returned extras and moves the gallery's current item there,
                                // passing false as the Change flag. If the data is null, nothing
                                // changes.
                                return new FullscreenGalleryNavigationRequest(tuple.first, index, (requestCode, resultCode, data) -> {
                                    if (data != null) {
                                        Bundle extras = data.getExtras();
                                        int lastViewedIndex = extras.getInt("result_last_viewed_index");
                                        galleryViewModel.getCurrentItem().onNext(new Change<>(lastViewedIndex, false));
                                    }

                                    // no further actions
                                    return null;
                                });
                            }

                            return null;
                        })
                .filter(request -> request != null)
                .subscribe(navigationRequestSubject);

        // Listens to gallery clicks only while in STATE_SECONDARY and switches to never()
        // otherwise, so one click in the secondary state returns to main without opening the
        // gallery.
        Subscription returnToMainSubscription = stateSubject.switchMap(state -> state != STATE_SECONDARY ? Observable.never() : shared)
                .map($ -> new Change<>(STATE_MAIN, true))
                .subscribe(stateSetter);

        Subscription transitionRunningSubscription = transitionRunnning.subscribe(stateTransitionRunningSubject);

        // From here on, each state change also drives the view's updateViewState.
        startTransitionAction = productDetailItemView::updateViewState;

        // Brings the newly bound view in line with the current state, with the flag false.
        if (stateSubject.hasValue()) {
            // update the initial state
            startTransitionAction.call(new Change<>(stateSubject.getValue(), false));
        }

        // Each buy event is handled with the configurator current at that moment. Events before
        // the first configurator are dropped by withLatestFrom.
        Subscription buyProductEventsSubscription = buyProductViewModel.buyProductEvents()
                .withLatestFrom(configuratorSubject, Tuple::create)
                .subscribe(it -> handleBuyProductEvent(it.second, it.first));

        // Turns a description stack offset into a scroll target: screenY = window y of the view +
        // description stack offset, then max(0, request + screenY - current scroll). For example,
        // window y 200, offset 300 and request 50 give 150 at scroll 400; at scroll 700 the result
        // is -150, clamped to 0.
        sharedScrollRequests = getDescriptionStackViewModel().scrollRequests()
                .withLatestFrom(scrollPositions, (yOffsetRequest, yOffsetScroll) -> {
                    int[] locationInWindow = new int[2];
                    // Uses the view passed to this bind() call and reads its window location at
                    // request time, so the result follows the current layout.
                    productDetailItemView.getLocationInWindow(locationInWindow);

                    int offsetInWindow = productDetailItemView.getDescriptionStackViewOffset();

                    // screen position of the description stack
                    int screenY = locationInWindow[1] + offsetInWindow;

                    return Math.max(0, (-yOffsetScroll + screenY + yOffsetRequest));
                })
                .share();

        // Besides the subscriptions above, it forwards each sheet's navigation requests, and for
        // each sheet it waits for both flags to emit once before a close can lead to
        // handleCompletedConfiguration with the latest actionable product.
        return Subscriptions.from(productInfoViewScreenYSubscription, onWillAppearSubscription, galleryItemSelectedSubscription,
                returnToMainSubscription,
                buyProductEventsSubscription,
                transitionRunningSubscription,
                configurationSheetViewModelSubject.switchMap(ConfigurationSheetViewModel::navigationRequests)
                        .subscribe(navigationRequestSubject), subscriptionFavoriteClicked,
                configurationSheetViewModelSubject.switchMap(it ->
                        Observable.combineLatest(
                                it.isAppearanceAffecting(), it.onCloseDuringBuyFlow(), Tuple::create)
                                .map(t -> t.first || t.second))
                        // don't show notify me popup on appearance affecting events or when the close was triggered by buying flow
                        .filter(closedByBuyEvent -> !closedByBuyEvent)
                        .withLatestFrom(configuratorSubject.switchMap(ProductConfigurator::getActionableProduct), (closedByBuyEvent, product) -> product)
                        .subscribe(this::handleCompletedConfiguration),

                BooleanSubscription.create(() -> {
                    // Runs on unsubscribe: later state changes no longer touch the released view,
                    // and scrollRequests() returns null again.
                    startTransitionAction = null;
                    this.productDetailItemView = null;
                    this.sharedScrollRequests = null;
                }));
    }

    public Observable<Integer> productInfoViewScreenY() {
        // Repeated equal positions are dropped; the first value seen is MAX_VALUE until the view
        // reports one.
        return productInfoViewScreenYSubject.distinctUntilChanged();
    }

    public Observable<ActionableProduct> notifyMePopup() {
        return notifyMePopupSubject;
    }

    public Observable<Integer> scrollRequests() {
        // Returns whatever bind() built last, or null when unbound, so callers must subscribe
        // after bind().
        return sharedScrollRequests;
    }

    /**
     * Builds a new input each call, from the current configurator's product info and availability
     * streams.
     */
    public ProductInfoViewModel.ProductInfoViewModelInput getProductInfoViewModelInput() {
        return new ProductInfoViewModel.ProductInfoViewModelInput(
                configuratorSubject.switchMap(ProductConfigurator::getProductInfo),
                configuratorSubject.switchMap(ProductConfigurator::getAvailability)
        );
    }

    public Observable<NavigationRequest> navigationRequests() {
        // Joins the description stack's requests with those from the gallery, configuration sheets
        // and the BackRequest after a cart add.
        return Observable.merge(descriptionStackViewModel.navigationRequests(), navigationRequestSubject);
    }

    public Observable<ConfigurationSheetViewModel> configure() {
        // Emits each configuration sheet view model created in handleBuyProductEvent, after its
        // close-during-buy hook is attached.
        return configurationSheetViewModelSubject;
    }

    /**
     * Dispatches on the event's type. The two recursive calls below reuse this method for the
     * add-to-cart and notify-me branches; other event types are ignored.
     */
    public void handleBuyProductEvent(ProductConfigurator configurator, BuyProductEvent event) {

        if (event instanceof BuyProductEvent.OpenConfigurationSheetEvent) {
            BuyProductEvent.OpenConfigurationSheetEvent openConfigEvent = ((BuyProductEvent.OpenConfigurationSheetEvent) event);

            ConfigurationSheetViewModel configurationSheetViewModel = configurationSheetViewModelFactory.create(configurator, openConfigEvent, productPurchaseContext);

            // Only while nothing has been added yet and the sheet opened from a buy click. The
            // first close-during-buy then acts on the latest actionable product: it adds to the
            // cart if purchase is allowed, or else sends a back-in-stock event if both store and
            // product allow it.
            if(!addedProductToCart && openConfigEvent.getUserClickedBuyButton()) {
                // additional logic, since user clicked buy button and immediately closed the configuration sheet
                // that means that he intended to buy the product with the configuration he already entered.
                configurationSheetViewModel.onCloseDuringBuyFlow()
                        .take(1)
                        .withLatestFrom(configurator.getActionableProduct(), (aVoid, product) -> product)
                        .subscribe(product -> {
                            if(product != null) {
                                // similar logic as applied in #handleCompletedConfiguration, just with a different event type.
                                if(product.getAvailability().isPurchaseAllowed()) {
                                    handleBuyProductEvent(configurator, new BuyProductEvent.AddProductToCartEvent(product, productPurchaseContext, null));
                                } else if(storeConfiguration.isBackInStockEnabled() && product.isBackInStockEnabledForProduct()) {
                                    handleBuyProductEvent(configurator, new BuyProductEvent.NotifyWhenBackInStockEvent(product, null));
                                }
                            }
                        });
            }

            // Emitted after the hook above is attached, so the hook is in place before subscribers
            // see the sheet.
            configurationSheetViewModelSubject.onNext(configurationSheetViewModel);

        } else if (event instanceof BuyProductEvent.AddProductToCartEvent) {
            // Stays true for the rest of this view model's life, so later buy-click sheets no
            // longer add to the cart on close.
            addedProductToCart = true;

            BuyProductEvent.AddProductToCartEvent addProductEvent = (BuyProductEvent.AddProductToCartEvent) event;
            cartCoordinator.addProduct(addProductEvent.getProduct(), productPurchaseContext);
            // Tells the buy view model that the add happened.
            buyProductViewModel.productAddedToCartSubject.onNext(new Object());

            if (addProductEvent.getCallback() != null) {
                // The callback, when present, always gets true here.
                addProductEvent.getCallback().call(true);
            }

            // Only with a purchase context does this emit BackRequest.INSTANCE through
            // navigationRequests().
            if (productPurchaseContext != null) {
                // close modal PDV manually
                navigationRequestSubject.onNext(BackRequest.INSTANCE);
            }
        } else if (event instanceof BuyProductEvent.NotifyWhenBackInStockEvent) {
            notifyMePopupSubject.onNext(((BuyProductEvent.NotifyWhenBackInStockEvent) event).getProduct());
        }
    }

    /**
     * Emits a notify-me popup only when purchase is not allowed and back-in-stock alerts are
     * enabled both for the store and for this product; null products are ignored.
     */
    public void handleCompletedConfiguration(ActionableProduct product) {
        if (product != null) {
            if (!product.getAvailability().isPurchaseAllowed()
                    && storeConfiguration.isBackInStockEnabled() && product.isBackInStockEnabledForProduct()) {
                notifyMePopupSubject.onNext(product);
            }
        }
    }

    public boolean onInterceptBackPressed() {
        // In the secondary state, back returns to STATE_MAIN through stateSetter and reports the
        // press as handled; in any other state it returns false.
        if (stateSubject.hasValue() && stateSubject.getValue() == STATE_SECONDARY) {
            // show the product image again
            stateSetter.onNext(new Change<>(STATE_MAIN, true));

            // handled
            return true;
        }

        // not handled, continue with normal flow.
        return false;
    }

    public int getProductInfoViewReservedHeight() {
        return theme.getProductInfoViewReservedHeight();
    }

    public Resources getResources() {
        return resources;
    }

    @Override
    public ProductAnnotationViewModel getProductAnnotationViewModel() {
        return productAnnotationViewModel;
    }

    public Observable<Boolean> isFavorite() {
        // For each distinct product id, switches to the repository's stored-state stream for the
        // "favorite" list.
        return getEntityId().switchMap(id -> userProductListRepository.isStored(id, "favorite"));
    }

    public ProductPurchaseContext getProductPurchaseContext() {
        return productPurchaseContext;
    }

    public Observable<String> getEntityId() {
        // Repeated ids within one pair's product stream are dropped; a new pair starts a fresh id
        // stream.
        return productPair.switchMap(pair -> pair.product.map(ProductInfo::getId).distinctUntilChanged());
    }

    /**
     * Each input starts at false so combineLatest emits at once, and turns true on its first real
     * emission. Only combinations that isFullyLoaded accepts are passed on.
     */
    public Observable<DetailedProductLoadingState> isProductFullyLoaded() {
        // the product is fully loaded once the buy button state, the displayed product,
        // the configurations and the first image of the gallery have loaded

        return Observable.combineLatest(buyProductViewModel.getBuyButtonState().map(it -> true).startWith(Observable.just(false)),
                displayProduct.map(it -> true).startWith(Observable.just(false)),
                buyProductViewModel.configurationsLoaded().map(it -> {return true;}).startWith(Observable.just(false)),
                galleryViewModel.isFirstImageInGalleryLoaded().startWith(Observable.just(false)),
                DetailedProductLoadingState::new).filter(DetailedProductLoadingState::isFullyLoaded);
    }

    /**
     * Holds the injected dependencies once and builds one ProductDetailItemViewModel per product
     * stream through create().
     */
    public static class Factory {

        private final Resources resources;
        private final GalleryViewModel.Factory galleryViewModelFactory;
        private final ProductInfoViewModel.Factory productInfoViewModelFactory;
        private final ProductDescriptionStackViewModel.Factory descriptionStackViewModelFactory;

        private final BuyProductViewModel.Factory buyProductViewModelFactory;
        private final ProductConfiguratorFactory productConfiguratorFactory;
        private final ConfigurationSheetViewModel.Factory configurationSheetViewModelFactory;
        private final CartCoordinator cartCoordinator;
        private final UserProductListRepository userProductListRepository;
        private final StoreTheme theme;
        private final AnalyticsTracker analyticsTracker;
        private final StoreConfiguration storeConfiguration;

        @Inject
        public Factory(Resources resources,
                GalleryViewModel.Factory galleryViewModelFactory,
                ProductInfoViewModel.Factory productInfoViewModelFactory,
                ProductDescriptionStackViewModel.Factory descriptionStackViewModelFactory,
                BuyProductViewModel.Factory buyProductViewModelFactory,
                ProductConfiguratorFactory productConfiguratorFactory,
                ConfigurationSheetViewModel.Factory configurationSheetViewModelFactory,
                CartCoordinator cartCoordinator,
                UserProductListRepository userProductListRepository,
                StoreTheme theme,
                AnalyticsTracker analyticsTracker,
                StoreConfiguration storeConfiguration) {
            this.resources = resources;
            this.galleryViewModelFactory = galleryViewModelFactory;
            this.productInfoViewModelFactory = productInfoViewModelFactory;
            this.descriptionStackViewModelFactory = descriptionStackViewModelFactory;
            this.buyProductViewModelFactory = buyProductViewModelFactory;
            this.productConfiguratorFactory = productConfiguratorFactory;
            this.configurationSheetViewModelFactory = configurationSheetViewModelFactory;
            this.cartCoordinator = cartCoordinator;
            this.userProductListRepository = userProductListRepository;
            this.theme = theme;
            this.analyticsTracker = analyticsTracker;
            this.storeConfiguration = storeConfiguration;
        }

        /**
         * Each call returns a new view model sharing the factory's dependencies. The purchase
         * context may be null, which turns off the BackRequest after a cart add.
         */
        public ProductDetailItemViewModel create(Observable<ProductPair> productPair, ProductPurchaseContext productPurchaseContext) {
            return new ProductDetailItemViewModel(resources, galleryViewModelFactory, productInfoViewModelFactory,
                    descriptionStackViewModelFactory, buyProductViewModelFactory, productConfiguratorFactory,
                    configurationSheetViewModelFactory, cartCoordinator, userProductListRepository, theme,
                    analyticsTracker, productPurchaseContext, productPair, storeConfiguration);
        }
    }
}
