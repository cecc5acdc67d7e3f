/*
 * Drives the cart screen's list and messages. An immutable State holds three sections (promotion
 * drawer, products, vouchers), each keyed by position. The constructor starts a scan over merged
 * change streams from the drawer's visibility and the cart coordinator. Each step builds a new
 * State, diffs the old and new flattened lists, and emits the resulting collection events for the
 * adapter. bind wires back, checkout, row taps, per-item events, voucher deletes and
 * configuration-sheet results into navigation requests and coordinator calls. It returns one
 * CompositeDisposable, which also clears the fragment reference when it is disposed. Lifecycle
 * callbacks start and stop server-state loading.
 */
package com.solletix.core.viewmodels.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.solletix.core.SolletixApplication;
import com.solletix.core.R;
import com.solletix.core.adapters.RecyclerViewAdapter;
import com.solletix.core.fragments.CartFragment;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.datasources.CartProductsDatasource;
import com.solletix.core.library.debug.ObjectWatcher;
import com.solletix.core.library.experiments.ExperimentManager;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsInsertedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsMovedEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsRemovedEvent;
import com.solletix.core.library.reactive3.helpers.WithIndex;
import com.solletix.core.library.reactive3.helpers.collection.RxCollection;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.theming.utils.ThemingUtils;
import com.solletix.core.library.util.DiffResultParser;
import com.solletix.core.library.util.DiffUtil;
import com.solletix.core.library.util.EqualityDiffUtilCallback;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.FnUtils;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.StatusMessage;
import com.solletix.core.models.cart.CartServerStatePromotionalItems;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.cart.VoucherCartItemLocalState;
import com.solletix.core.models.cart.VoucherInfoCache;
import com.solletix.core.util.CrashReporter;
import com.solletix.core.util.Optional;
import com.solletix.core.util.Range;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.viewmodels.base.FragmentViewModel;
import com.solletix.core.viewmodels.configuration.ConfigurationSheetPageViewModel;
import com.solletix.core.viewmodels.helpers.Change;
import com.solletix.core.viewmodels.helpers.navigationrequests.BackRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NativeCheckoutRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.NavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.ProductDetailNavigationRequest;
import com.solletix.core.viewmodels.helpers.navigationrequests.WebCheckoutNavigationRequest;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

import kotlin.Unit;

import org.apache.commons.lang3.NotImplementedException;

import rx.Subscriber;

public class CartViewModel implements CollectionViewModel<CartItemViewModel>, FragmentViewModel {

    /**
     * Checkout methods a store can configure. checkoutNavigationRequest picks the native flow only
     * for NATIVE, and only when the build supports it; every other value leads to the web request.
     */
    public enum Checkout {

        NATIVE("native"),
        EXTERNAL("external"),
        WEB("web");

        public String value;

        Checkout(String value) {
            this.value = value;
        }
    }

    private final Resources resources;
    private final StoreConfiguration storeConfiguration;
    private final CartCoordinator cartCoordinator;
    private final ProductCartItemViewModel.Factory cartItemViewModelFactory;
    private final CartTotalsViewModel cartTotalsViewModel;
    private final PromotionsDrawerViewModel promotionsDrawerViewModel;
    private final ConfigurationSheetPageViewModel.Factory pageViewModelFactory;

    /**
     * Pairs the product being reconfigured with the sheet page view model opened for it.
     * handleCartItemEvent emits here, and two switchMap chains in bind consume it, so only the
     * most recent sheet's events are followed.
     */
    private final PublishSubject<Tuple<ProductCartItem, ConfigurationSheetPageViewModel>> configurationSheetPageViewModelSubject = PublishSubject.create();

    private final AnalyticsTracker analyticsTracker;
    private final Scheduler mainThread;
    private final CrashReporter crashReporter;
    private final ExperimentManager experimentManager;

    /**
     * The state pipeline's subscription. It is created in the constructor, before any bind, and
     * added to bind's disposable, so disposing that disposable also stops state updates.
     */
    private final Disposable cartItemChangesSub;
    /**
     * Carries the diffed events computed by State.apply, not the raw source events.
     * collectionChanges and containsBonusProductCartItem both read from it.
     */
    private final PublishSubject<CollectionChangeEvent> collectionChangesSubject;
    private final PublishSubject<NavigationRequest> navigationRequests;
    /**
     * A BehaviorSubject, so a subscription made in bind after onWillAppear still receives the last
     * opening signal.
     */
    private final BehaviorSubject<Object> cartOpened;

    /**
     * The latest State produced by the scan. getObject, the click handler, the voucher and product
     * event chains and analytics all read it.
     */
    private State currentState;

    /**
     * Set by bind and nulled when bind's disposable is disposed. handleCartItemEvent dereferences
     * it without a null check, so item events must only arrive while bound.
     */
    private CartFragment fragment;

    public CartViewModel(
            Resources resources,
            StoreConfiguration storeConfiguration,
            CartCoordinator cartCoordinator,
            ProductCartItemViewModel.Factory cartItemViewModelFactory,
            CartTotalsViewModel cartTotalsViewModel,
            PromotionsDrawerViewModel.Factory promotionsDrawerFactory,
            ConfigurationSheetPageViewModel.Factory pageViewModelFactory,
            AnalyticsTracker analyticsTracker,
            LayoutInflater inflater,
            Scheduler mainThread,
            CrashReporter crashReporter,
            ExperimentManager experimentManager) {
        this.resources = resources;
        this.storeConfiguration = storeConfiguration;
        this.cartCoordinator = cartCoordinator;
        this.cartItemViewModelFactory = cartItemViewModelFactory;
        this.cartTotalsViewModel = cartTotalsViewModel;
        this.pageViewModelFactory = pageViewModelFactory;
        this.analyticsTracker = analyticsTracker;
        this.mainThread = mainThread;
        this.crashReporter = crashReporter;
        this.experimentManager = experimentManager;

        collectionChangesSubject = PublishSubject.create();

        promotionsDrawerViewModel = promotionsDrawerFactory.create(inflater);
        voucherSectionDividerVM = new SectionDividerCartItemViewModel(resources);

        // Built from the coordinator's current counts. It must exist before the pipeline below,
        // because startWithItem seeds the scan with it.
        currentState = new State(promotionsDrawerViewModel.isVisible(), null);
        // Each source is wrapped as a one-event list tagged with its origin. Drawer visibility
        // true becomes an insert at position 0 and false becomes a removal. A server-state change
        // is tagged as a voucher change carrying a ServerUpdatedEvent, so State.apply rebuilds the
        // list and re-reads voucher issues. The scan's accumulator is the previous StateEvent,
        // whose state applies the next raw events.
        cartItemChangesSub = Observable.merge(
                promotionsDrawerViewModel.visibility().map(b -> b ? new ItemsInsertedEvent(new Range(0, 1)) : new ItemsRemovedEvent(new Range(0, 1)))
                        .map(e -> Tuple.create(Collections.<CollectionChangeEvent>singletonList(e), ORIGIN_PROMOTION_DRAWER)),
                cartCoordinator.productCollectionChanges().map(e -> Tuple.create(Collections.<CollectionChangeEvent>singletonList(e), ORIGIN_PRODUCT)),
                cartCoordinator.voucherCollectionChanges().map(e -> Tuple.create(Collections.<CollectionChangeEvent>singletonList(e), ORIGIN_VOUCHER)),
                cartCoordinator.serverStateChanges().map(o -> Tuple.create(Collections.<CollectionChangeEvent>singletonList(new ServerUpdatedEvent()), ORIGIN_VOUCHER)))
                .map(events -> new StateEvent(null, events.first, events.second))
                .startWithItem(new StateEvent(currentState, Collections.emptyList(), ORIGIN_SELF))
                .scan((previousState, nextEvent) -> previousState.state.apply(nextEvent.events, nextEvent.origin))
                .subscribe(stateEvent -> {
                    // currentState is replaced before any event is emitted, so listeners that call
                    // getObject or getObjectCount in response see the new list.
                    currentState = stateEvent.state;
                    // These events are the diff output from State.apply, or the empty list of the
                    // seed. A change with no visible effect therefore emits nothing.
                    if (stateEvent.events != null) {
                        for (CollectionChangeEvent e : stateEvent.events) {
                            // Analytics fires once per diffed event, so one source change that
                            // produces three list events is logged three times.
                            analyticsTracker.eventCartUpdated(cartCoordinator);
                            collectionChangesSubject.onNext(e);
                        }
                    }
                });

        navigationRequests = PublishSubject.create();
        cartOpened = BehaviorSubject.create();

        // May be null. The voucher branch of State.apply checks it before watching removed view
        // models.
        refWatcher = SolletixApplication.getObjectWatcher();
    }

    /**
     * Example: a product count of 0 gives the empty-cart title, and a count of 3 formats
     * cart_title with 3.
     */
    public Observable<String> getTitle() {
        return cartCoordinator.getProductCount().map(productCount -> {
            if (productCount == 0) {
                return resources.getString(R.string.cart_title_empty);
            }
            return resources.getString(R.string.cart_title, productCount);
        });
    }

    public CartTotalsViewModel getCartTotalsViewModel() {
        return cartTotalsViewModel;
    }

    /**
     * Collapses per-item issue codes into one message. Every code other than restricted
     * availability is treated as sold out. Example: two items that are both restricted give the
     * plural restricted text with 2. One restricted item and one sold-out item give the combined
     * text with 2. An empty map gives Optional.empty(). distinctUntilChanged drops repeats of the
     * same text.
     */
    private Observable<Optional<String>> getProductErrorMessage() {
        return cartCoordinator.getProductItemIssues().<Optional<String>>map(productIssues -> {
            Set<Integer> distinctIssues = new HashSet<>(productIssues.values());
            Integer firstIssue = F.first(distinctIssues);
            if (firstIssue == null) {
                return Optional.empty();
            }
            if (distinctIssues.size() == 1) {
                if (firstIssue == ProductCartItem.ISSUE_RESTRICTED_AVAILABILITY) { // restricted stock
                    if (productIssues.size() > 1) {
                        return Optional.of(resources.getString(R.string.cart_error_restricted_stock_plural, productIssues.size()));
                    } else {
                        return Optional.of(resources.getString(R.string.cart_error_restricted_stock_singular, productIssues.size()));
                    }
                } else {
                    if (productIssues.size() > 1) {
                        return Optional.of(resources.getString(R.string.cart_error_sold_out_plural, productIssues.size()));
                    } else {
                        return Optional.of(resources.getString(R.string.cart_error_sold_out_singular, productIssues.size()));
                    }
                }
            } else {
                return Optional.of(resources.getString(R.string.cart_error_combined_sold_out_restricted_stock, productIssues.size()));
            }
        }).distinctUntilChanged();
    }

    /**
     * Only the rejected-voucher code is mapped to text. Several distinct codes, or any other
     * single code, throw inside map, which ends this stream with an error.
     */
    private Observable<Optional<String>> getVoucherErrorMessage() {
        return cartCoordinator.getVoucherItemIssues().map(voucherIssues -> {
            Set<Integer> distinctIssues = new HashSet<>(voucherIssues.values());
            Integer firstIssue = F.first(distinctIssues);
            if (firstIssue == null) {
                return Optional.empty();
            }
            if (distinctIssues.size() != 1) {
                throw new IllegalArgumentException("Cannot handle multiple issue types: " + distinctIssues);
            }
            if (firstIssue == 1) { // rejected voucher
                return Optional.of(resources.getString(R.string.cart_error_voucher_rejected));
            } else {
                throw new IllegalStateException("Could not handle issue with code " + firstIssue);
            }
        });
    }

    /**
     * The voucher message takes precedence whenever it is present; otherwise the product message
     * is used. skip(1) drops the pair of seeded empties, so nothing is emitted until either source
     * emits. Example: product emits "sold out" while voucher is empty, and the output is the
     * product message.
     */
    private Observable<Optional<String>> getErrorMessage() {
        return Observable.combineLatest(
                getProductErrorMessage().startWithItem(Optional.empty()),
                getVoucherErrorMessage().startWithItem(Optional.empty()),
                (p, v) -> !v.isNotPresent() ? v : p
        )
                .skip(1); // ignore the initial values
    }

    public Observable<Integer> inAppMessageTaps() {
        return promotionsDrawerViewModel.inAppMessageTaps();
    }

    public Observable<Boolean> bonusProductPromotionTaps() {
        return promotionsDrawerViewModel.bonusProductPromotionTap();
    }

    public Observable<Optional<CartServerStatePromotionalItems>> getPromotionalItems() {
        return cartCoordinator.getPromotionalItems();
    }

    /**
     * Cached shared stream built lazily by getMessage. The disposal action in bind clears it so
     * the next getMessage call rebuilds it.
     */
    private Observable<Change<Optional<StatusMessage>>> messageObservable;

    /**
     * While the drawer shows a message, that message wins. When the drawer message goes empty,
     * switchMap falls back to the error stream. WithIndex pairs each value with its index, so the
     * Change flag is false only for the first emission. replay(1).refCount() shares one upstream
     * among subscribers and hands late subscribers the last value.
     */
    public Observable<Change<Optional<StatusMessage>>> getMessage() {
        if (messageObservable != null) {
            return messageObservable;
        }
        messageObservable = getVoucherDrawerMessage().startWithItem(Optional.empty())
                .switchMap(message -> {
                    if (message.isPresent()) {
                        return Observable.just(message);
                    }
                    return getErrorMessage().map(m -> Optional.ofNullable(StatusMessage.create(m.getValueOrNull(), StatusMessage.ERROR)));
                })
                .distinctUntilChanged()
                .lift(new WithIndex<>())
                .map(it -> new Change<>(it.second, it.first != 0))
                .replay(1)
                .refCount();
        return messageObservable;
    }

    /**
     * An applied voucher produces a success message after 1000 ms on the main thread. A tap on a
     * non-applicable voucher produces an error immediately. Each message becomes an inner stream
     * that emits the message and then emits empty 6000 ms later. switchOnNext drops a pending
     * clear when a newer message arrives. Example: taps at 0 s and 3 s show the second error until
     * 9 s.
     */
    private Observable<Optional<StatusMessage>> getVoucherDrawerMessage() {
        return Observable.switchOnNext(Observable.<Optional<StatusMessage>>merge(
                promotionsDrawerViewModel.getAppliedVoucherChanges().map(voucher -> Optional.of(StatusMessage.create(
                        resources.getString(R.string.cart_message_voucher_added_confirmation),
                        StatusMessage.SUCCESS))).delay(1000, TimeUnit.MILLISECONDS, mainThread),
                promotionsDrawerViewModel.nonApplicableVoucherTaps().map(o -> Optional.of(StatusMessage.create(
                        resources.getString(R.string.cart_error_voucher_non_applicable),
                        StatusMessage.ERROR)))
        ).map(m -> Observable.concat(Observable.just(m),
                Observable.just(Optional.<StatusMessage>empty()).delay(6000, TimeUnit.MILLISECONDS, mainThread))));
    }

    /**
     * Changes carrying an empty message are filtered out, so the style stays as it was after a
     * message is cleared. It changes only when the next message arrives: the error identifier for
     * an error, empty for a success.
     */
    public Observable<Optional<String>> getStyleClassForMessage() {
        return getMessage().filter(it -> it != null && it.value.isPresent())
                .<Optional<String>>map(it -> it.value.get().type == StatusMessage.ERROR ?
                        Optional.of(resources.getString(R.string.theme_identifier_state_error)) :
                        Optional.empty())
                .distinctUntilChanged()
                .startWithItem(Optional.empty());
    }

    /**
     * Emits once at subscription and then on every product change. The value is read from the
     * coordinator's count rather than from the event. The Change flag is false only for the
     * initial emission.
     */
    public Observable<Change<Boolean>> showEmptyState() {
        return cartCoordinator.productCollectionChanges()
                .map(Optional::of)
                .startWithItem(Optional.empty())
                .lift(new WithIndex<>())
                .map(it -> new Change<>(cartCoordinator.getProductItemCount() == 0, it.first != 0));
    }

    @Override
    public int getObjectCount() {
        if (currentState == null) {
            return 0;
        }
        return currentState.getObjectCount();
    }

    /**
     * The index is a position in the flattened list, which counts the drawer and the voucher
     * divider as well as products and vouchers.
     */
    @Override
    public CartItemViewModel getObject(int index) {
        return currentState.getObject(index);
    }

    /**
     * The index is the coordinator's voucher position. The adapter combines that voucher's cached
     * info with its local state.
     */
    private VoucherInfoCache.Adapter getVoucherInfo(int index) {
        VoucherCartItemLocalState localState = cartCoordinator.getVoucher(index).getLocalState();
        return new VoucherInfoCache.Adapter(localState.getVoucherInfoCache(), localState);
    }

    /**
     * Call this before item events can arrive, since the handlers below use the fragment stored
     * here. Dispose the returned disposable to unbind.
     */
    public Disposable bind(
            CartFragment fragment,
            RecyclerViewAdapter adapter,
            Observable<Object> backClicks,
            Observable<Unit> checkoutClicks
    ) {
        this.fragment = fragment;

        CompositeDisposable d = new CompositeDisposable();

        d.add(cartItemChangesSub);

        d.add(backClicks.doOnNext(o ->
                        analyticsTracker.eventNavigationBarBackButtonTapped())
                .subscribe(close -> navigationRequests.onNext(BackRequest.INSTANCE))
        );

        // The request is built on each click, so it reflects the store configuration at that
        // moment.
        d.add(checkoutClicks
                .map(o -> checkoutNavigationRequest())
                .doOnNext(o -> analyticsTracker.eventProceedToCheckout())
                .subscribe(navigationRequests::onNext)
        );

        // Subscribe to the configuration changes, so that we can update the product.
        // Fetch the newly updated configurator and use its actionable product to use as replacement.
        d.add(configurationSheetPageViewModelSubject
                // Make sure to switch to any new page's configuration changes.
                .switchMap(p -> RxJavaInterop.toV3Observable(p.second.configurationEvents())
                        .map(it -> Tuple.create(p.first, it)))
                .doOnNext(p -> p.first.getProductConfigurator()
                        .updateConfiguration(p.second.item, p.second.option))
                .switchMap(p -> RxJavaInterop.toV3Observable(p.first.getProductConfigurator().getActionableProduct())
                        .take(1).map(actionable -> Tuple.create(p.first, actionable)))
                .subscribe(p -> {
                    // The configurator has already been updated in doOnNext, so the item is told
                    // about the new actionable product first. The sheet is then closed, and the
                    // coordinator merges the item with any cart line it now duplicates.
                    p.first.configurationDidChange(p.second);
                    fragment.hideConfigurationSheet();
                    cartCoordinator.mergeDuplicates(p.first);
                })
        );

        // Forwards navigation requests from the most recently opened sheet page; switchMap drops
        // those of earlier pages.
        d.add(configurationSheetPageViewModelSubject
                .switchMap(p -> RxJavaInterop.toV3Observable(p.second.navigationRequests()))
                .subscribe(navigationRequests::onNext));

        // handle cart events

        // recreate the subscription on vm list changes
        d.add(cartCoordinator.productCollectionChanges().map(Optional::of).startWithItem(Optional.empty())
                .map(x -> currentState.getProductViewModels())
                .switchMap(lst -> Observable.merge(F.map(lst, ProductCartItemViewModel::getEvents)))
                .subscribe(this::handleCartItemEvent));

        // remove a voucher when its delete button is clicked
        d.add(cartCoordinator.voucherCollectionChanges()
                .map(Optional::of)
                .startWithItem(Optional.empty())
                .map(x -> currentState.getVoucherViewModels())
                .switchMap(this::deleteVoucherClickIds)
                .subscribe(voucherId -> {
                    // The id emitted by deleteVoucherClickIds is passed to getVoucher to find the
                    // voucher to remove.
                    cartCoordinator.remove(cartCoordinator.getVoucher(voucherId));
                }));

        // vouchers are sent to the promotions drawer to manage internally.
        Observable<List<String>> currentVoucherChangesWithInitial = cartCoordinator.voucherCollectionChanges()
                .map(Optional::of)
                .startWithItem(Optional.empty())
                .map(x -> getCurrentVoucherIds());
        // The drawer receives the coordinator's voucher ids once at the start and again after
        // every voucher change.
        d.add(promotionsDrawerViewModel.bindCartViewModel(currentVoucherChangesWithInitial));

        // A voucher applied in the drawer is added to the coordinator. Its
        // voucherCollectionChanges then feed the state pipeline, which inserts the voucher row.
        d.add(promotionsDrawerViewModel.getAppliedVoucherChanges().subscribe(cartCoordinator::addVoucher));

        // Logs a cart view for each opening signal, paired with the latest totals. If getTotals
        // has not emitted yet, withLatestFrom drops the signal.
        d.add(cartOpened
                .withLatestFrom(cartCoordinator.getTotals(), (ignore, totals) -> totals)
                .subscribe(cartTotals -> {
                    // The product section is a map from position to view model, passed through a
                    // raw cast.
                    analyticsTracker.eventViewCart((Map) currentState.cartItems.get(ORIGIN_PRODUCT), cartTotals);
                }));

        // Runs when bind's disposable is disposed. It drops the fragment and the cached message
        // stream so that a later bind starts fresh.
        d.add(Disposable.fromAction(() -> {
            this.fragment = null;
            messageObservable = null;
        }));

        // Tapping cart items:
        d.add(RxJavaInterop.toV3Observable(adapter.clickEvents()).subscribe(index -> {
            // The click index is a row in the flattened list, not a coordinator index. Example:
            // with the drawer visible, row 1 is the first product view model, and getProductIndex
            // maps its cart item back to coordinator index 0.
            CartItemViewModel item = currentState.effectiveCartItems.get((Integer) index);
            if (item instanceof ProductCartItemViewModel) {
                ProductCartItemViewModel productCartItemViewModel = (ProductCartItemViewModel) item;
                // Taps on the drawer, the divider, vouchers and products that block product-detail
                // navigation are ignored.
                if (!productCartItemViewModel.shouldBlockPdvNavigation()) {
                    int itemIndex = cartCoordinator.getProductIndex(productCartItemViewModel.getCartItem());
                    navigationRequests.onNext(new ProductDetailNavigationRequest(CartProductsDatasource.Spec.DEFAULT_CART, itemIndex));
                }
            }
        }));

        return d;
    }

    /**
     * Defaults to the web request. The native request is chosen only when the build supports
     * native checkout and the configured method is NATIVE; a null or other method keeps the web
     * request.
     */
    private NavigationRequest checkoutNavigationRequest() {
        NavigationRequest redirectCheckoutRequest = new WebCheckoutNavigationRequest(
                cartCoordinator,
                checkoutCompletionObserver()
        );
        if (!storeConfiguration.getBuildSupportsNativeCheckout()) {
            return redirectCheckoutRequest;
        }

        NavigationRequest nativeCheckoutRequest = redirectCheckoutRequest;
        Checkout checkoutMethod = storeConfiguration.getCheckoutMethod();
        if (checkoutMethod != null) {
            switch (checkoutMethod) {
                case NATIVE:
                    nativeCheckoutRequest = NativeCheckoutRequest.INSTANCE;
                    break;
                default:
                    break;
            }
        }

        return nativeCheckoutRequest;
    }

    /**
     * Observer handed to the web checkout request. Any onNext clears the cart, errors are reported
     * as non-fatal, and completion does nothing.
     */
    private Subscriber<Object> checkoutCompletionObserver() {
        return new Subscriber<Object>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                crashReporter.reportNonFatal(throwable);
            }

            @Override
            public void onNext(Object o) {
                cartCoordinator.clear();
            }
        };
    }

    /**
     * Dispatches the three item event kinds: removal with undo, quantity change and configuration
     * change. Other event types are ignored.
     */
    private void handleCartItemEvent(ProductCartItemViewModel.Event event) {
        if (event instanceof ProductCartItemViewModel.RemoveEvent) {
            // The removal is started before the snackbar appears. The returned consumer later
            // receives false for undo or true to confirm. If the fragment has no view, the method
            // returns before any callback is registered.
            Consumer<Boolean> confirm = FnUtils.once(cartCoordinator.removeWithUndo(event.item));
            View view = fragment.getView();
            if (view == null) {
                return;
            }
            Snackbar snackbar = Snackbar.make(view, resources.getString(R.string.cart_remove_undo_snackbar_text), Snackbar.LENGTH_LONG);
            snackbar.setAction(resources.getString(R.string.cart_remove_undo_snackbar_action), v -> {
                try {
                    confirm.accept(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar source, int event) {
                    // The action click has already passed false. Skipping confirmation for
                    // DISMISS_EVENT_ACTION keeps an undone removal from being confirmed on
                    // dismissal.
                    if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                        try {
                            confirm.accept(true);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            snackbar.getView().setMinimumHeight((int) resources.getDimension(R.dimen.snackbar_minimum_height));
            ThemingUtils.makeThemable(fragment.getContext(), snackbar);
            snackbar.show();
        } else if (event instanceof ProductCartItemViewModel.ChangeQuantityEvent) {
            ProductCartItemViewModel.ChangeQuantityEvent changeQuantityEvent = (ProductCartItemViewModel.ChangeQuantityEvent) event;
            // When the event carries a restricted stock amount, the quantity is set straight to
            // it. Otherwise the user picks one in a dialog.
            if (changeQuantityEvent.restrictedStock != null) {
                cartCoordinator.setItemQuantity(event.item, changeQuantityEvent.restrictedStock);
            } else {
                fragment.showQuantityDialog(changeQuantityEvent);
            }
        } else if (event instanceof ProductCartItemViewModel.ChangeConfigurationEvent) {
            // The page view model is pushed into the subject before the sheet is shown, so bind's
            // switchMap chains follow this page's configuration and navigation events.
            ConfigurationSheetPageViewModel vm =
                    pageViewModelFactory.create(((ProductCartItemViewModel.ChangeConfigurationEvent) event).configurableItem, event.item.getProductConfigurator(), false, false);
            configurationSheetPageViewModelSubject.onNext(Tuple.create(event.item, vm));
            fragment.showConfigurationSheet(vm);
        }
    }

    /**
     * Each move is split into a removal at its source range followed by an insertion at its target
     * range. concatMap keeps the order of events. The v1 bridge uses DROP backpressure, so events
     * a slow subscriber cannot take are discarded.
     */
    @Override
    public rx.Observable<CollectionChangeEvent> collectionChanges() {
        return RxJavaInterop.toV1Observable(
                collectionChangesSubject.concatMap(e -> {
                    if (e instanceof ItemsMovedEvent) {
                        ItemsMovedEvent movedEvent = (ItemsMovedEvent) e;
                        return Observable.<CollectionChangeEvent>just(
                                new ItemsRemovedEvent(movedEvent.getRange()),
                                new ItemsInsertedEvent(movedEvent.getToRange())
                        );
                    } else {
                        return Observable.<CollectionChangeEvent>just(e);
                    }
                }), BackpressureStrategy.DROP);
    }

    /**
     * Ids in coordinator order, read fresh on each call.
     */
    private List<String> getCurrentVoucherIds() {
        List<String> result = new ArrayList<>(cartCoordinator.getVoucherItemCount());
        for (int index = 0; index < cartCoordinator.getVoucherItemCount(); index++) {
            result.add(cartCoordinator.getVoucher(index).getLocalState().getVoucherId());
        }
        return result;
    }

    /**
     * Merges the delete clicks of every voucher row, each mapped to that row's id. In bind,
     * switchMap replaces this merged stream whenever the voucher list changes. An empty list
     * yields a stream that completes without emitting.
     */
    private Observable<String> deleteVoucherClickIds(List<VoucherCartItemViewModel> voucherViewModels) {
        List<Observable<String>> result = new ArrayList<>(voucherViewModels.size());
        for (final VoucherCartItemViewModel voucherViewModel : voucherViewModels) {
            result.add(
                    voucherViewModel.deleteButtonClicks().map(unit -> voucherViewModel.getVoucherId())
            );
        }
        return Observable.merge(result);
    }

    @Override
    public rx.Observable<NavigationRequest> navigationRequests() {
        return RxJavaInterop.toV1Observable(navigationRequests,
                BackpressureStrategy.DROP);
    }

    /**
     * Lets the bonus product popover push its requests into the same navigation stream the
     * fragment observes.
     */
    public void bonusProductPopoverNavigationRequests(NavigationRequest navigationRequest) {
        navigationRequests.onNext(navigationRequest);
    }

    /**
     * Re-checks the whole flattened list on every diffed change event. It emits nothing until the
     * first change, because the subject does not replay.
     */
    public Observable<Boolean> containsBonusProductCartItem() {
        return collectionChangesSubject.map(e -> {
            for (CartItemViewModel item : currentState.effectiveCartItems) {
                if (item instanceof ProductCartItemViewModel) {
                    if (((ProductCartItemViewModel) item).isPromotionalItem()) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Override
    public void onCreate(Fragment fragment, Bundle savedState) {
    }

    @Override
    public void onResume() {
        // Paired with endLoadingServerState in onPause, so server loading runs only while the
        // screen is resumed.
        cartCoordinator.beginLoadingServerState();
    }

    @Override
    public void onPause() {
        cartCoordinator.endLoadingServerState();
    }

    /**
     * Notifies the drawer, asks the coordinator for a server-state update with true, and fires the
     * opening signal that triggers view-cart analytics.
     */
    public void onWillAppear() {
        promotionsDrawerViewModel.onCartOpened();
        cartCoordinator.triggerServerStateUpdate(true);
        cartOpened.onNext(new Object());
    }

    public void onWillDisappear() {
        cartCoordinator.softResolveIssues();
    }

    /**
     * Back is always consumed here and turned into a BackRequest, which navigationRequests
     * delivers.
     */
    public boolean onInterceptBackPressed() {
        navigationRequests.onNext(BackRequest.INSTANCE);
        return true;
    }

    public PromotionsDrawerViewModel getPromotionsDrawerViewModel() {
        return promotionsDrawerViewModel;
    }

    /**
     * Holds the injected dependencies. create supplies the per-view LayoutInflater the drawer
     * factory needs and builds a new view model on each call.
     */
    public static class Factory {

        private final Resources resources;
        private final CartCoordinator cartCoordinator;
        private final ProductCartItemViewModel.Factory cartItemViewModelFactory;
        private final CartTotalsViewModel cartTotalsViewModel;
        private final ConfigurationSheetPageViewModel.Factory pageViewModelFactory;

        private final @NotNull StoreConfiguration storeConfiguration;

        private final AnalyticsTracker analyticsTracker;

        private final Scheduler mainThread;
        private final CrashReporter crashReporter;
        private final ExperimentManager experimentManager;

        private final PromotionsDrawerViewModel.Factory promotionsDrawerFactory;

        @Inject
        public Factory(Resources resources,
                       CartCoordinator cartCoordinator,
                       ProductCartItemViewModel.Factory cartItemViewModelFactory,
                       CartTotalsViewModel cartTotalsViewModel,
                       CartPromotionsDrawerViewModel.Factory promotionsDrawerFactory,
                       ConfigurationSheetPageViewModel.Factory pageViewModelFactory,
                       StoreConfiguration storeConfiguration,
                       AnalyticsTracker analyticsTracker,
                       @Named("mainThread") Scheduler mainThread,
                       CrashReporter crashReporter,
                       ExperimentManager experimentManager) {
            this.resources = resources;
            this.cartCoordinator = cartCoordinator;
            this.cartItemViewModelFactory = cartItemViewModelFactory;
            this.cartTotalsViewModel = cartTotalsViewModel;
            this.pageViewModelFactory = pageViewModelFactory;
            this.storeConfiguration = storeConfiguration;
            this.analyticsTracker = analyticsTracker;
            this.mainThread = mainThread;
            this.crashReporter = crashReporter;
            this.experimentManager = experimentManager;
            this.promotionsDrawerFactory = promotionsDrawerFactory;
        }

        public CartViewModel create(LayoutInflater inflater) {
            return new CartViewModel(resources, storeConfiguration, cartCoordinator, cartItemViewModelFactory, cartTotalsViewModel, promotionsDrawerFactory, pageViewModelFactory, analyticsTracker, inflater, mainThread, crashReporter, experimentManager);
        }

    }

    /**
     * Source-retention marker for the int origins below. The non-negative values are the section
     * keys of State.cartItems, in display order; ORIGIN_SELF tags only the scan's seed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ChangeOrigin {}
    static final int ORIGIN_SELF = -1;
    static final int ORIGIN_PROMOTION_DRAWER = 0;
    static final int ORIGIN_PRODUCT = 1;
    static final int ORIGIN_VOUCHER = 2;

    /**
     * Marker event with no range. It makes the voucher branch of State.apply rebuild the state
     * after a server update.
     */
    private class ServerUpdatedEvent implements CollectionChangeEvent {
    }

    /**
     * Snapshot of the list. cartItems is a LinkedHashMap filled in the order drawer, products,
     * vouchers. Each section is a TreeMap keyed by position, so values() come out in index order.
     * effectiveCartItems is computed once in the constructor.
     */
    class State {

        private final boolean drawerVisible;
        private final LinkedHashMap<Integer, Map<Integer, CartItemViewModel>> cartItems;
        private final List<CartItemViewModel> effectiveCartItems;

        /**
         * A null map builds every section from the coordinator. This includes the drawer entry at
         * 0 when it is visible, products at their indices and vouchers at theirs. A non-null map
         * is copied so the caller's maps are not shared.
         */
        public State(boolean drawerVisible, Map<Integer, Map<Integer, CartItemViewModel>> cartItems) {
            this.drawerVisible = drawerVisible;
            if (cartItems == null) {
                this.cartItems = new LinkedHashMap<>();
                Map<Integer, CartItemViewModel> promotionDrawer = new TreeMap<>();
                Map<Integer, CartItemViewModel> productSection = new TreeMap<>();
                Map<Integer, CartItemViewModel> voucherSection = new TreeMap<>();
                this.cartItems.put(ORIGIN_PROMOTION_DRAWER, promotionDrawer);
                this.cartItems.put(ORIGIN_PRODUCT, productSection);
                this.cartItems.put(ORIGIN_VOUCHER, voucherSection);
                if (drawerVisible) {
                    promotionDrawer.put(0, promotionsDrawerViewModel);
                }
                for (int i = 0; i < cartCoordinator.getProductItemCount(); i++) {
                    productSection.put(i, cartItemViewModelFactory.create(cartCoordinator.getProduct(i)));
                }
                for (int i = 0; i < cartCoordinator.getVoucherItemCount(); i++) {
                    voucherSection.put(i, new VoucherCartItemViewModel(getVoucherInfo(i), resources));
                }
            } else {
                this.cartItems = copyCartItems(cartItems);
            }
            this.effectiveCartItems = createEffectiveCartItems();
        }

        public CartItemViewModel getObject(int index) {
            return getEffectiveCartItems().get(index);
        }

        public int getObjectCount() {
            return getEffectiveCartItems().size();
        }

        /**
         * Works on copies of the sections, applies each event according to the origin, builds a
         * new State and diffs the old flattened list against the new one. Example: a product
         * insert with a range from 2 to 3 fills positions 2 and 3 with view models created from
         * the coordinator's products 2 and 3. The loops run from getLocation through getMax
         * inclusive.
         */
        public StateEvent apply(List<? extends CollectionChangeEvent> events, @ChangeOrigin int changeOrigin) {
            boolean newDrawerVisible = this.drawerVisible;
            Map<Integer, Map<Integer, CartItemViewModel>> cartItemsCopy = copyCartItems(this.cartItems);
            for (CollectionChangeEvent e : events) {
                switch (changeOrigin) {
                    case ORIGIN_PROMOTION_DRAWER:
                        Map<Integer, CartItemViewModel> cartDrawer = cartItemsCopy.get(ORIGIN_PROMOTION_DRAWER);
                        if (e instanceof ItemsInsertedEvent) {
                            cartDrawer.put(0, promotionsDrawerViewModel);
                            newDrawerVisible = true;
                        } else if (e instanceof ItemsRemovedEvent) {
                            cartDrawer.remove(0);
                            newDrawerVisible = false;
                        } else {
                            throw new IllegalArgumentException("cannot handle event");
                        }
                        break;
                    case ORIGIN_PRODUCT:
                        Map<Integer, CartItemViewModel> cartProducts = cartItemsCopy.get(ORIGIN_PRODUCT);
                        try {
                            // Any failure while applying the event is printed and the loop
                            // continues. The fresh view models for inserted positions are then
                            // written from the coordinator.
                            RxCollection.Companion.applyChanges(cartProducts, null).accept(e);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        if (e instanceof ItemsInsertedEvent) {
                            Range range = ((ItemsInsertedEvent)e).getRange();
                            for (int i = range.getLocation(); i <= range.getMax(); i++) {
                                cartProducts.put(i, cartItemViewModelFactory.create(cartCoordinator.getProduct(i)));
                            }
                        }
                        break;
                    case ORIGIN_VOUCHER:
                        Map<Integer, CartItemViewModel> voucherProducts = cartItemsCopy.get(ORIGIN_VOUCHER);
                        if (e instanceof ItemsRemovedEvent) {
                            // Each removed voucher view model is handed to the watcher before
                            // applyChanges drops it from the map.
                            if (refWatcher != null) {
                                Range range = ((ItemsRemovedEvent)e).getRange();
                                for (int i = range.getLocation(); i <= range.getMax(); i++) {
                                    refWatcher.watch(voucherProducts.get(i));
                                }
                            }
                        }
                        try {
                            RxCollection.Companion.applyChanges(voucherProducts, null).accept(e);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        if (e instanceof ItemsInsertedEvent) {
                            Range range = ((ItemsInsertedEvent)e).getRange();
                            for (int i = range.getLocation(); i <= range.getMax(); i++) {
                                voucherProducts.put(i, new VoucherCartItemViewModel(getVoucherInfo(i), resources));
                            }
                        }
                        break;
                    // The seed origin carries no events to apply.
                    case ORIGIN_SELF:
                        break;
                    default:
                        throw new NotImplementedException("event not handled");
                }
            }
            // The new State recomputes its flattened list, which throws if the voucher section
            // size no longer matches the coordinator's voucher count.
            State newState = new State(newDrawerVisible, cartItemsCopy);
            List<CollectionChangeEvent> computedEvents = DiffResultParser.getChanges(
                    (DiffUtil.calculateDiff(new EqualityDiffUtilCallback<>(getEffectiveCartItems(),
                            newState.getEffectiveCartItems())))
            );
            return new StateEvent(newState, computedEvents, changeOrigin);
        }

        /**
         * Product view models in position order, as a new list each call. bind rebuilds its event
         * subscription from this after every product change.
         */
        List<ProductCartItemViewModel> getProductViewModels() {
            return new ArrayList<>((Collection<? extends ProductCartItemViewModel>) (Collection<?>) cartItems.get(ORIGIN_PRODUCT).values());
        }

        List<VoucherCartItemViewModel> getVoucherViewModels() {
            return new ArrayList<>((Collection<? extends VoucherCartItemViewModel>) (Collection<?>) cartItems.get(ORIGIN_VOUCHER).values());
        }

        List<CartItemViewModel> getEffectiveCartItems() {
            return effectiveCartItems;
        }

        /**
         * The order is drawer, products, then a divider followed by the vouchers without the
         * rejected issue. The divider is added only once and only if at least one voucher is
         * shown. Example: three vouchers where the second is rejected give the divider, voucher 0
         * and voucher 2. Coordinator indices are used as section keys.
         */
        private List<CartItemViewModel> createEffectiveCartItems() {
            List<CartItemViewModel> effectiveCartItems = new ArrayList<>();
            effectiveCartItems.addAll(cartItems.get(ORIGIN_PROMOTION_DRAWER).values());
            effectiveCartItems.addAll(cartItems.get(ORIGIN_PRODUCT).values());
            Map<Integer, CartItemViewModel> voucherViewModels = cartItems.get(ORIGIN_VOUCHER);
            if (voucherViewModels.size() != cartCoordinator.getVoucherItemCount()) {
                throw new IllegalStateException("Mismatch between state and coordinator voucher count");
            }
            boolean voucherSectionAdded = false;
            for (int i = 0; i < cartCoordinator.getVoucherItemCount(); i++) {
                // rejected vouchers are not shown
                if (cartCoordinator.getVoucher(i).getCurrentIssue() == 1) {
                    continue;
                }
                if (!voucherSectionAdded) {
                    effectiveCartItems.add(voucherSectionDividerVM);
                    voucherSectionAdded = true;
                }
                effectiveCartItems.add(voucherViewModels.get(i));
            }
            return effectiveCartItems;
        }

        /**
         * Copies only the maps. The view model instances are shared between the old and new
         * states.
         */
        private LinkedHashMap<Integer, Map<Integer,CartItemViewModel>> copyCartItems(Map<Integer, Map<Integer, CartItemViewModel>> cartItems) {
            LinkedHashMap<Integer,Map<Integer,CartItemViewModel>> newCartItems = new LinkedHashMap<>();
            for (Map.Entry<Integer,Map<Integer,CartItemViewModel>> cartSection : cartItems.entrySet()) {
                newCartItems.put(cartSection.getKey(), new TreeMap<>(cartSection.getValue()));
            }
            return newCartItems;
        }
    }

    /**
     * In the scan's input, state is null and events are the raw source events with their origin.
     * In its output, state is the new snapshot and events are the diff results.
     */
    private class StateEvent {
        final State state;
        final List<? extends CollectionChangeEvent> events;
        final @ChangeOrigin int origin;

        private StateEvent(State state, List<? extends CollectionChangeEvent> events, @ChangeOrigin int origin) {
            this.state = state;
            this.events = events;
            this.origin = origin;
        }
    }

    /**
     * A single instance reused by every State, so the equality-based diff sees the divider as the
     * same item across rebuilds.
     */
    private final SectionDividerCartItemViewModel voucherSectionDividerVM;
    /**
     * Obtained from the application in the constructor and possibly null.
     */
    private final ObjectWatcher refWatcher;
}
