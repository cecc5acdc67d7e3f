/*
 * Routes every schema, object-creation, copy and insert request for the app's persisted model
 * types to the proxy class that handles that type. Each operation compares the requested Class
 * against the registered model classes in one long equals chain and forwards its arguments to the
 * matching proxy's static method. A request that matches no branch ends in the exception built by
 * getMissingProxyClassException. The only shared state is the immutable MODEL_CLASSES set, plus
 * the object context that newInstance fills before building a proxy and empties afterwards, even
 * when that fails.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@io.realm.annotations.RealmModule
class SolletixRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Holds the full list of model classes this mediator answers for. It is static and final, so
     * all instances share one set, built once when the class is loaded. It backs getModelClasses.
     * The if-else chains below do not read it; each chain keeps its own list of classes.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A mutable HashSet is filled first and only then wrapped. Because it is a HashSet,
        // iteration order over the result does not follow the order of the add calls below.
        // Callers of getModelClasses must not rely on any ordering.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // Each add registers one model type by its Class object, so identity is the fully
        // qualified class and not the simple name. Adding a class here without adding a branch to
        // each dispatch chain would make getModelClasses report a type that the chains reject with
        // the missing-proxy exception.
        modelClasses.add(com.solletix.core.models.settings.RealmAttribute.class);
        modelClasses.add(com.solletix.core.models.cart.VoucherCartItemServerState.class);
        modelClasses.add(com.solletix.core.models.cart.ProductInfoCache.class);
        modelClasses.add(com.solletix.core.models.cart.ProductAttributeEntry.class);
        modelClasses.add(com.solletix.core.models.cart.ProductCartItemServerState.class);
        modelClasses.add(com.solletix.core.models.settings.AnalyticsTrackerEntry.class);
        modelClasses.add(com.solletix.core.models.cart.PriceInfoCache.class);
        modelClasses.add(com.solletix.core.models.cart.CartServerStatePromotionalItems.class);
        modelClasses.add(com.solletix.core.models.cart.VoucherInfoCache.class);
        modelClasses.add(com.solletix.core.models.cart.CartServerState.class);
        modelClasses.add(com.solletix.core.models.cart.CartServerStateError.class);
        modelClasses.add(com.solletix.core.models.cart.ProductCartItemLocalState.class);
        modelClasses.add(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class);
        modelClasses.add(com.solletix.core.models.catalog.products.ProductPromotion.class);
        modelClasses.add(com.solletix.core.models.cart.CartServerStatePromotionalItem.class);
        modelClasses.add(com.solletix.core.models.cart.CartServerStateTotals.class);
        modelClasses.add(com.solletix.core.models.cart.ConfigurationEntry.class);
        modelClasses.add(com.solletix.core.models.accounts.RealmToken.class);
        // RealmAccount sits in a library.accounts package, unlike the models packages used by its
        // neighbours. Class equality is by the loaded class, so any other class named RealmAccount
        // in a different package would not match this entry or the RealmAccount branches below.
        modelClasses.add(com.solletix.core.library.accounts.RealmAccount.class);
        modelClasses.add(com.solletix.core.models.favorites.RealmUserProductInfo.class);
        modelClasses.add(com.solletix.core.models.cart.CartItemServerStatePrices.class);
        modelClasses.add(com.solletix.core.models.cart.UserInfoEntry.class);
        modelClasses.add(com.solletix.core.models.catalog.products.ProductLabel.class);
        modelClasses.add(com.solletix.core.models.cart.VoucherCartItemLocalState.class);
        modelClasses.add(com.solletix.core.models.cart.CartLocalState.class);
        // Wrapping in an unmodifiable view means callers that receive this set from
        // getModelClasses get an exception if they try to add or remove entries. The local
        // modelClasses reference is never stored or used again, so the view is the only handle
        // left on the underlying set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Creates the storage table for one model type by handing the shared realm to that type's
     * proxy initTable method and returning the Table it gives back. This method adds no logic of
     * its own beyond choosing the proxy, so table layout is decided entirely by the proxy.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Validation of the requested class runs before any branch is tried, so the equals chain
        // below only runs for a class that has passed checkClass.
        checkClass(clazz);

        // Class.equals on Class objects is identity comparison. A subclass of RealmAttribute, or a
        // proxy instance's class, does not match here. The object-based methods further down deal
        // with proxies by looking at the superclass first.
        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // The returned Table comes straight from the proxy; this mediator keeps no reference
            // to it and caches nothing between calls.
            return io.realm.RealmAttributeRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return io.realm.VoucherCartItemServerStateRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return io.realm.ProductInfoCacheRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return io.realm.ProductAttributeEntryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return io.realm.ProductCartItemServerStateRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return io.realm.AnalyticsTrackerEntryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return io.realm.PriceInfoCacheRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return io.realm.CartServerStatePromotionalItemsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return io.realm.VoucherInfoCacheRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            return io.realm.CartServerStateRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return io.realm.CartServerStateErrorRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return io.realm.ProductCartItemLocalStateRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            return io.realm.RealmLoyaltyInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return io.realm.ProductPromotionRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return io.realm.CartServerStatePromotionalItemRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return io.realm.CartServerStateTotalsRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return io.realm.ConfigurationEntryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            return io.realm.RealmTokenRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            // Same routing as the other branches, but to reach it the class must be the
            // RealmAccount from the library.accounts package registered above.
            return io.realm.RealmAccountRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return io.realm.RealmUserProductInfoRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return io.realm.CartItemServerStatePricesRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return io.realm.UserInfoEntryRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return io.realm.ProductLabelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return io.realm.VoucherCartItemLocalStateRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            // CartLocalState is the last candidate, so a request for it runs 24 failed equals
            // comparisons before it matches. Cost grows linearly with a class's position in the
            // chain, though with 25 entries this stays small.
            return io.realm.CartLocalStateRealmProxy.initTable(sharedRealm);
        } else {
            // The helper returns the exception rather than throwing it, so the throw keyword is
            // needed here. It also tells the compiler this branch never falls through to the end
            // of a method that must return a Table.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the schema description of one model type inside the given RealmSchema by delegating
     * to the proxy's createRealmObjectSchema. The returned RealmObjectSchema is whatever the proxy
     * produced; nothing here changes the schema afterwards.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        checkClass(clazz);

        // The branch order matches createTable, so a maintainer adding a model type must add a
        // matching branch to this chain as well. Each chain is independent, and a missing branch
        // only shows up when that one operation is called.
        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            return io.realm.RealmAttributeRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return io.realm.VoucherCartItemServerStateRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return io.realm.ProductInfoCacheRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return io.realm.ProductAttributeEntryRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return io.realm.ProductCartItemServerStateRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return io.realm.AnalyticsTrackerEntryRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return io.realm.PriceInfoCacheRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return io.realm.CartServerStatePromotionalItemsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return io.realm.VoucherInfoCacheRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            // CartServerState is routed to its own proxy; even though several other cart types
            // share the CartServerState prefix in their names, each is a distinct class and
            // matches only its own branch.
            return io.realm.CartServerStateRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return io.realm.CartServerStateErrorRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return io.realm.ProductCartItemLocalStateRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            return io.realm.RealmLoyaltyInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return io.realm.ProductPromotionRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return io.realm.CartServerStatePromotionalItemRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return io.realm.CartServerStateTotalsRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return io.realm.ConfigurationEntryRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            return io.realm.RealmTokenRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            return io.realm.RealmAccountRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return io.realm.RealmUserProductInfoRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return io.realm.CartItemServerStatePricesRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return io.realm.UserInfoEntryRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return io.realm.ProductLabelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return io.realm.VoucherCartItemLocalStateRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            return io.realm.CartLocalStateRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            // Reached only when the class passed checkClass but matched none of the 25 branches
            // above. That can happen if a class was registered elsewhere without a branch being
            // added to this chain.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Checks an existing table for one model type against what its proxy expects and returns the
     * proxy's ColumnInfo for that table. The allowExtraColumns flag is forwarded unchanged; how
     * strictly extra columns are treated is decided inside the proxy, not here.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        checkClass(clazz);

        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // Both arguments go through untouched, so the same sharedRealm given to createTable
            // can be validated here afterwards. Any exception raised by the proxy during
            // validation propagates to the caller; nothing here catches it.
            return io.realm.RealmAttributeRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return io.realm.VoucherCartItemServerStateRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return io.realm.ProductInfoCacheRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return io.realm.ProductAttributeEntryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return io.realm.ProductCartItemServerStateRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return io.realm.AnalyticsTrackerEntryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return io.realm.PriceInfoCacheRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return io.realm.CartServerStatePromotionalItemsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return io.realm.VoucherInfoCacheRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            return io.realm.CartServerStateRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return io.realm.CartServerStateErrorRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return io.realm.ProductCartItemLocalStateRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            // RealmLoyaltyInfo sits in a loyalty package; its branch is placed between the cart
            // types and the catalog types, in the same relative position it holds in the other
            // chains.
            return io.realm.RealmLoyaltyInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return io.realm.ProductPromotionRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return io.realm.CartServerStatePromotionalItemRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return io.realm.CartServerStateTotalsRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return io.realm.ConfigurationEntryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            return io.realm.RealmTokenRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            return io.realm.RealmAccountRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return io.realm.RealmUserProductInfoRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return io.realm.CartItemServerStatePricesRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return io.realm.UserInfoEntryRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return io.realm.ProductLabelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return io.realm.VoucherCartItemLocalStateRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            return io.realm.CartLocalStateRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // An unmatched class after checkClass ends here, exactly as in createTable; no
            // ColumnInfo is returned for an unknown type.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the list of persisted field names for one model type, taken from the proxy's static
     * getFieldNames. No list is built here, so whether the caller may change the returned list
     * depends on the proxy.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // getFieldNames on the proxy takes no arguments, so the answer depends only on the
            // class and not on any realm or row.
            return io.realm.RealmAttributeRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return io.realm.VoucherCartItemServerStateRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return io.realm.ProductInfoCacheRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return io.realm.ProductAttributeEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return io.realm.ProductCartItemServerStateRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return io.realm.AnalyticsTrackerEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return io.realm.PriceInfoCacheRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return io.realm.CartServerStatePromotionalItemsRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return io.realm.VoucherInfoCacheRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            return io.realm.CartServerStateRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return io.realm.CartServerStateErrorRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return io.realm.ProductCartItemLocalStateRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            return io.realm.RealmLoyaltyInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return io.realm.ProductPromotionRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return io.realm.CartServerStatePromotionalItemRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return io.realm.CartServerStateTotalsRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return io.realm.ConfigurationEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            return io.realm.RealmTokenRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            // RealmAccount field names come from the RealmAccount proxy only; there is no fallback
            // to another proxy if the match fails.
            return io.realm.RealmAccountRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return io.realm.RealmUserProductInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return io.realm.CartItemServerStatePricesRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return io.realm.UserInfoEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return io.realm.ProductLabelRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return io.realm.VoucherCartItemLocalStateRealmProxy.getFieldNames();
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            return io.realm.CartLocalStateRealmProxy.getFieldNames();
        } else {
            // A class outside the chain produces the missing-proxy exception instead of an empty
            // list, so callers can tell an unknown type from a type with no fields.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps one model type to the name of its storage table by asking the proxy. As with
     * getFieldNames, the answer depends only on the class, so repeated calls for the same class
     * give the proxy's same result.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // The name is not derived here from the class's simple name; it comes entirely from
            // the proxy, so renaming a model class does not by itself change anything in this
            // method.
            return io.realm.RealmAttributeRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return io.realm.VoucherCartItemServerStateRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return io.realm.ProductInfoCacheRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return io.realm.ProductAttributeEntryRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return io.realm.ProductCartItemServerStateRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return io.realm.AnalyticsTrackerEntryRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return io.realm.PriceInfoCacheRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return io.realm.CartServerStatePromotionalItemsRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return io.realm.VoucherInfoCacheRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            return io.realm.CartServerStateRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return io.realm.CartServerStateErrorRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return io.realm.ProductCartItemLocalStateRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            return io.realm.RealmLoyaltyInfoRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return io.realm.ProductPromotionRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return io.realm.CartServerStatePromotionalItemRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return io.realm.CartServerStateTotalsRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return io.realm.ConfigurationEntryRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            // RealmToken, from the accounts models package, resolves to its own proxy; it does not
            // share a branch with the RealmAccount type in library.accounts.
            return io.realm.RealmTokenRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            return io.realm.RealmAccountRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return io.realm.RealmUserProductInfoRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return io.realm.CartItemServerStatePricesRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return io.realm.UserInfoEntryRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return io.realm.ProductLabelRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return io.realm.VoucherCartItemLocalStateRealmProxy.getTableName();
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            return io.realm.CartLocalStateRealmProxy.getTableName();
        } else {
            // Unknown types are rejected rather than mapped to a guessed name, which keeps table
            // lookups from silently pointing at a wrong table.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new proxy object for the requested model type bound to an existing row. The realm,
     * row, column info, default-value flag and excluded field list are not passed to the proxy
     * constructor; they are placed in an object context first, the no-argument constructor runs,
     * and the context is emptied again in the finally block.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched before the try block, so the finally block below always
        // has a non-null reference to clear once the try has been entered.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm inside the try. If the cast
            // fails with ClassCastException, the finally block still runs. Setting the context
            // comes before checkClass, so a rejected class also gets its context cleared.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
                // clazz.cast on a new RealmAttributeRealmProxy only succeeds because that proxy is
                // a subtype of RealmAttribute. The result is typed as E without an unchecked cast,
                // and any mismatch would raise ClassCastException here.
                return clazz.cast(new io.realm.RealmAttributeRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
                return clazz.cast(new io.realm.VoucherCartItemServerStateRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
                return clazz.cast(new io.realm.ProductInfoCacheRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
                return clazz.cast(new io.realm.ProductAttributeEntryRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
                return clazz.cast(new io.realm.ProductCartItemServerStateRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
                return clazz.cast(new io.realm.AnalyticsTrackerEntryRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
                return clazz.cast(new io.realm.PriceInfoCacheRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
                return clazz.cast(new io.realm.CartServerStatePromotionalItemsRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
                return clazz.cast(new io.realm.VoucherInfoCacheRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
                return clazz.cast(new io.realm.CartServerStateRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
                return clazz.cast(new io.realm.CartServerStateErrorRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
                return clazz.cast(new io.realm.ProductCartItemLocalStateRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
                // A RealmLoyaltyInfo proxy is constructed while the context still holds the given
                // row and column info; the context is only cleared after the return value has been
                // produced.
                return clazz.cast(new io.realm.RealmLoyaltyInfoRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
                return clazz.cast(new io.realm.ProductPromotionRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
                return clazz.cast(new io.realm.CartServerStatePromotionalItemRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
                return clazz.cast(new io.realm.CartServerStateTotalsRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
                return clazz.cast(new io.realm.ConfigurationEntryRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
                return clazz.cast(new io.realm.RealmTokenRealmProxy());
            } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
                return clazz.cast(new io.realm.RealmAccountRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
                return clazz.cast(new io.realm.RealmUserProductInfoRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
                return clazz.cast(new io.realm.CartItemServerStatePricesRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
                return clazz.cast(new io.realm.UserInfoEntryRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
                return clazz.cast(new io.realm.ProductLabelRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
                return clazz.cast(new io.realm.VoucherCartItemLocalStateRealmProxy());
            } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
                // Returning from inside the try does not skip cleanup: the finally block runs
                // after the new proxy is created and before the caller receives it.
                return clazz.cast(new io.realm.CartLocalStateRealmProxy());
            } else {
                // The missing-proxy exception is thrown inside the try, so the context is cleared
                // before the exception leaves this method, leaving no stale row or realm behind
                // for the next call.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means that no exit path from the try, whether a normal return, a
            // cast failure, a checkClass failure or the missing-proxy exception, leaves the
            // context holding the row, column info or excluded fields.
            objectContext.clear();
        }
    }

    /**
     * Hands out the same unmodifiable set instance on every call; no copy is made, and attempts to
     * change it fail with UnsupportedOperationException.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies a model object into the realm, or updates an existing one when update is true, by
     * forwarding to the proxy of the object's model type. The cache map is passed through so the
     * proxy can reuse objects already handled in the same operation. The proxy's result is
     * returned cast to E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Unlike the Class-taking methods, this one does not call checkClass first; the class
        // comes from the object itself, and an unmatched class goes straight to the missing-proxy
        // exception.
        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // The downcast to RealmAttribute is valid in both resolution cases: a proxy is a
            // RealmAttribute subtype and a plain object is a RealmAttribute. The outer clazz.cast
            // then narrows the proxy's result back to E.
            return clazz.cast(io.realm.RealmAttributeRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.settings.RealmAttribute) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return clazz.cast(io.realm.VoucherCartItemServerStateRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.VoucherCartItemServerState) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return clazz.cast(io.realm.ProductInfoCacheRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.ProductInfoCache) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return clazz.cast(io.realm.ProductAttributeEntryRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.ProductAttributeEntry) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return clazz.cast(io.realm.ProductCartItemServerStateRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.ProductCartItemServerState) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return clazz.cast(io.realm.AnalyticsTrackerEntryRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.settings.AnalyticsTrackerEntry) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return clazz.cast(io.realm.PriceInfoCacheRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.PriceInfoCache) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return clazz.cast(io.realm.CartServerStatePromotionalItemsRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItems) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return clazz.cast(io.realm.VoucherInfoCacheRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.VoucherInfoCache) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            // update, realm and cache pass through unchanged; whether an existing row is found and
            // updated is decided by the CartServerState proxy, not by this dispatch.
            return clazz.cast(io.realm.CartServerStateRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.CartServerState) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return clazz.cast(io.realm.CartServerStateErrorRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.CartServerStateError) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return clazz.cast(io.realm.ProductCartItemLocalStateRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.ProductCartItemLocalState) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            return clazz.cast(io.realm.RealmLoyaltyInfoRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.loyalty.RealmLoyaltyInfo) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return clazz.cast(io.realm.ProductPromotionRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.catalog.products.ProductPromotion) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return clazz.cast(io.realm.CartServerStatePromotionalItemRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItem) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return clazz.cast(io.realm.CartServerStateTotalsRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.CartServerStateTotals) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return clazz.cast(io.realm.ConfigurationEntryRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.ConfigurationEntry) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            return clazz.cast(io.realm.RealmTokenRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.accounts.RealmToken) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            return clazz.cast(io.realm.RealmAccountRealmProxy.copyOrUpdate(realm, (com.solletix.core.library.accounts.RealmAccount) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return clazz.cast(io.realm.RealmUserProductInfoRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.favorites.RealmUserProductInfo) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return clazz.cast(io.realm.CartItemServerStatePricesRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.CartItemServerStatePrices) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return clazz.cast(io.realm.UserInfoEntryRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.UserInfoEntry) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return clazz.cast(io.realm.ProductLabelRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.catalog.products.ProductLabel) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return clazz.cast(io.realm.VoucherCartItemLocalStateRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.VoucherCartItemLocalState) obj, update, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            return clazz.cast(io.realm.CartLocalStateRealmProxy.copyOrUpdate(realm, (com.solletix.core.models.cart.CartLocalState) obj, update, cache));
        } else {
            // Reached for any object whose resolved class is none of the 25 model types, including
            // a null object, which would already fail at getClass before reaching here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm through its proxy's insert, sharing the caller's cache map
     * of model objects to Long values. Nothing is returned; callers that need the stored object
     * must use copyOrUpdate instead.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // The same cache map is handed on, so a caller inserting several related objects with
            // one map lets each proxy see what earlier calls recorded in it.
            io.realm.RealmAttributeRealmProxy.insert(realm, (com.solletix.core.models.settings.RealmAttribute) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            io.realm.VoucherCartItemServerStateRealmProxy.insert(realm, (com.solletix.core.models.cart.VoucherCartItemServerState) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            io.realm.ProductInfoCacheRealmProxy.insert(realm, (com.solletix.core.models.cart.ProductInfoCache) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            io.realm.ProductAttributeEntryRealmProxy.insert(realm, (com.solletix.core.models.cart.ProductAttributeEntry) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            io.realm.ProductCartItemServerStateRealmProxy.insert(realm, (com.solletix.core.models.cart.ProductCartItemServerState) object, cache);
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            io.realm.AnalyticsTrackerEntryRealmProxy.insert(realm, (com.solletix.core.models.settings.AnalyticsTrackerEntry) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            io.realm.PriceInfoCacheRealmProxy.insert(realm, (com.solletix.core.models.cart.PriceInfoCache) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            io.realm.CartServerStatePromotionalItemsRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItems) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            io.realm.VoucherInfoCacheRealmProxy.insert(realm, (com.solletix.core.models.cart.VoucherInfoCache) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            io.realm.CartServerStateRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerState) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            io.realm.CartServerStateErrorRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerStateError) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            io.realm.ProductCartItemLocalStateRealmProxy.insert(realm, (com.solletix.core.models.cart.ProductCartItemLocalState) object, cache);
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            io.realm.RealmLoyaltyInfoRealmProxy.insert(realm, (com.solletix.core.models.loyalty.RealmLoyaltyInfo) object, cache);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            io.realm.ProductPromotionRealmProxy.insert(realm, (com.solletix.core.models.catalog.products.ProductPromotion) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            io.realm.CartServerStatePromotionalItemRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItem) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            io.realm.CartServerStateTotalsRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerStateTotals) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            io.realm.ConfigurationEntryRealmProxy.insert(realm, (com.solletix.core.models.cart.ConfigurationEntry) object, cache);
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            io.realm.RealmTokenRealmProxy.insert(realm, (com.solletix.core.models.accounts.RealmToken) object, cache);
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            // A RealmAccount object, managed or not, is written through the RealmAccount proxy; no
            // check is made here that it belongs to the given realm.
            io.realm.RealmAccountRealmProxy.insert(realm, (com.solletix.core.library.accounts.RealmAccount) object, cache);
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            io.realm.RealmUserProductInfoRealmProxy.insert(realm, (com.solletix.core.models.favorites.RealmUserProductInfo) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            io.realm.CartItemServerStatePricesRealmProxy.insert(realm, (com.solletix.core.models.cart.CartItemServerStatePrices) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            io.realm.UserInfoEntryRealmProxy.insert(realm, (com.solletix.core.models.cart.UserInfoEntry) object, cache);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            io.realm.ProductLabelRealmProxy.insert(realm, (com.solletix.core.models.catalog.products.ProductLabel) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            io.realm.VoucherCartItemLocalStateRealmProxy.insert(realm, (com.solletix.core.models.cart.VoucherCartItemLocalState) object, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            io.realm.CartLocalStateRealmProxy.insert(realm, (com.solletix.core.models.cart.CartLocalState) object, cache);
        } else {
            // No checkClass call precedes this chain, so this exception is the only rejection an
            // unsupported object meets in this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert of a collection. Only the first element is inspected to choose a proxy; it is
     * inserted on its own, and if more elements remain, the same iterator goes to that proxy's
     * iterator-based insert along with the shared cache.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The single iterator is used for both stages, so the first element is consumed before the
        // rest are handed on and is never inserted twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Starts as null and is only assigned inside the non-empty branch; it is not read outside
        // that branch.
        RealmModel object = null;
        // The cache is sized to the collection's element count, so a typical run where each
        // element adds one entry need not resize the map. It is created fresh per call, so nothing
        // recorded here is visible to later calls.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no proxy is contacted, no exception is raised, and
        // the method returns having written nothing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element alone picks the branch. For a collection whose elements are all
            // ProductLabel objects, the ProductLabel proxy handles both the first element and the
            // rest.
            if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
                io.realm.RealmAttributeRealmProxy.insert(realm, (com.solletix.core.models.settings.RealmAttribute) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
                io.realm.VoucherCartItemServerStateRealmProxy.insert(realm, (com.solletix.core.models.cart.VoucherCartItemServerState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
                io.realm.ProductInfoCacheRealmProxy.insert(realm, (com.solletix.core.models.cart.ProductInfoCache) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
                io.realm.ProductAttributeEntryRealmProxy.insert(realm, (com.solletix.core.models.cart.ProductAttributeEntry) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
                io.realm.ProductCartItemServerStateRealmProxy.insert(realm, (com.solletix.core.models.cart.ProductCartItemServerState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
                io.realm.AnalyticsTrackerEntryRealmProxy.insert(realm, (com.solletix.core.models.settings.AnalyticsTrackerEntry) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
                io.realm.PriceInfoCacheRealmProxy.insert(realm, (com.solletix.core.models.cart.PriceInfoCache) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
                io.realm.CartServerStatePromotionalItemsRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItems) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
                io.realm.VoucherInfoCacheRealmProxy.insert(realm, (com.solletix.core.models.cart.VoucherInfoCache) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
                io.realm.CartServerStateRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
                io.realm.CartServerStateErrorRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerStateError) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
                io.realm.ProductCartItemLocalStateRealmProxy.insert(realm, (com.solletix.core.models.cart.ProductCartItemLocalState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
                io.realm.RealmLoyaltyInfoRealmProxy.insert(realm, (com.solletix.core.models.loyalty.RealmLoyaltyInfo) object, cache);
            } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
                io.realm.ProductPromotionRealmProxy.insert(realm, (com.solletix.core.models.catalog.products.ProductPromotion) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
                io.realm.CartServerStatePromotionalItemRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItem) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
                io.realm.CartServerStateTotalsRealmProxy.insert(realm, (com.solletix.core.models.cart.CartServerStateTotals) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
                io.realm.ConfigurationEntryRealmProxy.insert(realm, (com.solletix.core.models.cart.ConfigurationEntry) object, cache);
            } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
                io.realm.RealmTokenRealmProxy.insert(realm, (com.solletix.core.models.accounts.RealmToken) object, cache);
            } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
                // The first RealmAccount is inserted via the single-object insert with the fresh
                // cache, so the bulk call that follows starts from a cache that already holds
                // whatever that insert recorded.
                io.realm.RealmAccountRealmProxy.insert(realm, (com.solletix.core.library.accounts.RealmAccount) object, cache);
            } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
                io.realm.RealmUserProductInfoRealmProxy.insert(realm, (com.solletix.core.models.favorites.RealmUserProductInfo) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
                io.realm.CartItemServerStatePricesRealmProxy.insert(realm, (com.solletix.core.models.cart.CartItemServerStatePrices) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
                io.realm.UserInfoEntryRealmProxy.insert(realm, (com.solletix.core.models.cart.UserInfoEntry) object, cache);
            } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
                io.realm.ProductLabelRealmProxy.insert(realm, (com.solletix.core.models.catalog.products.ProductLabel) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
                io.realm.VoucherCartItemLocalStateRealmProxy.insert(realm, (com.solletix.core.models.cart.VoucherCartItemLocalState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
                io.realm.CartLocalStateRealmProxy.insert(realm, (com.solletix.core.models.cart.CartLocalState) object, cache);
            } else {
                // If the first element's class is unknown, the exception is thrown before any
                // element is written, and the remaining elements are left unread in the iterator.
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops after the single insert; the iterator-based proxy
            // method is only called when at least one further element exists.
            if (iterator.hasNext()) {
                if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
                    // The iterator is already past the first element here. The remaining elements
                    // are passed on under the first element's class, with no per-element class
                    // routing done in this method.
                    io.realm.RealmAttributeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
                    io.realm.VoucherCartItemServerStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
                    io.realm.ProductInfoCacheRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
                    io.realm.ProductAttributeEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
                    io.realm.ProductCartItemServerStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
                    io.realm.AnalyticsTrackerEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
                    io.realm.PriceInfoCacheRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
                    io.realm.CartServerStatePromotionalItemsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
                    io.realm.VoucherInfoCacheRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
                    io.realm.CartServerStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
                    io.realm.CartServerStateErrorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
                    io.realm.ProductCartItemLocalStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
                    io.realm.RealmLoyaltyInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
                    io.realm.ProductPromotionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
                    io.realm.CartServerStatePromotionalItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
                    io.realm.CartServerStateTotalsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
                    io.realm.ConfigurationEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
                    io.realm.RealmTokenRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
                    // The RealmAccount bulk path receives the same cache instance that the first
                    // RealmAccount insert used.
                    io.realm.RealmAccountRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
                    io.realm.RealmUserProductInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
                    io.realm.CartItemServerStatePricesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
                    io.realm.UserInfoEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
                    io.realm.ProductLabelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
                    io.realm.VoucherCartItemLocalStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
                    io.realm.CartLocalStateRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Re-checks the same class that already matched in the first chain, so this
                    // throw cannot be reached for a class that passed the first chain; it keeps
                    // both chains structurally alike.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts one object or updates the existing copy, forwarding to the proxy's insertOrUpdate.
     * The class rule, the missing checkClass call and the shared cache behave as in the
     * single-object insert above; the difference lies in which proxy method is called.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            io.realm.RealmAttributeRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.settings.RealmAttribute) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            io.realm.VoucherCartItemServerStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.VoucherCartItemServerState) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            io.realm.ProductInfoCacheRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ProductInfoCache) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            io.realm.ProductAttributeEntryRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ProductAttributeEntry) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            io.realm.ProductCartItemServerStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ProductCartItemServerState) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            io.realm.AnalyticsTrackerEntryRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.settings.AnalyticsTrackerEntry) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            io.realm.PriceInfoCacheRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.PriceInfoCache) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            io.realm.CartServerStatePromotionalItemsRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItems) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            io.realm.VoucherInfoCacheRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.VoucherInfoCache) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            io.realm.CartServerStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerState) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            io.realm.CartServerStateErrorRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerStateError) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            io.realm.ProductCartItemLocalStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ProductCartItemLocalState) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            // RealmLoyaltyInfo goes through the loyalty proxy's insertOrUpdate; whether an
            // existing row is replaced depends on that proxy.
            io.realm.RealmLoyaltyInfoRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.loyalty.RealmLoyaltyInfo) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            io.realm.ProductPromotionRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.catalog.products.ProductPromotion) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            io.realm.CartServerStatePromotionalItemRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItem) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            io.realm.CartServerStateTotalsRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerStateTotals) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            io.realm.ConfigurationEntryRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ConfigurationEntry) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            io.realm.RealmTokenRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.accounts.RealmToken) obj, cache);
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            io.realm.RealmAccountRealmProxy.insertOrUpdate(realm, (com.solletix.core.library.accounts.RealmAccount) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            io.realm.RealmUserProductInfoRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.favorites.RealmUserProductInfo) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            io.realm.CartItemServerStatePricesRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartItemServerStatePrices) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            io.realm.UserInfoEntryRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.UserInfoEntry) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            io.realm.ProductLabelRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.catalog.products.ProductLabel) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            io.realm.VoucherCartItemLocalStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.VoucherCartItemLocalState) obj, cache);
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            io.realm.CartLocalStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartLocalState) obj, cache);
        } else {
            // An unsupported object class fails here without any write being attempted.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert-or-update with the same two-stage shape as the bulk insert: the first element
     * chooses the proxy and is handled alone, then the iterator carrying the rest goes to the
     * proxy's iterator-based insertOrUpdate.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A fresh cache per call, sized to the collection, shared only between the two stages of
        // this call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns without any write or exception, as in the bulk insert.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's resolved class is consulted; the class of later elements is
            // never checked in this method.
            if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
                io.realm.RealmAttributeRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.settings.RealmAttribute) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
                io.realm.VoucherCartItemServerStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.VoucherCartItemServerState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
                io.realm.ProductInfoCacheRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ProductInfoCache) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
                io.realm.ProductAttributeEntryRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ProductAttributeEntry) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
                io.realm.ProductCartItemServerStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ProductCartItemServerState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
                io.realm.AnalyticsTrackerEntryRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.settings.AnalyticsTrackerEntry) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
                io.realm.PriceInfoCacheRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.PriceInfoCache) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
                io.realm.CartServerStatePromotionalItemsRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItems) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
                io.realm.VoucherInfoCacheRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.VoucherInfoCache) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
                io.realm.CartServerStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
                io.realm.CartServerStateErrorRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerStateError) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
                io.realm.ProductCartItemLocalStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ProductCartItemLocalState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
                io.realm.RealmLoyaltyInfoRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.loyalty.RealmLoyaltyInfo) object, cache);
            } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
                io.realm.ProductPromotionRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.catalog.products.ProductPromotion) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
                io.realm.CartServerStatePromotionalItemRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerStatePromotionalItem) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
                io.realm.CartServerStateTotalsRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartServerStateTotals) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
                io.realm.ConfigurationEntryRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.ConfigurationEntry) object, cache);
            } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
                io.realm.RealmTokenRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.accounts.RealmToken) object, cache);
            } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
                io.realm.RealmAccountRealmProxy.insertOrUpdate(realm, (com.solletix.core.library.accounts.RealmAccount) object, cache);
            } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
                io.realm.RealmUserProductInfoRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.favorites.RealmUserProductInfo) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
                io.realm.CartItemServerStatePricesRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartItemServerStatePrices) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
                io.realm.UserInfoEntryRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.UserInfoEntry) object, cache);
            } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
                io.realm.ProductLabelRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.catalog.products.ProductLabel) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
                io.realm.VoucherCartItemLocalStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.VoucherCartItemLocalState) object, cache);
            } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
                io.realm.CartLocalStateRealmProxy.insertOrUpdate(realm, (com.solletix.core.models.cart.CartLocalState) object, cache);
            } else {
                // Thrown before anything is written when the first element's class is not one of
                // the registered model types.
                throw getMissingProxyClassException(clazz);
            }
            // With exactly one element the method stops after the single-object call; the bulk
            // proxy method only runs for two or more elements.
            if (iterator.hasNext()) {
                if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
                    // The iterator no longer yields the first element here, so the proxy sees only
                    // the remaining elements and the cache filled by the first call.
                    io.realm.RealmAttributeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
                    io.realm.VoucherCartItemServerStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
                    io.realm.ProductInfoCacheRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
                    io.realm.ProductAttributeEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
                    io.realm.ProductCartItemServerStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
                    io.realm.AnalyticsTrackerEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
                    io.realm.PriceInfoCacheRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
                    io.realm.CartServerStatePromotionalItemsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
                    io.realm.VoucherInfoCacheRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
                    io.realm.CartServerStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
                    io.realm.CartServerStateErrorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
                    io.realm.ProductCartItemLocalStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
                    io.realm.RealmLoyaltyInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
                    io.realm.ProductPromotionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
                    io.realm.CartServerStatePromotionalItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
                    io.realm.CartServerStateTotalsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
                    io.realm.ConfigurationEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
                    io.realm.RealmTokenRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
                    io.realm.RealmAccountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
                    io.realm.RealmUserProductInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
                    io.realm.CartItemServerStatePricesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
                    io.realm.UserInfoEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
                    io.realm.ProductLabelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
                    io.realm.VoucherCartItemLocalStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
                    io.realm.CartLocalStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Cannot be reached for a class that passed the first chain, since both chains
                    // test the same classes; it mirrors the first chain's rejection.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates a new object of the requested type from a JSONObject, or updates an existing one
     * when update is true, by forwarding to the proxy's JSON method. JSONException from the proxy
     * propagates unchanged to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The type comes from the caller here rather than from an object, so checkClass runs
        // before the chain, as in the other Class-taking methods.
        checkClass(clazz);

        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // realm, json and update go through unchanged; the proxy decides how fields are read
            // from the JSONObject and which row is updated.
            return clazz.cast(io.realm.RealmAttributeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return clazz.cast(io.realm.VoucherCartItemServerStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return clazz.cast(io.realm.ProductInfoCacheRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return clazz.cast(io.realm.ProductAttributeEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return clazz.cast(io.realm.ProductCartItemServerStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return clazz.cast(io.realm.AnalyticsTrackerEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return clazz.cast(io.realm.PriceInfoCacheRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return clazz.cast(io.realm.CartServerStatePromotionalItemsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return clazz.cast(io.realm.VoucherInfoCacheRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            return clazz.cast(io.realm.CartServerStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return clazz.cast(io.realm.CartServerStateErrorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return clazz.cast(io.realm.ProductCartItemLocalStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            return clazz.cast(io.realm.RealmLoyaltyInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return clazz.cast(io.realm.ProductPromotionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return clazz.cast(io.realm.CartServerStatePromotionalItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return clazz.cast(io.realm.CartServerStateTotalsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return clazz.cast(io.realm.ConfigurationEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            return clazz.cast(io.realm.RealmTokenRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            // A RealmAccount is built from JSON only by the RealmAccount proxy; no fallback
            // parsing exists in this mediator.
            return clazz.cast(io.realm.RealmAccountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return clazz.cast(io.realm.RealmUserProductInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return clazz.cast(io.realm.CartItemServerStatePricesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return clazz.cast(io.realm.UserInfoEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return clazz.cast(io.realm.ProductLabelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return clazz.cast(io.realm.VoucherCartItemLocalStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            return clazz.cast(io.realm.CartLocalStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unsupported class is rejected before the JSONObject is read at all.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of the requested type by reading from an android JsonReader through the
     * proxy's stream method. IOException from reading propagates to the caller. Unlike the
     * JSONObject path, no update flag is accepted.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is validated before the reader is touched, so a rejected class leaves the
        // stream position unchanged.
        checkClass(clazz);

        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // The proxy receives the reader in its current position and reads from it; this
            // mediator neither opens nor closes the reader.
            return clazz.cast(io.realm.RealmAttributeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return clazz.cast(io.realm.VoucherCartItemServerStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return clazz.cast(io.realm.ProductInfoCacheRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return clazz.cast(io.realm.ProductAttributeEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return clazz.cast(io.realm.ProductCartItemServerStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return clazz.cast(io.realm.AnalyticsTrackerEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return clazz.cast(io.realm.PriceInfoCacheRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return clazz.cast(io.realm.CartServerStatePromotionalItemsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return clazz.cast(io.realm.VoucherInfoCacheRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            return clazz.cast(io.realm.CartServerStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return clazz.cast(io.realm.CartServerStateErrorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return clazz.cast(io.realm.ProductCartItemLocalStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            return clazz.cast(io.realm.RealmLoyaltyInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return clazz.cast(io.realm.ProductPromotionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return clazz.cast(io.realm.CartServerStatePromotionalItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return clazz.cast(io.realm.CartServerStateTotalsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return clazz.cast(io.realm.ConfigurationEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            return clazz.cast(io.realm.RealmTokenRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            return clazz.cast(io.realm.RealmAccountRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return clazz.cast(io.realm.RealmUserProductInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return clazz.cast(io.realm.CartItemServerStatePricesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return clazz.cast(io.realm.UserInfoEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return clazz.cast(io.realm.ProductLabelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return clazz.cast(io.realm.VoucherCartItemLocalStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            return clazz.cast(io.realm.CartLocalStateRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unknown class ends here, with no tokens having been read from the reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a standalone copy of a realm object, up to maxDepth levels of linked objects, by
     * forwarding to the proxy's createDetachedCopy. The cache map is passed through so the proxy
     * can reuse copies it has already made.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.solletix.core.models.settings.RealmAttribute.class)) {
            // The copy starts at depth 0, and maxDepth is the limit the proxy compares against as
            // it follows links; the caller cannot choose a different starting depth through this
            // method.
            return clazz.cast(io.realm.RealmAttributeRealmProxy.createDetachedCopy((com.solletix.core.models.settings.RealmAttribute) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemServerState.class)) {
            return clazz.cast(io.realm.VoucherCartItemServerStateRealmProxy.createDetachedCopy((com.solletix.core.models.cart.VoucherCartItemServerState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductInfoCache.class)) {
            return clazz.cast(io.realm.ProductInfoCacheRealmProxy.createDetachedCopy((com.solletix.core.models.cart.ProductInfoCache) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductAttributeEntry.class)) {
            return clazz.cast(io.realm.ProductAttributeEntryRealmProxy.createDetachedCopy((com.solletix.core.models.cart.ProductAttributeEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemServerState.class)) {
            return clazz.cast(io.realm.ProductCartItemServerStateRealmProxy.createDetachedCopy((com.solletix.core.models.cart.ProductCartItemServerState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.settings.AnalyticsTrackerEntry.class)) {
            return clazz.cast(io.realm.AnalyticsTrackerEntryRealmProxy.createDetachedCopy((com.solletix.core.models.settings.AnalyticsTrackerEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.PriceInfoCache.class)) {
            return clazz.cast(io.realm.PriceInfoCacheRealmProxy.createDetachedCopy((com.solletix.core.models.cart.PriceInfoCache) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItems.class)) {
            return clazz.cast(io.realm.CartServerStatePromotionalItemsRealmProxy.createDetachedCopy((com.solletix.core.models.cart.CartServerStatePromotionalItems) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherInfoCache.class)) {
            return clazz.cast(io.realm.VoucherInfoCacheRealmProxy.createDetachedCopy((com.solletix.core.models.cart.VoucherInfoCache) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerState.class)) {
            return clazz.cast(io.realm.CartServerStateRealmProxy.createDetachedCopy((com.solletix.core.models.cart.CartServerState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateError.class)) {
            return clazz.cast(io.realm.CartServerStateErrorRealmProxy.createDetachedCopy((com.solletix.core.models.cart.CartServerStateError) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ProductCartItemLocalState.class)) {
            return clazz.cast(io.realm.ProductCartItemLocalStateRealmProxy.createDetachedCopy((com.solletix.core.models.cart.ProductCartItemLocalState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.loyalty.RealmLoyaltyInfo.class)) {
            return clazz.cast(io.realm.RealmLoyaltyInfoRealmProxy.createDetachedCopy((com.solletix.core.models.loyalty.RealmLoyaltyInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductPromotion.class)) {
            return clazz.cast(io.realm.ProductPromotionRealmProxy.createDetachedCopy((com.solletix.core.models.catalog.products.ProductPromotion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStatePromotionalItem.class)) {
            return clazz.cast(io.realm.CartServerStatePromotionalItemRealmProxy.createDetachedCopy((com.solletix.core.models.cart.CartServerStatePromotionalItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartServerStateTotals.class)) {
            return clazz.cast(io.realm.CartServerStateTotalsRealmProxy.createDetachedCopy((com.solletix.core.models.cart.CartServerStateTotals) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.ConfigurationEntry.class)) {
            return clazz.cast(io.realm.ConfigurationEntryRealmProxy.createDetachedCopy((com.solletix.core.models.cart.ConfigurationEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.accounts.RealmToken.class)) {
            return clazz.cast(io.realm.RealmTokenRealmProxy.createDetachedCopy((com.solletix.core.models.accounts.RealmToken) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.library.accounts.RealmAccount.class)) {
            // A managed RealmAccount is copied by the RealmAccount proxy, starting from depth 0
            // with the caller's maxDepth and cache.
            return clazz.cast(io.realm.RealmAccountRealmProxy.createDetachedCopy((com.solletix.core.library.accounts.RealmAccount) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.favorites.RealmUserProductInfo.class)) {
            return clazz.cast(io.realm.RealmUserProductInfoRealmProxy.createDetachedCopy((com.solletix.core.models.favorites.RealmUserProductInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartItemServerStatePrices.class)) {
            return clazz.cast(io.realm.CartItemServerStatePricesRealmProxy.createDetachedCopy((com.solletix.core.models.cart.CartItemServerStatePrices) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.UserInfoEntry.class)) {
            return clazz.cast(io.realm.UserInfoEntryRealmProxy.createDetachedCopy((com.solletix.core.models.cart.UserInfoEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.catalog.products.ProductLabel.class)) {
            return clazz.cast(io.realm.ProductLabelRealmProxy.createDetachedCopy((com.solletix.core.models.catalog.products.ProductLabel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.VoucherCartItemLocalState.class)) {
            return clazz.cast(io.realm.VoucherCartItemLocalStateRealmProxy.createDetachedCopy((com.solletix.core.models.cart.VoucherCartItemLocalState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.solletix.core.models.cart.CartLocalState.class)) {
            return clazz.cast(io.realm.CartLocalStateRealmProxy.createDetachedCopy((com.solletix.core.models.cart.CartLocalState) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the object's superclass is not one of the model types, for instance
            // when the object is not a proxy at all.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports that the model classes were processed by a bytecode transformer; the answer is a
     * constant and does not depend on any argument or state.
     */
    @Override
    public boolean transformerApplied() {
        // Returns true on every call, regardless of which realm or model class is in use.
        return true;
    }
}
