/*
 * Models one cart line for a product. It pairs the locally stored state (quantity, configuration,
 * cached info) with the state last reported by the server, and derives streams for quantity,
 * price, availability, image and configuration from them. Product and configurator live in
 * behavior subjects, and most getters combine them with the local and server state streams, so
 * subscribers see updates whenever either side changes. runloop must be subscribed for the
 * database caches of product info, price and image path to follow the product and configurator.
 * setQuantity, increaseQuantity and adjustToRestrictedQuantity need an already open transaction,
 * while the cache writers open their own.
 */
package com.solletix.core.models.cart;

import com.solletix.core.library.reactive3.helpers.O;
import com.solletix.core.library.reactive3.helpers.Placeholder;
import com.solletix.core.library.realm.Database;
import com.solletix.core.library.util.F;
import com.solletix.core.library.util.Tuple;
import com.solletix.core.models.catalog.products.ActionableConfigurableProduct;
import com.solletix.core.models.catalog.products.ActionableProduct;
import com.solletix.core.models.catalog.products.CompositeProductInfo;
import com.solletix.core.models.catalog.products.DetailedProduct;
import com.solletix.core.models.catalog.products.PriceInfo;
import com.solletix.core.models.catalog.products.PriceInfoImpl;
import com.solletix.core.models.catalog.products.ProductConfiguration;
import com.solletix.core.models.catalog.products.ProductInfo;
import com.solletix.core.models.catalog.products.availability.Availability;
import com.solletix.core.repositories.ProductRepository;
import com.solletix.core.util.Optional;
import com.solletix.core.viewmodels.ProductConfigurator;
import com.solletix.core.viewmodels.configuration.ConfigurableItem;
import com.solletix.core.viewmodels.configuration.ConfigurableItemOption;
import com.solletix.core.viewmodels.configuration.ProductConfiguratorFactory;

import hu.akarnokd.rxjava3.interop.RxJavaInterop;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class ProductCartItem extends CartItem<ActionableProduct, ProductCartItemLocalState, ProductCartItemServerState> {

    /**
     * Issue code for an item whose server version matches the local one and whose server stock is
     * zero while the local quantity is higher.
     */
    public static final int ISSUE_SOLD_OUT = 2;

    /**
     * Injectable builder holding the database, repository and configurator factory. The first
     * create takes an already loaded product and configurator; the second builds both from the
     * states.
     */
    public static class Factory {
        private final Database db;
        private final ProductRepository productRepository;
        private final ProductConfiguratorFactory configuratorFactory;

        @Inject
        public Factory(Database db, ProductRepository productRepository, ProductConfiguratorFactory configuratorFactory) {
            this.db = db;
            this.productRepository = productRepository;
            this.configuratorFactory = configuratorFactory;
        }

        /**
         * No repository lookup happens here: the given product and configurator are held by their
         * subjects from the start.
         */
        public ProductCartItem create(ProductCartItemLocalState localState, DetailedProduct detailedProduct, ProductConfigurator configurator) {
            return new ProductCartItem(db, localState, detailedProduct, configurator);
        }

        /**
         * Either state may be null but not both, otherwise the constructor throws an
         * AssertionError.
         */
        public ProductCartItem create(ProductCartItemLocalState localState, ProductCartItemServerState serverState) {
            return new ProductCartItem(db, productRepository, configuratorFactory, localState, serverState);
        }
    }

    /**
     * Issue code for an in-sync item whose server stock is above zero but below the local
     * quantity, e.g. local 5 and server 3.
     */
    public static final int ISSUE_RESTRICTED_AVAILABILITY = 1;
    /**
     * Seeded with the given product in the first constructor. In the second it is filled from the
     * repository and stays empty if there is no product id or the lookup fails.
     */
    private final BehaviorSubject<DetailedProduct> productSubject;
    /**
     * Seeded with a configurator in both constructors, which is why getProductConfigurator and
     * getProductConfiguration read getValue directly.
     */
    private final BehaviorSubject<ProductConfigurator> configuratorSubject;

    /**
     * Built once per instance and replayed, so all subscribers of getProductInfo share one price
     * computation and a new subscriber gets the last price while others are still attached.
     */
    private Observable<PriceInfo> sharedPriceInfo;

    public ProductCartItem(Database db, ProductCartItemLocalState localState, DetailedProduct product, ProductConfigurator configurator) {
        super(db, localState);

        // createDefault makes both values available immediately, unlike the empty product subject
        // in the other constructor.
        productSubject = BehaviorSubject.createDefault(product);
        configuratorSubject = BehaviorSubject.createDefault(configurator);

        sharedPriceInfo = getUncachedPriceInfo();
    }

    public ProductCartItem(Database db, ProductRepository productRepository, ProductConfiguratorFactory configuratorFactory, ProductCartItemLocalState localState, ProductCartItemServerState serverState) {
        super(db, localState, serverState);

        // Runs after the super call, so the superclass constructor has already received both null
        // states when this throws.
        if (localState == null && serverState == null) {
            throw new AssertionError("We need at least one of either the local and server state");
        }

        // The master product id comes from local state when present; serverState is read only when
        // localState is null, and the check above guarantees it is then non-null.
        final String productIdentifier = localState != null ? localState.getMasterProductId() : serverState.getMasterProductId();

        // Created empty and handed to the configurator factory below as an interop subject, so the
        // configurator sees the product once the repository lookup emits it.
        productSubject = BehaviorSubject.create();

        // We can only create the configurator at this point, so we create the subject, and then
        // fetch the underlying information async
        configuratorSubject = BehaviorSubject.createDefault(
                configuratorFactory.create(
                        localState,
                        serverState,
                        RxJavaInterop.toV1Subject(productSubject)));

        // Get the complete product for this cart item
        if (productIdentifier != null) {
            // Only the first product is taken, and an error ends the stream without a value, so
            // productSubject stays empty instead of passing the error to its subscribers.
            productRepository.getDetailedProduct(new DetailedProduct.Identifier(productIdentifier))
                    .take(1)
                    .onErrorResumeNext(rx.Observable.empty())
                    .subscribe(productSubject::onNext);
        }

        sharedPriceInfo = getUncachedPriceInfo();
    }

    /**
     * Synchronous: it reads the current values of the two state subjects rather than subscribing,
     * and returns the identifier of the state picked from them.
     */
    public CartItemState.Identifier getIdentifier() {
        return F.coalesce(
                F.optionalMap(localStateSubject.getValue(), Optional::getValueOrNull),
                F.optionalMap(serverStateSubject.getValue(), Optional::getValueOrNull)
        ).getIdentifier();
    }

    /**
     * Branch order matters: no state at all gives empty, a server-only or promotional item gets a
     * fixed zero price flagged true, and any other item uses server prices only when its version
     * hash equals the server's.
     */
    private Observable<PriceInfo> getUncachedPriceInfo() {
        return O.filterPresent(Observable.combineLatest(
                getObservableLocalState().compose(Placeholder.Companion.emptyInstance()),
                serverStateSubject.compose(Placeholder.Companion.emptyInstance()),
                (localState, serverState) -> {

                    // We haven't fetched it yet
                    if (localState.isNotPresent() && serverState.isNotPresent()) {
                        return Optional.<PriceInfo>empty();
                    }
                    // This is a server originating item, and the user cannot change quantities, since we
                    // will always believe the price from the server on these items. Quantity changes wouldn't
                    // make sense on these items.
                    else if (localState.isNotPresent() || localState.get().getPromotionalProductId() != null) {
                            return Optional.<PriceInfo>of(new PriceInfoImpl(0.0, 0.0, true));
                    } else {
                        // Use the server prices as a fallback, since they are uptodate so long as we are
                        // exactly in sync with the same version as the server.
                        if (!serverState.isNotPresent() && localState.get().getVersionHash() == serverState.get().getVersionHash()) {
                            // The versions agree but the server sent no prices, so no price can be
                            // derived yet.
                            if (serverState.get().getPrices() == null) {
                                return Optional.<PriceInfo>empty();
                            }

                            int quantity = localState.get().getQuantity();
                            // The original price is scaled by the local quantity while the total
                            // is used as sent, e.g. original 4.5, quantity 3 and total 12.0 give
                            // PriceInfoImpl(13.5, 12.0, false).
                            return Optional.<PriceInfo>of(new PriceInfoImpl(serverState.get().getPrices().getOriginal() * quantity, serverState.get().getPrices().getTotal(), false));
                        } else {
                            // Local changes the server has not seen yet give empty until the
                            // server reports the same version hash.
                            return Optional.<PriceInfo>empty();
                        }
                    }

                }

        )).replay(1).refCount();
    }

    /**
     * Merges two side-effect streams whose values only serve as ticks. Each product emission is
     * copied into the local product info cache. Each product info from the current configurator
     * refreshes the price cache and the image path, and switchMap drops the previous
     * configurator's stream whenever a new one is emitted.
     */
    @Override
    public Observable<Object> runloop() {
        return Observable.merge(

                // Whenever the product changes, update information that we want to cache
                productSubject
                        .doOnNext(this::updateProductInfoCache),

                configuratorSubject.switchMap(configurator -> RxJavaInterop.toV3Observable(configurator.getProductInfo()))
                        .doOnNext(productInfo -> {
                            // productInfo may be null here; updateImagePath checks for null
                            // itself.
                            F.ifSome(productInfo, info -> updatePriceInfoCache(info.getPriceInfo()));
                            updateImagePath(productInfo);
                        })

        );
    }

    /**
     * @return the quantity that the user is trying to order of this item. NOT the number of items in
     * stock.
     */
    public Observable<Integer> getQuantity() {
        // Priority is the restricted quantity, then the local quantity, then the server quantity,
        // else 0. E.g. local 5 with in-sync server stock 2 shows 2, while the stored local
        // quantity stays 5 until adjustToRestrictedQuantity writes it.
        return Observable.combineLatest(
                getObservableLocalState().compose(Placeholder.Companion.emptyInstance()),
                serverStateSubject.compose(Placeholder.Companion.emptyInstance()),
                getRestrictedQuantity(),
                (localState, serverState, restricted) -> {

                    // If there is a restricted quantity, use that
                    if (restricted.getValueOrNull() != null) {
                        return restricted.get();
                    }

                    if (localState.getValueOrNull() != null) {
                        return localState.get().getQuantity();
                    }
                    else if (serverState.getValueOrNull() != null) {
                        return serverState.get().getQuantity();
                    }

                    return 0;
                });
    }

    /**
     * With a restriction, the configurator's availability is replaced by the one Availability
     * builds for that limit; otherwise it passes through unchanged. Nothing is emitted until both
     * sources have emitted once.
     */
    public Observable<Availability> getAvailability() {
        return Observable.combineLatest(
                getRestrictedQuantity(),
                configuratorSubject.switchMap(configurator -> RxJavaInterop.toV3Observable(configurator.getAvailability())),
                (restricted, availability) -> {

                    if (restricted.isPresent()) {
                        return Availability.availabilityForRestrictedQuantity(availability, restricted.get());
                    }

                    return availability;
                }
        );
    }

    /**
     * Asks the current configurator for the configuration that matches the local state held by the
     * subject, which server-only items do not have.
     */
    public ProductConfiguration getProductConfiguration() {
        return configuratorSubject.getValue().getConfiguration(F.optionalMap(localStateSubject.getValue(), Optional::getValueOrNull));
    }

    public ProductConfigurator getProductConfigurator() {
        return configuratorSubject.getValue();
    }

    /**
     * Stream form of the static getRestrictedQuantity, evaluated again whenever the local or
     * server state emits.
     */
    public Observable<Optional<Integer>> getRestrictedQuantity() {
        return Observable.combineLatest(
                getObservableLocalState().compose(Placeholder.Companion.emptyInstance()),
                serverStateSubject.compose(Placeholder.Companion.emptyInstance()),
                ProductCartItem::getRestrictedQuantity
        );
    }

    /**
     * Each restricted quantity is mapped to an issue code by the static getIssue.
     */
    @Override
    public Observable<Integer> getIssue() {
        return getRestrictedQuantity().map(ProductCartItem::getIssue);
    }

    @Override
    public int getCurrentIssue() {
        // Synchronous snapshot of the same code, taken from the current states instead of the
        // streams.
        return getIssue(getLocalState(), getServerState());
    }

    /**
     * The configurator's image path wins whenever its product info is present, even if that path
     * is null. The path stored in local state is used only until that info arrives.
     */
    public Observable<Optional<String>> getImagePath() {
        return Observable.combineLatest(
                O.filterPresent(getObservableLocalState())
                        .map(localState -> Optional.ofNullable(localState.getImagePath()))
                        .compose(Placeholder.Companion.emptyInstance()),
                configuratorSubject.switchMap(configurator -> O.nullableToOptional(configurator.getProductInfo()))
                        .compose(Placeholder.Companion.emptyInstance()),

                (localImagePath, productInfoOptional) -> {
                    if (productInfoOptional.isPresent()) {
                        return Optional.ofNullable(productInfoOptional.get().getImagePath());
                    }

                    return localImagePath;
                }
        );
    }

    /**
     * Live configurator info is preferred over the database cache adapter, and the winner is
     * wrapped with the shared price. Because of combineLatest, nothing is emitted until the shared
     * price stream has emitted at least once.
     */
    public Observable<Optional<ProductInfo>> getProductInfo() {
        return Observable.combineLatest(

                Observable.combineLatest(
                    getProductInfoCacheAdapter().compose(Placeholder.Companion.emptyInstance()),
                    configuratorSubject.switchMap(configurator -> O.nullableToOptional(configurator.getProductInfo()))
                            .compose(Placeholder.Companion.emptyInstance()),
                    (cache, info) -> info.isPresent() ? info : cache
                ),

                getSharedPriceInfo(),
                (productInfo, priceInfo) -> {
                    // Without product info from either source the result is empty, even when a
                    // price is known.
                    if (productInfo.isNotPresent()) {
                        return Optional.empty();
                    }

                    return Optional.of(new CompositeProductInfo(productInfo.get(), priceInfo));
                }
        );
    }

    /**
     * @return whether this item was originally added by the server side, i.e. it has no local state.
     */
    public boolean isServerOriginatedItem() {
        // Reads the current local state synchronously, not the observable.
        return getLocalState() == null;
    }

    public boolean isPromotionalProduct() {
        // Only items with local state carrying a promotional product id count; the shared price
        // stream gives them the fixed zero price.
        return getLocalState() != null && getLocalState().getPromotionalProductId() != null;
    }

    private Observable<PriceInfo> getSharedPriceInfo() {
        // Returns the instance built in the constructor rather than a new stream, so subscriptions
        // share its replay.
        return sharedPriceInfo;
    }

    /**
     * Uses the same branch order as the price stream: no state gives false, server-only gives
     * true, and a local state is valid only with a server state of the same version hash. E.g.
     * local hash 7 against server hash 6 gives false until the server reports 7.
     */
    public Observable<Boolean> hasValidServerState() {
        return Observable.combineLatest(
                getObservableLocalState().compose(Placeholder.Companion.emptyInstance()),
                serverStateSubject.compose(Placeholder.Companion.emptyInstance()),
                (localState, serverState) -> {

                    if (localState.isNotPresent() && serverState.isNotPresent()) {
                        return false;
                    }
                    else if (localState.isNotPresent()) {
                        return true;
                    }
                    else if (!serverState.isNotPresent() && localState.get().getVersionHash() == serverState.get().getVersionHash()) {
                        return true;
                    }

                    return false;

                }
        );
    }

    /**
     * Maps each present local state to an adapter over a database copy of its price cache, but
     * only when that cache reports itself valid.
     */
    private Observable<PriceInfo> getLocalStateCachedPricing() {
        return O.filterPresent(getObservableLocalState())
                .map(localState -> {
                    PriceInfoCache item = localState.getPriceInfoCache();

                    if (item != null && item.isValid()) {
                        return new PriceInfoCache.Adapter(db.copyFromDatabase(item));
                    }
                    return null;
                });
    }

    /**
     * Expects the local optional to hold a state, since get is called on it directly; with no
     * product info cache stored, the result is empty.
     */
    private Observable<Optional<ProductInfoCache.Adapter>> getProductInfoCacheAdapter() {
        return this.getObservableLocalState().map(localState -> {

           ProductInfoCache c = localState.get().getProductInfoCache();

           if (c != null) {
               return Optional.of(new ProductInfoCache.Adapter(db.copyFromDatabase(c)));
           }

           return Optional.empty();
        });
    }

    /**
     * Price taken from the current configurator's product info; switchMap follows only the latest
     * configurator.
     */
    private Observable<PriceInfo> getCatalogPricing() {
        return configuratorSubject
                .switchMap(configurator -> O.filterPresent(O.nullableToOptional(configurator.getProductInfo())))

                .map(ProductInfo::getPriceInfo);
    }

    /**
     * Prices as reported by each server state.
     */
    private Observable<CartItemServerStatePrices> getServerStatePricing() {
        return O.filterPresent(serverStateSubject)
                .map(ProductCartItemServerState::getPrices);
    }

    // Save a copy of the cached information to the database
    private void updateProductInfoCache(DetailedProduct product) {

        // Items without local state are skipped, because the cache is stored on the local record.
        // The write opens its own transaction, so runloop needs none open.
        ProductCartItemLocalState localState = F.optionalMap(localStateSubject.getValue(), Optional::getValueOrNull);

        if (localState != null) {
            db.executeTransaction(db -> {
                ProductCartItemLocalState.updateProductInfoCache(db, localState, product);
            });
        }
    }

    private void updateImagePath(ProductInfo productInfo) {

        ProductCartItemLocalState localState = F.optionalMap(localStateSubject.getValue(), Optional::getValueOrNull);

        // Writes only when the path actually differs (null-tolerant via Objects.equals), so
        // unchanged info emitted by the configurator causes no transaction.
        if (localState != null && productInfo != null && !Objects.equals(localState.getImagePath(), productInfo.getImagePath())) {
            db.executeTransaction(db -> {
                localState.setImagePath(productInfo.getImagePath());
            });
        }
    }

    private void updatePriceInfoCache(PriceInfo priceInfo) {

        // Same pattern as the product info cache: skipped without local state, otherwise written
        // in a new transaction.
        ProductCartItemLocalState localState = F.optionalMap(localStateSubject.getValue(), Optional::getValueOrNull);

        if (localState != null) {
            db.executeTransaction(database -> {
                ProductCartItemLocalState.updatePriceInfoCache(db, localState, priceInfo);
            });
        }
    }

    /**
     * increase the quantity on this item by a given number (argument may be negative)
     */
    public void increaseQuantity(int increase) {
        // The caller must already be inside a transaction, unlike the cache writers, which open
        // their own.
        db.assertTransaction();

        // Only a subject that has never received a value throws; an absent local state is covered
        // by the null check below.
        if (!localStateSubject.hasValue()) {
            throw new IllegalStateException("Cannot increment the value of an item that we don't have the local state of.");
        }

        ProductCartItemLocalState localState = F.optionalMap(localStateSubject.getValue(), Optional::getValueOrNull);

        if (localState != null) {
            // The increase is added as given, e.g. quantity 5 with increase -2 stores 3.
            localState.setQuantity(localState.getQuantity() + increase);
        }
    }

    public void adjustToRestrictedQuantity() {
        // Stores the restricted quantity so local state matches what getQuantity already shows,
        // e.g. local 5 with in-sync server stock 2 stores 2. Needs an open transaction, and does
        // nothing for server-only items or when no restriction applies.
        db.assertTransaction();

        ProductCartItemLocalState localState = getLocalState();
        if (localState != null) {

            Optional<Integer> restrictedQuantity = getRestrictedQuantity(Optional.of(localState), Optional.ofNullable(getServerState()));

            if (restrictedQuantity.isPresent()) {
                localState.setQuantity(restrictedQuantity.get());
            }
        }
    }

    @Override
    public boolean matchesModel(ActionableProduct model) {

        // Matching needs local state. The master product id must equal the model's product id, and
        // configurable models also need an equal configuration built from the stored entries.
        // Server-only items never match.
        if (localStateSubject.hasValue()) {
            ProductCartItemLocalState localState = F.optionalMap(localStateSubject.getValue(), Optional::getValueOrNull);

            if (localState != null && localState.getMasterProductId().equals(model.getProduct().getId())) {

                if (model instanceof ActionableConfigurableProduct) {
                    return ConfigurationEntry.configuration(localState.getConfigurationEntries()).equals(((ActionableConfigurableProduct) model).configuration);

                } else return true;
            } else return false;

        }

        return false;
    }

    /**
     * @return the currently selected configuration options as a map of titles to display values (which is
     * only available sometimes).
     */
    public Observable<Optional<Map<String, String>>> getConfigurationDisplayValues() {

        // The local state is we know the configuration for sure
        Observable<Optional<Map<String, String>>> localOptionImpl = O.filterPresent(getObservableLocalState())
                .map(localState -> Optional.ofNullable(ProductCartItemLocalState.getConfigurationDisplayValues(localState)));

        // We can fallback on the configurable items, since they are kept in sync with the local state.
        // This is the case during state of transition from one item to another, as well as we try to
        // guess the configuration of items who don't have local state.
        Observable<Optional<Map<String, String>>> configurableItemsImpl = configuratorSubject

                .switchMap(configurator -> RxJavaInterop.toV3Observable(configurator.getConfigurableItems(true)))
                .switchMap(items -> Observable.combineLatest(F.map(items,

                                // TODO null shouldn't be possible here! fix when
                                // ConfigurableItem becomes v3 aware
                                item -> O.nullableToOptional(item.getValueString()).map(string -> Tuple.create(item.getTitle(), string.getValueOrNull()))),

                                listOb -> {

                                    // LinkedHashMap keeps the configurator's item order; a
                                    // repeated title keeps its first position but takes the later
                                    // value. The instanceof check is needed because combineLatest
                                    // hands the combiner an untyped array.
                                    Map<String, String> result = new LinkedHashMap<>();
                                    for (Object ob : listOb) {
                                        if (ob instanceof Tuple) {

                                            Tuple<String, String> tup = (Tuple<String, String>) ob;
                                            result.put(tup.first, tup.second);
                                        }
                                    }

                                    return Optional.of(result);
                                }

                        ));

        // Values from the configurable items win once present; the display values stored in local
        // state are the fallback.
        return Observable.combineLatest(localOptionImpl.compose(Placeholder.Companion.emptyInstance()), configurableItemsImpl.compose(Placeholder.Companion.emptyInstance()), (localConfig, configurableItemsConfig) -> {

            if (configurableItemsConfig.isPresent()) {
                return configurableItemsConfig;
            }
            return localConfig;
        });
    }

    public void setQuantity(Integer quantity) {
        // Sets an absolute quantity rather than a delta, with the same transaction and local-state
        // requirements as increaseQuantity. An empty local optional leaves nothing to change.
        db.assertTransaction();

        if (!localStateSubject.hasValue()) {
            throw new IllegalStateException("Cannot increment the value of an item that we don't have the local state of.");
        }

        if (localStateSubject.getValue().isPresent()) {
            localStateSubject.getValue().get().setQuantity(quantity);
        }
    }

    public void configurationDidChange(ActionableProduct product) {
        // Opens its own transaction to rewrite the stored configuration from the product, unlike
        // setQuantity, which needs one open already.
        F.ifSome(F.optionalMap(localStateSubject.getValue(), Optional::getValueOrNull), localState -> db.executeTransaction((db) -> localState.updateConfiguration(db, product)));
    }

    public Observable<Optional<List<ConfigurableItem>>> getConfigurableItems() {
        // Stored display values are turned into fixed title and value items as a fallback; the
        // configurator's own items are returned whenever it provides them.
        Observable<Optional<List<ConfigurableItem>>> localState = O.filterPresent(getObservableLocalState())
                .map(ProductCartItemLocalState::getConfigurationDisplayValues)
                .map(map -> {

                    List<ConfigurableItem> items = new ArrayList<>();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        items.add(new DummyConfigurableItem(entry.getKey(), entry.getValue()));
                    }

                    return Optional.of(items);
                });

        Observable<Optional<List<ConfigurableItem>>> catalog = configuratorSubject
                .switchMap(configurator -> O.nullableToOptional(configurator.getConfigurableItems(true)));

        return Observable.combineLatest(localState.compose(Placeholder.Companion.emptyInstance()), catalog.compose(Placeholder.Companion.emptyInstance()), (localOb, catalogOb) -> {

            if (catalogOb.isPresent()) {
                return catalogOb;
            }

            return localOb;
        });
    }

    static public Optional<Integer> getRestrictedQuantity(Optional<ProductCartItemLocalState> possibleLocalState, Optional<ProductCartItemServerState> possibleServerState) {
        // A restriction needs both states, server stock below the local quantity, and equal
        // version hashes, and it then equals the server quantity. E.g. local 4 and server 1 with
        // the same hash give 1; server 4 or more, or different hashes, give empty.
        if (possibleLocalState.isNotPresent() || possibleServerState.isNotPresent()) {
            return Optional.empty();
        }

        int currentStock = possibleServerState.get().getQuantity();
        // Equal counts are enough stock: local 3 and server 3 is no restriction.
        if (currentStock >= possibleLocalState.get().getQuantity()) {
            return Optional.empty();
        }

        // Only have issues if our local configuration is the same one that we match against
        if (possibleLocalState.get().getVersionHash() != possibleServerState.get().getVersionHash()) {
            return Optional.empty();
        }

        // Quantity restriction!
        return Optional.of(possibleServerState.get().getQuantity());
    }

    static public int getIssue(ProductCartItemLocalState localState, ProductCartItemServerState serverState) {
        // Either state may be null, which yields no restriction and so ISSUE_NONE.
        return getIssue(ProductCartItem.getRestrictedQuantity(Optional.ofNullable(localState), Optional.ofNullable(serverState)));
    }

    static public int getIssue(Optional<Integer> restrictedQuantity) {
        // Empty maps to ISSUE_NONE, 0 to ISSUE_SOLD_OUT, and any other count to
        // ISSUE_RESTRICTED_AVAILABILITY, e.g. Optional.of(2) gives 1.
        if (restrictedQuantity.isNotPresent()) {
            return ISSUE_NONE;
        }

        if (restrictedQuantity.get() == 0) {
            return ISSUE_SOLD_OUT;
        }

        return ISSUE_RESTRICTED_AVAILABILITY;
    }

    public Observable<DetailedProduct> getDetailedProduct() {
        // Exposes the subject itself, so a subscriber immediately receives the current product if
        // one is held.
        return this.productSubject;
    }

    /**
     * Fixed title and value pair built from stored display values; it has no id or option state
     * and returns null for both.
     */
    public class DummyConfigurableItem implements ConfigurableItem {
        String title;
        String value;

        DummyConfigurableItem(String title, String value) {
            this.title = title;
            this.value = value;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public rx.Observable<String> getValueString() {
            // Emits the fixed value once and then completes.
            return rx.Observable.just(value);
        }

        @Override
        public String getId() {
            return null;
        }

        @Override
        public rx.Observable<ConfigurableItemOption.ItemOptionState> getState() {
            return null;
        }
    }
}
