/*
 * Keeps the paged promotions drawer shown in the cart. It merges several promotion sources into a
 * single ordered list and turns each change of that list into diff events for the pager.
 * bindCartViewModel must run before any promotion stream emits. It builds the live pipeline and
 * pushes it into effectivePromotionsSubject, which getEffectivePromotions follows through
 * switchOnNext. The constructor wires collectionChanges onto that stream, so the diff keeps
 * latestPromotions and the index-keyed itemViewModels map in step. Taps on item view models become
 * (index, applied) pairs, and the tap streams route them to vouchers, in-app messages or the bonus
 * product.
 */
package com.solletix.core.viewmodels.cart;

import android.view.LayoutInflater;

import com.solletix.core.adapters.CartItemAdapter;
import com.solletix.core.adapters.CartPromotionAdapter;
import com.solletix.core.adapters.RecyclingPagerAdapter;
import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.api.ApiService;
import com.solletix.core.library.api.SessionScope;
import com.solletix.core.library.cart.CartCoordinator;
import com.solletix.core.library.datasources.InAppMessagesDatasource;
import com.solletix.core.library.datasources.VouchersDatasource;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ItemsRemovedEvent;
import com.solletix.core.library.reactive.helpers.collection.ObservableMap;
import com.solletix.core.library.reactive3.helpers.collection.RxCollection;
import com.solletix.core.library.resources.Resources;
import com.solletix.core.library.stores.StoreConfiguration;
import com.solletix.core.library.stores.StorefrontApiController;
import com.solletix.core.library.util.DiffResultParser;
import com.solletix.core.library.util.DiffUtil;
import com.solletix.core.library.util.EqualityDiffUtilCallback;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.library.util.Tuple4;
import com.solletix.core.models.cart.BonusProduct;
import com.solletix.core.models.cart.InAppMessage;
import com.solletix.core.models.cart.Promotion;
import com.solletix.core.models.loyalty.Voucher;
import com.solletix.core.util.Optional;
import com.solletix.core.util.Range;
import com.solletix.core.util.SystemUtilProvider;
import com.solletix.core.viewmodels.base.CollectionViewModel;
import com.solletix.core.views.CartPromotionsDrawerItemView;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

public class CartPromotionsDrawerViewModel implements PromotionsDrawerViewModel, CollectionViewModel<CartPromotionsDrawerItemViewModel> {
    private final SessionScope scope;
    private final AccountManager accountManager;
    private final CartCoordinator cartCoordinator;
    private final StoreConfiguration storeConfiguration;
    private final Resources resources;
    private final RecyclingPagerAdapter<CartPromotionsDrawerItemView, CartPromotionsDrawerItemViewModel, CartPromotionsDrawerViewModel> pagerAdapter;
    private final CartPromotionsDrawerItemViewModel.Factory itemFactory;
    private final Scheduler mainThread;

    /**
     * Item view models cached by list position; getObject fills it lazily and the diff events
     * reposition or drop entries as the list changes.
     */
    private final ObservableMap<Integer, CartPromotionsDrawerItemViewModel> itemViewModels;

    private final PublishSubject<Object> cartOpened;

    /**
     * Built in bindCartViewModel and set to null when that binding is disposed, so the tap streams
     * below must only be requested while bound.
     */
    private Observable<Tuple<Integer, Boolean>> promotionTaps;

    private final InAppMessagesDatasource inAppMessagesDatasource;

    private final VouchersDatasource vouchersDatasource;
    /**
     * Holds a snapshot of the list while a removal animation runs; when present it takes
     * precedence over live promotions.
     */
    private BehaviorSubject<Optional<List<Promotion>>> freezedPromotions;
    /**
     * Each emission is a whole promotions pipeline; switchOnNext follows only the newest one, so
     * rebinding or disposing replaces the effective list source.
     */
    private BehaviorSubject<Observable<List<Promotion>>> effectivePromotionsSubject;
    private final PublishSubject<Optional<BonusProduct>> bonusProductPublishSubject;
    /**
     * Last list the diff was computed against, and the list that index-based lookups in this class
     * read from.
     */
    private List<Promotion> latestPromotions = Collections.emptyList();
    private final Observable<CollectionChangeEvent> collectionChanges;

    private Observable<List<String>> applicableVoucherIds;
    private Observable<List<Promotion>> livePromotions;

    /**
     * Captures the injected dependencies once so a drawer view model can be built per
     * LayoutInflater.
     */
    public static class Factory implements PromotionsDrawerViewModel.Factory {
        private final SessionScope scope;
        private final AccountManager accountManager;
        private final CartCoordinator cartCoordinator;
        private final CartPromotionsDrawerItemViewModel.Factory itemFactory;
        private final Scheduler mainThread;
        private final SystemUtilProvider systemUtilProvider;
        private final StorefrontApiController sfApiController;
        private final StoreConfiguration storeConfiguration;
        private final Resources resources;

        @Override
        public PromotionsDrawerViewModel create(LayoutInflater inflater) {
            return new CartPromotionsDrawerViewModel(scope, accountManager, cartCoordinator, inflater, itemFactory, mainThread, systemUtilProvider, sfApiController, storeConfiguration, resources);
        }

        @Inject
        public Factory(ApiService apiService,
                       AccountManager accountManager,
                       CartCoordinator cartCoordinator,
                       CartPromotionsDrawerItemViewModel.Factory itemFactory,
                       @Named("mainThread") Scheduler mainThread,
                       SystemUtilProvider systemUtilProvider,
                       StorefrontApiController sfApiController,
                       StoreConfiguration storeConfiguration,
                       Resources resources) {
            this.scope = apiService.session;
            this.accountManager = accountManager;
            this.cartCoordinator = cartCoordinator;
            this.itemFactory = itemFactory;
            this.mainThread = mainThread;
            this.systemUtilProvider = systemUtilProvider;
            this.sfApiController = sfApiController;
            this.storeConfiguration = storeConfiguration;
            this.resources = resources;
        }
    }

    /**
     * Only prepares subjects and the diff pipeline; nothing emits until bindCartViewModel supplies
     * a promotions source.
     */
    public CartPromotionsDrawerViewModel(SessionScope scope,
                                         AccountManager accountManager,
                                         CartCoordinator cartCoordinator,
                                         LayoutInflater layoutInflater,
                                         CartPromotionsDrawerItemViewModel.Factory itemFactory,
                                         @Named("mainThread") Scheduler mainThread,
                                         SystemUtilProvider systemUtilProvider,
                                         StorefrontApiController sfApiController,
                                         StoreConfiguration storeConfiguration,
                                         Resources resources) {
        this.scope = scope;
        this.accountManager = accountManager;
        this.cartCoordinator = cartCoordinator;
        this.storeConfiguration = storeConfiguration;
        this.resources = resources;
        this.pagerAdapter = new CartPromotionAdapter(this, layoutInflater);
        this.itemFactory = itemFactory;
        this.mainThread = mainThread;
        this.itemViewModels = new ObservableMap<>();
        this.cartOpened = PublishSubject.create();
        this.inAppMessagesDatasource = InAppMessagesDatasource.Companion.create(accountManager, scope, systemUtilProvider);
        this.vouchersDatasource = VouchersDatasource.Companion.create(scope, systemUtilProvider);
        this.freezedPromotions = BehaviorSubject.create();
        this.effectivePromotionsSubject = BehaviorSubject.create();
        this.bonusProductPublishSubject = PublishSubject.create();


        // The diff runs once per new list and rewrites latestPromotions, so share is needed: a
        // second independent subscription would diff against the already updated list and get no
        // changes.
        this.collectionChanges = getEffectivePromotions()
                                             .flatMap((List<Promotion> newList) -> {
                                                 // Compares the previous and new list by equality.
                                                 // For example [A, B] to [A, C, B] yields an
                                                 // insertion of one item at position 1.
                                                 DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EqualityDiffUtilCallback(latestPromotions, newList));
                                                 List<CollectionChangeEvent> changes = DiffResultParser.getChanges(diffResult);
                                                 // Updated before the events are emitted, so
                                                 // observers handling an event see the new size
                                                 // through getObjectCount.
                                                 latestPromotions = newList;
                                                 return Observable.fromIterable(changes);
                                             })
                                             .doOnNext(RxCollection.Companion.applyChanges(itemViewModels, null))
                                             .share();
    }

    @Override
    public Disposable bindCartViewModel(Observable<List<String>> additionalPromotionIds) {
        CompositeDisposable composite = new CompositeDisposable();

        // Read on each emission, so a change in store configuration takes effect on the next
        // trigger rather than at bind time.
        Predicate<Boolean> vouchersInCartFeatureEnabled =
                empty -> storeConfiguration.getLoyaltyConfiguration().isVouchersInCartFeatureEnabled();

        // Starting with an item fetches account vouchers once at bind, then again each time the
        // cart is opened; switchMap drops a fetch still in flight when a newer trigger arrives,
        // and logged-out users get an empty list.
        Observable<List<Voucher>> loggedInVouchers = Observable
                .combineLatest(
                        cartOpened.startWithItem(true),
                        isLoggedIn(), (vals, isLoggedIn) -> isLoggedIn
                )
                .filter(vouchersInCartFeatureEnabled)
                .switchMap(isLoggedIn -> isLoggedIn ? vouchersDatasource.getVouchers(null) : Observable.just(new ArrayList<>()));

        // Refetches the vouchers applicable to the current cart on every server cart change, using
        // the login state at that moment and the local cart identifier.
        Observable<List<Voucher>> cartVouchers = cartCoordinator.serverStateChanges()
                                                                .withLatestFrom(isLoggedIn(), (cartState, isLoggedIn) -> isLoggedIn)
                                                                .filter(vouchersInCartFeatureEnabled)
                                                                .switchMap(isLoggedIn -> isLoggedIn ? vouchersDatasource.getVouchers(cartCoordinator.getLocalState().getCartIdentifier()) : Observable.just(new ArrayList<>()));


        // take(1) means in-app messages are requested only on the first cart opening and never
        // refreshed afterwards.
        Observable<List<InAppMessage>> inAppMessages =
                cartOpened
                        .take(1)
                        .switchMap(x -> inAppMessagesDatasource.getInAppMessages("cart"));

        // Promotion ids of the vouchers applicable to the cart; replay(1) with refCount lets tap
        // handling and every item's consumability check share one fetch.
        applicableVoucherIds =
                cartVouchers
                        .map(vouchers -> F.map(vouchers, Voucher::getPromotionId))
                        .replay(1).refCount();

        // Each item map change rebuilds the merged click stream, so taps always come from the
        // current item view models keyed by position.
        promotionTaps = itemViewModels
                                .asObservableV3()
                                .switchMap(items -> Observable.merge(F.map(items.entrySet(), this::promotionTapped)))
                                .withLatestFrom(applicableVoucherIds.startWithItem(Collections.emptyList()), Tuple::create)
                                .map(t -> {
                                    int index = t.first;
                                    // The index is resolved against latestPromotions at tap time,
                                    // so it relies on the item map and the list being in step.
                                    String voucherId = latestPromotions.get(index).getPromotionId();
                                    boolean applied = t.second.contains(voucherId);
                                    return Tuple.create(index, applied);
                                })
                                .share();

        // combineLatest emits only after every source has emitted once, so no live list exists
        // until additionalPromotionIds emits and the cart has been opened so in-app messages load.
        livePromotions =
                Observable
                        .combineLatest(
                                loggedInVouchers.startWithItem(Collections.emptyList()),
                                additionalPromotionIds,
                                inAppMessages,
                                bonusProductPublishSubject.startWithItem(Optional.empty()),
                                Tuple4.Companion::create
                        )
                        .debounce(50, TimeUnit.MILLISECONDS, mainThread)
                        .map((t) -> {
                            // Order is bonus product, then account vouchers not listed in
                            // additionalPromotionIds, then in-app messages. For example bonus
                            // present, vouchers [A, B], additional ["B"] and messages [M] give
                            // [bonus, A, M].
                            List<Promotion> promotions = new ArrayList<>();
                            if (t.getFourth().isPresent()) {
                                promotions.add(t.getFourth().get());
                            }
                            promotions.addAll(F.filter(t.getFirst(), v -> !t.getSecond().contains(v.id)));
                            promotions.addAll(t.getThird());
                            return promotions;
                        });

        // Uses the frozen snapshot when one is present, otherwise the live list; replay(1) hands
        // the current list to late subscribers such as visibility.
        effectivePromotionsSubject.onNext(
                Observable.combineLatest(
                        freezedPromotions.startWithItem(Optional.empty()),
                        livePromotions,
                        (freezed, live) -> F.coalesce(freezed.getValueOrNull(), live)
                )
                        .replay(1).refCount()
        );

        // Unbinding drops the tap stream and switches the effective source to an empty stream, so
        // the drawer stops receiving list updates.
        composite.add(Disposable.fromAction(() -> {
            promotionTaps = null;
            effectivePromotionsSubject.onNext(Observable.empty());
        }));

        return composite;
    }

    /**
     * Emits nothing until bindCartViewModel has pushed a pipeline.
     */
    public Observable<List<Promotion>> getEffectivePromotions() {
        return Observable.switchOnNext(effectivePromotionsSubject);
    }

    @Override
    public void onCartOpened() {
        cartOpened.onNext(true);
    }

    public Observable<Object> cartOpened() {
        return cartOpened;
    }

    @Override
    public Observable<Voucher> getAppliedVoucherChanges() {
        // Emits the tapped promotion cast to Voucher when the tap is marked as applied.
        return promotionTaps
                       .filter(t -> t.second)
                       .map(t -> (Voucher)latestPromotions.get(t.first))
                       .filter(promotion -> promotion != null);
    }

    @Override
    public Observable<Boolean> visibility() {
        // True once the effective list has any entries; repeats are suppressed so the view toggles
        // only on real changes.
        return getEffectivePromotions()
                       .map(promotions -> promotions.size() > 0)
                       .distinctUntilChanged();
    }

    @Override
    public boolean isVisible() {
        // Reads the last diffed list synchronously, which can lag the debounced stream.
        return latestPromotions.size() > 0;
    }

    @Override
    public Observable<Object> nonApplicableVoucherTaps() {
        // Taps on vouchers that are not applicable to the current cart.
        return promotionTaps
                       .filter(t -> !t.second && latestPromotions.get(t.first).getVoucher() != null)
                       .cast(Object.class);
    }

    /**
     * Maps each click end of one item to that item's position key.
     */
    private Observable<Integer> promotionTapped(Map.Entry<Integer, CartPromotionsDrawerItemViewModel> entry) {
        return entry.getValue()
                       .getClickEnded()
                       .map(x -> entry.getKey());
    }

    /**
     * Only vouchers can be consumable; one is consumable while its promotion id appears in the
     * latest applicable id list.
     */
    private Observable<Boolean> isPromotionConsumable(Promotion promotion) {
        if (promotion instanceof Voucher) {
            return applicableVoucherIds.map(ids -> F.indexOf(ids, id -> Objects.equals(id, promotion.getPromotionId())) != -1);
        }
        return Observable.just(false);
    }

    /**
     * Counts as logged in only for a valid, non-guest account; distinctUntilChanged stops repeated
     * account emissions from refetching vouchers.
     */
    private Observable<Boolean> isLoggedIn() {
        return RxJavaInterop.toV3Observable(accountManager.effectiveAccount())
                       .distinctUntilChanged()
                       .map(account -> account.isValid() && !account.isGuest());
    }

    @Override
    public RecyclingPagerAdapter<CartPromotionsDrawerItemView, CartPromotionsDrawerItemViewModel, CartPromotionsDrawerViewModel> getAdapter() {
        return pagerAdapter;
    }

    @Override
    public int getViewType() {
        return CartItemAdapter.PROMOTION_DRAWER;
    }

    @Override
    public int getObjectCount() {
        return latestPromotions.size();
    }

    @Override
    public CartPromotionsDrawerItemViewModel getObject(int index) {
        // Creates the item view model on first access for this position and caches it, so later
        // pages reuse the same instance.
        CartPromotionsDrawerItemViewModel model = itemViewModels.get(index);
        if (model == null) {
            Promotion promotion = latestPromotions.get(index);
            model = itemFactory.create(promotion, isPromotionConsumable(promotion));
            itemViewModels.put(index, model);
        }
        return model;
    }

    @Override
    public Observable<CollectionChangeEvent> pagerCollectionChanges() {
        // Bridges the pager adapter's own change stream to RxJava 3.
        return RxJavaInterop.toV3Observable(pagerAdapter.collectionChanges());
    }

    @Override
    public rx.Observable<CollectionChangeEvent> collectionChanges() {
        // Exposes the shared diff events as an RxJava 1 stream; with DROP, events are discarded
        // while the consumer has no outstanding demand.
        return RxJavaInterop.toV1Observable(collectionChanges, BackpressureStrategy.DROP);
    }

    @Override
    public Observable<CollectionChangeEventWithListener> pageChangeListeners() {
        // Freezes the current list before announcing the removal of the tapped applied voucher.
        // The listener clears the freeze, and live updates then take effect again.
        return promotionTaps
                       .filter(t -> t.second)
                       .map(t -> t.first)
                       .map(index -> {
                           // keep the current list until the removal has been handled by the listener
                           freezedPromotions.onNext(Optional.of(latestPromotions));
                           // Removes a range of one item at the tapped index, e.g. index 2 becomes
                           // Range(2, 1).
                           return new CollectionChangeEventWithListener(new ItemsRemovedEvent(new Range(index, 1)), () -> freezedPromotions.onNext(Optional.empty()));
                       });
    }

    /**
     * Pairs a change event with an action the consumer runs once it has handled the event.
     */
    public static class CollectionChangeEventWithListener implements CollectionChangeEvent {
        public final CollectionChangeEvent event;
        public final Action listener;

        CollectionChangeEventWithListener(CollectionChangeEvent event, Action listener) {
            this.event = event;
            this.listener = listener;
        }
    }

    @Override
    public Observable<Integer> inAppMessageTaps() {
        // Taps on in-app message entries that are not applied vouchers, reported by position.
        return promotionTaps
                       .filter(x -> (!x.second && latestPromotions.get(x.first) instanceof InAppMessage))
                       .map(x -> x.first);
    }

    @Override
    public Observable<Boolean> bonusProductPromotionTap() {
        // Emits true for each tap on the bonus product entry.
        return promotionTaps
                       .filter(t -> !t.second && latestPromotions.get(t.first) instanceof BonusProduct)
                       .map(x -> true);
    }

    @Override
    public Boolean containsPromotion() {
        // True as soon as any entry in the last diffed list is a bonus product.
        for (Promotion promotion : latestPromotions)
            if (promotion instanceof BonusProduct) {
                return true;
            }
        return false;
    }

    @Override
    public List<Promotion> drawerPromotions() {
        return latestPromotions;
    }

    @Override
    public Promotion promotionForId(String promotionId) {
        // Scans from the end, so with duplicate ids the last matching promotion is returned; null
        // when no entry matches.
        for (int i = drawerPromotions().size() - 1; i >= 0; i--) {
            Promotion promotion = drawerPromotions().get(i);
            if (Objects.equals(promotion.getPromotionId(), promotionId)) {
                return promotion;
            }
        }
        return null;
    }

    @Override
    public void addBonusProductPromotion() {
        // Creates a new bonus product on every call; the live pipeline places it first in the
        // list.
        bonusProductPublishSubject.onNext(Optional.of(new BonusProduct(resources, storeConfiguration)));
    }

    @Override
    public void removeBonusProductPromotion() {
        // Clears the bonus slot so the next live list omits it.
        bonusProductPublishSubject.onNext(Optional.empty());
    }
}
