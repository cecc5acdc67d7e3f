/*
 * Keeps one shopping cart's products and vouchers as observable in-memory item lists, backed by a
 * locally stored cart state, and keeps that state in step with a server copy. User actions change
 * the items and the stored local state inside database transactions. Loader observables are pushed
 * into a subject and run one after another. Each successful response merges server item states
 * into the local items and replaces the stored server state, stamped with the local version hash
 * the request was built from. A derived stream reports the server state only while that hash still
 * equals the current local hash; totals, up-to-date flags and promotional items are read from it.
 */
package com.solletix.core.library.cart;

import com.solletix.core.library.accounts.AccountManager;
import com.solletix.core.library.analytics.AnalyticsTracker;
import com.solletix.core.library.datasources.purchasecontext.BonusProductPurchaseContext;
import com.solletix.core.library.datasources.purchasecontext.ProductPurchaseContext;
import com.solletix.core.library.reactive.helpers.collection.CollectionChangeEvent;
import com.solletix.core.library.reactive.helpers.collection.ObservableList;
import com.solletix.core.library.reactive3.helpers.DistinctUntilChangedExcept;
import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.reactive3.helpers.WithIndex;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.cart.CartItem;
import com.solletix.core.models.cart.CartItemState;
import com.solletix.core.models.cart.CartLocalState;
import com.solletix.core.models.cart.CartServerState;
import com.solletix.core.models.cart.CartServerStatePromotionalItems;
import com.solletix.core.models.cart.CartTotals;
import com.solletix.core.models.cart.ProductCartItem;
import com.solletix.core.models.cart.ProductCartItemLocalState;
import com.solletix.core.models.cart.ProductCartItemServerState;
import com.solletix.core.models.cart.VoucherCartItem;
import com.solletix.core.models.cart.VoucherCartItemLocalState;
import com.solletix.core.models.cart.VoucherCartItemServerState;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.models.checkout.Checkout;
import com.solletix.core.models.loyalty.Voucher;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.cart.TotalsProvider;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Exposes cart totals through TotalsProvider; every instance works on a single CartLocalState, and
 * the nested Factory reuses one instance per cart identifier while it is still referenced.
 */
public class CartCoordinator implements TotalsProvider {
    /**
     * Identifier used by Factory.createDefault for the cart that is not tied to any other
     * identifier.
     */
    public static final String DEFAULT_CART_IDENTIFIER = "_default";

    /**
     * Event emitted by the update stream: OUTDATED and DONE carry the CartServerState from a
     * successful response as payload, and ERROR carries the Throwable that ended the loader
     * stream.
     */
    public static class ServerStateUpdateEvent {
        public static final int TYPE_OUTDATED = 1;
        public static final int TYPE_ERROR = 2;
        public static final int TYPE_DONE = 3;
        public final int type;
        public final Object payload;

        public ServerStateUpdateEvent(int type, Object payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    private final Database db;
    private final ProductCartItem.Factory productCartItemFactory;
    private final VoucherCartItem.Factory voucherCartItemFactory;
    private final CartLocalState cart;
    /**
     * The only dependency field that is not final; it is set once in the constructor and used for
     * delayed retries, debouncing and observing operation results.
     */
    private Scheduler mainThreadScheduler;
    private final AccountManager accountManager;
    private final AnalyticsTracker analyticsTracker;

    /**
     * Products in display order, index 0 being the top; new and re-added items are inserted at
     * index 0 with the highest sort hint.
     */
    private final ObservableList<ProductCartItem> products;
    private final ObservableList<VoucherCartItem> vouchers;
    /**
     * Queue of loader observables; update() concatenates them so each loader is subscribed only
     * after the previous one completes, and the BehaviorSubject replays the latest loader to a new
     * subscriber.
     */
    private final BehaviorSubject<Observable<CartServerOperation.ResponseInfo>> serverStateLoaders;

    private final CartServerOperation.Factory operationFactory;
    /**
     * Shared stream of server update events; there is one upstream subscription to the loader
     * queue no matter how many subscribers there are.
     */
    private final Observable<ServerStateUpdateEvent> updater;

    /**
     * Fed by triggerServerStateUpdate; its boolean reaches beginLoadingServerState as the force
     * flag.
     */
    private final PublishSubject<Boolean> manualUpdateTrigger;
    /**
     * Non-null only between beginLoadingServerState and endLoadingServerState, so
     * isLoadingServerState tests it for null.
     */
    private CompositeDisposable serverStateLoadingDisposable;
    /**
     * Latest server state that still matches the local cart, or empty; replayed to late
     * subscribers and shared while at least one subscriber is attached.
     */
    private final Observable<Optional<CartServerState>> cartValidServerState;

    public CartCoordinator(Database db,
                           ProductCartItem.Factory productCartItemFactory,
                           VoucherCartItem.Factory voucherCartItemFactory,
                           Scheduler mainThreadScheduler,
                           CartLocalState cart,
                           CartServerOperation.Factory operationFactory,
                           AccountManager accountManager,
                           AnalyticsTracker analyticsTracker) {
        this.db = db;
        this.mainThreadScheduler = mainThreadScheduler;
        this.cart = cart;
        this.productCartItemFactory = productCartItemFactory;
        this.voucherCartItemFactory = voucherCartItemFactory;
        this.operationFactory = operationFactory;
        this.accountManager = accountManager;
        this.analyticsTracker = analyticsTracker;
        this.products = new ObservableList<>();
        this.vouchers = new ObservableList<>();
        this.serverStateLoaders = BehaviorSubject.create();
        // update() only builds the observable here, so it is safe to call before the item lists
        // are filled; nothing is subscribed until the stream is used.
        this.updater = update().share();
        this.manualUpdateTrigger = PublishSubject.create();

        // Both item lists must be built from the stored states before any stream below is combined
        // with them.
        buildInitialProductItems();
        buildInitialVoucherItems();
        // Re-evaluates on each server update event and on each local change. Every side starts
        // with the current value, so the combined stream emits at once on subscription.
        this.cartValidServerState = Observable.combineLatest(this.updater
                .map(event -> Optional.<CartServerState>ofNullable(cart.getServerState()))
                .startWithItem(Optional.<CartServerState>ofNullable(cart.getServerState())),
            localStateChanges()
                .map(o -> cart)
                .startWithItem(cart), (serverState, localState) -> {
                    // The server state counts only if it exists, is still a valid database object
                    // and was stamped with the same version hash as the current local state. A
                    // local edit after the request was sent changes the hash and hides the state
                    // until the next load.
                    if (!serverState.isPresent()
                        || !db.isValid(serverState.get())
                        || serverState.get().getCartVersionHash() != CartLocalState.versionHash(localState)) {
                        return Optional.<CartServerState>empty();
                    }
                    return serverState;
                })
                .doOnError(e -> clear())
                .retry()
                .replay(1)
                .refCount();
    }

    /**
     * Empties both item lists and rebuilds them from the cart's stored local and server states;
     * the build methods require empty lists, hence the clear before each.
     */
    public void didClearDataCore() {
        this.products.clear();
        this.buildInitialProductItems();
        this.vouchers.clear();
        this.buildInitialVoucherItems();
    }

    public int getProductItemCount() {
        return products.size();
    }

    public ProductCartItem getProduct(int i) {
        return products.get(i);
    }

    public int getVoucherItemCount() {
        return vouchers.size();
    }

    public VoucherCartItem getVoucher(int i) {
        return vouchers.get(i);
    }

    /**
     * Returns the first voucher whose local voucher id equals the argument; Objects.equals means a
     * null id matches an item whose voucher id is null. Throws IllegalArgumentException when none
     * matches.
     */
    public VoucherCartItem getVoucher(String voucherId) {
        for (VoucherCartItem item : vouchers) {
            if (Objects.equals(item.getLocalState().getVoucherId(), voucherId)) {
                return item;
            }
        }
        throw new IllegalArgumentException("Could not find voucher with id: " + voucherId);
    }


    /**
     * Adds one quantity step of a product. A matching non-promotional item is reused: its quantity
     * grows by the product's increment and it moves to the top. Otherwise a new item is created at
     * the top. Analytics gets a count of 1 in both branches.
     */
    public void addProduct(ActionableProduct actionableProduct, ProductPurchaseContext context) {
        // The lookup runs before the transaction; bonus items are never matched (see
        // getExistingItem), so adding a product already present as a promotion creates a separate
        // item.
        ProductCartItem existingItem = getExistingItem(products, actionableProduct);
        db.executeTransaction(database -> {
            if (existingItem == null) {
                ProductCartItem item = createProductCartItem(actionableProduct, context);
                // createProductCartItem returns null when no local state could be created, and
                // then nothing is tracked.
                if (item != null) {
                    analyticsTracker.eventAddProductToCart(item.getLocalState(), 1L);
                }
            } else {
                existingItem.increaseQuantity(actionableProduct.getAvailability().getQuantityIncrement());
                // Gives the reused item a sort hint above every other so its stored order agrees
                // with the move to index 0.
                setTopShortHint(products, existingItem);
                products.move(existingItem, 0);

                analyticsTracker.eventAddProductToCart(existingItem.getLocalState(), 1L);
            }
        });
    }


    public void addVoucher(Voucher voucher) {
        db.executeTransaction(database -> {
            // note: unlike with product items, duplicates are allowed
            createVoucherCartItem(voucher);
        });
    }

    /**
     * Moves items with an issue above issue-free items, keeping their relative order, and gives
     * them descending sort hints above all others. Issue items already above the first issue-free
     * item stay where they are. Example: max hint 10 and list [A ok, B issue, C ok, D issue] start
     * nextSortHint at 14. A sets the keep flag and the hint drops to 13. B gets 13 and moves to
     * index 0. C lowers the hint to 11. D gets 11 and moves to index 1, giving [B, D, A, C].
     */
    private void ensureCartItemsWithIssuesAtTop() {
        db.assertTransaction();

        int nextSortHint = getMaxSortHint(products);
        // Adding the list size keeps the hint above the current maximum after one decrement per
        // visited item.
        nextSortHint += products.size();

        boolean keepSoftLimitItems = false;
        int moveToTopIndex = 0;
        // note: we must iterate from the top to make sure the sortHints are applied correctly
        for (int i = 0; i < products.size(); i++) {
            ProductCartItem item = products.get(i);
            boolean hasIssue = item.getCurrentIssue() != CartItem.ISSUE_NONE;
            if (hasIssue && keepSoftLimitItems) {
                item.setSortHint(nextSortHint);
                // The move places the item at index moveToTopIndex, an index already visited,
                // while the next unvisited item shifts into index i + 1. The loop therefore
                // neither skips nor revisits an item.
                products.move(item, moveToTopIndex++);
            }
            keepSoftLimitItems |= !hasIssue;
            nextSortHint -= 1;
        }
    }

    /**
     * Sets the item's hint one above the list's current maximum; on an empty list the maximum is
     * 0, so the hint becomes 1.
     */
    private <I extends CartItem<?, ?, ?>> void setTopShortHint(List<I> list, I item) {
        db.assertTransaction();
        item.setSortHint(1 + getMaxSortHint(list));
    }

    private <I extends CartItem<?, ?, ?>> int getMaxSortHint(List<I> list) {
        // Folds from 0, so negative sort hints never lower the result below 0.
        return F.reduce(list, 0, (integer, item) -> Math.max(integer, item.getSortHint()));
    }

    /**
     * Finds the first item matching the model. Product items count only when they have a local
     * state without a promotional product id, so bonus products are never merged with ordinary
     * ones. Returns null when nothing matches.
     */
    private <M, I extends CartItem<M, ?, ?>> I getExistingItem(List<I> list, M model) {
        for (I item : list) {
            if (item.matchesModel(model)) {
                if (item.getLocalState() != null && item instanceof ProductCartItem && ((ProductCartItem) item).getLocalState().getPromotionalProductId() == null) {
                    return item;
                }
                // note: items other than products match without checking the local state
                if (!(item instanceof ProductCartItem)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Creates and persists a local state for the product and attaches it to the cart. A bonus
     * purchase context records its promotion id on it. The item is inserted at the top. Returns
     * null without touching any list when no local state could be created.
     */
    private ProductCartItem createProductCartItem(ActionableProduct actionableProduct, ProductPurchaseContext context) {
        db.assertTransaction();
        ProductCartItemLocalState localState = ProductCartItemLocalState.create(db, actionableProduct);
        if (localState != null) {
            cart.getProducts().add(localState);
            if (context instanceof BonusProductPurchaseContext) {
                localState.setPromotionalProductId(((BonusProductPurchaseContext) context).getPromotionId());
            }
            ProductCartItem item = productCartItemFactory.create(
                    localState,
                    actionableProduct.getProduct(),
                    actionableProduct.newConfigurator()
            );
            setTopShortHint(products, item);
            // Inserted only after the sort hint is set, so listeners see the item with its final
            // hint.
            products.add(0, item);
            return item;
        }
        return null;
    }

    /**
     * Builds an item from states already stored, used by server merges and the initial build; top
     * inserts it first with the highest hint, otherwise it is appended with the hint it already
     * has.
     */
    private ProductCartItem createProductCartItem(ProductCartItemLocalState localState, ProductCartItemServerState serverState, boolean top) {
        db.assertTransaction();
        ProductCartItem item = this.productCartItemFactory.create(localState, serverState);
        if (top) {
            setTopShortHint(products, item);
            products.add(0, item);
        } else {
            products.add(item);
        }
        return item;
    }

    /**
     * Vouchers have no duplicate check: each call with a creatable local state adds a new item and
     * puts its stored state first in the cart's voucher list.
     */
    private VoucherCartItem createVoucherCartItem(Voucher voucher) {
        db.assertTransaction();
        VoucherCartItemLocalState localState = VoucherCartItemLocalState.create(db, voucher);
        if (localState != null) {
            cart.getVouchers().add(0, localState);
            VoucherCartItem item = voucherCartItemFactory.create(localState, voucher);
            setTopShortHint(vouchers, item);
            vouchers.add(0, item);
            return item;
        }
        return null;
    }


    private VoucherCartItem createVoucherCartItem(VoucherCartItemLocalState localState, VoucherCartItemServerState serverState, boolean top) {
        db.assertTransaction();
        VoucherCartItem item = voucherCartItemFactory.create(localState, serverState);
        if (top) {
            setTopShortHint(vouchers, item);
            vouchers.add(0, item);
        } else {
            vouchers.add(item);
        }
        return item;
    }


    /**
     * Removes the item and deletes its stored local state.
     */
    public <I extends CartItem<?, ?, ?>> void remove(I item) {
        remove(item, true);
    }

    /**
     * Detaches the item from its list and from the cart, clears its server state and nulls the
     * local state's identifier, all in one transaction. With destroyLocalState false the local
     * state object stays in the database, so removeWithUndo can re-attach it.
     */
    public <I extends CartItem<?, ?, ?>> void remove(I item, boolean destroyLocalState) {
        db.executeTransaction(database -> {
            CartItemState.Local localState = item.getLocalState();
            if (item instanceof ProductCartItem) {
                products.remove(item);
            } else if (item instanceof VoucherCartItem) {
                vouchers.remove(item);
            }
            item.resetServerState();
            if (localState != null) {
                localState.setIdentifier(null);
                if (localState instanceof ProductCartItemLocalState) {
                    cart.getProducts().remove(localState);
                } else if (localState instanceof VoucherCartItemLocalState) {
                    cart.getVouchers().remove(localState);
                }
                if (destroyLocalState) {
                    localState.willRemove(db);
                    db.delete(localState);
                }
            }
        });
    }

    /**
     * Removes the item at once but keeps its local state, and returns a consumer to call later.
     * Passing true deletes the local state for good and tracks a removal of the full quantity.
     * Passing false re-attaches the local state to the cart, tracks an add of the full quantity
     * and re-inserts the item at its compareTo position.
     */
    public Consumer<Boolean> removeWithUndo(ProductCartItem productCartItem) {
        remove(productCartItem, false);
        return restore -> {
            if (restore) {
                if (productCartItem.getLocalState() != null) {
                    analyticsTracker.eventRemoveProductFromCart(productCartItem.getLocalState(), (long)productCartItem.getLocalState().getQuantity());
                }
                remove(productCartItem, true);
            } else {
                db.executeTransaction(database -> {
                    if (productCartItem.getLocalState() != null) {
                        analyticsTracker.eventAddProductToCart(productCartItem.getLocalState(), (long)productCartItem.getLocalState().getQuantity());
                        cart.getProducts().add(productCartItem.getLocalState());
                    }
                    // Sorted insertion instead of index 0, so the item returns to where its order
                    // places it, not to the top.
                    products.add(productCartItem, ProductCartItem::compareTo);
                });
            }
        };
    }

    /**
     * Empties both cart lists, deletes every item's local state after notifying it, then empties
     * the item lists, all in one transaction; items without a local state are only dropped from
     * the lists.
     */
    public void clear() {
        db.executeTransaction(database -> {
            cart.getProducts().clear();
            for (ProductCartItem item : products) {
                ProductCartItemLocalState localState = item.getLocalState();
                if (localState == null) {
                    continue;
                }
                localState.willRemove(db);
                db.delete(localState);
            }
            cart.getVouchers().clear();
            for (VoucherCartItem item : vouchers) {
                VoucherCartItemLocalState localState = item.getLocalState();
                if (localState == null) {
                    continue;
                }
                localState.willRemove(db);
                db.delete(localState);
            }
            products.clear();
            vouchers.clear();
        });
    }

    /**
     * Streams of collection change events from the observable item lists, for list adapters.
     */
    public Observable<CollectionChangeEvent> productCollectionChanges() {
        return products.observeV3();
    }

    public Observable<CollectionChangeEvent> voucherCollectionChanges() {
        return vouchers.observeV3();
    }

    /**
     * Produces an event every time the local state of the cart changes
     */
    public Observable<Object> localStateChanges() {
        // Merges product and voucher changes. Each product list emission is paired with its index,
        // and switchMap follows only the latest list's items. Each item's first local state value
        // is skipped, so only real edits count. Every list emission after the first also counts as
        // a change, because membership changed. The first voucher list emission is dropped for the
        // same reason.
        return Observable.merge(
            getProducts().lift(new WithIndex<List<ProductCartItem>>())
                .switchMap(tuple -> {
                    Observable<Object> singleItemObservers = Observable.merge(F.map(tuple.second,
                        item -> (Observable<Object>) (Object) item.getObservableLocalState().skip(1)));
                    if (tuple.first == 0) {
                        return singleItemObservers;
                    }
                    return singleItemObservers.startWithItem(tuple.second);
                }),
            getVouchers().skip(1).cast(Object.class));
    }

    /**
     * Emits only after a successful load that still matched the local version; outdated and error
     * events are filtered out.
     */
    public Observable<Object> serverStateChanges() {
        return this.updater.filter(event -> event.type == ServerStateUpdateEvent.TYPE_DONE).cast(Object.class);
    }

    /**
     * Produces an event every time the server state of the cart updates.
     * Each event is either an error or a status.
     */
    private Observable<ServerStateUpdateEvent> update() {
        // concat runs queued loaders strictly in order; a loader that never completes blocks all
        // later ones.
        return Observable.concat(serverStateLoaders)
                .map(responseInfo -> {
                    switch (responseInfo.type) {
                        case SUCCESS:
                            CartServerOperation.SuccessFullResponse extra = (CartServerOperation.SuccessFullResponse)responseInfo.extras;
                            CartServerState serverState = extra.serverState;
                            // If the local cart changed after the request was built, the result is
                            // reported as outdated, though loadServerStateImmediate has already
                            // stored it.
                            if (extra.oldLocalVersion != CartLocalState.versionHash(cart)) {
                                return new ServerStateUpdateEvent(ServerStateUpdateEvent.TYPE_OUTDATED, serverState);
                            } else {
                                return new ServerStateUpdateEvent(ServerStateUpdateEvent.TYPE_DONE, serverState);
                            }
                        default:
                            // Only SUCCESS responses reach this map; loadServerStateImmediate
                            // turns every other handled type into a retry, so anything else ends
                            // the stream here.
                            throw new NotImplementedException("expected SUCCESS responseInfo instead of " + responseInfo.type.toString());
                    }
                })
                .onErrorResumeNext(error -> {
                    // Pushes an empty loader first, so resubscribing does not replay the loader
                    // that failed from the BehaviorSubject. The stream then restarts with an ERROR
                    // event carrying the failure.
                    serverStateLoaders.onNext(Observable.empty());
                    return update().startWithItem(new ServerStateUpdateEvent(ServerStateUpdateEvent.TYPE_ERROR, error));
                });
    }

    /**
     * True while a matching server state exists; repeats are suppressed so subscribers see only
     * transitions.
     */
    public Observable<Boolean> isCartUpToDate() {
        return getValidServerStates().map(serverState -> serverState.isPresent()).distinctUntilChanged();
    }


    /**
     * Runs a cart server operation right away, retrying when the cart was invalidated or not found.
     */
    private Observable<CartServerOperation.ResponseInfo> loadServerStateImmediate(boolean force) {
        // Uses only the current effective account, then builds an operation from the cart, the
        // account and both item lists. A null operation completes the stream with no response.
        return RxJavaInterop.toV3Observable(this.accountManager.effectiveAccount())
                .take(1)
                .flatMap(account -> {
                    CartServerOperation op = operationFactory.auto(cart, account, force, products, vouchers);
                    if (op == null) {
                        return Observable.empty();
                    }
                    // Results are handled on the main thread, so the database writes in the
                    // SUCCESS branch run there; take(1) ends the stream after the first handled
                    // response, including a retried one.
                    return op.run()
                            .observeOn(mainThreadScheduler)
                            .concatMap(responseInfo -> {
                                switch (responseInfo.type) {
                                    case INVALIDATED:
                                        // Invalidated carts are retried unforced after one second.
                                        return loadServerStateImmediate(false).delaySubscription(1, TimeUnit.SECONDS, mainThreadScheduler);
                                    case NOT_FOUND:
                                        // The stored cart id is cleared before retrying, so the
                                        // next operation is built without the unknown cart.
                                        accountManager.updateCartId(account.getId(), null);
                                        return loadServerStateImmediate(false).delaySubscription(1, TimeUnit.SECONDS, mainThreadScheduler);
                                    case USER_ALREADY_HAS_CART:
                                        CartServerOperation.UserAlreadyHasCartResponse payload = (CartServerOperation.UserAlreadyHasCartResponse) responseInfo.extras;
                                        // Adopts the account's existing cart id and retries at
                                        // once without delay.
                                        this.accountManager.updateCartId(account.getId(), payload.cartId);
                                        return loadServerStateImmediate(false);
                                    case SUCCESS:
                                        CartServerOperation.SuccessFullResponse extra = (CartServerOperation.SuccessFullResponse) responseInfo.extras;
                                        List<CartServerOperation.MatchResult<VoucherCartItemLocalState, VoucherCartItemServerState, VoucherCartItem>> voucherMatchResults = extra.voucherMatchResults;
                                        CartServerState serverState = extra.serverState;
                                        // The account's cart id is updated only when the server
                                        // answered with a different one.
                                        if (!Objects.equals(extra.account.getCartId(), extra.cartId)) {
                                            this.accountManager.updateCartId(extra.account.getId(), extra.cartId);
                                        }
                                        db.executeTransaction(database -> {
                                            // Stamps the server state with the local version hash
                                            // the request was built from, so cartValidServerState
                                            // accepts it only while the local cart is unchanged.
                                            serverState.setCartVersionHash(extra.oldLocalVersion);
                                            updateProductCartItems(extra.productMatchResults, true);
                                            updateVoucherCartItems(extra.voucherMatchResults, true);
                                            // Runs after both merges so items with issues from the
                                            // new server data end up above issue-free items.
                                            ensureCartItemsWithIssuesAtTop();
                                            cart.seteTag(extra.eTag);
                                            serverState.setIdentifier(extra.cartId);
                                            CartLocalState.replaceServerState(database, cart, serverState);
                                        });
                                        return Observable.just(responseInfo);
                                    default:
                                        throw new NotImplementedException("cannot handle " + responseInfo.type.toString());
                                }
                            })
                            .take(1);
                });
    }

    public boolean isLoadingServerState() {
        return serverStateLoadingDisposable != null;
    }

    /**
     * Begins loading server state (if it is out of date) and updating state.
     * Does nothing if loading has already begun; call endLoadingServerState() to stop it.
     */
    public void beginLoadingServerState() {
        if (serverStateLoadingDisposable != null) {
            return;
        }
        // Refresh triggers: local edits debounced for 500 ms as false, with the first debounced
        // event skipped; account changes as true, paired with the latest local change; and manual
        // triggers with their own flag.
        Disposable triggerRefresh = Observable
                .merge(
                        this.localStateChanges()
                                .debounce(500, TimeUnit.MILLISECONDS, mainThreadScheduler)
                                .map(o -> false).skip(1),
                        RxJavaInterop.toV3Observable(accountManager.effectiveAccount()).distinctUntilChanged().withLatestFrom(localStateChanges(), (__, ___) -> true),
                        manualUpdateTrigger
                )
                .map(force -> Tuple.create(force, cart))
                .lift(new DistinctUntilChangedExcept<Tuple<Boolean, CartLocalState>>(
                        tuple -> CartLocalState.versionHash(tuple.second), tuple -> tuple.first)
                )
                .map(tuple -> this.loadServerStateImmediate(!tuple.first))
                .subscribe(this.serverStateLoaders::onNext);

        Map<String, Disposable> productItemRunloops = new HashMap<>();
        Map<String, Disposable> voucherItemRunloops = new HashMap<>();
        // Each list emission starts runloops for newly seen items and stops those of items that
        // left, keyed by item UUID.
        Disposable manageProductItems = products.asObservableV3().subscribe(products -> manageCartItemRunloopSubscriptions(products, productItemRunloops));
        Disposable manageVoucherItems = vouchers.asObservableV3().subscribe(vouchers -> manageCartItemRunloopSubscriptions(vouchers, voucherItemRunloops));
        // After each update event, promotional products that are sold out are removed.
        Disposable removePromotionalItems = updater.subscribe(state -> {
            removePromotionalItems();
        });
        // Keeps the shared update stream subscribed, so queued loaders run even with no other
        // subscriber.
        Disposable consumeUpdate = updater.subscribe();
        // On dispose, replaces the latest loader with an empty one so a later subscription does
        // not replay a stale loader.
        Disposable removeAllLoaders = Disposable.fromAction(() -> serverStateLoaders.onNext(Observable.empty()));
        Disposable disposeItemRunloops = Disposable.fromAction(() -> {
            for (Disposable runloop : productItemRunloops.values()) {
                runloop.dispose();
            }
            for (Disposable runloop : voucherItemRunloops.values()) {
                runloop.dispose();
            }
        });
        serverStateLoadingDisposable = new CompositeDisposable();
        serverStateLoadingDisposable.addAll(
                triggerRefresh,
                consumeUpdate,
                removeAllLoaders,
                manageProductItems,
                manageVoucherItems,
                removePromotionalItems,
                disposeItemRunloops
        );
    }

    /**
     * Reconciles running subscriptions with the current items: it subscribes the runloop of every
     * UUID not yet tracked and disposes and forgets every tracked UUID no longer in the list. A
     * duplicate UUID keeps one subscription.
     */
    private void manageCartItemRunloopSubscriptions(List<? extends CartItem> items, Map<String, Disposable> subscriptions) {
        List<String> existingUUIDs = new ArrayList<>();
        for (CartItem item : items) {
            existingUUIDs.add(item.UUID);
            if (!subscriptions.keySet().contains(item.UUID)) {
                subscriptions.put(item.UUID, item.runloop().subscribe());
            }
        }
        Iterator<String> itr = subscriptions.keySet().iterator();
        while (itr.hasNext()) {
            String UUID = itr.next();
            if (existingUUIDs.contains(UUID)) {
                continue;
            }
            Disposable runloop = subscriptions.get(UUID);
            if (runloop != null) {
                runloop.dispose();
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the key set.
                itr.remove();
            }
        }
    }

    /**
     * Disposes every subscription started by beginLoadingServerState; a second call does nothing.
     */
    public void endLoadingServerState() {
        if (this.serverStateLoadingDisposable != null) {
            this.serverStateLoadingDisposable.dispose();
            serverStateLoadingDisposable = null;
        }
    }


    /**
     * Returns a CartServerState if available.
     */
    private Observable<Optional<CartServerState>> getValidServerStates() {
        return this.cartValidServerState;
    }

    /**
     * Loads the server state of the cart at time of call.
     * If the cart state is currently being loaded, executes the load after the current one has finished.
     */
    public Observable<CartServerOperation.ResponseInfo> loadServerState(boolean doNotForce) {
        // Decides from the current value of the valid server state only. A new load is queued when
        // none is valid or doNotForce is false; otherwise NOT_NEEDED is returned at once.
        return getValidServerStates().take(1).flatMap(versionedCartServerState -> {
            if (!versionedCartServerState.isPresent() || !doNotForce) {
                // note: must use a ReplaySubject since there may be new subscribers before
                // the loader is evaluated, which new subscribers must receive the response
                ReplaySubject<CartServerOperation.ResponseInfo> subject = ReplaySubject.create();
                // doNotForce is passed on unchanged as loadServerStateImmediate's force argument,
                // and the loader waits its turn in the queue behind earlier loaders.
                Observable<CartServerOperation.ResponseInfo> loader = loadServerStateImmediate(doNotForce)
                        .doOnEach(subject);
                this.serverStateLoaders.onNext(loader);
                return subject;
            } else {
                // the cart is already up to date
                return Observable.just(CartServerOperation.ResponseInfo.NOT_NEEDED);
            }
        });
    }

    /**
     * Sets the stored server state's version hash to -1 so cartValidServerState stops accepting it
     * for any local hash other than -1. The manual trigger then fires with reset as its flag,
     * which matters only while beginLoadingServerState is active.
     */
    public void triggerServerStateUpdate(boolean reset) {
        db.beginTransaction();
        // Begin and commit are called directly; if setCartVersionHash threw, the transaction would
        // stay open.
        F.ifSome(cart.getServerState(), state -> state.setCartVersionHash(-1));
        db.commitTransaction();
        manualUpdateTrigger.onNext(reset);
    }

    /**
     * Queues a loader that emits true into the returned subject and then completes it. Because
     * loaders run in order, the subject fires only after every loader queued earlier has finished;
     * ofType drops the Boolean so no response reaches the update stream.
     */
    public Observable<Boolean> waitUntilFinished() {
        ReplaySubject<Boolean> subject = ReplaySubject.create();
        Observable<CartServerOperation.ResponseInfo> loader = Observable.just(true).doOnEach(subject).ofType(CartServerOperation.ResponseInfo.class);
        this.serverStateLoaders.onNext(loader);
        return subject;
    }

    /**
     * Fills the empty product list by matching stored local states with the stored server products
     * (absent when there is no server state), then sorts by compareTo. Calling it on a non-empty
     * list is an AssertionError.
     */
    private void buildInitialProductItems() {
        if (this.products.size() > 0) {
            throw new AssertionError("buildInitialCartItems should only be used to create the initial items");
        }
        db.executeTransaction(database -> {
            List<CartServerOperation.MatchResult<ProductCartItemLocalState, ProductCartItemServerState, ProductCartItem>> matchResults;
            matchResults = CartServerOperation.matchItemStates(products,
                this.cart.getProducts(),
                F.optionalMap(this.cart.getServerState(), CartServerState::getProducts));
            // Appends instead of inserting at the top, so the sort below decides the final order.
            this.updateProductCartItems(matchResults, false);
        });
        Collections.sort(this.products, ProductCartItem::compareTo);
    }

    /**
     * Same as the product build, for vouchers.
     */
    private void buildInitialVoucherItems() {
        if (this.vouchers.size() > 0) {
            throw new AssertionError("buildInitialVoucherItems should only be used to create the initial items");
        }
        db.executeTransaction(database -> {
            List<CartServerOperation.MatchResult<VoucherCartItemLocalState, VoucherCartItemServerState, VoucherCartItem>> matchResults;
            matchResults = CartServerOperation.matchItemStates(vouchers,
                this.cart.getVouchers(),
                F.optionalMap(this.cart.getServerState(), CartServerState::getVouchers));
            this.updateVoucherCartItems(matchResults, false);
        });
        Collections.sort(this.vouchers, VoucherCartItem::compareTo);
    }

    /**
     * Applies match results: no item creates one; a local state without server state gets a
     * placeholder server state; neither removes the item and deletes its local state; otherwise
     * both states are applied to the item.
     */
    private void updateProductCartItems(List<CartServerOperation.MatchResult<ProductCartItemLocalState, ProductCartItemServerState, ProductCartItem>> matchResults, boolean top) {
        db.assertTransaction();
        for (CartServerOperation.MatchResult<ProductCartItemLocalState, ProductCartItemServerState, ProductCartItem> match : matchResults) {
            if (match.cartItem == null) {
                this.createProductCartItem(match.localState, match.serverState, top);
            } else if (match.localState != null && match.serverState == null) {
                match.cartItem.update(match.localState, ProductCartItemServerState.missingServerState(db, match.localState));
            } else if (match.localState == null && match.serverState == null) {
                this.remove(match.cartItem);
            } else {
                match.cartItem.update(match.localState, match.serverState);
            }
        }
    }

    /**
     * Like the product variant, except that a result with neither an item nor a local state is
     * skipped instead of creating an item.
     */
    private void updateVoucherCartItems(List<CartServerOperation.MatchResult<VoucherCartItemLocalState, VoucherCartItemServerState, VoucherCartItem>> matchResults, boolean top) {
        db.assertTransaction();
        for (CartServerOperation.MatchResult<VoucherCartItemLocalState, VoucherCartItemServerState, VoucherCartItem> match : matchResults) {
            if (match.cartItem == null && match.localState != null) {
                this.createVoucherCartItem(match.localState, match.serverState, top);
            } else if (match.cartItem == null) {
                continue;
            } else if (match.localState != null && match.serverState == null) {
                match.cartItem.update(match.localState, VoucherCartItemServerState.missingServerState(db, match.localState));

            } else if (match.localState == null && match.serverState == null) {
                this.remove(match.cartItem);
            } else {
                match.cartItem.update(match.localState, match.serverState);
            }
        }
    }

    /**
     * Total quantity across all products; switchMap re-combines the per-item quantity streams on
     * every list change, an empty cart emits 0, and equal totals are not repeated.
     */
    public Observable<Integer> getProductCount() {
        return getProducts()
            .switchMap(items -> {
                List<Observable<Integer>> streams = F.map(items,
                    item -> item.getQuantity());
                if (streams.size() == 0) {
                    return Observable.just(0);
                }
                return Observable.combineLatest(streams, values -> F.reduce(Arrays.asList(values), 0, (combined, item) -> {
                    return combined + (int) item;
                }));
            }).distinctUntilChanged();
    }

    public Observable<Map<ProductCartItem, Integer>> getProductItemIssues() {
        return getItemIssues(getProducts());
    }

    public Observable<Map<VoucherCartItem, Integer>> getVoucherItemIssues() {
        return getItemIssues(getVouchers());
    }

    /**
     * Maps each item to its current issue, leaving out items whose issue is ISSUE_NONE; an empty
     * list gives an empty map. The map is rebuilt on every list change and each issue change, and
     * emitted only when it differs from the last.
     */
    private <T extends CartItem> Observable<Map<T, Integer>> getItemIssues(Observable<List<T>> itemStream) {
        return itemStream
                .switchMap(items -> {
                    List<Observable<Tuple<T, Integer>>> itemObservables = F.map(items,
                            item -> {
                                //noinspection unchecked
                                return item.getIssue().map(issue -> Tuple.create(item, issue));
                            });
                    if (itemObservables.size() == 0) {
                        return Observable.just(Collections.<T, Integer>emptyMap());
                    }
                    return Observable.combineLatest(itemObservables, items1 -> {
                        Map<T, Integer> issues = new HashMap<>();
                        for (Object o : items1) {
                            // The combiner receives an Object array, so each entry is checked and
                            // cast back to the item and issue tuple.
                            if (!(o instanceof Tuple)) {
                                continue;
                            }
                            Tuple<T, Integer> tuple = (Tuple<T, Integer>)o;
                            // issue 0 means the item has no issue
                            if (tuple.second == CartItem.ISSUE_NONE) {
                                continue;
                            }
                            issues.put(tuple.first, tuple.second);
                        }
                        return issues;
                    });
                })
                .distinctUntilChanged();
    }

    @Override
    public Observable<Checkout.CheckoutTotalsState> getTotals() {
        // Emits totals only while a matching server state exists; when the cart falls out of date
        // nothing new is emitted, and isTotalsUpToDate reports the change.
        return this.getValidServerStates()
                .filter(Optional::isPresent)
                .map(cart -> new CartTotals(cart.get()))
                .cast(Checkout.CheckoutTotalsState.class);
    }

    @Override
    public Observable<Boolean> isTotalsUpToDate() {
        return isCartUpToDate();
    }

    private Observable<List<ProductCartItem>> getProducts() {
        return this.products.asObservableV3();
    }

    private Observable<List<VoucherCartItem>> getVouchers() {
        return this.vouchers.asObservableV3();
    }

    /**
     * Quantity changes go through a transaction because they write the item's stored local state.
     */
    public void setItemQuantity(ProductCartItem item, int newQuantity) {
        db.executeTransaction(database -> {
            item.setQuantity(newQuantity);
        });
    }

    /**
     * Folds every other non-promotional product with the same child product id into the given
     * item: its quantity is added to the base and it is removed, each merge in its own
     * transaction. A promotional base item or one without local state is left alone.
     */
    public void mergeDuplicates(ProductCartItem baseProduct) {
        if (baseProduct.getLocalState() != null && baseProduct.getLocalState().getPromotionalProductId() == null) {
            for (int i = 0; i < this.products.size(); i++) {
                ProductCartItem currentProduct = this.products.get(i);
                if (currentProduct.getLocalState() != null && currentProduct.getLocalState().getPromotionalProductId() == null
                        && currentProduct != baseProduct
                        && baseProduct.getLocalState().getChildProductId().equals(currentProduct.getLocalState().getChildProductId())) {
                    db.executeTransaction(database -> {
                        baseProduct.getLocalState().setQuantity(baseProduct.getLocalState().getQuantity() + currentProduct.getLocalState().getQuantity());
                        this.remove(currentProduct);
                    });
                    // Removing the item at index i shifts the next item into i, so the index steps
                    // back before the loop increments it.
                    i--;
                }
            }
        }
    }

    /**
     * Looks an item up by its UUID, not by product id; returns null when none matches.
     */
    public ProductCartItem getProductItem(String id) {
        for (ProductCartItem shoppingCartProduct : this.products) {
            if (shoppingCartProduct.UUID.equals(id)) {
                return shoppingCartProduct;
            }
        }
        return null;
    }

    /**
     * Positive amounts are tracked as adds and zero or negative ones as removals, with the amount
     * passed as given, so a removal carries a negative or zero count. The quantity itself changes
     * afterwards in a transaction.
     */
    public void increaseQuantity(ProductCartItem baseProduct, int add) {
        if (add > 0) {
            analyticsTracker.eventAddProductToCart(baseProduct.getLocalState(), (long)add);
        } else {
            analyticsTracker.eventRemoveProductFromCart(baseProduct.getLocalState(), (long)add);
        }
        db.executeTransaction(database -> {
            baseProduct.increaseQuantity(add);
        });
    }

    /**
     * Runs softResolveIssues first, then, walking from the end so removals do not shift unvisited
     * items, cuts restricted items to their allowed quantity and removes sold-out ones. Returns
     * the count of all items changed or removed by both steps.
     */
    public int resolveItemIssues() {
        int ctr = softResolveIssues();

        for (int i = this.products.size() - 1; i >= 0; i--) {
            ProductCartItem itemToRemove = this.products.get(i);
            if (itemToRemove.getCurrentIssue() == ProductCartItem.ISSUE_RESTRICTED_AVAILABILITY) {
                db.executeTransaction(database -> {
                    itemToRemove.adjustToRestrictedQuantity();
                });
            } else if (itemToRemove.getCurrentIssue() == ProductCartItem.ISSUE_SOLD_OUT) {
                this.remove(itemToRemove);
            } else {
                continue;
            }
            ctr++;
        }

        return ctr;
    }

    /**
     * Removes every voucher whose current issue code is 1, from the end backwards, and returns how
     * many were removed.
     */
    public int softResolveIssues() {
        int ctr = 0;
        for (int i = this.vouchers.size() - 1; i >= 0; i--) {
            VoucherCartItem itemToRemove = this.vouchers.get(i);
            if (itemToRemove.getCurrentIssue() == 1) {
                this.remove(itemToRemove);
                ctr++;
            }
        }
        return ctr;
    }

    /**
     * Removes products that are both promotional and sold out, walking backwards so indices stay
     * valid, and returns the count.
     */
    private int removePromotionalItems() {
        int ctr = 0;
        for (int i = this.products.size() - 1; i >= 0; i--) {
            ProductCartItem itemToRemove = this.products.get(i);
            if (itemToRemove.getCurrentIssue() != ProductCartItem.ISSUE_SOLD_OUT || !itemToRemove.isPromotionalProduct()) {
                continue;
            }
            this.remove(itemToRemove);
            ctr++;
        }
        return ctr;
    }

    public CartLocalState getLocalState() {
        return this.cart;
    }

    public int getProductIndex(ProductCartItem item) {
        return this.products.indexOf(item);
    }

    /**
     * Promotional items from the matching server state, empty when that state has none; nothing is
     * emitted while no matching state exists.
     */
    public Observable<Optional<CartServerStatePromotionalItems>> getPromotionalItems() {
        return O.<CartServerState>filterPresent(getValidServerStates())
            .map(state -> Optional.ofNullable(state.getPromotionalItems()));
    }

    /**
     * Creates coordinators and keeps at most one live instance per cart identifier; the cache
     * holds weak references so unused coordinators can be garbage collected.
     */
    @Singleton
    public static class Factory {
        private final Database db;
        private final ProductCartItem.Factory productCartItemFactory;
        private final VoucherCartItem.Factory voucherCartItemFactory;
        private final CartServerOperation.Factory operationFactory;
        private final AccountManager accountManager;
        private final Scheduler mainThreadScheduler;
        private final AnalyticsTracker analyticsTracker;

        private final Map<String, WeakReference<CartCoordinator>> cache;

        @Inject
        public Factory(
                Database db,
                @Named("mainThread") Scheduler mainThreadScheduler,
                ProductCartItem.Factory productCartItemFactory,
                VoucherCartItem.Factory voucherCartItemFactory,
                CartServerOperation.Factory operationFactory,
                AccountManager accountManager,
                AnalyticsTracker analyticsTracker) {
            this.db = db;
            this.mainThreadScheduler = mainThreadScheduler;
            this.productCartItemFactory = productCartItemFactory;
            this.voucherCartItemFactory = voucherCartItemFactory;
            this.accountManager = accountManager;
            this.operationFactory = operationFactory;
            this.analyticsTracker = analyticsTracker;
            this.cache = new HashMap<>();
        }

        /**
         * Wires the injected dependencies with the given stored cart; this overload bypasses the
         * cache.
         */
        private CartCoordinator create(CartLocalState localState) {
            return new CartCoordinator(
                this.db,
                this.productCartItemFactory,
                this.voucherCartItemFactory,
                this.mainThreadScheduler,
                localState,
                this.operationFactory,
                this.accountManager,
                this.analyticsTracker
            );
        }

        public CartCoordinator createDefault() {
            return create(DEFAULT_CART_IDENTIFIER);
        }

        /**
         * Synchronized, so concurrent callers with the same identifier get the same instance. A
         * cached instance is returned while still reachable. Otherwise the stored cart with that
         * identifier is loaded, or created in a transaction when missing, and the new coordinator
         * is cached; a cleared weak entry is overwritten.
         */
        public synchronized CartCoordinator create(String identifier) {
            WeakReference<CartCoordinator> cached = this.cache.get(identifier);
            if (cached != null) {
                CartCoordinator coordinator = cached.get();
                if (coordinator != null) {
                    return coordinator;
                }
            }
            // A one-element array gives the transaction lambda a slot to write to, since local
            // variables captured by a lambda must be effectively final.
            CartLocalState[] state = { db
                .where(CartLocalState.class)
                .equalTo("identifier", identifier)
                .findFirst() };
            if (state[0] == null) {
                db.executeTransaction((__) -> state[0] = db.createObject(CartLocalState.class, identifier));
            }
            CartCoordinator coordinator  = create(state[0]);
            this.cache.put(identifier, new WeakReference<>(coordinator));
            return coordinator;
        }
    }
}
